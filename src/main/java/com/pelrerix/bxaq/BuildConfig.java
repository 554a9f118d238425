package com.pelrerix.bxaq;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
