package com.peltevia.android.cis;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
