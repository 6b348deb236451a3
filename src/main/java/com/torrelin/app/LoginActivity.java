/*
 * Logs in at launch with the fixed account in Constants by sending a GET to the login URL. A
 * successful reply that carries data stores its session ID in AppContext, opens HomeActivity and
 * finishes this screen. Otherwise a toast appears and the screen stays.
 */
package com.torrelin.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;

import com.alibaba.fastjson.JSONObject;
import com.torrelin.app.common.http.LoginResponse;
import com.torrelin.app.common.utils.Constants;

/**
 * 启动页：用 Constants 中的账号登录，保存会话后进入首页
 */
public class LoginActivity extends Activity {

	private AppContext context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = (AppContext) getApplication();
		// Username and password are URI-encoded so characters such as & or spaces can't split the
		// query. Each parameter starts with &, so the login URL must already carry a query string.
		String url = Constants.getLoginUrl() + "&username=" + Uri.encode(Constants.UserName)
				+ "&password=" + Uri.encode(Constants.PassWord) + "&mobileLogin=" + Constants.MobileLogin;
		HttpRequest.get(url, new JsonHttpRequestCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				LoginResponse response = jsonObject.toJavaObject(LoginResponse.class);
				// A reply that reports success but has no data counts as a refusal and shows msg.
				if (response.isSuccess() && response.getData() != null) {
					context.setSessionID(response.getData().getSessionid());
					startActivity(new Intent(LoginActivity.this, HomeActivity.class));
					finish();
				} else {
					Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				// Every transport or HTTP failure shows the same fixed network-error text.
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
