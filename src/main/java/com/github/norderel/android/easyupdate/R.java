package com.github.norderel.android.easyupdate;

public final class R {
}
