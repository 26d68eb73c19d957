/*
 * Receives the start, success and error events of a load, each tagged with the key of the business
 * object that raised it.
 */
package com.github.norderel.android.aimee.business;

import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.error.AimeeError;

public interface Listener {

    void onStart(String key);

    void onSuccess(String key, ItemMeta meta);

    void onError(String key, AimeeError error);

}
