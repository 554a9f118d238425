package com.pelrerix.encryption;

/**
 * The same helpers as com.zw.express.tool.FileUtils (MyUserInfoActivity reaches ratio here).
 */
public class FileUtils extends com.zw.express.tool.FileUtils {
}
