/*
 * Shows a preview of a punch-in reward that cannot be dismissed by the back key or an outside
 * touch. The constructor only stores the reward values, and initView turns them into text. The
 * title depends on whether the reward is for consecutive punches, the unit label depends on the
 * currency type, and the amount and day count are shown only when positive.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class PunchPreviewDialog extends AdDialog {

    private ColourTextView titleView;
    private ColourTextView amountView;
    private ColourTextView unitView;
    private MultipleTextView dayToGetView;

    private float amountValue;
    private int daysToGet;
    private boolean consecutive;
    private int currencyType;

    /**
     * Passes centre gravity and 0.85 to setGravityAndWidth. The four stored values are read only
     * in initView.
     */
    public PunchPreviewDialog(Activity context, float amount, int type, int days, boolean consecutive) {
        super(context);
        this.amountValue = amount;
        this.daysToGet = days;
        this.consecutive = consecutive;
        this.currencyType = type;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.ctv_title);
        amountView = findViewById(R.id.ctv_amount);
        unitView = findViewById(R.id.ctv_unit);
        dayToGetView = findViewById(R.id.mtv_day_to_get);
        if (consecutive) {
            titleView.setText("连续打卡大礼包");
        } else {
            titleView.setText("打卡可获得");
        }

        // currency type 2 is cash, anything else is gold
        if (currencyType == 2) {
            unitView.setText(ResUtils.getString(R.string.hzwz_text_yuan));
        } else {
            unitView.setText(ResUtils.getString(R.string.hzwz_text_gold));
        }
        // Bold is faked on the text paint instead of coming from a bold typeface.
        amountView.getPaint().setFakeBoldText(true);
        // A zero or negative amount shows question marks in place of a number. Positive floats go
        // through String.valueOf, so 1.5f shows as 1.5 and 2f shows as 2.0.
        if (amountValue > 0) {
            amountView.setText(String.valueOf(amountValue));
        } else {
            amountView.setText("???");
        }

        // With zero or negative days the view is made INVISIBLE rather than GONE, so it still
        // takes up its space in the layout.
        if (daysToGet > 0) {
            dayToGetView.setContentText(String.valueOf(daysToGet));
        } else {
            dayToGetView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_punch_preview_layout;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isWidthMatchParent() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }
}
