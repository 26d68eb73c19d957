package com.github.norderel.android.analytics.plugin.baidu;

/**
 *
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
}
