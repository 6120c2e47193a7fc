package com.ar.lanlelin.tools.batterysaver;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
