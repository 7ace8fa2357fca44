package com.yj.obrovia.data.cpl_taskdetails;

import java.util.ArrayList;
import java.util.List;

/**
 * A game (CPL) task: the game, its price and what the user has got, the device number to quote, the user's
 * game account info, the reward stages (a stage of type 3 is a ranking) and the user's state: 0 not started,
 * 1 running, 2 expired, 3 completed.
 */
public class RaldaVioDetailsData {
    public String title = "";
    public String icon = "";
    public String price = "";
    public int is_coin;
    public String dayBalance = "";
    public String device_no = "";
    public String has_get = "";
    public String amount = "0";
    public String game_info = "";
    public String download_link = "";
    public String pack_name = "";
    public int status;
    public List<UserInfoDTO> user_info = new ArrayList<>();
    public List<StepDTO> steps = new ArrayList<>();

    /** One line of the user's game account info. */
    public static class UserInfoDTO {
        public String name = "";
        public String value = "";
    }

    /** A reward stage: its name, its explanation, type (3: ranking) and rewards. */
    public static class StepDTO {
        public String name = "";
        public String desc = "";
        public int type;
        public List<RewardDTO> steps = new ArrayList<>();
    }

    /** One reward: what to reach, what it pays, and whether it was reached (status 1). */
    public static class RewardDTO {
        public String title = "";
        public String reward = "";
        public int status;
    }
}
