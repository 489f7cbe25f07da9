package com.cytevik.chetaknewyork;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cytevik.chetakmelbourne";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chetakMelbourne";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "1.6.7";
  // The "base.url" system property points the app at another server, such as the stand-in in stubs/.
  public static final String BASE_URL = System.getProperty("base.url", "https://webservice.foodorders.example/service_v8.asmx");
  public static final String SITE_ID = "3";
  public static final String SITE_SORT_NAME = "DPMB";
}
