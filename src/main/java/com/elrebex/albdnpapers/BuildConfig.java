package com.elrebex.albdnpapers;

public final class BuildConfig {

    public static final boolean DEBUG = false;

}
