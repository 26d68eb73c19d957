package com.github.norderel.android.logger;

public final class R {
}
