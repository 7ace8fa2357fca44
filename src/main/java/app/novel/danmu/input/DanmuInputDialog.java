/*
 * Runs a bottom input dialog for sending danmu. onCreate stores the host activity. onCreateView
 * inflates the layout, then wires the edit text with a whitespace filter, a text watcher, and
 * editor and send listeners; it also restores any cached text and picks a hint. onViewCreated
 * attaches the shared emotion manager to the panel. refreshInputState keeps the counter and send
 * button in step with the trimmed text, allowing up to 20 characters. Static fields in
 * LoginStateHolder carry unsent text from one dialog instance to the next and are reset in
 * onDismiss and onDestroy.
 */
package app.novel.danmu.input;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.hudong.common.widget.NovelCommentEditText;
import com.baidu.searchbox.noveladapter.spswitch.NovelSPSwitchPanelLinearLayout;
import com.example.novelaarmerge.R;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.core.ui.comment.dialog.filter.WhitespaceInputFilter;

import app.anim.layer.AdViewFactory;
import app.animation.json.BlurUtil;
import app.data.model.ItemHolder;
import app.emotion.EmotionManager;
import app.emotion.EmotionSpanProvider;
import app.emotion.EmotionType;
import app.novel.config.SdkProvider;
import app.provider.util.StringUtils2;
import app.ui.widget.setting.preference.display.NovelUtils;
import danmaku.send.login.LoginSendRequest;
import danmaku.send.login.LoginStateHolder;
import textinput.PressAlphaTouchListener;

import app.ui.base.BaseDialogFragment;

public class DanmuInputDialog extends BaseDialogFragment {
    /**
     * Found in onCreateView. onDismiss releases it but keeps the reference, so onDestroyView can
     * still remove the pending hide runnable.
     */
    public NovelCommentEditText editText;
    public View sendLayout;
    public LinearLayout rootLayout;
    /**
     * Set in initEmotionViews and set to null in onDismiss; onViewCreated skips all emotion setup
     * while it is null.
     */
    public NovelSPSwitchPanelLinearLayout panelLayout;
    /**
     * Both this and context hold the host activity from onCreate; onDestroy casts context back to
     * Activity.
     */
    public Activity activity;
    public TextView sendTextView;
    public TextView currentCountView;
    /**
     * Kept so onDismiss removes the same watcher instance that onCreateView added.
     */
    public TextWatcher textWatcher;
    public View placeHolder;
    public Context context;
    public LoginSendRequest sendRequest;
    public TextView maxCountView;
    public ImageView emotionButton;
    /**
     * When false, onViewCreated starts the root layout INVISIBLE and onResume always posts
     * ShowViewRunnable. When true, that post happens only if keyboardRequested is set.
     */
    public boolean showEmotionPanel = false;
    public boolean keyboardRequested = false;
    /**
     * Created once per dialog; onDismiss posts it with a 400 ms delay and onDestroyView removes it
     * if it is still queued.
     */
    public Runnable hideKeyboardRunnable = new HideKeyboardRunnable(this);

    /**
     * Needs onCreateView to have run, since both views are null before then.
     */
    public static void setInputEnabled(DanmuInputDialog dialog, boolean enabled) {
        dialog.editText.setEnabled(enabled);
        dialog.emotionButton.setEnabled(enabled);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        float dimAmount = attributes.dimAmount;
        // Clears the dim on the dialog's own window; onStart clears the host activity window's dim
        // separately.
        attributes.dimAmount = 0.0F;
        window.setAttributes(attributes);
        // After onDismiss the panel is null, so this block is skipped.
        if (this.panelLayout != null) {
            ViewGroup contentView = (ViewGroup) this.getDialog().getWindow().getDecorView().findViewById(16908290);
            this.emotionButton.setOnTouchListener(new PressAlphaTouchListener());
            this.getActivity();
            this.getDialog().getWindow().setSoftInputMode(16);
            this.getDialog().getWindow();
            // 表情包处理
            EmotionManager.getInstance().onAttach(this.activity, this.panelLayout, this.editText, SdkProvider.isNightMode());
            // The manager is a shared singleton attached to this dialog's panel and edit text;
            // onDismiss calls onPrepare on it.
            EmotionManager.getInstance().onDataChanged(new AdCache(this));
            this.placeHolder.setOnTouchListener(new DanmuTouchListener(this));
            // The root stays hidden until the ShowViewRunnable that onResume posts 280 ms later.
            if (!this.showEmotionPanel) {
                this.rootLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.editText != null) {
            // Stops a hide posted by onDismiss less than 400 ms earlier from running after the
            // views are gone.
            this.editText.removeCallbacks(this.hideKeyboardRunnable);
        }
    }

    @Override
    public void onStart() {
        // This runs on every start, after each hide in onStop: the dialog is shown again and its
        // decor view gets the fragment's lifecycle owners.
        super.onStart();

        this.getActivity().getWindow().setDimAmount(0.0F);
    }

    @Override
    public void onDestroy() {
        // Dismisses only if the views were created and the host is not finishing. Any exception is
        // printed and swallowed, so the state resets and super.onDestroy below still run.
        if (this.editText != null && this.context != null) {
            if (!((Activity) this.context).isFinishing()) {
                try {
                    super.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Cleared both here and in onDismiss.
        LoginStateHolder.loginInProgress = false;
        if (this.rootLayout != null) {
            this.rootLayout.setOnKeyListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface) {
        if (this.editText != null && this.editText.getText() != null) {
            // Saves the unsent words, so the next onCreateView restores them into a new edit text.
            LoginStateHolder.cachedLoginInfo = this.editText.getText().toString();
        }

        LoginStateHolder.loginInProgress = false;

        if (this.editText != null) {
            // Posted on the edit text's handler before the text is released below.
            this.editText.postDelayed(this.hideKeyboardRunnable, 400L);
        }

        if (this.editText != null) {
            // Detaches the comment data and the watcher so the edit text no longer calls back into
            // this dialog.
            this.editText.release();
            this.editText.setCommentData(null);
            this.editText.removeTextChangedListener(this.textWatcher);
        }

        EmotionManager.getInstance().onPrepare();
        LoginStateHolder.loginRequested = false;
        if (this.rootLayout != null) {
            // Empties the root layout; the same dialog instance cannot show its views again
            // without a new onCreateView.
            this.rootLayout.removeAllViews();
        }

        this.panelLayout = null;
        super.onDismiss(paramDialogInterface);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts when showEmotionPanel is false, or when it is true and keyboardRequested is set;
        // it skips only the case of panel on with no keyboard request.
        if (!this.showEmotionPanel || this.keyboardRequested) {
            // Puts the cursor after any restored text before the view is shown.
            StringUtils2.moveCursorToEnd(this.editText);
            ViewGroup contentView = (ViewGroup) this.getDialog().getWindow().getDecorView().findViewById(16908290);
            contentView.postDelayed(new ShowViewRunnable(this), 280L);
        }

        if (this.showEmotionPanel) {
            // With the emotion panel, the keyboard icon swap is posted at 200 ms, which is before
            // the 280 ms post when both apply.
            CursorCloser.postDelayed(new KeyboardIconUpdater(this), 200L);
        }
    }

    /**
     * 初始化弹窗视图
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().setCanceledOnTouchOutside(true);
        this.rootLayout = (LinearLayout) inflater.inflate(R.layout.novel_dialog_danmu_input, container, false);
        this.rootLayout.setFocusableInTouchMode(true);
        Window window = this.getDialog().getWindow();
        window.setBackgroundDrawable(this.requireContext().getResources().getDrawable(17170445));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width and height -1 make the window fill the screen, and bottom gravity places content
        // at the bottom edge.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = -1;
        attributes.height = -1;
        window.setAttributes(attributes);
        this.rootLayout.setFocusableInTouchMode(true);
        // The root must be focusable in touch mode to receive key events through this listener.
        this.rootLayout.setOnKeyListener(new DanmuBackKeyListener(this));
        this.rootLayout.findViewById(R.id.bg_layout).setBackgroundColor(NovelUtils.getColor(R.color.NC226));
        this.rootLayout.findViewById(R.id.rl_input_layout).setBackground(NovelUtils.getDrawable(R.drawable.novel_danmu_input_dialog_inputbox_bg));
        this.editText = (NovelCommentEditText) this.rootLayout.findViewById(R.id.novel_comment_edit_text);
        this.editText.setOnEditorActionListener(new DanmuEditorListener(this));
        this.editText.setTextColor(NovelUtils.getColor(R.color.GC3));
        this.editText.setHintTextColor(NovelUtils.getColor(R.color.GC5));
        // Gives the edit text access to this dialog and a way to dismiss it; onDismiss replaces
        // this with null.
        this.editText.setCommentData(new NovelCommentEditText.CommentData() {
            @Override
            public Dialog getInputDialog() {
                return getDialog();
            }

            @Override
            public void dismissInputDialog() {
                dismissDialog();
            }
        });
        this.textWatcher = new DanmuInputHandler(this);
        // setFilters replaces any filters the edit text already had.
        this.editText.setFilters(new InputFilter[]{new WhitespaceInputFilter()});
        this.editText.addTextChangedListener(this.textWatcher);
        // Must run here: onViewCreated and the multi-window check below use emotionButton,
        // panelLayout and placeHolder.
        this.initEmotionViews(this.rootLayout);
        this.sendLayout = this.rootLayout.findViewById(R.id.rl_send_layout);
        this.sendTextView = (TextView) this.rootLayout.findViewById(R.id.tv_send);
        this.sendLayout.setOnClickListener(new SubmitClickListener(this));
        this.currentCountView = (TextView) this.rootLayout.findViewById(R.id.tv_word_current_count);
        this.maxCountView = (TextView) this.rootLayout.findViewById(R.id.tv_word_max_count);
        this.maxCountView.setTextColor(NovelUtils.getColor(R.color.GC5));
        // Matches the 20-character limit in refreshInputState.
        this.maxCountView.setText("/20");
        // With null the count is 0, so the counter shows "0" and send starts disabled.
        this.refreshInputState((CharSequence) null);
        String cachedText = LoginStateHolder.cachedLoginInfo;
        if (!TextUtils.isEmpty(cachedText)) {
            // Cached text is rebuilt with classic emotion spans so emotion codes show as images
            // again.
            CharSequence span = EmotionSpanProvider.getInstance().buildSpan(EmotionType.EMOTION_CLASSIC_TYPE, this.getContext(), cachedText, this.editText);
            // With no emotion span the words are restored as they are.
            this.editText.setText(span != null ? span : cachedText);
        }

        EditText hintTarget = this.editText;
        // The hint is a random button text from the first cached item, if every link on the way is
        // present. Otherwise, or if the picked text is empty, the fixed text below is used.
        ItemHolder itemHolder = BlurUtil.firstCachedItem();
        Object hint = null;
        if (itemHolder != null && itemHolder.info != null && itemHolder.info.getInputButtons() != null) {
            hint = AdViewFactory.pickRandom(itemHolder.info.getInputButtons().buttonTexts);
        }

        if (TextUtils.isEmpty((CharSequence) hint)) {
            hint = "发布弹幕，立刻上墙，biubiubiu~";
        }

        hintTarget.setHint((CharSequence) hint);
        // isInMultiWindowMode exists only from API 24, so older devices always keep the emotion
        // button.
        if (Build.VERSION.SDK_INT >= 24) {
            Activity hostActivity = this.activity;
            if (hostActivity != null && hostActivity.isInMultiWindowMode() && this.emotionButton != null) {
                //多屏逻辑
                this.emotionButton.setVisibility(View.GONE);
            }
        }

        return this.rootLayout;
    }

    /**
     * Static forwarders and getters return fields without checks; they are null before
     * onCreateView, and panelLayout is null after onDismiss.
     */
    public static void updateInputState(DanmuInputDialog dialog, CharSequence text) {
        dialog.refreshInputState(text);
    }

    public static NovelCommentEditText getEditText(DanmuInputDialog dialog) {
        return dialog.editText;
    }

    public static NovelSPSwitchPanelLinearLayout getPanelLayout(DanmuInputDialog dialog) {
        return dialog.panelLayout;
    }

    public static TextView getSendTextView(DanmuInputDialog dialog) {
        return dialog.sendTextView;
    }

    public static ImageView getEmotionButton(DanmuInputDialog dialog) {
        return dialog.emotionButton;
    }

    public static LinearLayout getRootLayout(DanmuInputDialog dialog) {
        return dialog.rootLayout;
    }

    public static LoginSendRequest getSendRequest(DanmuInputDialog dialog) {
        return dialog.sendRequest;
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        Activity hostActivity = this.getActivity();
        // Both fields get the same host; they stay null if the fragment is not attached.
        this.context = hostActivity;
        this.activity = hostActivity;
    }

    public final void initEmotionViews(View paramView) {
        this.emotionButton = (ImageView) paramView.findViewById(R.id.emotion_button);
        Drawable emotionDrawable = NovelUtils.getDrawable(R.drawable.novel_comment_input_dialog_emotion);
        this.emotionButton.setImageDrawable(emotionDrawable);
        // Always made visible here; onCreateView may hide it afterward in multi-window mode.
        this.emotionButton.setVisibility(View.VISIBLE);
        this.panelLayout = (NovelSPSwitchPanelLinearLayout) paramView.findViewById(R.id.panel_root);
        this.placeHolder = paramView.findViewById(R.id.place_holder);
    }

    public final void refreshInputState(CharSequence text) {
        // Counts trimmed characters, so whitespace-only text counts as 0. For example, "  ab  "
        // counts 2 and is sendable, while 21 characters turn the counter NC224 and disable send.
        int count = 0;
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.toString().trim())) {
            count = text.toString().trim().length();
        }
        // Sendable from one character up to the 20 the counter shows ("/20").
        boolean sendable = count > 0 && count <= 20;

        this.currentCountView.setText(String.valueOf(count));
        this.currentCountView.setTextColor(NovelUtils.getColor(count > 20 ? R.color.NC224 : R.color.GC5));
        this.sendTextView.setTextColor(NovelUtils.getColor(sendable ? R.color.NC224 : R.color.NC228));
        this.sendTextView.setEnabled(sendable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Done in onCreateDialog, before any content is set, because a window feature request must
        // come before content.
        dialog.getWindow().requestFeature(1);
        return dialog;
    }
}
