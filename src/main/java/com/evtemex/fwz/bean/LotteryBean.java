/*
 * Maps a lottery response: status, msg, the remaining and spent bean counts, and the list of prize
 * entries.
 */
package com.evtemex.fwz.bean;

import java.util.List;

/**
 * 抽奖
 */

public class LotteryBean extends com.evtemex.fwz.base.BaseBean {
    public String status;//000
    public String msg;
    public int beans;//剩余豆子数量
    public int currIntegral;//消耗豆子
    public List<Lucky> data;
}
