package com.misalia.android.easyrecyclerview.status;

import android.os.Handler;

/**
 * 封装各种状态的数据的基类，用于生成handler.emptyMssage，子类具体实现该what生成的
 */
public abstract class StatusBase {
    private Handler handler;
    private int what;
    /**
     * Set to false to turn the view of this status off; read where EasyRecyclerView applies the
     * status.
     */
    public boolean enabled = true;

    /**
     * Each status keeps one handler and one message code. A subclass only adds public fields that
     * callers adjust before the status is sent.
     */
    public StatusBase(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    /**
     * 发送一个handler.emptyMessage
     */
    public void send(){
        // Only the what code is posted. The message carries none of the subclass fields.
        handler.sendEmptyMessage(what);
    }
}
