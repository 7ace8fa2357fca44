package ad.hypertext;

import java.util.Stack;

import app.novel.detail.ReaderItemBase;

public class AdStateHolder {

    public static AdStateHolder instance = new AdStateHolder();

    public ReaderItemBase presenter;

    public boolean showing = false;

    public Stack<ReaderItemBase> itemStack = new Stack<>();

    public CallType adState = CallType.AD_PREPARE;

    public boolean enabled = true;

    public void markVipRemoved() {
        this.adState = CallType.AD_VIP_REMOVE;
    }

    /**
     * Prepared, showing and frozen count as available; both removal states do not.
     */
    public boolean isAdAvailable() {
        CallType callType = this.adState;
        return callType == CallType.AD_PREPARE || callType == CallType.AD_SHOW || callType == CallType.AD_FREEZE;
    }

    /** Freezes the ad unless it has already been removed. */
    public void freeze() {
        // Freezing never overrides either removal state, while the two mark methods overwrite any
        // state.
        CallType callType = this.adState;
        if (callType != CallType.AD_VIP_REMOVE && callType != CallType.AD_REMOVE) {
            this.adState = CallType.AD_FREEZE;
        }
    }

    public void markRemoved() {
        this.adState = CallType.AD_REMOVE;
    }

    /** A frozen ad is made ready again (the shelf reloads its ads); removed ads stay removed. */
    public void updateState() {
        if (this.adState == CallType.AD_FREEZE) {
            this.adState = CallType.AD_PREPARE;
        }
    }
}
