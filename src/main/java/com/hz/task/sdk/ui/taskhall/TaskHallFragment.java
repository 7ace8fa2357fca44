/*
 * Shows the task hall as four swipeable content pages under a sliding tab strip, plus a drop-down
 * grid for filtering by task category. initData asks the presenter for the categories, and the
 * presenter answers through loadYadType, which fills the static yadTypeList that the grid adapter
 * and the static getType both read. Confirming the drop-down turns the selected category ids into
 * a query string and passes it to each page's refreshData. Dismissing the drop-down flips back
 * entries that still carry a temporary flag, and the reset button clears all selections.
 */
package com.hz.task.sdk.ui.taskhall;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hz.lib.xui.widget.spinner.DropDownMenu;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.task.sdk.R;
import com.hz.task.sdk.adapter.taskhall.TaskTypeAdapter;
import com.hz.task.sdk.bean.YadTypeBean;
import com.hz.task.sdk.ui.taskhall.content.ContentFragment;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.ArrayList;
import java.util.List;
import com.hz.wzsdk.common.fragmentation.SupportFragment;

public class TaskHallFragment extends BaseCoreFragment implements TaskHallContract.TaskHallView {
    /**
     * Holds the four ContentFragment pages in tab order; onConfirmClick casts every entry to
     * ContentFragment, so only that type may be added.
     */
    private final List<SupportFragment> mFragments = new ArrayList<>();
    private NoScrollViewPager mViewPager;

    @AutoPresenter
    private TaskHallPresenterImpl mPresenter;

    /**
     * Category list shared by the grid adapter and getType; created empty in initView, filled by
     * loadYadType and set to null in onDestroy, which is why getType checks for null.
     */
    public static List<YadTypeBean.ListDTO> yadTypeList;

    private DropDownMenu dropDownMenu;
    private SlidingTabLayout mTabLayout;
    private TaskTypeAdapter mConstellationAdapter;
    private GridView gridView;

    private View line;

    private String[] titles;

    private List<View> mPopupViews = new ArrayList<>();

    private TextView typeBtn;

    private CustomToolBar toolBar;

    private ImageButton search;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_hall;
    }

    @Override
    protected void initData() {
        // The request runs on an IO thread, so its result reaches loadYadType or onError, both of
        // which hide the loading view, after showLoading here.
        mPresenter.loadTaskTypes();
        showLoading();
    }

    @Override
    protected void initView() {
        yadTypeList = new ArrayList<>();
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.task_vp); toolBar=findViewById(R.id.tool_bar);
        LogUtils.logDebug("12312",""+isBasic());
        // The back icon shows only when isBasic() is false.
        if(!isBasic()) {
            toolBar.setBackIconVisible(View.VISIBLE);
        }else{
            toolBar.setBackIconVisible(View.GONE);
        }
        line=findViewById(R.id.task_hall_line);

        dropDownMenu = findViewById(R.id.task_hall_drop_down_menu);
        typeBtn = findViewById(R.id.type_tv);
        mFragments.clear();
        mFragments.add(ContentFragment.newInstance(0));
        mFragments.add(ContentFragment.newInstance(1));
        mFragments.add(ContentFragment.newInstance(2));
        mFragments.add(ContentFragment.newInstance(3));
        // Titles pair with the pages by index; onPageSelected checks the array length before
        // reading a title, so a shorter array skips the stat instead of throwing.
        titles = ResUtils.getStringArray(R.array.task_hall_item_text);
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, titles));
        mTabLayout.setViewPager(mViewPager);
        // A limit equal to the page count, 4, keeps every page attached while the user swipes
        // between them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setCurrentTab(0);
        mViewPager.setCurrentItem(0);
        mViewPager.setNoScroll(false);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (titles != null && titles.length > position) {
                    // Reports the chosen tab's title as a throttled category-choice statistic.
                    DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_CATE_CHOOSE.key, titles[position]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        View popView = getLayoutInflater().inflate(R.layout.layout_drop_down_custom, null);
        gridView = popView.findViewById(R.id.constellation);
        // The adapter wraps the same list object that loadYadType later fills; each later change
        // builds a new adapter to redraw the grid.
        mConstellationAdapter = new TaskTypeAdapter(getContext(), yadTypeList);
        gridView.setAdapter(mConstellationAdapter);

        mPopupViews.clear();
        mPopupViews.add(popView);

        View view = new View(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // One tab with an empty title carries the category grid as its popup, and a blank
        // full-size view fills the content area; the tab strip is then hidden and typeBtn opens
        // the menu through onTypeClick.
        dropDownMenu.setDropDownMenu(new String[]{""}, mPopupViews, view);
        dropDownMenu.setTabVisibility(View.GONE);
        popView.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears every selection and every temporary flag, then redraws the grid.
                resetType();
                resetTypetemp();
            }
        });
        popView.findViewById(R.id.btn_ok).setOnClickListener(this::onConfirmClick);
        dropDownMenu.setOnDismissListener(new DropDownMenu.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Entries whose temporary flag is 1 have their selection flipped and the flag
                // cleared before the grid is redrawn with the result.
                for (YadTypeBean.ListDTO dto : yadTypeList) {
                    if (dto.getSelect_temp() == 1) {
                        dto.setSelect(!dto.isSelect());
                        dto.setSelect_temp(0);
                    }
                }
                mConstellationAdapter = new TaskTypeAdapter(getContext(), yadTypeList);
                gridView.setAdapter(mConstellationAdapter);
            }
        });
        typeBtn.setOnClickListener(this::onTypeClick);
        setAdaptation();
        toolBar.setOnRightClickListener(new CustomToolBar.OnRightClickListener() {
            @Override
            public void onClick(View view) {
                QuickManager.INSTANCE.startWithAndroid(getContext(),"TASK_SEARCH");
            }
        });
        toolBar.setOnBackClickListener(new CustomToolBar.OnBackClickListener() {
            @Override
            public void onClick(ImageView view) {
                pop();
            }
        });
    }

    @Override
    public void loadYadType(List<YadTypeBean.ListDTO> yadTypeBean) {
        // Copies into the existing list rather than replacing it, since getType and the adapter
        // hold this list; a new adapter then redraws the grid.
        yadTypeList.clear();
        yadTypeList.addAll(yadTypeBean);
        mConstellationAdapter = new TaskTypeAdapter(getContext(),yadTypeList);
        gridView.setAdapter(mConstellationAdapter);
        hideLoading();
        hideEmptyView();
        hideErrorView();
    }

    @Override
    public void onError(String err) {
        hideLoading();
    }

    /**
     * 分类id
     */
    private void onConfirmClick(View v) {
        dropDownMenu.closeMenu();
        // With no categories loaded the menu still closes, but no page is refreshed.
        if(yadTypeList.size()==0){
            return;
        }
        String type = getType();
        if (TextUtils.isEmpty(type)) {
            // An empty result from getType means nothing is selected and is sent as "0", the same
            // value getType returns for a missing or empty list.
            type = "0";
        }
        List<SupportFragment> fragments = mFragments;
        for (SupportFragment frag : fragments) {
            if (frag != null) {
                ((ContentFragment) frag).refreshData(type);
            }
        }
        resetTypetemp();
    }



    /**
     * 设置查询条件
     */
    public static String getType() {

        if (yadTypeList == null || yadTypeList.size() == 0) {
            return "0";
        }

        // Joins the selected ids with commas in list order: with ids 3, 5, 8 and only 3 and 8
        // selected, the result is "3,8"; with one selected, just its id; with none selected, an
        // empty string.
        StringBuilder stringBuilder = new StringBuilder();
        List<YadTypeBean.ListDTO> dtoList = new ArrayList<>();
        for (int i = 0; i < yadTypeList.size(); i++) {
            if(yadTypeList.get(i).isSelect()){
                dtoList.add(yadTypeList.get(i));
            }
        }
        for (int i = 0; i < dtoList.size(); i++) {
            if (i != dtoList.size() - 1 && dtoList.size() != 1) {
                stringBuilder.append(dtoList.get(i).getId());
                stringBuilder.append(",");
            } else {
                stringBuilder.append(dtoList.get(i).getId());
            }
        }

        return stringBuilder.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static list is dropped with this fragment; afterwards getType returns "0".
        if(yadTypeList!=null){
            yadTypeList = null;
        }
    }


    /**
     * 分类选择框
     */
    private void onTypeClick(View v) {

        // Toggles the menu, so a second tap on typeBtn closes it.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            dropDownMenu.showMenu();
        }

    }

    /**
     *  重置分类
     */
    private void resetType() {
        for (YadTypeBean.ListDTO dto : yadTypeList) {
            dto.setSelect(false);
        }
        mConstellationAdapter = new TaskTypeAdapter(getContext(), yadTypeList);
        gridView.setAdapter(mConstellationAdapter);
    }

    /**
     *  重置分类临时状态
     */
    private void resetTypetemp() {
        for (YadTypeBean.ListDTO dto : yadTypeList) {
            dto.setSelect_temp(0);
        }
    }

    /**
     * 适配
     */
    private void setAdaptation(){
        View spaceV=findViewById(R.id.ic_space);
        // SDK type 2 hides the spacer and divider line and shows the toolbar; any other type shows
        // spacer and line and leaves the toolbar visibility as the layout sets it.
        if (ContentConfig.getWz_sdk_type()==2){
            spaceV.setVisibility(View.GONE);
            toolBar.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        }else{
            spaceV.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

    }


}
