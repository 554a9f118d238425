package com.pelrerix.utils;

/**
 * 字符串工具
 */
public class String_Util {

    /** 数组中是否有该字符串 */
    public static boolean isHave(String[] strs, String s) {
        for (String str : strs) {
            if (str.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /** 是否含有汉字 */
    public static boolean isChineseChar(String str) {
        for (char c : str.toCharArray()) {
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
