package com.melrivo.android.chat;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.melrivo.android.chat";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String API_KEY = "YOUR_API_KEY";

  public static final String BASE_URL_KEY = "https://chat.example";

  public static final String HOST_URL_KEY = "ejabberd.example";

  public static final String LIBRARY_VERSION = "1.3.0";
}
