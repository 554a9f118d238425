package com.pelrerix.encryption;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower-case letters of a plate number as capitals while typing; Ara turns the typed text
 * itself into capitals.
 */
public class A2bigA extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }

    public static String Ara(String text) {
        return text == null ? null : text.toUpperCase(java.util.Locale.ROOT);
    }
}
