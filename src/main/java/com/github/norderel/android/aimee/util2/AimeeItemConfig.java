package com.github.norderel.android.aimee.util2;

/**
 * Settings shared by the rows of one list; handed to every item view and data source as is.
 */
public class AimeeItemConfig {
}
