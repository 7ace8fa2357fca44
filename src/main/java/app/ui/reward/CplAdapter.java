/*
 * Feeds the task list of an Everyday188Activity into a RecyclerView. It reads activity.taskList
 * live on each call instead of holding a copy, and creates the activity's inner CplViewHolder for
 * each row.
 */
package app.ui.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

/*
领取列表
 */

public class CplAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Everyday188Activity activity;

    public CplAdapter(Everyday188Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return activity.taskList == null ? 0 : activity.taskList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Everyday188Activity.CplViewHolder) holder).bind(activity.taskList.get(position));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.obrevel_section_middle_cpl_rv_item, viewGroup, false);
        // CplViewHolder is an inner class, so it is created through the activity instance; the
        // cast in onBindViewHolder relies on every holder coming from here.
        return activity.new CplViewHolder(view);
    }
}
