/*
 * Bottom sheet that offers six share targets and reports which one the user picks. The constructor
 * stores the title and description, anchors the window to the bottom at full width ratio and sets
 * a slide-in animation. initView binds the layout views and hides the title or description view
 * when its text is empty. bindListeners maps each target row to a media type code read from
 * ContentConfig.mBaseFinalBean and hands that code to the registered ShareListener, so the caller
 * must call setShareListener or every target click does nothing.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.StringUtils;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.R;

/**
 * 分享对话框
 */
public class ShareDialog extends AdDialog {

    /**
     * Clickable rows for the share targets, looked up by id in initView; bindListeners
     * dereferences them, so it depends on initView having run first.
     */
    private RelativeLayout wechatLayout, circleLayout, qqLayout, qzoneLayout, copyLayout, qrcodeLayout;
    private ColourTextView titleView;
    private TextView descView;
    /**
     * Title and description come from the constructor; an empty value hides its view in initView
     * instead of showing a blank line.
     */
    private String title, description, extraText;

    private ShareListener shareListener;

    public ShareDialog(Activity activity, String str_title, String str_desc) {
        super(activity);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //布局位于对话框的什么位置
        setGravityAndRatio(Gravity.BOTTOM, 1);
        //窗口样式，主要是从下到上出现效果
        Window window = getWindow();
        window.setWindowAnimations(R.style.mystyle);

        title = str_title;
        description = str_desc;
    }

    @Override
    protected void initView() {
        wechatLayout = findViewById(R.id.rl_share_wx);
        circleLayout = findViewById(R.id.rl_share_pyq);
        qqLayout = findViewById(R.id.rl_share_qq);
        qzoneLayout = findViewById(R.id.rl_share_qzone);
        copyLayout = findViewById(R.id.rl_share_copy);
        qrcodeLayout = findViewById(R.id.rl_share_qrcode);

        titleView = findViewById(R.id.ctv_title);
        descView = findViewById(R.id.tv_desc);

        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        if (StringUtils.isEmpty(description)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(description);
        }
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.layout_share_bottom_close;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_share_bottom;
    }

    @Override
    protected void bindListeners() {
        // Registers a dialog callback whose four hooks are all empty, so show, dismiss, resume and
        // cancel events trigger no extra work here.
        setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onCancel() {

            }
        });

        // The media type code is fetched from ContentConfig.mBaseFinalBean on each tap rather than
        // cached, so it reflects the config at the moment of the click. The four social targets
        // (wechat, wechat circle, qq, qzone) leave the sheet open after reporting, leaving it to
        // the listener whether to dismiss.
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareMedia(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat());
                }
            }
        });
        circleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareMedia(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat_circle());
                }
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareMedia(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qq());
                }
            }
        });
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareMedia(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qzone());
                }
            }
        });
        // Unlike the social targets, the url and qrcode targets close the sheet right after the
        // listener has been told.
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareMedia(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_url());
                    dismiss();
                }
            }
        });

        qrcodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareMedia(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qrcode());
                    dismiss();
                }
            }
        });

        // closeLayout is declared by the parent class; here it reports onCancel and then
        // dismisses.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onCancel();
                    dismiss();
                }
            }
        });
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    protected Drawable getCloseBackground() {
        return null;
    }

    /**
     * onShareMedia receives the code from getShareMediaType for the tapped row; onCancel fires
     * only from the close row.
     */
    public interface ShareListener {
        void onShareMedia(int shareMediaType);

        void onCancel();
    }

}
