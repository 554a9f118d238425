package com.pelrerix.bxaq;

public final class Manifest {
  public static final class permission {
    /**
     * The package prefix keeps this permission name unique to this app.
     */
    public static final String JPUSH_MESSAGE="com.pelrerix.bxaq.permission.JPUSH_MESSAGE";
  }
}
