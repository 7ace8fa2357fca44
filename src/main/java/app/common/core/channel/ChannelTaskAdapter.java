package app.common.core.channel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of tasks (app name and reward), as the search screen lists its results.
 */
public class ChannelTaskAdapter extends RecyclerView.Adapter<ChannelTaskAdapter.Holder> {
    public final List<TaskBean> tasks = new ArrayList<>();

    /** Told when a row is tapped. */
    public interface OnTaskClickListener {
        void onTaskClick(TaskBean task);
    }

    public OnTaskClickListener onTaskClickListener;

    public ChannelTaskAdapter setTasks(List<TaskBean> list) {
        tasks.clear();
        if (list != null) {
            tasks.addAll(list);
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.obrevel_item_channel_task, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final TaskBean task = tasks.get(position);
        holder.name.setText(task.app_name);
        holder.price.setText(task.price == null ? "" : "+" + task.price);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTaskClickListener != null) {
                    onTaskClickListener.onTaskClick(task);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView price;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_task_name);
            price = itemView.findViewById(R.id.tv_task_price);
        }
    }
}
