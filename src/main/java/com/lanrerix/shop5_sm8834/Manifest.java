package com.lanrerix.shop5_sm8834;

public final class Manifest {
  public static final class permission {
    /**
     * This name must stay equal to the permission declared for the package, or messages guarded by
     * it will not match.
     */
    public static final String JPUSH_MESSAGE="com.lanrerix.shop5_sm8834.permission.JPUSH_MESSAGE";
  }
}
