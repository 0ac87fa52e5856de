package com.bravelia.news13plus;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bravelia.news13plus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "com_bravelia_news13plus";
  public static final int VERSION_CODE = 1061;
  public static final String VERSION_NAME = "6.3.1.1061";
  public static final boolean allowLogging = true;
}
