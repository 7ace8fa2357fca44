/*
 * Shows withdrawal records grouped by month. Each group row has a date header and a total
 * formatted as "¥" plus the amount. It also holds a nested RecyclerView that gets a fresh
 * FissionsInviteWithdrawalRecordListAdapter with that group's records. Tapping the date opens a
 * year-month picker that starts at the group's month. The month the user picks is handed to the
 * callback given at construction.
 */
package com.hz.wzsdk.ui.ui.adapter.fission;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalListBean;
import com.hz.wzsdk.ui.ui.dialog.DateYMPickerDialog;

import java.text.SimpleDateFormat;

public class FissionsInviteWithdrawalRecordAdapter extends RVAdapter<MultiFissionInviteWithdrawalListBean.ListBean> {

    /**
     * Parses getGroupDate() into milliseconds for the picker, so group dates are expected to
     * follow this year-month pattern.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
    FissionsInviteWithdrawalRecordListAdapter listAdapter;
    private TextView tvDate;
    private MultipleTextView mtvMoney;
    private RecyclerView rvList;
    private Activity activity;

    public interface WithdrawalDateCallback {
        void onDateSelected(String selectedDate);
    }

    /**
     * Can be null, in which case a picked date is dropped.
     */
    private WithdrawalDateCallback callback;

    public FissionsInviteWithdrawalRecordAdapter(Activity activity, WithdrawalDateCallback callback) {
        super(R.layout.layout_fissions_invite_withdrawal_record);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, MultiFissionInviteWithdrawalListBean.ListBean bean, int position) {
        tvDate = holder.getView(R.id.tv_date);
        mtvMoney = holder.getView(R.id.mtv_money);
        rvList = holder.getView(R.id.rv_list);

        // A new layout manager is set on each bind, replacing the one the recycled row had before.
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));

        tvDate.setText(bean.getGroupDate());
        mtvMoney.setContentText("¥" + bean.getTotalIncome());
        // A new child adapter is built for every bind, and this field keeps only the one from the
        // group bound last.
        listAdapter = new FissionsInviteWithdrawalRecordListAdapter(activity);
        rvList.setAdapter(listAdapter);
        listAdapter.replaceAll(bean.getRecordList());

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date string is read from the bean when the tap happens, so the picker opens
                // on the month this row shows.
                long stringToTime = DateUtils.string2Millis(bean.getGroupDate(), dateFormat);
                // The activity from the constructor is used here instead of getContext(), and the
                // picker is built fresh for each tap.
                new DateYMPickerDialog(activity, stringToTime, new DateYMPickerDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String selectedDate) {
                        // 通过回调传回选定的日期
                        if (callback != null) {
                            callback.onDateSelected(selectedDate);
                        }
                    }
                }).show();
            }
        });

    }


}
