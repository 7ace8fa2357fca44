/*
 * Builds a screen with two stacked lists of recommended apps: a top list of at most twelve apps,
 * and a list grouped by category with at most five apps per category. One background task asks the
 * presenter for both data sets, first on the initial load and again on pull-to-refresh. The two
 * view callbacks then drop apps whose id the risk check disables and fill the adapters. Only the
 * category callback stops the refresh spinner and the loading views and chooses the empty view.
 * Taps report an entry event and open a product detail page or a category's full list through
 * QuickManager.
 */
package com.hz.wzsdk.ui.ui.fragments.home.must_earn;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskBean;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskTopBean;
import com.hz.wzsdk.ui.home.earntask.MustEarnPresenter;
import com.hz.wzsdk.ui.ui.adapter.must_earn.MoreMustAdapter;
import com.hz.wzsdk.ui.ui.adapter.must_earn.MustEarnAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/*
 * 首页--必赚推荐栏目
 */
public class MustEarnFragment extends BaseCoreFragment implements MultiFissionContract.View.MustEarnView {
    /**
     * Never assigned in this class; it is filled in through the AutoPresenter annotation and must
     * be set before getData runs.
     */
    @AutoPresenter
    private MustEarnPresenter mPresenter;
    private SwipeRefreshLayout mSwipe;
    private MustEarnAdapter mMustEarnAdapter;
    private MoreMustAdapter mMoreMustAdapter;
    private RecyclerView mCtvMustEarn;
    private ImageView mIvTopBg;
    private RecyclerView mRvMoreMust;
    private CustomToolBar mToolBar;
    private View mSpace;

    /**
     * Rebuilt from scratch on every top-list callback and never holds more than twelve entries.
     */
    private List<HomeRecAppTaskTopBean.ListBean> mMustList = new ArrayList<>();
    /**
     * Filled with at most five apps per category, concatenated in the order the categories arrive.
     */
    private List<HomeRecAppTaskBean.HomeRecAppTaskItem.ListBean> mMoreList = new ArrayList<>();

    private void onBackClick(ImageView backImg) {
        pop();
    }

    /**
     * Both requests run in one background task, top list first and then the category list. The
     * first load and pull-to-refresh share this path.
     */
    private void getData() {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... objects) {
                mPresenter.loadTopList();
                mPresenter.loadNecessaryCategoryList();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_must_earn;
    }

    @Override
    protected void initView() {
        mToolBar = findViewById(R.id.tool_bar);
        mSpace = findViewById(R.id.space);
        if (ContentConfig.getWz_sdk_type() == 2){
            mSpace.setVisibility(View.GONE);
        }else{
            mSpace.setVisibility(View.VISIBLE);
        }
        mSwipe = findViewById(R.id.must_earn_swipe);
        mCtvMustEarn = findViewById(R.id.rv_must_earn);
        mIvTopBg = findViewById(R.id.iv_top_bg);
        mRvMoreMust = findViewById(R.id.rv_more_must);
        mMustEarnAdapter = new MustEarnAdapter(getActivity());
        LinearLayoutManager topManager = new LinearLayoutManager(mContext);
        mCtvMustEarn.setLayoutManager(topManager);
        mCtvMustEarn.setAdapter(mMustEarnAdapter);

        mMoreMustAdapter = new MoreMustAdapter(getActivity());
        LinearLayoutManager moreManager = new LinearLayoutManager(mContext);
        mRvMoreMust.setLayoutManager(moreManager);
        mRvMoreMust.setAdapter(mMoreMustAdapter);

        mIvTopBg.requestFocus();

    }

    @Override
    protected void initListener() {
        super.initListener();
        mToolBar.setOnBackClickListener(this::onBackClick);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // The category's full list is opened with one argument: the category id and name joined by
        // a hyphen, for example "7-Games". The id and name come from fields that getMustEarnList
        // stamps onto each row.
        mMoreMustAdapter.setOnItemChildClickListener(R.id.tv_more_must_item_more, new RVAdapter.OnItemChildClickListener<HomeRecAppTaskBean.HomeRecAppTaskItem.ListBean>() {
            @Override
            public void onItemChildClick(View view, HomeRecAppTaskBean.HomeRecAppTaskItem.ListBean itemData, int position) {
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "HOME_MUST_EARN_MORE", itemData.getCategoryId() + "-" + itemData.getCategoryName());
            }
        });

        // Rows in either list send the same entry location to PutStatHelper, then open the product
        // detail page keyed by the app id.
        mMoreMustAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<HomeRecAppTaskBean.HomeRecAppTaskItem.ListBean>() {
            @Override
            public void onItemClick(View view, HomeRecAppTaskBean.HomeRecAppTaskItem.ListBean itemData, int position) {
                PutStatHelper.getInstance().reportEnter(itemData.getAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_HOME_EARM_DOWN.index);
                QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(itemData.getAppId()));
            }
        });

        mMustEarnAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<HomeRecAppTaskTopBean.ListBean>() {
            @Override
            public void onItemClick(View view, HomeRecAppTaskTopBean.ListBean itemData, int position) {
                PutStatHelper.getInstance().reportEnter(itemData.getAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_HOME_EARM_DOWN.index);
                QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(itemData.getAppId()));
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment that is destroyed before initView has created the
        // adapters.
        if (mMoreMustAdapter != null) {
            mMoreMustAdapter.destroyAd();
        }
        if (mMustEarnAdapter != null) {
            mMustEarnAdapter.destroyAd();
        }
    }

    /**
     * 首次加载远程数据就调用这个方法
     */
    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading view shown here is hidden only in getMustEarnList.
        showLoading(null);
        getData();
    }

    @Override
    public void getMustEarnTopList(HomeRecAppTaskTopBean topBean) {
        mMustList.clear();
        if (topBean != null && topBean.getList() != null && topBean.getList().size() > 0) {

            List<HomeRecAppTaskTopBean.ListBean> sourceAppList = topBean.getList();
            ListIterator<HomeRecAppTaskTopBean.ListBean> iterator = sourceAppList.listIterator();
            List<HomeRecAppTaskTopBean.ListBean> mInstalledAppList = new ArrayList<>();

            while (iterator.hasNext()) {
                HomeRecAppTaskTopBean.ListBean next = iterator.next();
                // A blocked app is dropped from both groups; continue skips the install check for
                // it.
                if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(next.getAppId()))) {
                    iterator.remove();
                    continue;
                }
                if (AppUtils.isInstallApp(next.getPackageName())) {
                    mInstalledAppList.add(next);
                    iterator.remove();
                }
            }

            // With 15 uninstalled apps left, only the first 12 are shown and no installed app
            // appears. Exactly 12 goes to the else branch and adds no installed apps, because 12 -
            // 12 leaves no room.
            if (sourceAppList.size() > 12) {
                mMustList.addAll(sourceAppList.subList(0, 12));
            } else {//少于12个，先加未安装的app，如果没达到12个，再加安装的app
                mMustList.addAll(sourceAppList);
                // With 8 uninstalled apps, 12 - 8 = 4 slots remain. If 3 apps are installed, 4 > 3
                // and all 3 are added, for 11 in total. If 6 are installed, the first 4 are taken,
                // for 12 in total.
                if (12 - mMustList.size() > mInstalledAppList.size()) {//如果未达到12个，直接全部添加
                    mMustList.addAll(mInstalledAppList);
                } else {
                    mMustList.addAll(mInstalledAppList.subList(0, 12 - mMustList.size()));
                }
            }
            if (mMustList.size() > 0) {
                mMustEarnAdapter.replaceAll(mMustList);
            }
        }
    }

    @Override
    public void getMustEarnList(HomeRecAppTaskBean topBean) {
        if (topBean != null && topBean.getList() != null && topBean.getList().size() != 0) {
            mMoreList.clear();
            if (topBean != null && topBean.getList() != null && topBean.getList().size() > 0) {
                ListIterator<HomeRecAppTaskBean.HomeRecAppTaskItem> iterator = topBean.getList().listIterator();
                while (iterator.hasNext()) {
                    HomeRecAppTaskBean.HomeRecAppTaskItem next = iterator.next();
                    List<HomeRecAppTaskBean.HomeRecAppTaskItem.ListBean> list = next.getAppList();
                    // Each category's app list is changed in place while blocked apps are removed.
                    ListIterator<HomeRecAppTaskBean.HomeRecAppTaskItem.ListBean> rowIterator = list.listIterator();
                    while (rowIterator.hasNext()) {
                        HomeRecAppTaskBean.HomeRecAppTaskItem.ListBean row = rowIterator.next();

                        if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(row.getAppId()))) {
                            rowIterator.remove();
                            continue;
                        }
                        if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(row.getAppId()))) {
                            rowIterator.remove();
                        }

                        // Each row is stamped with its category so that the "more" button handler
                        // can build its argument from the row alone.
                        row.setCategoryId(next.getCategoryId());
                        row.setCategoryName(next.getCategoryName());
                    }
                    // The first surviving row of each category is flagged through setIsOne.
                    // Because the filtering happens first, the flag lands on a row that is
                    // actually shown.
                    if (list.size() > 0) {
                        list.get(0).setIsOne(true);
                    }
                    // Each category contributes at most its first five apps. For example, 7 apps
                    // survive filtering and rows 0 to 4 are shown.
                    if (list.size() > 5)
                        mMoreList.addAll(list.subList(0, 5));
                    else
                        mMoreList.addAll(list);
                }
                // Both hideLoading overloads are called, so the loading view shown in
                // onFirstLoadRemoteData is cleared either way.
                mSwipe.setRefreshing(false);
                hideLoading();
                hideLoading(null);
                hideErrorView();
                // If filtering removes every app, the empty view is shown and the adapter keeps
                // whatever it showed before.
                if (mMoreList != null && mMoreList.size() != 0) {
                    hideEmptyView();
                    if (mMoreList.size() > 0) {
                        mRvMoreMust.setVisibility(View.VISIBLE);
                        mMoreMustAdapter.replaceAll(mMoreList);
                    } else {
                        mRvMoreMust.setVisibility(View.GONE);
                    }
                } else {
                    showEmptyView();
                }

            }
        } else {
            mSwipe.setRefreshing(false);
            hideLoading();
            hideLoading(null);
            showEmptyView();
        }
    }


}
