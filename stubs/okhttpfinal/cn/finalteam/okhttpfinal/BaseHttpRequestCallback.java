/*
 * Stand-in for the okhttpfinal HTTP library: the callback that HttpRequest answers, with the body
 * turned into T by the subclass. A body that does not parse is a failure.
 */
package cn.finalteam.okhttpfinal;

public abstract class BaseHttpRequestCallback<T> {

	public static final int ERROR_RESPONSE_UNKNOWN = 1003;
	public static final int ERROR_RESPONSE_DATA_PARSE_EXCEPTION = 1002;

	protected abstract T parse(String body);

	public void onSuccess(T t) {
	}

	public void onFailure(int errorCode, String msg) {
	}

	public void onFinish() {
	}

	void handleBody(String body) {
		T result;
		try {
			result = parse(body);
		} catch (RuntimeException e) {
			onFailure(ERROR_RESPONSE_DATA_PARSE_EXCEPTION, e.getMessage());
			return;
		}
		if (result == null) {
			onFailure(ERROR_RESPONSE_DATA_PARSE_EXCEPTION, body);
			return;
		}
		onSuccess(result);
	}
}
