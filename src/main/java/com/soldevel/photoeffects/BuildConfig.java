package com.soldevel.photoeffects;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
