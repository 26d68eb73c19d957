/*
 * Lets subclasses set the empty-state text, by string or by resource id, on an HUPageStatusView.
 */
package com.callevex.happy.ui.fragment;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.github.norderel.android.aimee.business.Listener;
import com.github.norderel.android.aimee.util2.ResUtils;
import com.callevex.happy.ui.view.HUPageStatusView;

public abstract class HUFragment extends AimeeFragment implements Listener {

    public void setEmptyTextRes(int resId) {
        setEmptyText(ResUtils.getString(resId));
    }

    public void setEmptyText(String msg) {
        // Does nothing without a page status view; a view of any other type makes the cast throw.
        if (getPageStatusView() != null) {
            ((HUPageStatusView) getPageStatusView()).setEmptyText(msg);
        }
    }

}
