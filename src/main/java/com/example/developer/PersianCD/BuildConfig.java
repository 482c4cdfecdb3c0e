package com.example.developer.PersianCD;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "hr.PersianFilm";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "PersianCD";
    public static final int VERSION_CODE = 27;
    public static final String VERSION_NAME = "2.7.1";
}
