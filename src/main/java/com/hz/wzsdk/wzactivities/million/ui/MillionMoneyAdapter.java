package com.hz.wzsdk.wzactivities.million.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hz.wzsdk.wzactivities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The jackpot amount, one digit a cell of the grid.
 */
public class MillionMoneyAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> digits = new ArrayList<>();

    public MillionMoneyAdapter(Context context) {
        this.context = context;
    }

    public void replaceAll(List<String> data) {
        digits.clear();
        if (data != null) {
            digits.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return digits.size();
    }

    @Override
    public String getItem(int position) {
        return digits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_million_money, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_money_digit)).setText(digits.get(position));
        return convertView;
    }
}
