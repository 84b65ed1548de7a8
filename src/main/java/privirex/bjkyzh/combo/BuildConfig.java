package privirex.bjkyzh.combo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "privirex.bjkyzh.combo";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 332;
  public static final String VERSION_NAME = "2.1-build20210914";
  public static final String COMMIT_HASH = "20f718c313e9";
  public static final String BUILD_TAG = "32af9840";
}
