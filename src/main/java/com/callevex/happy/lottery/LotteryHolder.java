/*
 * Wraps a single Lottery in a mutable holder, so the instance it carries can be swapped later
 * through setLottery.
 */
package com.callevex.happy.lottery;

import com.callevex.happy.model.Lottery;

public class LotteryHolder {
    private Lottery lottery;
    public LotteryHolder(Lottery lottery) {
        this.lottery = lottery;
    }


    public Lottery getLottery() {
        return lottery;
    }

    public void setLottery(Lottery lottery) {
        this.lottery = lottery;
    }
}
