/*
 * Dialog that collects a real name and an Alipay account. The constructor keeps optional prefill
 * values. initViews binds the views, fills the two fields, makes the back arrow dismiss and routes
 * confirm taps to onClick. onClick drops rapid repeat taps, requires both fields to be non-empty
 * (showing a toast for the first empty one) and hands both strings to the listener. The dialog
 * does not dismiss itself on confirm. onStart replaces the base 380dp sizing with a full-screen
 * window.
 */
package app.dialog.withdraw;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talbenia.kankanzhuan.R;

import app.dialog.base.BaseDialog3;

import app.kan.sdk.device.display.ScreenUtil;

import app.kan.sdk.throttle.ClickThrottle;

public class AdDispatcher extends BaseDialog3 implements View.OnClickListener {

    public Context context;
    public BindAlipayListener listener;
    public ImageView backButton;
    public ImageView closeIcon;
    public TextView titleText;
    public EditText actualNameEdit;
    public EditText alipayAccountEdit;
    public TextView confirmButton;
    /**
     * Prefill values. Null or empty leaves the field as the layout defines it, since
     * TextUtils.isEmpty treats both as empty.
     */
    public String initialActualName;
    public String initialAlipayAccount;


    public AdDispatcher(@NonNull Context context, String actualName, String alipayAccount) {
        super(context);
        this.context = context;
        this.initialActualName = actualName;
        this.initialAlipayAccount = alipayAccount;

    }

    /**
     * Without a listener, a valid confirm passes validation and then does nothing.
     */
    public void setConfirmListener(BindAlipayListener listener) {
        this.listener = listener;
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.back_news_iv);

        titleText = findViewById(R.id.news_title_tv);
        closeIcon = findViewById(R.id.finsh_page_iv);
        confirmButton = findViewById(R.id.str_withdraw_bind_alipay_determine);
        actualNameEdit = findViewById(R.id.dialog_bind_alipay_actual_name);
        alipayAccountEdit = findViewById(R.id.dialog_bind_alipay_alipay_account);
        // Confirm is the only view routed to this class's onClick; the back arrow gets its own
        // listener below.
        confirmButton.setOnClickListener(this);
        titleText.setText(context.getResources().getString(R.string.str_withdraw_bind_alipay_title));
        titleText.setGravity(Gravity.CENTER);
        // INVISIBLE hides the close icon but keeps its space, so the title stays centered between
        // the two slots.
        closeIcon.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(initialActualName)) {
            actualNameEdit.setText(initialActualName);
        }
        if (!TextUtils.isEmpty(initialAlipayAccount)) {
            alipayAccountEdit.setText(initialAlipayAccount);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // BaseDialog3.onCreate calls setCanceledOnTouchOutside(false) right after initViews
        // returns, so outside taps end up not cancelling.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sdk_dialog_bind_alipay;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.str_withdraw_bind_alipay_determine) {
            // The throttle check runs before validation, so a rapid second tap produces neither
            // toasts nor a second callback.
            if (ClickThrottle.isRapidRepeat()) {
                return;
            }
            // The name is checked first: with both fields empty, only the name toast appears. Text
            // is not trimmed, so a field holding only spaces passes.
            if (TextUtils.isEmpty(actualNameEdit.getText())) {
                Toast.makeText(context, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(alipayAccountEdit.getText())) {
                Toast.makeText(context, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                // The result is always -1 here. The dialog stays open, so the listener decides
                // whether to dismiss it.
                listener.onItemOnClick(-1, actualNameEdit.getText().toString(), alipayAccountEdit.getText().toString());
            }
        }
    }

    @Override
    public void onStart() {
        // super.onStart applies the 380dp width first, and the lines below then replace it.
        super.onStart();

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        // 获取屏幕宽高
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth();
        lp.height = ScreenUtil.getScreenHeight();
        window.setAttributes(lp);
        // setLayout overwrites the width and height just stored in lp with MATCH_PARENT, so the
        // window fills its parent.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * This dialog only ever sends -1 as result, along with the two entered strings.
     */
    public interface BindAlipayListener {
        void onItemOnClick(int result, String actualName, String alipayAccount);
    }
}
