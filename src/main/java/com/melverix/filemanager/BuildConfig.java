package com.melverix.filemanager;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
