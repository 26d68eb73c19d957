// Stand-in for Alibaba Baichuan trade SDK's AlibcShopPage (com.alibaba.baichuan, not on Maven Central).
package com.alibaba.baichuan.android.trade.page;

/**
 * The home page of one Taobao shop.
 */
public class AlibcShopPage extends AlibcBasePage {

    private final String shopId;

    public AlibcShopPage(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public String getUrl() {
        return "https://shop" + shopId + ".taobao.com";
    }
}
