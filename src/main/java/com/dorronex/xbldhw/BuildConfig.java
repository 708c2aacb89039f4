package com.dorronex.xbldhw;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorronex.xbldhw";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xbldhw_yingyongbao";
  public static final int VERSION_CODE = 53;
  public static final String VERSION_NAME = "3.4.1";
}
