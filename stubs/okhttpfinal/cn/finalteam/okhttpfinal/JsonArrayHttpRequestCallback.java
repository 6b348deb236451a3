/*
 * Stand-in for the okhttpfinal HTTP library: hands the reply body on as a fastjson JSONArray.
 */
package cn.finalteam.okhttpfinal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

public class JsonArrayHttpRequestCallback extends BaseHttpRequestCallback<JSONArray> {

	@Override
	protected JSONArray parse(String body) {
		return JSON.parseArray(body);
	}
}
