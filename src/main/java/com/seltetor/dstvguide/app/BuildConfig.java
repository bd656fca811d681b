package com.seltetor.dstvguide.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.multichoice.gotvguide";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gotv";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "2.0.5";
  // Fields from product flavor: gotv
  public static final boolean IsDStv = false;
}
