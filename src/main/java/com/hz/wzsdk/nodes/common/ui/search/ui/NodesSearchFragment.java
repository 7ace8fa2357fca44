/*
 * Search screen: the user types a keyword, SearchPresenter runs the search and calls back
 * searchResult. That callback saves the keyword to history and shows either the result list or an
 * error panel naming the keyword. History is a JSON list of strings kept in SPUtils under
 * "nodesSearch". initData loads it and shows it in a four-column grid, and addSearchHistory
 * redraws that grid from the presenter's updated list, capped at 12. initView must run before
 * initListener and initData, since both use the views and adapters it creates.
 */
package com.hz.wzsdk.nodes.common.ui.search.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.search.contract.SearchView;
import com.hz.wzsdk.nodes.common.search.presenter.SearchPresenter;
import com.hz.wzsdk.nodes.common.ui.search.entry.NodesSearchBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NodesSearchFragment extends BaseCoreFragment implements SearchView {

	@AutoPresenter
	SearchPresenter presenter;
	private NodesSearchRVAdapter searchRVAdapter;
	private NodesHistoryRVAdapter historyRVAdapter;
	/**
	 * Shared history list: handed to the presenter for saving and cleared in place by the clear
	 * button; initData may replace it with a parsed LinkedList.
	 */
	private List<String> mHistories = new ArrayList<>();
	private ImageView mIvBack;
	private EditText mEtSearchContent;
	private ImageView mIvClearSearch;
	private TextView mTvSearch;
	private RecyclerView mRvSearch;
	private LinearLayout mLlSearchError;
	private MultipleTextView mMtvSearchError;
	private LinearLayout mLlSearchHistory;
	private RecyclerView mRvSearchHistory;
	private ImageView mIvClear;

	@Override
	protected void initListener() {
		super.initListener();
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KeyboardUtils.hideSoftInput(mEtSearchContent);
				pop();
			}
		});
		mEtSearchContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint is cleared on focus only when text is present and is not restored here.
				EditText editText = (EditText) v;
				if (!hasFocus) {
					KeyboardUtils.hideSoftInput(mEtSearchContent);
				} else {
					if (!TextUtils.isEmpty(mEtSearchContent.getText())) {
						editText.setHint("");
					}
				}
			}
		});
		mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				startSearch();
				// Every editor action, not just the search key, starts a search; returning false
				// also lets the default editor handling run.
				return false;
			}
		});
		mEtSearchContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear-text icon is visible only while the field holds text.
				if (!TextUtils.isEmpty(mEtSearchContent.getText().toString()))
					mIvClearSearch.setVisibility(View.VISIBLE);
				else
					mIvClearSearch.setVisibility(View.GONE);
			}
		});
		mIvClearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEtSearchContent.setText("");
				mLlSearchError.setVisibility(View.GONE);
				mLlSearchHistory.setVisibility(View.GONE);
				mRvSearch.setVisibility(View.GONE);
				mRvSearch.setVisibility(View.GONE);
				// Saves with an empty keyword, whereas searchResult only saves non-empty ones.
				presenter.saveSearchHistory(mHistories, "");
			}
		});
		mTvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSearch();
			}
		});
		mIvClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears both the stored JSON and the in-memory list, so the next initData finds
				// an empty string and keeps history hidden.
				SPUtils.put("nodesSearch", "");
				mHistories.clear();
				historyRVAdapter.replaceAll(mHistories);
				mLlSearchHistory.setVisibility(View.GONE);
				mRvSearchHistory.setVisibility(View.GONE);
			}
		});
		historyRVAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<String>() {
			@Override
			public void onItemClick(View view, String data, int position) {
				mEtSearchContent.setText(data);
				// Moves the cursor to the end of the filled-in text before searching again.
				mEtSearchContent.setSelection(data.length());
				startSearch();
			}
		});
	}


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_nodes_search;
	}

	@Override
	protected void initView() {
		mIvBack = findViewById(R.id.iv_back);
		mEtSearchContent = findViewById(R.id.et_search_content);
		mIvClearSearch = findViewById(R.id.iv_clear_search);
		mTvSearch = findViewById(R.id.tv_search);
		mRvSearch = findViewById(R.id.rv_search);
		mLlSearchError = findViewById(R.id.ll_search_error);
		mMtvSearchError = findViewById(R.id.mtv_search_error);
		mLlSearchHistory = findViewById(R.id.ll_search_history);
		mRvSearchHistory = findViewById(R.id.rv_search_history);
		mRvSearch.setLayoutManager(new LinearLayoutManager(_mActivity));
		searchRVAdapter = new NodesSearchRVAdapter();
		mRvSearch.setAdapter(searchRVAdapter);
		// Four history items per row.
		mRvSearchHistory.setLayoutManager(new GridLayoutManager(_mActivity, 4));
		historyRVAdapter = new NodesHistoryRVAdapter();
		mRvSearchHistory.setAdapter(historyRVAdapter);
		// Bound last, but still needed before initListener sets its click handler.
		mIvClear = findViewById(R.id.iv_clear);
	}

	@Override
	protected void initData() {
		// The empty-string default means no history; otherwise the stored JSON becomes a
		// LinkedList that replaces the initial ArrayList.
		String nodesSearch = SPUtils.getString("nodesSearch", "");
		if (!TextUtils.isEmpty(nodesSearch)) {
			mLlSearchHistory.setVisibility(View.VISIBLE);
			mRvSearchHistory.setVisibility(View.VISIBLE);
			mHistories = JsonUtils.parseJson2Obj(nodesSearch, new TypeToken<LinkedList<String>>() {
			});
		} else {
			// Only the container is hidden here; the inner list keeps its layout visibility.
			mLlSearchHistory.setVisibility(View.GONE);
		}
		historyRVAdapter.replaceAll(mHistories);
	}

	/**
	 * 开始搜索
	 */
	private void startSearch() {
		mLlSearchHistory.setVisibility(View.GONE);
		mRvSearchHistory.setVisibility(View.GONE);
		Editable text = mEtSearchContent.getText();
		// Empty input hides history and stops with no loading shown. Whitespace-only text passes
		// this check and is searched as an empty trimmed keyword, e.g. "  " becomes "".
		if (TextUtils.isEmpty(text))
			return;
		KeyboardUtils.hideSoftInput(mEtSearchContent);
		String keyword = text.toString().trim();
		showLoading();
		presenter.searchNodes(keyword);
	}

	@Override
	public void searchResult(NodesSearchBean bean) {
		hideLoading();
		// The keyword is re-read from the field when the response arrives, so edits made while
		// loading change what is saved and shown in the error message.
		String keyWord = mEtSearchContent.getText().toString().trim();
		if (!TextUtils.isEmpty(keyWord)) {
			presenter.saveSearchHistory(mHistories, keyWord);
		}
		// One or more items show the list; a null bean, null list or empty list shows the error
		// panel with the keyword.
		if (bean != null && bean.getList() != null && bean.getList().size() >= 1) {
			mLlSearchError.setVisibility(View.GONE);
			mRvSearch.setVisibility(View.VISIBLE);
			searchRVAdapter.replaceAll(bean.getList());
		} else {
			mMtvSearchError.setContentText(keyWord);
			mLlSearchError.setVisibility(View.VISIBLE);
			mRvSearch.setVisibility(View.GONE);
		}
		mLlSearchHistory.setVisibility(View.GONE);
		mRvSearchHistory.setVisibility(View.GONE);
	}

	@Override
	public void addSearchHistory(List<String> mHistories) {
		if (mHistories != null) {
			mLlSearchHistory.setVisibility(View.VISIBLE);
			mRvSearchHistory.setVisibility(View.VISIBLE);
			// Only the first 12 entries are shown; e.g. 15 entries show indices 0 to 11. subList
			// is a view of the passed list, not a copy.
			if (mHistories.size() > 12) {
				historyRVAdapter.replaceAll(mHistories.subList(0, 12));
			} else {
				historyRVAdapter.replaceAll(mHistories);
			}
		}
	}
}
