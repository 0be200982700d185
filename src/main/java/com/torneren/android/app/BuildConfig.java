package com.torneren.android.app;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.elnefen.android.kcci";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "kcciCore";
    public static final String FLAVOR_stations = "kcci";
    public static final String FLAVOR_stores = "core";
    public static final int VERSION_CODE = 50811;
    public static final String VERSION_NAME = "5.8.11";
    public static final String MAGNUM_ENV = "";
}
