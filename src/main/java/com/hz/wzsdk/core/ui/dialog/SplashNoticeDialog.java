/*
 * Centered notice dialog for a UserNoticeBean, with a title, scrollable HTML content, an optional
 * picture and two buttons. initView fills the views from the notice. bindListeners routes the
 * picture and button taps through private handlers, which drop fast double taps and forward to the
 * DialogClickListener. None of the handlers dismiss the dialog, and back and outside-touch
 * cancelling are off, so the listener has to close it.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.dialog.UserNoticeBean;

/**
 * 闪屏公告弹窗
 *
 */
public class SplashNoticeDialog extends AdDialog {
    private DialogClickListener clickListener;

    private TextView titleView, contentView;
    private ImageView picView;
    private Button notNoticeButton, closeButton;

    private UserNoticeBean notice;

    public SplashNoticeDialog(Activity activity, UserNoticeBean notice) {
        super(activity, 0);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndRatio(Gravity.CENTER, 0.85f);

        this.notice = notice;
    }

    private void onNotNoticeClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) return;
        if (clickListener != null) {
            clickListener.onClickNotNotice();
        }
    }

    private void onPicClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) return;
        if (clickListener != null) {
            clickListener.onClickPic(notice);
        }
    }

    private void onCloseClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) return;
        if (clickListener != null) {
            clickListener.onClickClose();
        }
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_notice_title);
        contentView = findViewById(R.id.tv_notice_content);
        picView = findViewById(R.id.iv_notice_pic);
        notNoticeButton = findViewById(R.id.btn_not_notice);
        closeButton = findViewById(R.id.btn_close);

        // Lets long notice content scroll inside the text view itself instead of stretching the
        // dialog.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // A null notice leaves every view with whatever the layout defines, including a visible
        // picture view.
        if(notice != null){
            titleView.setText(notice.getTitle());

            // Empty or null content is set to an empty string instead of being passed to
            // Html.fromHtml.
            if(!TextUtils.isEmpty(notice.getContent())){
                contentView.setText(Html.fromHtml(notice.getContent()));
            }else{
                contentView.setText("");
            }

            // An empty image path hides the picture so it takes no space and receives no taps;
            // otherwise GlideUtils loads the path into picView, with ic_default_icon_2 passed
            // along.
            if(TextUtils.isEmpty(notice.getImgPath())){
                picView.setVisibility(View.GONE);
            }else{
                GlideUtils.with(getContext(), notice.getImgPath(), picView, 0, R.drawable.ic_default_icon_2);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_splash_notice;
    }

    @Override
    protected void bindListeners() {
        notNoticeButton.setOnClickListener(view -> onNotNoticeClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));
        picView.setOnClickListener(view -> onPicClick(view));
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    /**
     * onClickPic receives the same notice given to the constructor, so the caller can act on its
     * fields.
     */
    public interface DialogClickListener {
        void onClickPic(UserNoticeBean notice);

        void onClickNotNotice();

        void onClickClose();
    }
}
