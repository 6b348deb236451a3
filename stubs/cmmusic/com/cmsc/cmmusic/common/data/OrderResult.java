/*
 * Stand-in for China Mobile's music SDK: the answer to an order.
 */
package com.cmsc.cmmusic.common.data;

/**
 * Plain holder of an order's codes, message and download link.
 */
public class OrderResult {

	private int resultCode;
	private String resCode;
	private String resMsg;
	private String downUrl;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public String getResMsg() {
		return resMsg;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
}
