// Stand-in for Alibaba Baichuan trade SDK's AlibcTaokeParams (com.alibaba.baichuan, not on Maven Central).
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

/**
 * The affiliate (taoke) account that trades are credited to.
 */
public class AlibcTaokeParams {

    private String pid;
    private String subPid;
    private String adzoneid;
    public Map<String, String> extraParams;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSubPid(String subPid) {
        this.subPid = subPid;
    }

    public void setAdzoneid(String adzoneid) {
        this.adzoneid = adzoneid;
    }

    @Override
    public String toString() {
        return "pid " + pid + ", subPid " + subPid + ", adzone " + adzoneid + ", " + extraParams;
    }
}
