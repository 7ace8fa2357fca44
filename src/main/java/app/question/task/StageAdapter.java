/*
 * Feeds a list of Stage objects to an AdapterView, with one inflated row per stage showing its
 * title, subtitle and operation request. getView reuses recycled rows through a ViewHolder kept in
 * the row's tag, then recolours all three texts according to the stage title.
 */
package app.question.task;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.download.Stage;

import java.util.List;

public class StageAdapter extends BaseAdapter {

    public List<Stage> stages;

    public StageAdapter(List<Stage> stages) {
        this.stages = stages;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView index the list directly, so they rely
        // on only being asked for positions below this count.
        return stages == null ? 0 : stages.size();
    }

    @Override
    public Object getItem(int position) {
        return stages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its three TextViews are looked up once; later calls with a
        // recycled row take them from the tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.obrevel_task_progress_v3_item, parent, false);
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv1);
            holder.subTitleView = convertView.findViewById(R.id.tv2);
            holder.requestView = convertView.findViewById(R.id.tv3);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        Stage stage = stages.get(position);
        holder.stage = stage;

        holder.titleView.setText(stage.title);
        holder.subTitleView.setText(holder.stage.sub_title);
        holder.requestView.setText(holder.stage.operation_request);

        // Each branch sets all three colours because a recycled row still carries the colours its
        // previous stage gave it. Titles 今天 use #2ac7b6 throughout, titles 明天 use #f9a61a, and any
        // other title is grey with a #f9a61a subtitle.
        if("今天".equals(holder.stage.title)){
            holder.titleView.setTextColor(Color.parseColor("#2ac7b6"));
            holder.subTitleView.setTextColor(Color.parseColor("#2ac7b6"));
            holder.requestView.setTextColor(Color.parseColor("#2ac7b6"));
        }else if("明天".equals(holder.stage.title)){
            holder.titleView.setTextColor(Color.parseColor("#f9a61a"));
            holder.subTitleView.setTextColor(Color.parseColor("#f9a61a"));
            holder.requestView.setTextColor(Color.parseColor("#f9a61a"));
        }else{
            holder.titleView.setTextColor(Color.parseColor("#666666"));
            holder.subTitleView.setTextColor(Color.parseColor("#f9a61a"));
            holder.requestView.setTextColor(Color.parseColor("#666666"));
        }

        return convertView;
    }

    private static class ViewHolder {
        public Stage stage;
        public TextView titleView;
        public TextView subTitleView;
        public TextView requestView;
    }
}
