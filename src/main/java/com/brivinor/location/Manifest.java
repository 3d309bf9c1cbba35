package com.brivinor.location;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * The permission name is prefixed with the application ID from BuildConfig.APPLICATION_ID.
     */
    public static final String JPUSH_MESSAGE = "com.zhoulu.dingw.permission.JPUSH_MESSAGE";
  }
}
