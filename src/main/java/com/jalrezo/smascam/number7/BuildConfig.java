package com.jalrezo.smascam.number7;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
