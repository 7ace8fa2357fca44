/*
 * Runs the task search screen: the user types a key of up to 20 characters, and startSearch
 * records it, asks TaskSearchPresenter for matches and saves it to a persisted history of at most
 * 12 keys, newest first. The presenter answers through onSearchResult or onSearchNull, which stop
 * any loading indicator and show either the results panel or the empty panel. The history panel
 * shows otherwise. initView must run before initListener, because the listeners are attached to
 * views and adapters created there. Pull-to-refresh is enabled only while the box holds the last
 * searched key.
 */
package com.hz.task.sdk.ui.search;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.task.sdk.R;
import com.hz.task.sdk.adapter.search.TaskSearchHistoryAdapter;
import com.hz.task.sdk.adapter.search.TaskSearchResultAdapter;
import com.hz.task.sdk.bean.search.TaskSearchListBean;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务搜索页面
 */
public class TaskSearchFragment extends BaseCoreFragment implements TaskSearchView{

    // 搜索输入框
    private EditText mEdSearch;
    // 搜索按钮
    private TextView mTvSearch;
    // 返回按钮
    private RelativeLayout mRlBack;
    // 删除搜索记录按钮
    private ImageView mIvTrash;
    // 清空搜索内容按钮
    private ImageView mIvClear;
    // 刷新控件
    private SwipeRefreshLayout mRefreshLayout;
    // 历史记录列表
    private RecyclerView mRcvHistory;
    // 搜索结果列表
    private RecyclerView mRcvResult;
    // 历史记录的adapter
    private TaskSearchHistoryAdapter mSHistoryAdapter;
    // 历史记录的layoutmanager
    private FlexboxLayoutManager mHistoryManager;
    // 搜索结果的layoutmanager
    private LinearLayoutManager mResultManager;
    // 搜索结果的adapter
    private TaskSearchResultAdapter mResultAdapter;
    // 搜索历史记录
    private List<String> searchHistory = new ArrayList<>();
    /**
     * Largest number of keys kept in the history; addSearchHistory trims the list to this size
     * after inserting a new key.
     */
    private final int SEARCH_MAX = 12;
    private RelativeLayout rlHistory;
    private RelativeLayout rlResult;
    private RelativeLayout rlNull;

    @AutoPresenter
    private TaskSearchPresenter mPresenter;
    /**
     * Key of the most recent search; afterTextChanged compares the box with it to decide whether
     * pull-to-refresh is allowed.
     */
    private String lastSearchKey;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_search;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        // 返回按钮点击
        mRlBack.setOnClickListener(this::onBackClick);
        // 清空搜索内容按钮点击
        mIvClear.setOnClickListener(this::onClearClick);
        // 搜索输入框焦点改变
        mEdSearch.setOnFocusChangeListener(this::onSearchFocusChange);
        // 搜索按钮 点击
        mTvSearch.setOnClickListener(this::onSearchClick);
        // 键盘回车键搜索
        mEdSearch.setOnEditorActionListener(this::onEditorAction);
        // 刷新
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh repeats the search for the current text; with an empty box the spinner
                // is stopped straight away so it does not stay on.
                if(!TextUtils.isEmpty(mEdSearch.getText().toString())) {
                    mRefreshLayout.setRefreshing(true);
                    startSearch();
                } else {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mEdSearch.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    mRefreshLayout.setEnabled(false);
                    mIvClear.setVisibility(View.INVISIBLE);
                }
                else {
                    // Refresh is allowed only while the text matches the key last searched, so
                    // pulling down reloads the results already on screen rather than running an
                    // edited query. For example, after searching "abc", typing "abcd" disables it
                    // and deleting back to "abc" enables it again.
                    if (content.equals(lastSearchKey))
                        mRefreshLayout.setEnabled(true);
                    else
                        mRefreshLayout.setEnabled(false);
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mEdSearch.setFocusable(true);
        mEdSearch.setFocusableInTouchMode(true);
        mEdSearch.requestFocus();
        // The keyboard is opened 300 ms after focus is requested, not at once.
        postDelayed(() -> {
            showSearchKeyboard();
        }, 300L);
        mIvTrash.setOnClickListener(this::onTrashClick);
        // 历史记录点击
        mSHistoryAdapter.setOnItemClickListener((view, item, position) -> {
            onHistoryItemClick(view, item, position);
        });
        // 搜索结果列表点击
        mResultAdapter.setOnItemClickListener((view, item, position) -> {
            onResultItemClick(view,item, position);
        });
    }

    @Override
    protected void initView() {
        // 搜索输入框
        mEdSearch = (EditText) findViewById(R.id.ed_search);
        // 搜索按钮
        mTvSearch = (TextView) findViewById(R.id.tv_fragment_task_search);
        // 返回按钮
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        // 清空搜索历史记录
        mIvTrash = (ImageView) findViewById(R.id.iv_trash);
        // 清空输入框内容
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        // 刷新控件
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sw_refresh);
        // 历史记录列表
        mRcvHistory = (RecyclerView) findViewById(R.id.rcv_history);
        // 搜索结果列表
        mRcvResult = (RecyclerView) findViewById(R.id.rcv_search_result);
        // 搜索历史列表模块
        rlHistory = (RelativeLayout) findViewById(R.id.rl_search_history);
        // 搜索结果列表模块
        rlResult = (RelativeLayout) findViewById(R.id.rl_search_result);
        // 搜索结果为空模块
        rlNull = (RelativeLayout) findViewById(R.id.rl_search_null);
        // 创建新的搜索历史记录adapt
        mSHistoryAdapter = new TaskSearchHistoryAdapter();
        // History keys are laid out as chips in rows that wrap, aligned to the start of each row.
        mHistoryManager = new FlexboxLayoutManager(getActivity());
        // 设置是否为水平或垂直方向
        mHistoryManager.setFlexDirection(FlexDirection.ROW);

        // 设置子项是否换行
        mHistoryManager.setFlexWrap(FlexWrap.WRAP);
        //  设置主轴对齐方式
        mHistoryManager.setJustifyContent(JustifyContent.FLEX_START);
        mRcvHistory.setLayoutManager(mHistoryManager);
        mRcvHistory.setAdapter(mSHistoryAdapter);
        // 创建搜索结果adapt
        mResultAdapter = new TaskSearchResultAdapter(getActivity());
        mResultManager = new LinearLayoutManager(getActivity());
        mRcvResult.setLayoutManager(mResultManager);
        mRcvResult.setAdapter(mResultAdapter);

        setAdaptation();

        // Caps the search key at 20 characters.
        mEdSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is created in initView, so it can be null if the fragment is destroyed
        // before that ran; destroyAd is called only when the adapter exists.
        if (null != mResultAdapter) {
            mResultAdapter.destroyAd();
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The screen opens on the history panel, filled from storage.
        rlHistory.setVisibility(View.VISIBLE);
        rlResult.setVisibility(View.GONE);
        rlNull.setVisibility(View.GONE);
        getSearchHistory();
    }

    @Override
    public void onSearchNull() {
        hideLoading();
        // Stops the pull-to-refresh spinner if this search came from a refresh; otherwise the
        // loading indicator shown by startSearch is the one being hidden.
        if(mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
        rlHistory.setVisibility(View.GONE);
        rlResult.setVisibility(View.GONE);
        rlNull.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchResult(TaskSearchListBean bean) {
        if(mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
        hideLoading();
        // Results replace the previous list entirely rather than being appended.
        mResultAdapter.replaceAll(bean.getXadList());
        rlHistory.setVisibility(View.GONE);
        rlResult.setVisibility(View.VISIBLE);
        rlNull.setVisibility(View.GONE);
    }

    /**
     * 搜索输入框焦点改变
     * @param view
     * @param hasFocus
     */
    private void onSearchFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) view;
        if (!hasFocus) {
            KeyboardUtils.hideSoftInput(mEdSearch);
        }
        else {
            String content = mEdSearch.getText().toString();
            // The hint shows only when the box is empty on gaining focus.
            if (TextUtils.isEmpty(content))
                editText.setHint("搜索任务名称");
            else
                editText.setHint("");
        }
    }

    /**
     * 返回按钮点击
     * @param view
     */
    private void onBackClick(View view) {
        // Back first clears a non-empty query and returns to the history panel; only a press with
        // an empty box hides the keyboard and leaves through pop.
        if(!TextUtils.isEmpty(mEdSearch.getText().toString())) {
            mEdSearch.setText("");
            rlHistory.setVisibility(View.VISIBLE);
            rlResult.setVisibility(View.GONE);
            rlNull.setVisibility(View.GONE);
        } else {
            KeyboardUtils.hideSoftInput(mEdSearch);
            pop();
        }
    }

    /**
     * 搜索按钮点击
     * @param view
     */
    private void onSearchClick(View view) {
        startSearch();
    }

    /**
     * 回车搜索
     * @param v
     * @param actionId
     * @param event
     * @return
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a search; returning false leaves the event
        // unconsumed.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            startSearch();
        }
        return false;
    }

    /**
     * 清空输入框内容
     * @param view
     */
    private void onClearClick(View view) {
        // Clearing the text also fires afterTextChanged, which disables refresh and hides this
        // clear button.
        mEdSearch.setText("");
        rlHistory.setVisibility(View.VISIBLE);
        rlResult.setVisibility(View.GONE);
        rlNull.setVisibility(View.GONE);
    }

    /**
     * 任务点击
     * @param view
     * @param bean
     * @param position
     */
    private void onResultItemClick(View view, TaskSearchListBean.XadBean bean, int position) {
        // Logs the task id against the search stat entry before opening the task's detail page
        // with the same id.
        PutStatHelper.getInstance().logDebug(""+bean.getXadId(), PutStatHelper.PutStatTaskMenu.WZTASK_SEARCH.index);
        // 跳详情
        QuickManager.INSTANCE.startWithAndroid(mContext, "TASK_DETAILS", bean.getXadId());
    }

    /**
     * 删除搜索历史记录
     * @param view
     */
    private void onTrashClick(View view) {
        clearSearchHistory();
    }

    /**
     * 历史记录点击
     * @param view
     * @param item
     * @param position
     */
    private void onHistoryItemClick(View view, String item, int position) {
        // Setting the text fires afterTextChanged, and the cursor is moved to the end. callOnClick
        // goes through onSearchClick to startSearch, so the tapped key is searched and moved to
        // the front of the history.
        mEdSearch.setText(item);
        mEdSearch.setSelection(item.length());
        showKeyboard(true);
        mTvSearch.callOnClick(); // 搜索
    }

    /**
     * 弹出键盘
     */
    private void showSearchKeyboard() {
        KeyboardUtils.showSoftInput(mEdSearch);
    }

    @Override
    public void onSupportVisible(boolean isFirstVisible) {
        super.onSupportVisible(isFirstVisible);
        // Reported each time the fragment becomes visible, not only the first time.
        DelayPutStatHelper.getInstance().putStatKey(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_SEARCH.key);
    }

    /**
     * 加载搜索历史记录
     */
    public void getSearchHistory() {
        // History is stored as a JSON array of strings under the key "history" in the
        // "TaskSearchHistory" store. This replaces the in-memory list with whatever parses from
        // it.
        String value = MmkvStore.getInstance("TaskSearchHistory").getString("history");
        searchHistory = JsonUtils.parseJson2Obj(value, new TypeToken<List<String>>() {});
        mSHistoryAdapter.replaceAll(searchHistory);
    }

    /**
     * 添加搜索记录
     * @param s
     */
    public void addSearchHistory(String s){
        // A null list, for example when nothing parsed from storage, is treated as holding no
        // keys.
        int index = searchHistory == null ? -1 : searchHistory.indexOf(s);
        if(index != -1){
            // A key already present is moved to the front by shifting the entries before it down
            // one place, so the size is unchanged. For example, [a, b, c] searched with c gives
            // index 2: slot 2 gets b, slot 1 gets a and slot 0 gets c, giving [c, a, b].
            for (int i = index; i > 0; i--) {
                searchHistory.set(i, searchHistory.get(i - 1));
            }
            searchHistory.set(0, s);
        } else {
            if(searchHistory == null) searchHistory = new ArrayList<>();
            // 直接放入第一个
            searchHistory.add(0, s);
            // 查看长度是否大于12
            if(searchHistory.size() > SEARCH_MAX){
                // For example, with 12 keys stored, a new key makes 13, and the oldest, now at
                // index 12, is dropped.
                searchHistory = searchHistory.subList(0, SEARCH_MAX);
            }
        }
        // The list is written back and then reloaded, so searchHistory and the adapter reflect
        // what was stored.
        String data = JsonUtils.parseObj2Json(searchHistory);
        MmkvStore.getInstance("TaskSearchHistory").putString2("history", data);
        getSearchHistory();
    }

    /**
     * 清空搜索记录
     */
    public void clearSearchHistory() {
        // Stores an empty string rather than an empty array, and the adapter is given null to
        // empty it.
        MmkvStore.getInstance("TaskSearchHistory").putString2("history", "");
        if (searchHistory != null) searchHistory.clear();
        mSHistoryAdapter.replaceAll(null);
    }

    /**
     * 按SDK类型显示或隐藏占位空间
     */
    public void setAdaptation(){
        View icSpace = findViewById(R.id.ic_space);
        // The spacer view is hidden when the SDK type is 2 and shown for any other type.
        if (ContentConfig.getWz_sdk_type() == 2) {
            icSpace.setVisibility(View.GONE);
        }
        else {
            icSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜索
     */
    public void startSearch(){
        String search = mEdSearch.getText().toString();
        // An empty key only shows a toast; no request is made and the history is unchanged.
        if(TextUtils.isEmpty(search)) {
            ToastUtils.toast("您没有输入搜索内容呢！");
            return;
        }

        // A pull-to-refresh already shows its own spinner, so the loading indicator is added only
        // for searches started by the button, the keyboard or a history tap.
        if(!mRefreshLayout.isRefreshing()){
            showLoading();
        }

        // Recorded before the request, so refresh stays enabled for this key while the response is
        // pending.
        lastSearchKey = search;
        mRefreshLayout.setEnabled(true);

        // The request is asynchronous, and the history is updated right away, whatever the result.
        mPresenter.requestSearch(search);

        // 添加搜索记录
        addSearchHistory(search);
    }

}
