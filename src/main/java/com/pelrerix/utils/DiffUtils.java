package com.pelrerix.utils;

public class DiffUtils {

	/**
	 * 生成差分包
	 *
	 * @param oldFilePath
	 *            旧文件路径
	 * @param newFilePath
	 *            新文件路径
	 * @param diffPath
	 *            差分包路径
	 */
	public native static int genDiff(String oldFilePath, String newFilePath, String diffPath);

}
