package com.obrevel.sdk.everyday_188;

import com.obrevel.sdk.home_page.TaskBean;

import java.util.List;

/**
 * The daily lottery screen: the user's balance, the eight prizes, the draw the user may make now
 * (lottery_id, empty when today's draw was used), the seconds until the next one and tasks to do.
 */
public class Everyday188ModelBean {
    public String balance;
    public List<LotteryBean> lotteries;
    public String lottery_id;
    public long countdown;
    public DialogBean dialogBean;
    public List<TaskBean> answerTaskList;
    public List<CplBean> cplList;

    public boolean canDraw() {
        return lottery_id != null && lottery_id.length() > 0;
    }
}
