/*
 * Shows a bottom-anchored dialog that lists quick functions in a wrapping grid and launches the
 * one the user taps. The presenter loads the list once after init and again on each
 * pull-to-refresh, and its results arrive through updateQuickMoreFuncUi or updateQuickMoreFail,
 * which stop the refresh spinner. Tapping an item closes the dialog, refreshes the black info,
 * starts the function through QuickManager and, for applet types 1 to 4, reports play info. This
 * dialog turns off its close control, ad loading and back cancelling through its overrides.
 */
package com.hz.wzsdk.ui.ui.adsdk.quickmore;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.MultiFissionContract.Views.QuickMoreView;
import com.hz.wzsdk.ui.entity.quickmore.QuickMoreBean;
import com.hz.wzsdk.ui.home.presenter.QuickMorePresenter;
import com.hz.wzsdk.ui.ui.adapter.quickmore.QuickMoreAdapter;

public class QuickMoreDialog extends AdDialog implements QuickMoreView {

    @AutoPresenter
    private QuickMorePresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private QuickMoreAdapter adapter;
    private FlexboxLayoutManager flexLayoutManager;

    public QuickMoreDialog(Activity context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is the screen height minus dimen_200dp, which leaves a gap above the dialog.
        // For example, a 2000 px screen with 200dp resolving to 600 px gives a height of 1400 px.
        lp.height = ScreenUtils.getScreenHeight() - activityRef.get().getResources().getDimensionPixelSize(R.dimen.dimen_200dp);
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.srl_quick_more_swipe);
        recyclerView = findViewById(R.id.rv_quick_more_list);
        // Row direction with wrapping and start alignment lays items out left to right and moves
        // them to a new line when a row is full.
        flexLayoutManager = new FlexboxLayoutManager(activityRef.get());
        flexLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(flexLayoutManager);
        adapter = new QuickMoreAdapter(new RVAdapter.OnItemClickListener2<QuickMoreBean.QuickMoreItemBean.FuncInletBean>() {
            @Override
            public void onItemClick(View view, QuickMoreBean.QuickMoreItemBean.FuncInletBean funcInletBean, int pos) {
                // The dialog is dismissed first, and the activity from activityRef is then passed
                // to QuickManager to start the function.
                dismiss();
                BlackManager.getInstance().refreshBlackInfo();
                QuickManager.INSTANCE.start(activityRef.get(), funcInletBean.getFuncType(), funcInletBean.getFuncOpt(), funcInletBean.getFuncParam());
                // Only applet types 1 through 4 are reported. An item of type 0 or 5 starts
                // normally but sends no report.
                if (funcInletBean.getAppletType() == 1 || funcInletBean.getAppletType() == 2 || funcInletBean.getAppletType() == 3 || funcInletBean.getAppletType() == 4) {
                    DataApi.getInstance().reportPlayInfo(1, "", 0, "", funcInletBean.getFuncOpt(), funcInletBean.getIconPath(), funcInletBean.getName(), 0);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        // This is the first load, and it runs after initView has created the adapter and refresh
        // layout that the results update.
        presenter.loadQuickMoreFuncs();
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_quick_more;
    }

    @Override
    public boolean isBackCancelEnabled() {
        return false;
    }

    @Override
    protected void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe repeats the same request, and the spinner stays on until one of the two
                // result callbacks turns it off.
                presenter.loadQuickMoreFuncs();
            }
        });
    }

    @Override
    public void updateQuickMoreFail(String errorMessage) {
        // A failure only stops the spinner, so any items already shown stay in the list.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void updateQuickMoreFuncUi(QuickMoreBean data) {
        refreshLayout.setRefreshing(false);
        // A null result, a null list or an empty list leaves the current items in place. A
        // non-empty list replaces them all.
        if (data != null && data.getList() != null) {
            if (data.getList().size() == 0) {
                return;
            }
            adapter.replaceAll(data.getList());
        }
    }
}
