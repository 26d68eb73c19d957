/*
 * Receives a check's outcome as a status and a payload that may be null.
 */
package com.github.norderel.android.easyupdate;

public interface UpdateCallback {
    void onStatusChanged(EasyUpdateStatus updateStatus, Object object);
}
