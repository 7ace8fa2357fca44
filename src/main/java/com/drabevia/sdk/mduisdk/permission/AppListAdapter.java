/*
 * Supplies rows to the list views from an internal list of AppItem. setItems replaces the rows,
 * setHighlightItems replaces them and turns on highlight mode, and enableFinger adds the pointer
 * and wave animation. getView reuses recycled row views through ViewHolder. In highlight mode it
 * shows only the row named like this app and makes every other row transparent. Each setter calls
 * notifyDataSetChanged so the list rebinds its visible rows.
 */
package com.drabevia.sdk.mduisdk.permission;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.customview.WaveView;
import com.drabevia.sdk.mduisdk.util.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
    private Context context;

    /**
     * Starts empty and is replaced only when the constructor gets a non-null list; the setters
     * then change it in place.
     */
    private List<AppItem> items = new ArrayList<>();

    /**
     * Once true, every bound row sets its alpha to 0 or 1, so recycled views never keep a stale
     * state.
     */
    private boolean highlightEnabled;
    private boolean fingerEnabled;

    /**
     * A non-null list passed here is used as the adapter's storage directly, not copied.
     */
    public AppListAdapter(Context context, List<AppItem> items) {
        new HashMap<>();
        this.context = context;
        if (items != null) {
            this.items = items;
        }
    }

    public void setHighlightItems(List<AppItem> items) {
        if (items != null) {
            List<AppItem> copy = new ArrayList<>(items);
            // The copy is taken before the clear, so passing this adapter's own list does not end
            // up empty.
            this.items.clear();
            this.items.addAll(copy);
        }

        // A null list still turns highlight mode on and keeps the current rows.
        highlightEnabled = true;
        notifyDataSetChanged();
    }

    /**
     * Has a visible effect only when highlight mode is on, since getView checks it inside that
     * branch.
     */
    public void enableFinger() {
        fingerEnabled = true;
        notifyDataSetChanged();
    }

    public void setItems(List<AppItem> items) {
        if (items != null) {
            List<AppItem> copy = new ArrayList<>(items);
            this.items.clear();
            this.items.addAll(copy);
        }
        // A null list leaves the rows unchanged but still triggers a rebind.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already has its ViewHolder as its tag, so only new views are inflated
        // and searched for child views.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.mdtec_app_list_item, parent, false);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.fingerImage = (ImageView) convertView.findViewById(R.id.iv_finger);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_arror);
            holder.waveView = (WaveView) convertView.findViewById(R.id.wave_view2);
            holder.itemView = convertView.findViewById(R.id.itemView);
            convertView.setTag(holder);
        }

        final ViewHolder finalHolder = holder;
        AppItem item = items.get(position);
        holder.nameText.setText(item.getName());
        holder.iconImage.setImageDrawable(item.getIcon());
        // Without highlight mode the row is shown as bound, with no background or alpha change.
        if (highlightEnabled) {
            // The current app's name is looked up again on every bind and compared with the row's
            // name.
            if (AppUtils2.getAppName(context).equals(item.getName())) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.mdtec_bg_white_corner));
                holder.itemView.setAlpha(1f);

                // Runs on every bind of the highlighted row, so each rebind restarts the rotation
                // and posts another wave start.
                if (fingerEnabled) {
                    holder.fingerImage.setVisibility(View.VISIBLE);

                    // Tilts the finger from 0 to -45 degrees over one second.
                    ObjectAnimator motionY = ObjectAnimator.ofFloat(holder.fingerImage, "rotation", 0f, -45f);
                    motionY.setDuration(1000);
                    motionY.start();

                    holder.arrowImage.setVisibility(View.GONE);

                    // Posted on the row's wave view rather than on the activity's handler, so the
                    // activity's handler cleanup does not remove this step.
                    holder.waveView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalHolder.waveView.setVisibility(View.VISIBLE);
                            finalHolder.waveView.startWave();
                        }
                    }, 500);
                }
            } else {
                // Other rows stay laid out but fully transparent, so the plain list underneath
                // shows through.
                holder.itemView.setAlpha(0f);
            }
        }

        return convertView;
    }

    /**
     * Caches a row's child views so getView skips the findViewById calls when it reuses a view.
     */
    class ViewHolder {
        TextView nameText;
        ImageView iconImage;
        ImageView arrowImage;
        ImageView fingerImage;
        WaveView waveView;
        View itemView;
    }
}
