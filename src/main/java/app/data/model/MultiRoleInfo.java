package app.data.model;

import java.io.Serializable;

/**
 * A chapter's multi-role listening offer (the "tts_multiroles_info" block of the chapter content,
 * as ChapterContentTask reads it): whether the chapter supports it, the reward-video and VIP popups'
 * words, the free and reward listening time and how often the reward may be retried.
 */
public class MultiRoleInfo implements Serializable {
    public boolean supportMultiroles;
    public String rewardVipTitle;
    public String rewardVipDesc;
    public String rewardBtn;
    public String rewardVipBtn;
    public String vipTitle;
    public String vipDesc;
    public String vipBtn;
    public long freeTotal;
    public long rewardTotal;
    public int retryNum;
    public long timestamp;
}
