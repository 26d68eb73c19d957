// Stand-in for Alibaba Baichuan trade SDK's AlibcDetailPage (com.alibaba.baichuan, not on Maven Central).
package com.alibaba.baichuan.android.trade.page;

/**
 * The detail page of one Taobao item.
 */
public class AlibcDetailPage extends AlibcBasePage {

    private final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String getUrl() {
        return "https://item.taobao.com/item.htm?id=" + itemId;
    }
}
