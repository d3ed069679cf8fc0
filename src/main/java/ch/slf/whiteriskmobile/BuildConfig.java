package ch.slf.whiteriskmobile;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "ch.slf.whiteriskmobile";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "prod";

  public static final int VERSION_CODE = 157;

  public static final String VERSION_NAME = "6.0.0";

  public static final String WR_URL = "https://portal.example";

  public static final String WEB_BACKEND_URL = "https://portal.example/api/v2/";

  public static final String SLF_GEOCODER_URL = "https://maps.example/geocoder-api/api/v1";

  public static final String SWISSTOPO_REFERER_URL = "https://www.portal.example";

  public static final String MAP_SERVER_ENV = "prod";
}
