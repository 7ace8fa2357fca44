package com.obrevel.sdk.daily_sign;

import androidx.annotation.Keep;

import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's sign-in: the boxes in order and tasks recommended to fill them.
 */
@Keep
public class CylaTiaModelBean {
    public ArrayList<CylaTiaBoxBean> sign_list;
    public List<TaskBean> recommend_list;

    /** The first box not opened yet, or null when all are opened. */
    public CylaTiaBoxBean getCurrentBox() {
        if (sign_list == null) {
            return null;
        }
        for (CylaTiaBoxBean box : sign_list) {
            if (!box.isGainedState()) {
                return box;
            }
        }
        return null;
    }

    public CylaTiaBoxBean getLastBox() {
        return sign_list == null || sign_list.isEmpty() ? null : sign_list.get(sign_list.size() - 1);
    }

    public boolean haveRecommendTask() {
        return recommend_list != null && !recommend_list.isEmpty();
    }
}
