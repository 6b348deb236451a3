/*
 * Plain mutable holder for one app version record: four String fields behind getters and setters
 * that do no checking, so each is null until set.
 */
package com.torrelin.app.entity;

/**
 * App版本
 * 
 */
public class Version {

	/**
	 * Stored as text, so comparing codes numerically needs parsing outside this class.
	 */
	private String  vercode;	//版本号
	private String  detail;		//版本描述
	private String  vername;	//版本名称
	private String  downloadurl;//下载地址

	
	public String getVercode() {
		return vercode;
	}

	public void setVercode(String vercode) {
		this.vercode = vercode;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getVername() {
		return vername;
	}

	public void setVername(String vername) {
		this.vername = vername;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

}
