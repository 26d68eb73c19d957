// Stand-in for Alibaba Baichuan trade SDK's AlibcBasePage (com.alibaba.baichuan, not on Maven Central).
package com.alibaba.baichuan.android.trade.page;

/**
 * A Taobao page to show.
 */
public abstract class AlibcBasePage {

    /**
     * The page's web address.
     */
    public abstract String getUrl();
}
