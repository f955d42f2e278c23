package com.lanrerix.shop5_sm8834;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
