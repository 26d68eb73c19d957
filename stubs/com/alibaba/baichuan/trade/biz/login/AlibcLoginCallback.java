// Stand-in for Alibaba Baichuan trade SDK's AlibcLoginCallback (com.alibaba.baichuan, not on Maven Central).
package com.alibaba.baichuan.trade.biz.login;

/**
 * Told how a Taobao sign-in ended.
 */
public interface AlibcLoginCallback {
    void onSuccess(int loginResult);

    void onFailure(int code, String msg);
}
