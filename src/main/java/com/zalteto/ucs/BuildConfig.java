package com.zalteto.ucs;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
