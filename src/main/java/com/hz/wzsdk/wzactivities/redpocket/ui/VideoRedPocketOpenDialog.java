/*
 * Shows a centered, non-cancelable dialog with an avatar loaded from imageUrl, an open button and
 * a countdown text. While the dialog is showing, setCountDown hides the open button and ticks a
 * millisecond countdown through RxTimerUtils until completion brings the button back. A debounced
 * tap on the open button is forwarded to the OpenListener the caller set. Dismissing cancels the
 * timer before closing and then calls DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.redpocket.ui;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class VideoRedPocketOpenDialog extends AdDialog {

    private ImageView userLogo;

    private ImageView openButton;

    private ImageView closeButton;

    private TextView countDownText;

    private String imageUrl;
    /**
     * Obtained in the constructor. setCountDown fetches it again if it is null, and dismiss
     * cancels it.
     */
    private RxTimerUtils timer;

    public interface OpenListener{
        void onOpen();
    }

    /**
     * Stays null until setOpenListener is called, and while it is null a tap on the open button
     * does nothing.
     */
    private OpenListener openListener;

    public VideoRedPocketOpenDialog(Activity activity, String imageUrl){
        super(activity);
        this.imageUrl = imageUrl;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
        timer = RxTimerUtils.get();
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_red_pocket;
    }

    @Override
    protected void initView() {
        userLogo = findViewById(R.id.img_user_logo);
        openButton = findViewById(R.id.img_open);
        closeButton = findViewById(R.id.img_close);
        countDownText = findViewById(R.id.tv_count_down);
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        GlideUtils.withAssets(getContext(),imageUrl,userLogo,
                getContext().getResources().getDimensionPixelOffset(R.dimen.dp_4), 0);
    }

    /**
     * The time is in milliseconds, because it is divided by 1000 before second2Time. For example,
     * 90000 becomes second2Time(90). A time of zero or less, or a call made while the dialog is
     * not showing, changes nothing, so this must be called after show.
     */
    public void setCountDown(long time){
        Log.e("RedPocket", "---setCountDown---" + time);
        if(time > 0 && isShowing()){
            openButton.setVisibility(View.GONE);
            countDownText.setVisibility(View.VISIBLE);
            countDownText.setText(DateUtils.second2Time(time/1000));
            if(timer==null)
                timer= com.hz.wzsdk.common.utils.RxTimerUtils.get();
            // Stops any countdown started by an earlier call, so two callbacks never write to the
            // same text.
            timer.cancel();
            timer.countdown(time, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long remainder) {
                    Log.e("RedPocket", "---remainder---" + remainder);
                    // The remainder is in milliseconds too and is turned into seconds the same way
                    // as the starting value.
                    countDownText.setText(DateUtils.second2Time(remainder / (1000)));
                }
                @Override
                public void onComplete() {
                    // When the countdown ends, the layout switches back so the user can tap open.
                    openButton.setVisibility(View.VISIBLE);
                    countDownText.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void bindListeners() {
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeated taps are dropped, so onOpen is not fired twice for one quick
                // double tap.
                if(ClickUtils.isFastDoubleClick(view))
                    return;
                if(openListener!=null)
                    openListener.onOpen();
            }
        });
        closeButton.setOnClickListener(view -> onCloseClick(view));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Cancelled before closing, so countdown callbacks stop updating views of a dismissed
        // dialog.
        if (timer != null)
            timer.cancel();
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    public void setOpenListener(OpenListener openListener) {
        this.openListener = openListener;
    }
}
