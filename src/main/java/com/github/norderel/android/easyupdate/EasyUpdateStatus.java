package com.github.norderel.android.easyupdate;

/**
 * Reported through UpdateCallback together with an optional payload object.
 */
public enum EasyUpdateStatus {
    /*有更新*/
    HasUpdate,
    /*无更新*/
    NoUpdate,
    /*出错*/
    Error
}
