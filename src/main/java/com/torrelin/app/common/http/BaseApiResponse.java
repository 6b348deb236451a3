/*
 * Envelope for server replies: a success flag, a message and a payload of type T, with getters and
 * setters so fastjson can fill it by property name.
 */
package com.torrelin.app.common.http;

/**
 * 服务器返回的统一格式：是否成功、提示信息、数据
 */
public class BaseApiResponse<T> {

	private boolean success;
	private String msg;
	private T data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
