/*
 * Adapts a ranking list for a RecyclerView in which adapter position 0 is always a header holding
 * the top three non-ad entries, and every later position maps to mData at position - 1. replaceAll
 * and addAll split incoming items between rankTopItems (the header) and mData (the rows), number
 * the non-ad items through the two setRanking overloads, and then notify the view.
 * getItemViewType, onCreateViewHolder and onBindViewHolder share the same one-slot shift. Ad rows
 * get a LinearLayout container that is filled through QuickManager, and destroyAd releases that
 * feed. Subclasses draw the header in rankTopConvert and the rows in convert.
 */
package com.hz.mobile.game.sdk.ui.adapter.ranks;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.common.GameRankingSetBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * T must also be a GameRankingSetBean for every non-ad item, because setRanking casts each such
 * item to that type.
 */
public abstract class GameRankListAdapter<T extends AdAdapterBean> extends RVAdapter<T> {
    public interface ViewTypes {
        int TYPE_ITEM = 0;
        int TYPE_AD = 1;
        int TYPE_HEAD = 2;
    }

    /**
     * Layout for ad rows; its root view must be a LinearLayout, because AdViewHolder casts the
     * inflated view to one.
     */
    private final int mLayoutAdContainer = R.layout.layout_ad_native_container;
    /**
     * 头部的固定 item 的 layoutID
     */
    protected int mHeadLayoutId;
    /**
     * 排行榜前三甲 数据列表
     */
    protected List<T> rankTopItems = new ArrayList<>();
    /**
     * Held weakly so that the adapter does not keep the activity alive; it is read only when an ad
     * row is bound.
     */
    protected WeakReference<Activity> adActivity;

    public GameRankListAdapter(Activity activity, int layoutId, int rankTopLayoutId) {
        super(layoutId);
        mHeadLayoutId = rankTopLayoutId;
        adActivity = new WeakReference<>(activity);
    }

    protected abstract void rankTopConvert(ViewHolder viewHolder, List<T> rankTopItems);

    /**
     * Kept here as well as in the base adapter because initItemClickListener replaces the base
     * click handling with one that corrects the index for the header.
     */
    private OnItemClickListener<T> mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener2<T> listener) {
        super.setOnItemClickListener(listener);
        mItemClickListener = listener;
    }

    /**
     * The base adapter's click would read mData at the adapter position; rows here are shifted by
     * the header, so a row's click hands on the item at position - 1.
     */
    protected void initItemClickListener(final ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, getItem(position - 1), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts one extra slot for the header, so an empty but non-null mData still reports 1 and
        // the header is shown on its own.
        return mData != null ? mData.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ViewTypes.TYPE_HEAD;
        }
        // Shifts by one for the header; for example, position 3 reads mData[2].
        T t = mData.get(position - 1);
        if (t.isHasAd()) {
            return ViewTypes.TYPE_AD;
        }
        return ViewTypes.TYPE_ITEM;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        ViewHolder vh;
        switch (viewType) {
            case ViewTypes.TYPE_ITEM:
                vh = new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
                break;
            case ViewTypes.TYPE_AD:
                vh = new AdViewHolder(LayoutInflater.from(mContext).inflate(mLayoutAdContainer, parent, false));
                break;
            case ViewTypes.TYPE_HEAD:
                vh = new ViewHolder(LayoutInflater.from(mContext).inflate(mHeadLayoutId, parent, false));
                break;
            default:
                return null;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // A recycled ad holder whose container already has exactly one child keeps that child,
            // and the ad is not requested again.
            if (adHolder.mAdContainer.getChildCount() == 1) {
                return;
            }

            QuickManager.INSTANCE.showRealTimeInfoFlow(adActivity.get(),
                    adHolder.mAdContainer,
                    ContentConfig.mBaseFinalBean.getHzAdLocation().getItem_centre_text(),
                    5,
                    null,
                    0,
                    null);
            return;
        }

        if (position == 0) {
            // The header receives the whole rankTopItems list rather than a single item.
            rankTopConvert(holder, rankTopItems);
        } else {
            convert(holder, getItem(position - 1), position - 1);
            initItemClickListener(holder, position);
        }
    }

    public void destroyAd() {
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
    }

    private static class AdViewHolder extends ViewHolder {
        private LinearLayout mAdContainer;

        AdViewHolder(View view) {
            super(view);
            // The holder's root view is itself the ad container.
            mAdContainer = (LinearLayout) view;
        }
    }

    @Override
    public void replaceAll(List<T> items) {
        mData.clear();
        // Fresh loads number the non-ad items from 1 before the first three are moved into the
        // header, so the header shows ranks 1 to 3.
        setRanking(items, 1);
        rankTopItems = new ArrayList<>();
        if (items == null) {
            items = new ArrayList<>();
        } else if (items.size() <= 3) {
            //把列表项中的非广告项放进首部item
            setCurrentHeadItem(items);
            // With three or fewer items, every non-ad item goes to the header and the list is then
            // emptied, so mData stays empty.
            items.clear();
        } else {
            // Moves the first three non-ad items out of items into the header; the remaining
            // items, ads included, become mData.
            setCurrentHeadItemAndRemove(items, 3);
        }
        mData.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> items) {
        // An empty list with an empty header is treated as a fresh load, so the header gets filled
        // through replaceAll.
        int posi = mData.size();
        if (posi == 0 && rankTopItems.isEmpty()) {
            replaceAll(items);
            return;
        }

        // New items continue numbering after the last ranked item in the header or mData.
        List<T> rankSource = new ArrayList<>(rankTopItems);
        rankSource.addAll(mData);
        setRanking(rankSource, items);

        if (rankTopItems.size() < 3) {
            // Fills the header up to three entries from the new items before the rest are
            // appended; a full refresh follows because the header itself changed.
            setCurrentHeadItemAndRemove(items, 3 - rankTopItems.size());
            mData.addAll(items);
            notifyDataSetChanged();
            return;
        }

        mData.addAll(items);
        // mData.size() was read before the append, so adding one for the header gives the adapter
        // position of the first new row; for example, 5 existing rows plus 2 new ones are reported
        // as inserted at positions 6 and 7.
        posi = posi + 1;
        notifyItemRangeInserted(posi, items.size());
    }

    /**
     * 过时方法, 请用addAll(List<T>)
     */
    @Deprecated
    @Override
    public void add(T item) {
        super.add(item);
    }

    /**
     * 过时方法
     */
    @Deprecated
    @Override
    public void remove(T item) {
        super.remove(item);
    }

    /**
     * 过时方法
     */
    @Deprecated
    @Override
    public void remove(int position) {
        super.remove(position);
    }

    /**
     * 把非广告项移出列表，放进首部item
     *
     * @param items 列表项
     * @param count 抽取项的个数
     */
    public void setCurrentHeadItemAndRemove(List<T> items, int count) {
        // index walks the list while i counts only the non-ad items taken. Example: items [ad, A,
        // B, C, D] with count 3 move A, B and C into the header and leave [ad, D].
        int index = 0;
        int i = 0;
        while (i < count) {
            if (index >= items.size()) {
                // Stops early when fewer non-ad items remain than requested.
                return;
            }

            if (items.get(index).isHasAd()) {
                index++;
                // Cancels the later i++ so that skipping an ad does not count toward count.
                i--;
            } else {
                rankTopItems.add(items.get(index));
                items.remove(index);
                // The removal shifts the list, so the scan restarts from the front and passes the
                // ads left there again.
                index = 0;
            }
            i++;
        }
    }

    /**
     * 把非广告项放进首部item
     *
     * @param items 列表项
     */
    public void setCurrentHeadItem(List<T> items) {
        // Copies the items into the header without removing them from the list.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isHasAd()) {
                continue;
            }
            rankTopItems.add(items.get(i));
        }
    }

    /**
     * Numbers non-ad items one after another from raking, leaving ad items unnumbered; for
     * example, [A, ad, B] with 1 gives A = 1 and B = 2.
     */
    public void setRanking(List<T> items, int raking) {
        if (items == null) {
            return;
        }
        for (T bean : items) {
            if (bean.isHasAd()) {
                continue;
            }
            ((GameRankingSetBean) bean).setRanking(raking);
            raking++;
        }
    }

    /**
     * 设置对应的排名
     *
     * @param source 排名参考的数据
     */
    public void setRanking(List<T> source, List<T> target) {
        if (source == null) {
            return;
        }
        int sourceLastIndex = source.size() - 1;
        // Looks past trailing ad items to find the last ranked entry.
        while (sourceLastIndex >= 0 && source.get(sourceLastIndex).isHasAd()) {
            sourceLastIndex--;
        }
        if (sourceLastIndex < 0) {
            // Leaves target unnumbered when source is empty or holds only ads.
            return;
        }
        // Continues the numbering; if the last ranked entry is 7, target starts at 8.
        int ranking = ((GameRankingSetBean) source.get(sourceLastIndex)).getRanking() + 1;
        setRanking(target, ranking);
    }

    protected int marginBottom() {
        // The dp_8 dimension is read in pixels and truncated to an int.
        return (int) ResUtils.getDimens(R.dimen.dp_8);
    }

    protected int marginTop() {
        return 0;
    }

    public String getPreWardStr(float preward) {
        // Appends the currency character to the float's text, so 1.5f becomes "1.5元".
        return new StringBuilder(preward + "元").toString();
    }
}
