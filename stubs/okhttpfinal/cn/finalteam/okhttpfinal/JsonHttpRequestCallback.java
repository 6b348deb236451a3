/*
 * Stand-in for the okhttpfinal HTTP library: hands the reply body on as a fastjson JSONObject.
 */
package cn.finalteam.okhttpfinal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonHttpRequestCallback extends BaseHttpRequestCallback<JSONObject> {

	@Override
	protected JSONObject parse(String body) {
		return JSON.parseObject(body);
	}
}
