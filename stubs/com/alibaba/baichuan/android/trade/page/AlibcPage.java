// Stand-in for Alibaba Baichuan trade SDK's AlibcPage (com.alibaba.baichuan, not on Maven Central).
package com.alibaba.baichuan.android.trade.page;

/**
 * A Taobao page given by its web address.
 */
public class AlibcPage extends AlibcBasePage {

    private final String url;

    public AlibcPage(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
