/*
 * Pairs a resource id with a flag marking whether the entry is cash.
 */
package com.callevex.happy.model;

import java.io.Serializable;

public class LotteryUI implements Serializable {
    public boolean isCash;
    public int resId;

}
