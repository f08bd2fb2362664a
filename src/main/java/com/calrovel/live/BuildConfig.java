package com.calrovel.live;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renleno.living";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 251;
  public static final String VERSION_NAME = "2.5.1";
  public static final boolean ENABLE_FLAG = true;
  public static final int FLAVOR_CODE = 2;
  public static final String THIRD_PARTY_KEY_ONE = "THIRD_PARTY_KEY_ONE_PLACEHOLDER";
  public static final String THIRD_PARTY_KEY_TWO = "THIRD_PARTY_KEY_TWO_PLACEHOLDER";
  public static final String THIRD_PARTY_SECRET_ONE = "THIRD_PARTY_SECRET_ONE_PLACEHOLDER";
  public static final String THIRD_PARTY_SECRET_TWO = "THIRD_PARTY_SECRET_TWO_PLACEHOLDER";
  public static final String PUSH_APP_KEY = "PUSH_APP_KEY_PLACEHOLDER";
  public static final String WECHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
  public static final String WECHAT_APP_SECRET = "WECHAT_APP_SECRET_PLACEHOLDER";
}
