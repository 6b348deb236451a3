package com.torrelin.app.common.utils;

/**
 * @ClassName: FileManager
 * @Description: 文件管理
 * 
 */
public class FileManager {

	/**
	 * 获取下载的文件保存地址
	 * 
	 * @return
	 */
	public static String getSaveFilePath() {
		// Downloads go under the root path from CommonUtil, so changing that root also moves saved
		// files.
		return CommonUtil.getRootFilePath();
	}


}
