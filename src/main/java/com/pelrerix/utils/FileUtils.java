package com.pelrerix.utils;

/**
 * The same helpers as com.zw.express.tool.FileUtils (CameraActivity reaches delteFiles here).
 */
public class FileUtils extends com.zw.express.tool.FileUtils {
}
