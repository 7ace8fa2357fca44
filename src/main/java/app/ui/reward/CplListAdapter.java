/*
 * Shows the activity's taskList in a RecyclerView. Each row inflates the CPL item layout and binds
 * its entry through the activity's inner CplViewHolder. The list is read from the activity on
 * every call, so the adapter holds no copy of it.
 */
package app.ui.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class CplListAdapter extends RecyclerView.Adapter {

    public final Everyday188Activity activity;

    public CplListAdapter(Everyday188Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never called for it.
        return activity.taskList == null ? 0 : activity.taskList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Everyday188Activity.CplViewHolder viewHolder = (Everyday188Activity.CplViewHolder)holder;
        viewHolder.bind(activity.taskList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.obrevel_section_middle_cpl_rv_item, parent, false);
        // CplViewHolder is an inner class of the activity, so it has to be created through an
        // activity instance.
        return activity.new CplViewHolder(inflate);
    }
}
