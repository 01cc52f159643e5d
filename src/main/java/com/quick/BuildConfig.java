package com.quick;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.quick.qymotor";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "product";

  public static final int VERSION_CODE = 211;

  public static final String VERSION_NAME = "2.1.1";

  public static final String BASE_API_MALL_URL = "https://h5.vendor.example/";

  public static final String BASE_API_MALL_URL_APPEND = "mall/api/api/mall/";

  public static final String BASE_API_URL = "https://console.vendor.example/api/";

  public static final String BASE_AUTH_URL = "https://console.vendor.example/auth/";

  public static final String BASE_H5_EMO_URL = "https://emo.vendor.example/customer/";

  public static final String BASE_H5_MALL_URL = "https://h5.vendor.example/" + "mall/";

  public static final String BASE_H5_MAPVIEW_URL = "http://map.vendor.example/";

  public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
}
