package com.torvotix.vng.demovn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "vn.pp.dt3q";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1000515;
  public static final String VERSION_NAME = "1.0.515";
}
