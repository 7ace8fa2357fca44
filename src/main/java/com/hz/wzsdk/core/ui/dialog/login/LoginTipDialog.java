/*
 * Shows a modal tip with a success or failure header image, a title and a content text, all chosen
 * through a LoginTipDialogBuilder. The builder either takes the three values through its setters
 * and build, or has them preset by createWithStyle for one of three styles. The constructor copies
 * the values once, and initView applies them to the views.
 */
package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

/**
 * 提示弹窗
 */

public class LoginTipDialog extends AdDialog {
    /** dialog 状态 */
    public enum LoginTipDialogStyle {
        WRONG_NUMBER,
        VERIFICATION_FAIL,
        BIND_SUCCESS
    }

    private ImageView headerImage;
    private ColourTextView titleView;
    private TextView contentView;

    /**
     * These are copied from the builder in the constructor, so later builder changes do not reach
     * an existing dialog, and a resource id of 0 means unset.
     */
    private boolean success;
    private int titleRes;
    private int contentRes;

    /**
     * builder 模式
     */
    public static  class LoginTipDialogBuilder {
        private boolean success;
        private int titleRes;
        private int contentRes;

        public LoginTipDialogBuilder setSuccess(Boolean success) {
            this.success = success;
            return this;
        }

        public LoginTipDialogBuilder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public LoginTipDialogBuilder setContentRes(int contentRes) {
            this.contentRes = contentRes;
            return this;
        }

        public LoginTipDialog build(Activity activity) {
            return new LoginTipDialog(activity, this);
        }

        /**
         * Overwrites the builder's own fields before building, so values from earlier setters are
         * replaced and remain on the builder if it is reused.
         */
        public LoginTipDialog createWithStyle(Activity activity, LoginTipDialogStyle style) {
            switch (style) {
                case WRONG_NUMBER:
                    success = false;
                    titleRes = R.string.wz_dialog_login_phone_error;
                    contentRes = R.string.wz_dialog_login_phone_error_content;
                    break;
                case VERIFICATION_FAIL:
                    success = false;
                    titleRes = R.string.wz_dialog_verification_error;
                    contentRes = R.string.wz_dialog_verification_error_content;
                    break;
                case BIND_SUCCESS:
                    success = true;
                    titleRes = R.string.wz_dialog_login_bind_suc;
                    contentRes = R.string.wz_dialog_login_bind_suc_content;
                    break;
                default:
                    break;
            }

            return new LoginTipDialog(activity, this);
        }
    }
    private void applyBuilder(LoginTipDialogBuilder builder) {
        this.success = builder.success;
        this.titleRes = builder.titleRes;
        this.contentRes = builder.contentRes;
    }

    /**
     * dialog 构建函数
     */
    public LoginTipDialog(Activity activity, LoginTipDialogBuilder builder) {
        super(activity);
        applyBuilder(builder);
        // Neither the back key nor an outside touch cancels this tip.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidthRatio(Gravity.CENTER, 0.85f);
    }

    @Override
    protected boolean isAdjustKeyboard() {
        return false;
    }

    @Override
    protected void initView() {
        headerImage = findViewById(R.id.iv_header);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        // success defaults to false, so a builder that never calls setSuccess shows the failed
        // header.
        if (success) {
            headerImage.setBackground(headerImage.getContext().getDrawable(R.drawable.ic_dialog_header_success));
        } else {
            headerImage.setBackground(headerImage.getContext().getDrawable(R.drawable.ic_dialog_header_failed));
        }
        // If either id is 0, which is the int default when its setter was not called, neither text
        // is set and the layout's own texts remain.
        if (this.titleRes != 0 && this.contentRes != 0) {
            titleView.setText(this.titleRes);
            contentView.setText(this.contentRes);

            // Content longer than 21 characters is aligned to the start and shorter content is
            // centered. For example, 30 characters gives START, while 10 characters gives
            // CENTER_HORIZONTAL.
            if (contentView.getText().length() > 21) {
                contentView.setGravity(Gravity.START);
            } else {
                contentView.setGravity(Gravity.CENTER_HORIZONTAL);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_tip_layout;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

}
