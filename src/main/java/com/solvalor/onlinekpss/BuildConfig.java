package com.solvalor.onlinekpss;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.englishleague";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "englishleague";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0";
  public static final String AD_ID = "YOUR_AD_UNIT_ID";
  public static final int EXAM_TIME = 180;
  public static final String PROD_URL = "http://league-server.example/";
}
