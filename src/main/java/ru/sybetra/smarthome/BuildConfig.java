package ru.sybetra.smarthome;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String HOST = "api.example";
  public static final String COUNTRY = "Russia";
  public static final boolean IS_SYBETRA = false;
  public static final String[] LANG_EXCLUDE = new String[] {};
  public static final String AGREEMENT = "https://legal.example/themes/assets/pdf/legal_app.html";
  public static final int DEFAULT_COLOR_SCHEME = 22;
  public static final String APPLICATION_ID = "ru.freedom.smarthome";
  public static final int ICON = ru.sybetra.smarthome.R.mipmap.ic_launcher_freedom;
  public static final int ICON_ROUND = ru.sybetra.smarthome.R.mipmap.ic_launcher_freedom_round;
  public static final String METRICA_API_KEY = "YOUR_METRICA_API_KEY";
  public static final int PROVIDER_LOGO = ru.sybetra.smarthome.R.drawable.prov_freedom_logo;
  public static final boolean HAS_PHONE_AUTH = false;
  public static final String FLAVOR = "Freedom";
  public static final String CCTV_AGREEMENT = "https://files.example/files/smart_house_cloud_cctv_oferta.pdf";
  public static final int VERSION_CODE = 391;
  public static final String VERSION_NAME = "3.0.87";
}
