/*
 * Holds the session ID from the data part of the login reply; fastjson fills it through the
 * setter.
 */
package com.torrelin.app.entity;

/**
 * 登录返回的数据
 */
public class LoginEntity {

	private String sessionid;	//会话ID

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
