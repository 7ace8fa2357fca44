/*
 * Runs a game search screen with a saved history of recent queries and a result list. The search
 * button, the keyboard's search action, tapping a history entry and becoming visible all lead to
 * startSearch, which asks the presenter for results and records the query. The presenter answers
 * through onSearchResult or onSearchNull. History is kept in shared preferences as a JSON string
 * list, read back into searchHistory after each change and fed to the history adapter. Each state
 * switch shows one of three panels (history, results, empty) and hides the other two.
 */
package com.hz.mobile.game.sdk.ui.fragments.search;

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

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.search.GameSearchListBean;
import com.hz.mobile.game.sdk.presenter.search.GameSearchPresenter;
import com.hz.task.sdk.adapter.search.TaskSearchHistoryAdapter;
import com.hz.mobile.game.sdk.ui.adapter.search.GameSearchResultAdapter;
import com.hz.mobile.game.sdk.view.search.SearchView;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.ArrayList;
import java.util.List;

public class GameSearchFragment extends BaseCoreFragment implements SearchView {
    private EditText mEdSearch;
    private TextView mTvSearch;
    private RelativeLayout mRlBack;
    private ImageView mIvTrash;
    private ImageView mIvClear;

    private RecyclerView mRcvHistory;
    private RelativeLayout rlHistory;
    private RecyclerView mRcvResult;
    private RelativeLayout rlResult;
    private RelativeLayout rlNull;

    /**
     * Past queries, newest first; it is replaced by the parsed stored value on every reload, and
     * the methods that use it check it for null first.
     */
    private List<String> searchHistory = new ArrayList<>();
    /**
     * Upper bound on stored queries, applied only when a new query is prepended.
     */
    private final int SEARCH_MAX = 12;

    private TaskSearchHistoryAdapter mSHistoryAdapter;
    private GameSearchResultAdapter mResultAdapter;
    private FlexboxLayoutManager mHistoryManager;
    private LinearLayoutManager mResultManager;

    /**
     * True only during the startSearch call made from onSupportVisible, so an empty field at that
     * moment is skipped without a toast.
     */
    private boolean isAutoSearch = false;

    @AutoPresenter
    private GameSearchPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_search;
    }

    @Override
    protected void initView() {
        mEdSearch = (EditText) findViewById(R.id.ed_search);
        mTvSearch = (TextView) findViewById(R.id.ctv_search);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mIvTrash = (ImageView) findViewById(R.id.iv_trash);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mRcvHistory = (RecyclerView) findViewById(R.id.rcv_history);
        mRcvResult = (RecyclerView) findViewById(R.id.rcv_search_result);
        rlHistory = (RelativeLayout) findViewById(R.id.rl_search_history);
        rlResult = (RelativeLayout) findViewById(R.id.rl_search_result);
        rlNull = (RelativeLayout) findViewById(R.id.rl_search_null);
        mSHistoryAdapter = new TaskSearchHistoryAdapter();
        // History entries flow left to right in rows and wrap like tags, starting at the left
        // edge.
        mHistoryManager = new FlexboxLayoutManager(getActivity());
        mHistoryManager.setFlexDirection(FlexDirection.ROW);
        mHistoryManager.setFlexWrap(FlexWrap.WRAP);
        mHistoryManager.setJustifyContent(JustifyContent.FLEX_START);
        mRcvHistory.setLayoutManager(mHistoryManager);
        mRcvHistory.setAdapter(mSHistoryAdapter);
        mResultAdapter = new GameSearchResultAdapter(getActivity());
        mResultManager = new LinearLayoutManager(getActivity());
        mRcvResult.setLayoutManager(mResultManager);
        mRcvResult.setAdapter(mResultAdapter);
        setAdaptation();

        // Queries are capped at 20 characters as they are typed.
        mEdSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    @Override
    protected void initData() {

    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(mEdSearch);
    }

    /**
     * Reads the stored JSON, replaces searchHistory with the parsed list and pushes it to the
     * adapter; addSearchHistory relies on this to swap its capped sublist view for a fresh list.
     */
    public void getSearchHistory() {
        searchHistory = JsonUtils.parseJson2Obj(
                SPUtils.getString(
                        "GameSearchHistory",
                        "history",
                        ""),
                new TypeToken<List<String>>() {
                });
        mSHistoryAdapter.replaceAll(searchHistory);
    }

    public void addSearchHistory(String text) {
        // Move an existing entry to the front, otherwise prepend it and cap the list
        int location = -1;
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        } else {
            location = searchHistory.indexOf(text);
        }
        // Example: with history [a, b, c] and text c, location is 2; the loop copies b into slot 2
        // and a into slot 1, then c goes to slot 0, giving [c, a, b] with no change in size.
        if (location != -1) {
            for (int i = location; i > 0; i--) {
                searchHistory.set(i, searchHistory.get(i - 1));
            }
            searchHistory.set(0, text);
        } else {
            searchHistory.add(0, text);
            // With 12 entries already stored, the new query makes 13 and the oldest one is cut
            // off.
            if (searchHistory.size() > SEARCH_MAX) {
                searchHistory = searchHistory.subList(0, SEARCH_MAX);
            }
        }
        // Save first, then reload, so the adapter shows exactly what was persisted.
        String res = JsonUtils.parseObj2Json(searchHistory);
        SPUtils.put("GameSearchHistory", "history", res);
        getSearchHistory();
    }

    public void clearSearchHistory() {
        // Writing an empty string wipes the stored list; the in-memory list and the adapter are
        // emptied too, so the screen matches without reparsing.
        SPUtils.put("GameSearchHistory", "history", "");
        if (searchHistory != null) {
            searchHistory.clear();
        }
        mSHistoryAdapter.replaceAll(null);
    }

    public void setAdaptation() {
        View spaceIs = findViewById(R.id.ic_space);
        // The spacer view is hidden only for sdk type 2 and shown for every other value.
        if (ContentConfig.getWz_sdk_type() == 2) {
            spaceIs.setVisibility(View.GONE);
        } else {
            spaceIs.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRlBack.setOnClickListener(view -> onBackClick(view));
        mIvClear.setOnClickListener(view -> onClearClick(view));
        mEdSearch.setOnFocusChangeListener((view, b) -> onSearchFocusChange(view, b));
        mTvSearch.setOnClickListener(view -> onSearchClick(view));
        mEdSearch.setOnEditorActionListener((view, actionId, event) -> onEditorAction(view, actionId, event));
        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon uses INVISIBLE rather than GONE, so it keeps its space in the row
                // while the field is empty.
                if (TextUtils.isEmpty(mEdSearch.getText().toString())) {
                    mIvClear.setVisibility(View.INVISIBLE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // Focus is requested at once, but the keyboard is opened only after a 300 ms postDelayed.
        mEdSearch.setFocusable(true);
        mEdSearch.setFocusableInTouchMode(true);
        mEdSearch.requestFocus();
        postDelayed(() -> showKeyboard(), 300);
        mIvTrash.setOnClickListener(view -> onTrashClick(view));
        mSHistoryAdapter.setOnItemClickListener((view, text, position) -> onHistoryItemClick(view, text, position));
        mResultAdapter.setOnItemClickListener((view, bean, position) -> onResultItemClick(view, bean, position));

    }

    private void onHistoryItemClick(View view, String text, int position) {
        mEdSearch.setText(text);
        // Puts the cursor at the end of the chosen text before searching with it; the search then
        // moves this entry to the front of the history.
        mEdSearch.setSelection(text.length());
        startSearch();
    }

    private void onBackClick(View view) {
        KeyboardUtils.hideSoftInput(mEdSearch);
        pop();
    }

    private void onTrashClick(View view) {
        clearSearchHistory();
    }

    private void onClearClick(View view) {
        mEdSearch.setText("");
        rlHistory.setVisibility(View.VISIBLE);
        rlResult.setVisibility(View.GONE);
        rlNull.setVisibility(View.GONE);
        getSearchHistory();
    }

    private void onSearchClick(View view) {
        startSearch();
    }

    private void onResultItemClick(View view, GameSearchListBean.XadBean gameBean, int position) {
        // The entry is reported with the search menu index before the details screen is opened
        // with the game's id.
        PutStatHelper.getInstance().reportGameEnter(gameBean.getXadId(), PutStatHelper.PutStatGameMenu.WZGAME_SEARCH.index);
        QuickManager.INSTANCE.startWithAndroid(mContext, "GAME_GAME_DETAILS", gameBean.getXadId());
    }

    private void onSearchFocusChange(View view, boolean b) {
        EditText tempEd = (EditText) view;
        // Losing focus closes the keyboard; gaining focus shows the hint only when the field is
        // empty.
        if (!b) {
            KeyboardUtils.hideSoftInput(mEdSearch);
        } else {
            if (TextUtils.isEmpty(mEdSearch.getText().toString())) {
                tempEd.setHint(ResUtils.getString(R.string.wz_mobile_search_game));
            } else {
                tempEd.setHint("");
            }
        }
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            startSearch();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the search.
        return false;
    }

    public void startSearch() {
        KeyboardUtils.hideSoftInput(mEdSearch);
        String content = mEdSearch.getText().toString();
        if (TextUtils.isEmpty(content)) {
            // An empty query from the automatic search on becoming visible returns without a
            // toast. The flag is cleared here and again once the automatic search returns.
            if (isAutoSearch) {
                isAutoSearch = false;
                return;
            } else {
                ToastUtils.toast("您没有输入搜索内容呢!");
                return;
            }
        }
        // A query is added to history as soon as it is sent, whether or not any result comes back.
        showLoading();
        mPresenter.search(content);
        addSearchHistory(content);
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The first load starts on the history panel, with the result and empty panels hidden.
        rlHistory.setVisibility(View.VISIBLE);
        rlResult.setVisibility(View.GONE);
        rlNull.setVisibility(View.GONE);
        getSearchHistory();
    }

    @Override
    public void onSearchResult(GameSearchListBean searchListBean) {
        hideLoading();
        hideErrorView();
        // The result list is replaced, not appended, on every search.
        mResultAdapter.replaceAll(searchListBean.getXadList());
        rlHistory.setVisibility(View.GONE);
        rlResult.setVisibility(View.VISIBLE);
        rlNull.setVisibility(View.GONE);
    }

    @Override
    public void onSearchNull() {
        hideLoading();
        hideErrorView();
        rlHistory.setVisibility(View.GONE);
        rlResult.setVisibility(View.GONE);
        rlNull.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
        // Each time the fragment becomes visible, it reruns the search for whatever text the field
        // holds, so returning from a details screen refreshes the results.
        isAutoSearch = true;
        startSearch();
        isAutoSearch = false;
        DelayPutStatHelper.getInstance().putStatKey(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_SEARCH.key);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mResultAdapter != null) {
            // Releases the ads held by the result adapter.
            mResultAdapter.destroyAd();
        }
    }
}
