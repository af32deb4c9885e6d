package main.muawya.gisapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
