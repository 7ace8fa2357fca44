package com.hz.wzsdk.ui.entity.fission;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class MultiFissionDayStatBean {
    private List<DayStatBean> list;

    public List<DayStatBean> getList() {
        return list;
    }

    public static class DayStatBean {
        private String date;
        private String income;

        public String getDate() {
            return date;
        }

        public String getIncome() {
            return income;
        }

    }

}
