package com.github.norderel.android.analytics;

public final class R {
}
