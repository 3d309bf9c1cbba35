package com.brivinor.location;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.zhoulu.dingw";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "haoboxunren";
  public static final int VERSION_CODE = 49;
  public static final String VERSION_NAME = "4.9";
}
