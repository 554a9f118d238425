package com.pelrerix.utils;

public class PatchUtils {

	/**
	 * 合并新文件
	 *
	 * @param oldFilePath
	 *            旧文件路径
	 * @param diffPath
	 *            差分包路径
	 * @param newFilePath
	 *            新文件路径
	 */
	public native static int patch(String oldFilePath, String diffPath, String newFilePath);

}
