/*
 * Shows a non-cancelable, full-screen seven-day sign-in dialog built from the list of day entries
 * given to the constructor. setupViews totals the coins of all entries, counts entries with a
 * nonzero flag as signed days, and picks the unsigned entry dated 今天 as today. It binds the first
 * six entries to day views and the seventh to the last one. Tapping sign closes the dialog and
 * posts a sign-in request; on success a SIGN_SUCCESS event is broadcast and the listener receives
 * today's entry.
 */
package app.task.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.event.SignEntity;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.talbenia.kankanzhuan.widget.view.SignView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.dialog.base.BaseDialog2;
import app.kan.sdk.device.display.ScreenUtil;
import app.kan.sdk.throttle.ClickThrottle;
import app.kan.sdk.util.format.coin.JKTGoldUtils;
import app.core.sdk.util.toast.ToastUtil;

import java.util.List;

/**
 * 签到弹框
 */
public class SignDialog extends BaseDialog2 {
    public TextView totalCoinView;
    public TextView totalDayView;
    public TextView submitButton;
    public ImageView closeView;
    public SignView signView1;
    public SignView signView2;
    public SignView signView3;
    public SignView signView4;
    public SignView signView5;
    public SignView signView6;
    public SignView signView7;

    /**
     * The list must hold at least seven entries, because setupViews reads indexes 0 to 6.
     */
    public List<SignEntity> signs;//传入的List签到集合
    /**
     * This stays null when no entry is dated 今天 with flag 0; in that case the listener is not
     * called after a successful sign-in.
     */
    public SignEntity todaySign;//今天的签到信息
    public OnSignListener listener;


    public SignDialog(Context context, List<SignEntity> signList, OnSignListener listener) {
        super(context, R.style.SdkDialogCustomeStyle);
        // The content is set before setupViews so its lookups resolve. The cancel flags stop the
        // back key and outside taps from closing the dialog, so only the close icon and sign
        // button handlers dismiss it.
        setContentView(R.layout.sdk_dialog_sign);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.signs = signList;
        this.listener = listener;
        setupViews();
    }


    /**
     * 签到监听回调接口
     */
    public interface OnSignListener {
        void onSign(SignEntity positionSign);//点击签到回调
    }



    public void setupViews() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width =ScreenUtil.getScreenWidth();
        windowParams.height = ScreenUtil.getScreenHeight();
        window.setAttributes(windowParams);
        totalCoinView=findViewById(R.id.tv_total_coin);
        totalDayView=findViewById(R.id.tv_total_day);
        submitButton=findViewById(R.id.tv_sign);
        closeView=findViewById(R.id.iv_close);
        signView1=findViewById(R.id.sv_sign1);
        signView2=findViewById(R.id.sv_sign2);
        signView3=findViewById(R.id.sv_sign3);
        signView4=findViewById(R.id.sv_sign4);
        signView5=findViewById(R.id.sv_sign5);
        signView6=findViewById(R.id.sv_sign6);
        signView7=findViewById(R.id.sv_sign7);
        double totalCoin = 0;
        int totalDay = 0;

        for (SignEntity t : signs) {
            // Every coin string must parse as a double, or setupViews throws
            // NumberFormatException. For example, coins "10", "20" and "30" with flags 1, 1 and 0
            // give a total of 60 and 2 days.
            totalCoin = totalCoin + Double.parseDouble(t.getCoin());
            // Any nonzero flag counts as a signed day regardless of its position, so the streak
            // shown is the number of signed entries.
            if(t.getFlag() != 0) {
                totalDay++;
            }
        }
        totalCoinView.setText( JKTGoldUtils.numberFormat(totalCoin)+ KanNewsSDK.unit);
        totalDayView.setText("已连续签到"+ totalDay+"天");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //找到今日签到信息
        for (SignEntity t : signs) {
            // The first match wins; flag 0 is what marks the entry as not yet signed.
            if (TextUtils.equals("今天", t.getDateStr()) && t.getFlag() == 0) {//判断是否签到，未签到
                todaySign = t;
                break;
            }
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickThrottle reports a rapid repeat, the tap is ignored, so quick double
                // taps send one request.
                if (ClickThrottle.isRapidRepeat()) {return;}
                // The dialog is dismissed before the request, so a failure only shows a toast and
                // the dialog does not come back.
                dismiss();
                JSONObject params= HttpClient.getInstance().getJsonDefault();
                HttpClient.getInstance().sendHttp("/sdk/v2/signIn", params, new NetCallback() {
                    @Override
                    public void failed(int code, String reason) {
                        ToastUtil.showToast("签到失败，请稍后重试");
                    }

                    @Override
                    public void success(String result) {
                        // The event is posted with an empty payload, so subscribers react to the
                        // key alone. It is posted even when todaySign is null, while the listener
                        // needs both a listener and today's entry.
                        LiveEventBus.get("SIGN_SUCCESS", String.class).post("");
                        if (listener != null && todaySign!=null) {
                            listener.onSign(todaySign);
                        }

                    }
                });
            }
        });
        signView1.bind(signs.get(0));
        signView2.bind(signs.get(1));
        signView3.bind(signs.get(2));
        signView4.bind(signs.get(3));
        signView5.bind(signs.get(4));
        signView6.bind(signs.get(5));
        // The seventh entry goes through bindLast, which gives the final day its own binding.
        signView7.bindLast(signs.get(6));
    }
}
