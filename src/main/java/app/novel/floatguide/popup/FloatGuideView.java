/*
 * A float-guide popup view that shows a new-user bonus image and routes taps on its close and
 * login buttons. Attaching it to a window registers two login-event subscribers on BaseNovelEntry
 * through CursorCloser, and detaching unregisters them, so they live only while the view is on
 * screen. A login tap sets waitingLogin and opens ReaderLoginActivity. If onActivityResumed later
 * runs with the flag still set, the view reports a login-abort event under the name from
 * resolvePopupName and clears the flag. Closing starts AddGuestCouponTask and finishes the hosting
 * activity.
 */
package app.novel.floatguide.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.novel.bookshelf.action.BaseNovelEntry;
import app.novel.newuser.AddGuestCouponTask;
import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.ad.inner.widget.novel.reader.CursorCloser;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

@SuppressLint("ViewConstructor")
public class FloatGuideView extends FrameLayout implements View.OnClickListener, NovelFloatGuideActivity.ActivityLifecycleListener {
    public static final String TAG = "ea";
    public static long lastShowTime = -1L;
    /** The book the guide last put on the shelf; -1 for none. */
    public static long lastBookId = -1L;

    public GuideParams guideParams;

    public BdBaseImageView closeButton;
    public BdBaseImageView freeReadView;
    public BdBaseImageView guestFreeView;

    /**
     * Set just before a login screen is launched; onActivityResumed reads it to report an
     * abandoned login and then clears it.
     */
    public boolean waitingLogin;

    protected FloatGuideView() {
        super(null);
    }

    /**
     * forceInstall wins over showDialog: both true gives "1days_adopted_popup", only showDialog
     * gives "gift_select_popup", and null params or both false give "7days_gift_popup".
     */
    public static String resolvePopupName(GuideParams guideParams) {
        boolean showAGift = guideParams != null && guideParams.showDialog;
        boolean isAdopted = guideParams != null && guideParams.forceInstall;
        return isAdopted ? "1days_adopted_popup" : (showAGift ? "gift_select_popup" : "7days_gift_popup");
    }

    /**
     * Params must be non-null. With a gift, packageName is used as the image URL instead of
     * iconUrl.
     */
    public void bindParams(GuideParams guideParams) {
        this.guideParams = guideParams;
        NovelContainerImageView guestingViewWithCount = (NovelContainerImageView) this.findViewById(R.id.novel_new_user_bonus_image);
        guestingViewWithCount.setImageUrl(guideParams.showDialog ? guideParams.packageName : guideParams.iconUrl);
    }

    /** 释放资源 */
    public void releaseGuide() {
        if (UbcUtils.DEBUG) {
            Log.d(TAG, "release() called");
        }

        CursorCloser.unregister(this);
    }

    public void startLogin(String loginSource) {
        getContext();
        AdViewFactory.isNotSupported();
        // Set before the login screen starts, so that a later resume of the host counts as a
        // return from a pending login.
        waitingLogin = true;

        Intent loginIntent = new Intent(getContext(), ReaderLoginActivity.class);
        loginIntent.putExtra("LOGIN_REQUEST_CODE", 1004);
        loginIntent.putExtra("LOGIN_SOURCE", loginSource);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity, and getContext() need not be one.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(loginIntent);

        if (UbcUtils.DEBUG) {
            Log.d(TAG, "onClicked() called. Not Login");
        }
    }

    public void closeDialog() {
        // The coupon task is started with false before the host closes; a context that is not an
        // Activity is left open.
        AddGuestCouponTask task = new AddGuestCouponTask(false);
        task.execute();

        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Balanced by releaseGuide in onDetachedFromWindow, so the subscribers exist only while
        // the view is attached.
        registerLoginEvent();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseGuide();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields; clicks from any other view do
        // nothing, and each login button passes its own login source.
        if (v == closeButton) {
            closeDialog();
        } else if (v == guestFreeView) {
            startLogin("novel_guest1dayfree");
        } else if (v == freeReadView) {
            startLogin("novel_mianfeidu");
        }
    }

    public void registerLoginEvent() {
        if (UbcUtils.DEBUG) {
            Log.d(TAG, "registerLoginEvent() called");
        }
        // Both subscribers use this view as their key, the same key releaseGuide passes to
        // CursorCloser.unregister.
        CursorCloser.register(this, BaseNovelEntry.class, new LoginEventSubscriber(this));
        CursorCloser.register(this, BaseNovelEntry.class, new LoginEventTracker(this));
    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs only after startLogin set the flag; clearing it after the report limits
        // fail_login_abort to one event per login attempt.
        if (waitingLogin) {
            getContext();
            AdViewFactory.isNotSupported();
            AdViewFactory.reportNovelEvent("835", "click", resolvePopupName(guideParams), "fail_login_abort");
            waitingLogin = false;
        }
    }
}
