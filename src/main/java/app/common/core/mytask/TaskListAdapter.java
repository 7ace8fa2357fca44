package app.common.core.mytask;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.download.TaskManageTaskItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.common.task.AppUtils2;
import app.ui.dialog.CountDownListener;
import app2.sdk.core.env.SdkUtils;

/**
 * The user's taken tasks: name, reward so far and the time left, counting down. A tap opens the
 * task's detail screen (question tasks and screenshot tasks have their own).
 */
public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.Holder> {
    public final List<TaskManageTaskItem> tasks = new ArrayList<>();
    public final Set<CountDownTextView> counting = new HashSet<>();
    /** Shown instead of the list when there is no task. */
    public View emptyView;

    public void setTasks(List<TaskManageTaskItem> list) {
        cancelCountDowns();
        tasks.clear();
        if (list != null) {
            tasks.addAll(list);
        }
        if (emptyView != null) {
            emptyView.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
        }
        notifyDataSetChanged();
    }

    public void cancelCountDowns() {
        for (CountDownTextView view : counting) {
            view.cancelTimer();
        }
        counting.clear();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.obrevel_item_my_task, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final TaskManageTaskItem task = tasks.get(position);
        holder.name.setText(task.name);
        holder.reward.setText(task.got_reward == null ? "" : "已得 " + task.got_reward);
        if (task.expire_time > 0) {
            holder.countdown.setText(AppUtils2.formatDuration(task.expire_time));
            holder.countdown.startCountDown(task.expire_time, 1000, new CountDownListener() {
                @Override
                public void onFinish() {
                    holder.countdown.setText("已过期");
                }

                @Override
                public void onTick(int remainTime) {
                    holder.countdown.setText(AppUtils2.formatDuration(remainTime));
                }
            });
            counting.add(holder.countdown);
        } else {
            holder.countdown.cancelTimer();
            holder.countdown.setText("已过期");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(v.getContext(), task);
            }
        });
    }

    static void open(Context context, TaskManageTaskItem task) {
        String screen = "question_task".equals(task.type)
                ? "com.obrevel.sdk.question_task.QuestionTaskDetailActivity"
                : "com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity";
        Intent intent = SdkUtils.buildIntent(context, screen);
        if (intent != null) {
            intent.putExtra("id", task.id);
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView reward;
        public final CountDownTextView countdown;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_task_name);
            reward = itemView.findViewById(R.id.tv_task_price);
            countdown = itemView.findViewById(R.id.tv_countdown);
        }
    }
}
