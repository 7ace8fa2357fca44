package cpl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;
import java.util.List;

import cpl.image.ImageLoader;

/**
 * Grid cells of recommended tasks: the app's icon and name.
 */
public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.Holder> {
    public final List<TaskBean> tasks = new ArrayList<>();

    public TaskListAdapter setTasks(List<TaskBean> list) {
        tasks.clear();
        if (list != null) {
            tasks.addAll(list);
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.obrevel_item_recommend_task, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TaskBean task = tasks.get(position);
        holder.name.setText(task.app_name);
        if (task.app_logo != null && task.app_logo.length() > 0) {
            ImageLoader.getInstance().displayWithDefaults(ImageLoader.toAbsoluteUrl(task.app_logo), holder.icon,
                    ImageLoader.defaultImageSize, ImageLoader.defaultImageSize, false);
        } else {
            // A fresh cell's look; the cleared tag keeps a load still running for the cell's
            // previous task from landing here.
            holder.icon.setTag(null);
            holder.icon.setImageResource(R.drawable.null_img_default_drawable);
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_task_icon);
            name = itemView.findViewById(R.id.tv_task_name);
        }
    }
}
