package lorririo.com.lpsplay;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "lorririo.com.lpsplay";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 40;

  public static final String VERSION_NAME = "10.0";
}
