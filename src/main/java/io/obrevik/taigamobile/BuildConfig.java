package io.obrevik.taigamobile;

public final class BuildConfig {
    public static final String APPLICATION_ID = "io.obrevik.taigamobile";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 29;
    public static final String VERSION_NAME = "1.9";
}
