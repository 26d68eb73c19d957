/*
 * Holds a version string and a build date as mutable static fields.
 */
package com.misalia.android.easyrecyclerview;

public final class VersionInfo {

	public static String version = "0.1.3";

	public static String buildDate = "2016-04-19";

}
