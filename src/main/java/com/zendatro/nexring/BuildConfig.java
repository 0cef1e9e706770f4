package com.zendatro.nexring;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zendatro.nexring";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nexring";
  public static final int VERSION_CODE = 1692928800;
  public static final String VERSION_NAME = "1.3.10";
}
