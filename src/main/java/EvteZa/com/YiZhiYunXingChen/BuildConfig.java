package EvteZa.com.YiZhiYunXingChen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "EvteZa.com.YiZhiYunXingChen";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 4001;
  public static final String VERSION_NAME = "1.0.0";
}
