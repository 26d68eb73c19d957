package com.github.norderel.android.hera;

public final class R {

  public static final class style {
    /**
     * a transparent activity theme
     */
    public static final int Hera_Theme_Transparent = 0x7f0f00cc;
  }
}
