/*
 * Title and subtitle holder; the constructor ignores both of its arguments and sets nothing.
 */
package app.novel.floatguide.popup;

public class RewardItem2 {

    public String title;

    public String subtitle;

    public RewardItem2(RewardDialogView rewardDialogView, ScrollVisibilityListener scrollVisibilityListener) {
    }
}
