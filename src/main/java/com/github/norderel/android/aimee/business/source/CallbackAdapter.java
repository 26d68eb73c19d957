/*
 * Listener that forwards each callback to an abstract overload and adds the DataSource fixed at
 * construction. This lets subclasses handle events knowing which source they belong to.
 */
package com.github.norderel.android.aimee.business.source;

import com.github.norderel.android.aimee.business.Listener;
import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.error.AimeeError;

public abstract class CallbackAdapter implements Listener {

    /**
     * Set only in the constructor; it is not tied to any business object's own source, so it keeps
     * the value passed in.
     */
    private DataSource dataSource;

    public CallbackAdapter(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onStart(String key) {
        onStart(key, dataSource);
    }

    @Override
    public void onSuccess(String key, ItemMeta meta) {
        onSuccess(key, meta, dataSource);
    }

    @Override
    public void onError(String key, AimeeError error) {
        onError(key, error, dataSource);
    }

    public abstract void onStart(String key, DataSource dataSource);

    public abstract void onSuccess(String key, ItemMeta meta, DataSource dataSource);

    public abstract void onError(String key, AimeeError error, DataSource dataSource);

}
