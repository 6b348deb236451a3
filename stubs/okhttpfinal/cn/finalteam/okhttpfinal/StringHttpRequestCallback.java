/*
 * Stand-in for the okhttpfinal HTTP library: hands the reply body on as text.
 */
package cn.finalteam.okhttpfinal;

public class StringHttpRequestCallback extends BaseHttpRequestCallback<String> {

	@Override
	protected String parse(String body) {
		return body;
	}
}
