/*
 * Base class for what a business object fetches. loadPage serves paged lists for
 * AimeeListBusiness, load serves a single result for BaseBusiness, and an optional AimeeItemConfig
 * can be kept alongside.
 */
package com.github.norderel.android.aimee.business.source;

import com.github.norderel.android.aimee.business.model.ItemList;
import com.github.norderel.android.aimee.error.AimeeError;
import com.github.norderel.android.aimee.util2.AimeeItemConfig;

public abstract class DataSource {

    private AimeeItemConfig  itemConfig;

    public DataSource() {

    }

    public DataSource(AimeeItemConfig  itemConfig) {
        this.itemConfig = itemConfig;
    }

    public void setItemConfig(AimeeItemConfig  itemConfig) {
        this.itemConfig = itemConfig;
    }

    public AimeeItemConfig  getItemConfig() {
        return itemConfig;
    }

    /**
     * Called on a background thread. An AimeeError thrown here is passed to the listener
     * unchanged, and a returned errorCode above zero is reported as an error.
     */
    public abstract ItemList loadPage(int pageNo, int pageSize) throws AimeeError;

    public abstract Object load() throws AimeeError;

}
