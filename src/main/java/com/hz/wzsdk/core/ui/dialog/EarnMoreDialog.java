/*
 * Lists the items from an EarnMoreBean in a RecyclerView. Tapping an item's go button starts that
 * function through QuickManager, notifies the callback and closes the dialog. show refuses to open
 * when there is no bean and reports onFail instead. dismiss releases the adapter's ads and reports
 * onDismiss, so the callback sees onSelected followed by onDismiss.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.adapter.EarnMoreAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.EarnMoreBean;

/**
 * 赚钱更多
 */

public class EarnMoreDialog extends AdDialog {

    private EarnMoreBean moreBean;
    private RecyclerView recyclerView;
    private EarnMoreAdapter adapter;
    private EarnMoreCallback earnMoreCallback;

    public EarnMoreDialog(Activity activity, EarnMoreBean moreBean, EarnMoreCallback earnMoreCallback) {
        super(activity, 3000L);
        this.moreBean = moreBean;
        this.earnMoreCallback = earnMoreCallback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_earm_more_list);
        adapter = new EarnMoreAdapter(activityRef.get());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A null function list leaves the adapter empty rather than failing.
        if (moreBean.getFuncList() != null) {
            adapter.replaceAll(moreBean.getFuncList());
        }

        adapter.setOnItemChildClickListener(R.id.tv_earn_more_item_go, new RVAdapter.OnItemChildClickListener<EarnMoreBean.EarnMoreBeanItem>() {

            @Override
            public void onItemChildClick(View view, EarnMoreBean.EarnMoreBeanItem data, int position) {
                if(ClickUtils.isFastDoubleClick(view)){
                    return;
                }
                // The item's type, operation and parameter are passed straight to QuickManager,
                // and the callback then gets the whole bean rather than the tapped item.
                QuickManager.INSTANCE.start(activityRef.get(), data.getFuncType(), data.getFuncOpt(), data.getFuncParam());
                if (earnMoreCallback != null) {
                    earnMoreCallback.onSelected(moreBean);
                }
                dismiss();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_earn_more;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public void dismiss() {
        // adapter is null when the dialog is dismissed before initView has run, hence the check
        // before destroyAd.
        super.dismiss();
        if(adapter!=null){
            adapter.destroyAd();
        }
        if (earnMoreCallback != null) {
            earnMoreCallback.onDismiss();
        }
    }

    @Override
    public void show() {
        // Guards initView, which dereferences moreBean; a null bean means the dialog is never
        // shown.
        if(moreBean!=null){
            super.show();
        } else if (earnMoreCallback != null) {
            earnMoreCallback.onFail("moreBean is null");
        }
    }

    public interface EarnMoreCallback{
        void onSelected(EarnMoreBean earnMoreBean);
        void onDismiss();
        void onFail(String msg);
    }
}
