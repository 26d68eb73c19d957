/*
 * Adapts the com.xiaomi.market.sdk library to the UpdateProvider contract. Each public call
 * registers a fresh XiaomiUpdateListener tagged with one of three state codes, sets two boolean
 * flags through p.c and p.b, and then calls p.a(context). The listener's result handler branches
 * on the state it was built with. Because the listener is an inner class, it reads the outer state
 * constants and can call showUpdate, which starts a second round with a new listener.
 */
package com.github.norderel.android.easyupdate.xiaomi;

import android.content.Context;

import com.github.norderel.android.easyupdate.EasyUpdateConfig;
import com.github.norderel.android.easyupdate.EasyUpdateStatus;
import com.github.norderel.android.easyupdate.UpdateCallback;
import com.github.norderel.android.easyupdate.UpdateProvider;
import com.xiaomi.market.sdk.m;
import com.xiaomi.market.sdk.p;
import com.xiaomi.market.sdk.q;

public class XiaomiUpdateProvider implements UpdateProvider {
    private final int stateCheck = 0;
    private final int stateShow = 1;
    private final int stateSilent = 2;

    public XiaomiUpdateProvider() {
    }

    @Override
    public void checkUpdateWithCallback(Context context, UpdateCallback updateCallback, EasyUpdateConfig config) {
        // config must be non-null here, because on a zero result the stateCheck listener calls
        // config.isShowDialog() without a null check. This path passes false to both p.c and p.b.
        p.a(new XiaomiUpdateListener(context, stateCheck, updateCallback, config));
        p.c(false);
        p.b(false);
        p.a(context);
    }

    @Override
    public void showUpdate(Context context, Object obj) {
        // obj is ignored, so the listener's state alone decides what happens. This path differs
        // from the callback path only in passing true to p.b.
        p.a(new XiaomiUpdateListener(context, stateShow));
        p.c(false);
        p.b(true);
        p.a(context);
    }

    @Override
    public void checkUpdate(Context context) {
        // This is the only path that passes true to p.c. The listener it registers has no
        // callback, so nothing reports back to the caller.
        p.a(new XiaomiUpdateListener(context, stateSilent));
        p.c(true);
        p.b(true);
        p.a(context);
    }

    @Override
    public String getName() {
        return "Xiaomi";
    }

    /**
     * state selects the follow-up taken on a zero result. updateCallback and config stay null
     * unless the four-argument constructor is used.
     */
    class XiaomiUpdateListener implements q {
        private Context context;
        private UpdateCallback updateCallback;
        private int state;
        private EasyUpdateConfig config;

        public XiaomiUpdateListener(Context context, int state) {
            this.context = context;
            this.state = state;
        }

        public XiaomiUpdateListener(Context context, int state, UpdateCallback updateCallback, EasyUpdateConfig config) {
            this.context = context;
            this.state = state;
            this.updateCallback = updateCallback;
            this.config = config;
        }

        @Override
        public void a(int resultCode, m updateInfo) {
            // A zero code fires HasUpdate with the SDK's info object as payload before the state
            // branch runs. The stateSilent and stateShow listeners then call p.a(). A stateCheck
            // listener instead starts a showUpdate round when dialogs are on, and that round's
            // stateShow listener then calls p.a().
            if (resultCode == 0) {

                if (updateCallback != null)
                    updateCallback.onStatusChanged(EasyUpdateStatus.HasUpdate, updateInfo);

                if (state == stateSilent) {
                    p.a();
                } else if (state == stateCheck) {

                    if (config.isShowDialog()) {
                        showUpdate(context, updateInfo);
                    }
                } else if (state == stateShow) {
                    p.a();
                }
            } else if (updateCallback != null) {
                // Code 1 maps to NoUpdate and every other non-zero code maps to Error, both with a
                // null payload. Listeners made by the two-argument constructor have no callback,
                // so their non-zero results are dropped.
                if (resultCode == 1) {
                    updateCallback.onStatusChanged(EasyUpdateStatus.NoUpdate, null);
                } else {
                    updateCallback.onStatusChanged(EasyUpdateStatus.Error, null);
                }
            }
        }

    }
}
