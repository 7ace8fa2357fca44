/*
 * Shows a bottom search sheet for filtering invite records by a date range and an id. The date
 * field opens a DateYMDPickerDialog seeded with the current range and stores what it returns both
 * as strings and as millis. Search posts a MultiFissionSearchEventBean on the default EventBus
 * when any filter is set, and it always dismisses the sheet.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionSearchEventBean;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 裂变邀请搜索对话框
 */
public class FissionsInviteSearchDialog extends AdDialog {

    private EditText idInput;
    private TextView resetView;
    private TextView searchView;
    private TextView dateView;
    private ImageView closeView;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Activity activity;
    /**
     * The empty string means "no date filter"; search checks for emptiness and not for null.
     */
    private String startDate = "";
    private String endDate = "";

    private long startMillis;
    /**
     * Set when the dialog is constructed, while startMillis is set later in initView, so the
     * default range runs from seven days before initView up to construction time.
     */
    private long endMillis = System.currentTimeMillis();

    public FissionsInviteSearchDialog(Activity activity) {
        super(activity, 0L);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.BOTTOM, 1.0);
        this.activity = activity;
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

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fissions_invite_search;
    }

    @Override
    protected void initView() {
        closeView = findViewById(R.id.iv_close);
        dateView = findViewById(R.id.tv_date);
        idInput = findViewById(R.id.et_id);
        resetView = findViewById(R.id.tv_reset);
        searchView = findViewById(R.id.tv_search);
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());
        // The default range start lies seven days back at the same time of day: opened on the 10th
        // at 15:00, it starts on the 3rd at 15:00.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        startMillis = calendar.getTime().getTime();
    }

    @Override
    protected void bindListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateYMDPickerDialog dialog = new DateYMDPickerDialog(activity,
                        startMillis,
                        endMillis,
                        new DateYMDPickerDialog.DateYMDRangeListener() {
                            @Override
                            public void onRangeSelected(long startDate, long endDate, String startDateString, String endDateString) {
                                dateView.setText(startDateString + "-" + endDateString);
                                FissionsInviteSearchDialog.this.startDate = startDateString;
                                FissionsInviteSearchDialog.this.endDate = endDateString;
                                // Re-parses the returned strings with the yyyy-MM-dd format, so
                                // the picker must produce strings in that pattern, and the stored
                                // millis fall at local midnight of each day.
                                startMillis = DateUtils.string2Millis(FissionsInviteSearchDialog.this.startDate, dateFormat);
                                endMillis = DateUtils.string2Millis(FissionsInviteSearchDialog.this.endDate, dateFormat);
                            }
                        });
                dialog.show();
            }
        });

        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the text filters; startMillis and endMillis remain, so the picker
                // reopens on the last range chosen.
                dateView.setText("");
                startDate = "";
                endDate = "";
                idInput.setText("");
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = idInput.getText().toString().trim();
                // A search with all filters empty posts nothing but still closes the sheet.
                if (!TextUtils.isEmpty(startDate) || !TextUtils.isEmpty(endDate) || !TextUtils.isEmpty(id)) {
                    EventBus.getDefault().post(new MultiFissionSearchEventBean(startDate, endDate, id));
                }
                dismiss();
            }
        });
    }
}
