/*
 * List adapter for reward dialog rows. Each row inflates one item layout, takes its title and
 * subtitle from the items list, and gets fixed text colors and a background drawable. The items
 * list is public and assigned from outside. While it is null the adapter reports zero rows.
 */
package app.novel.floatguide.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.List;

import shared.platform.novel.util.ui.common.AppUtils;

public class RewardItemAdapter extends BaseAdapter {

    /**
     * Null until assigned, in which case getCount reports no rows.
     */
    public List<RewardItem2> items;

    public final RewardDialogView dialogView;

    public RewardItemAdapter(RewardDialogView rewardDialogView) {
        this.dialogView = rewardDialogView;
    }

    @Override
    public int getCount() {
        List<RewardItem2> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view2, ViewGroup viewGroup) {
        // A recycled row is reused as is. Otherwise the layout is inflated against the parent
        // without attaching, since the list view attaches the rows itself.
        if (view2 == null) {
            view2 = LayoutInflater.from(this.dialogView.getContext()).inflate(R.layout.novel_new_act_adopt_dlg_item, viewGroup, false);
        }
        List<RewardItem2> list = this.items;
        // Text is filled only when the list has entries, and position i must be a valid index into
        // it.
        if (list != null && list.size() > 0) {
            ((TextView) view2.findViewById(R.id.reward_item_title)).setText(this.items.get(i).title);
            ((TextView) view2.findViewById(R.id.reward_item_title)).setTextColor(AppUtils.getColor(R.color.download_item_title_color));
            ((TextView) view2.findViewById(R.id.reward_item_subtitle)).setText(this.items.get(i).subtitle);
            ((TextView) view2.findViewById(R.id.reward_item_subtitle)).setTextColor(AppUtils.getColor(R.color.novel_color_999999_shelf));
        }
        // The background is set on every call, recycled rows included, so each row shows the same
        // drawable.
        view2.setBackgroundDrawable(this.dialogView.getResources().getDrawable(R.drawable.novel_private_reward_item_bg));
        return view2;
    }
}
