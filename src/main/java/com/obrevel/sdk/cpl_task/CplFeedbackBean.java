package com.obrevel.sdk.cpl_task;

import java.util.ArrayList;

/**
 * A CPL (game) task's sync feedback: what the user reports the game did not sync, with
 * screenshots. state: 0 can be filled in, 1 waiting for a reply, 2 replied, 3 game offline.
 */
public class CplFeedbackBean {
    public String id;
    public String title;
    public String app_logo;
    public String yellow_hint;
    public String game_account;
    /** 0 to 2: the reason button chosen last time, -1 for none. */
    public int reason = -1;
    public String more_info;
    /** The reply of the service staff. */
    public String feedback;
    public int state;
    public ArrayList<UploadScreenshotBean> screenshot_samples;

    public boolean isNormalStateFeedback() {
        return state == 0;
    }

    public boolean isPendingStateFeedback() {
        return state == 1;
    }

    public boolean isRepliedStateFeedback() {
        return state == 2;
    }

    public boolean isInvalidStateFeedback() {
        return state == 3;
    }

    public void changeToNormalState() {
        state = 0;
    }
}
