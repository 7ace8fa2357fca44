/*
 * Runs the feedback form. It checks the typed text, then sends it through the presenter on a
 * background task, and shows a banner ad below the form. Successful submissions are counted in
 * SharedPreferences under a key that holds the day's date. Once the count reaches 3, the submit
 * button is disabled until the key changes. After a success, a dialog is queued, and dismissing it
 * clears both fields and closes the page.
 */
package com.hz.wzsdk.ui.ui.fragments.kefu;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.FeedbackCallback;
import com.hz.wzsdk.ui.user.feedback.FeedbackPresenter;
import com.hz.wzsdk.ui.ui.dialog.FeedbackSucceededDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * @decs: 联系客服
 */
public class FeedbackFragment extends MainHeaderFragment implements FeedbackCallback {

    @AutoPresenter
    private FeedbackPresenter mPresenter;

    private CustomToolBar toolBar;
    private EditText etFeedback;
    private EditText etContact;
    private TextView tvCommit;
    private TextView tvFeedbackRecord;
    private FrameLayout mAdBanner;
    /** 广告的容器 */
    private LinearLayout mLlAdBanner;
    private String content;
    private String contact;
    /**
     * In-memory count of today's successful submissions. It mirrors the stored value and is
     * rewritten to storage after each success.
     */
    private int mTodayCount = 0;
    /**
     * The key is rebuilt each time the view is set up, so its date part is the day the page opens.
     * Each day's count is stored under its own key.
     */
    private static String TODAYCOUNT = "FEEDBACKFRAGMENTE_TODAYCOUNT" + DateUtils.getNowString(DateUtils.yyyyMMdd.get());

    @Override
    protected int getChildLayoutId(){
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        TODAYCOUNT = "FEEDBACKFRAGMENTE_TODAYCOUNT" + DateUtils.getNowString(DateUtils.yyyyMMdd.get());
        // The count is read from storage only while the in-memory value is still 0, so a nonzero
        // count already held is kept. SPUtils.get returns a generic value, so it is turned into a
        // string and parsed, with 0 used when nothing is stored.
        if (mTodayCount == 0) {
            mTodayCount =  Integer.parseInt("" + SPUtils.get(TODAYCOUNT, 0));
        }
        etFeedback = findChildViewById(R.id.et_feedback);
        etContact = findChildViewById(R.id.et_contact);
        tvCommit = findChildViewById(R.id.tv_commit);
        toolBar = findChildViewById(R.id.tool_bar);
        tvFeedbackRecord = findChildViewById(R.id.tv_feedback_record);
        // setFilters replaces every filter set earlier on the field, so this emoji filter is the
        // only one in effect.
        etFeedback.setFilters(new InputFilter[]{inputFilter});

        // The limit of 3 submissions per day is checked here on setup and again in
        // feedbackSuccess. When the limit is reached, the button is neither clickable nor enabled
        // and gets the grey background.
        if (mTodayCount >= 3) {
            tvCommit.setClickable(false);
            tvCommit.setEnabled(false);
            tvCommit.setBackgroundResource(R.drawable.shape_common_button_r20_bg_9999);
        } else {
            tvCommit.setClickable(true);
            tvCommit.setEnabled(true);
            tvCommit.setBackgroundResource(R.drawable.shape_common_button_r20_bg);
        }

        mLlAdBanner = findChildViewById(R.id.ll_ad_banner);
        mAdBanner = findChildViewById(R.id.ad_banner);

        loadBannerAd();
    }

    /**
     * banner广告
     */
    private void loadBannerAd() {
        // The ad is drawn into mAdBanner, but its outer wrapper mLlAdBanner is made visible only
        // in onAdLoaded. Every other callback is empty, so a failed load leaves the wrapper at its
        // layout visibility.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getSDKBANNER(), 0, new WzAdListener() {
            @Override
            public void onAdInfoReceived(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadError(WZAdError wzAdError) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdShowError(WZAdError wzAdError) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onCountdown(long l) {

            }

            @Override
            public void onCountdownEnd(long l) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean hasSpace() {
        return true;
    }


    public static FeedbackFragment newInstance(){
        return new FeedbackFragment();
    }

    /**
     * Rejects the whole inserted chunk if any character in it is a surrogate or an OTHER_SYMBOL.
     * Returning "" drops the insertion, and returning null keeps it unchanged. For example,
     * pasting "ok😀" inserts nothing at all, because the emoji is stored as a surrogate pair. The
     * field is static, so one instance is shared by all fragments.
     */
    public static InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    ToastUtils.toast("不支持表情符号", 200);
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        tvFeedbackRecord.setOnClickListener(this::openFeedbackRecord);
        tvCommit.setOnClickListener(this::onSubmitClick);
    }

    private void openFeedbackRecord(View view){
        KeyboardUtils.hideSoftInput(getActivity());
        QuickManager.INSTANCE.startWithAndroid(mContext, "FEEDBACK_RECORD");
    }

    private void onBackClick(ImageView view) {
        KeyboardUtils.hideSoftInput(getActivity());
        this.pop();
    }

    private void onSubmitClick(View view){
        // Ignores a second tap that comes too quickly, so one press cannot start two submissions.
        if (ClickUtils.isFastDoubleClick(view)) return;

        this.content = etFeedback.getText().toString();
        this.contact = etContact.getText().toString();
        // toString on the editor text does not return null, so in practice this branch fires only
        // on an empty string.
        if(content == null || content.equals("")){
            ToastUtils.toast("反馈内容不能有空~");
            return;
        }
        // length counts UTF-16 units, and spaces count too. A 9-character entry is rejected, while
        // a 10-character one passes.
        if(content.length() < 10){
            ToastUtils.toast("意见反馈的内容至少要10个字哦~");
            return;
        }
        // The loading indicator is shown before the task starts and is hidden in feedbackSuccess,
        // or in onError when the request fails.
        showLoading();
        this.getData();
    }

    /**
     * Reads the content and contact fields that onSubmitClick set just before, and calls
     * submitFeedback off the UI thread.
     */
    public void getData(){
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                mPresenter.submitFeedback(content, contact);
            }
        });
    }

    @Override
    public void feedbackSuccess() {
        this.hideLoading();
        // Increments the count and writes it back under the date key built in initView. For
        // example, a stored 2 becomes 3, the write saves 3, and the check below then disables the
        // button.
        mTodayCount++;
        SPUtils.put(TODAYCOUNT, mTodayCount);
        if (mTodayCount >= 3) {
            tvCommit.setClickable(false);
            tvCommit.setEnabled(false);
            tvCommit.setBackgroundResource(R.drawable.shape_common_button_r20_bg_9999);
        } else {
            tvCommit.setClickable(true);
            tvCommit.setEnabled(true);
            tvCommit.setBackgroundResource(R.drawable.shape_common_button_r20_bg);
        }
        BaseDialog feedbackSucceededDialog = new FeedbackSucceededDialog(getActivity());
        // The success dialog goes through the shared dialog queue instead of being shown directly,
        // so it waits its turn behind any other queued dialogs.
        DialogQueueManager.INSTANCE.addTask(getActivity(), feedbackSucceededDialog, true);
        feedbackSucceededDialog.setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onDismiss() {
                // Once the dialog is dismissed, the form is emptied, the keyboard is hidden, and
                // the fragment pops itself off the stack.
                etFeedback.setText("");
                etContact.setText("");
                KeyboardUtils.hideSoftInput(getActivity());
                FeedbackFragment.this.pop();
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
