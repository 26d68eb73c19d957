package com.github.norderel.android.aimee.business.source;

import com.github.norderel.android.aimee.business.model.ItemList;
import com.github.norderel.android.aimee.error.AimeeError;
import com.github.norderel.android.aimee.util2.AimeeItemConfig;

public abstract class DataSource {

    private AimeeItemConfig  session;

    public DataSource() {

    }

    public DataSource(AimeeItemConfig  itemSession) {
        session = itemSession;
    }

    public void setSession(AimeeItemConfig  itemSession) {
        session = itemSession;
    }

    public AimeeItemConfig  getSession() {
        return session;
    }

    /**
     * Called from a background task with the current pageNo and pageSize. It may return null or
     * throw AimeeError to report failure.
     */
    public abstract ItemList loadPage(int pageNo, int pageSize) throws AimeeError;

    public abstract Object load() throws AimeeError;

}
