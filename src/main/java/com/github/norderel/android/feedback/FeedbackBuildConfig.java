/*
 * Fixed build constants for the feedback module: a release build with debugging off, version code
 * 2, named 1.0.1.
 */
package com.github.norderel.android.feedback;

public final class FeedbackBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.github.norderel.android.feedback";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
}
