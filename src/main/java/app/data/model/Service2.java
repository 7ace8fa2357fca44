package app.data.model;

import java.io.Serializable;

/**
 * A chapter's listening reward offer (the "tts_reward_info" block of the chapter content, as
 * ChapterContentTask reads it): the popup's title (and the one shown when no free listening time is
 * left), its text and buttons, the tip on showing it again, how much listening time a reward video
 * gives and how often the video may be retried.
 */
public class Service2 implements Serializable {
    public String title;
    public String notimeTitle;
    public String content;
    public String noVipBtn;
    public String vipBtn;
    public String repopupSoundTip;
    public long rewardNum;
    public int retryNum;
    /** Whether listening was playing when the config went into the reward intent. */
    public boolean ttsPlaying;
    public String ttsText;
}
