package com.norradex.pharaohjump.premium;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
