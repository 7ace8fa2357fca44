/*
 * Search screen over a task list passed in through the intent, with a four-column grid of
 * recommended tasks and chips for recent search keys. onCreate reads both lists, restores the
 * comma-joined key history from default SharedPreferences and draws it. A search matches the key
 * against app_name through searchTasks, then shows either the results in a ChannelTaskAdapter or
 * an empty view. Each search moves its key to the front of the history. finish writes back up to
 * five keys, and tapping a chip fills the input and clicks the search button.
 */
package com.obrevel.sdk.cpl_search;

import app.provider.util.StringUtils2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cpl.adapter.TaskListAdapter;
import app.common.core.channel.ChannelTaskAdapter;
import app.common.task.AppUtils2;
import app.common.task.ScreenMetrics;
import app.sdk.support.tag.BaseActivity2;
import app2.sdk.core.env.SdkUtils;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchCPLActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Only the task list is checked; recommendBeans may be null or empty and is passed through as
     * is.
     */
    public static void start(Context context, ArrayList<TaskBean> taskBeans, ArrayList<TaskBean> recommendBeans){
        if (taskBeans != null && !taskBeans.isEmpty()){
            Intent intent = new Intent(context, SearchCPLActivity.class);
            intent.putExtra("task_list",taskBeans);
            intent.putExtra("recommend_list",recommendBeans);
            context.startActivity(intent);
        }
    }

    /**
     * Full task list that searchTasks scans.
     */
    public ArrayList<TaskBean> cloudSyncContainer;
    public ArrayList<TaskBean> searchResults = new ArrayList<TaskBean>();
    /**
     * Recommended tasks shown in the grid.
     */
    public ArrayList<TaskBean> cloudSyncGuide;
    public EditText searchInput;
    public View btnClear;
    public RecyclerView resultRecycler;
    public RecyclerView bookId;
    /**
     * Recent search keys, newest first.
     */
    public List<String> helper = new ArrayList<>();
    /**
     * Holds the history chips and is hidden while results are shown.
     */
    public ViewGroup layoutListener;
    public View btnSearch;
    public View emptyView;
    public TextView emptyTitle;

    // Adds the task unless one with the same task_id is already in the results
    public void addResult(TaskBean newTask){
        boolean foundEqualTaskId = false;
        for(TaskBean r : searchResults){
            if (r.task_id.equals(newTask.task_id)){
                foundEqualTaskId = true;
                break;
            }
        }
        if (!foundEqualTaskId) {
            searchResults.add(newTask);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.obrevel_activity_search_c_p_l);
        AppUtils2.setStatusBarColor(this,R.color.pure_white);
        AppUtils2.setLightStatusBar(this,true);
        searchInput = (EditText) findViewById(R.id.et);
        btnClear = findViewById(R.id.btn_clear);
        btnSearch = findViewById(R.id.btn_search);
        resultRecycler = (RecyclerView) findViewById(R.id.obrevel_rv_result);
        bookId = (RecyclerView) findViewById(R.id.rv_recommend);
        emptyView = findViewById(R.id.empty_view);
        emptyTitle = (TextView) findViewById(R.id.tv_empty_title);
        layoutListener = (ViewGroup) findViewById(R.id.container_key_history);

        // When launched through start, this list is non-null and non-empty.
        cloudSyncContainer = (ArrayList<TaskBean>) getIntent().getSerializableExtra("task_list");
        cloudSyncGuide = (ArrayList) getIntent().getSerializableExtra("recommend_list");
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        // adapter is assigned by its field initializer at construction, so it is already set here
        // even though it is declared later.
        resultRecycler.setAdapter(adapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the input has text.
                if (editable != null && editable.length() > 0){
                    btnClear.setVisibility(View.VISIBLE);
                }else {
                    btnClear.setVisibility(View.GONE);
                }
            }
        });

        bookId.setLayoutManager(new GridLayoutManager(this,4));
        bookId.setAdapter(new TaskListAdapter().setTasks(cloudSyncGuide));

        String keyHistory = PreferenceManager.getDefaultSharedPreferences(this).getString("cpl_search_key_history","");
        if (!AppUtils2.isNullOrEmpty(keyHistory)){
            // History is restored by splitting on commas, so a key that contains a comma comes
            // back as several entries.
            String[] list = keyHistory.split(",");
            helper = new ArrayList<>(Arrays.asList(list));
        }

        refreshKeyHistory();
    }

    public ChannelTaskAdapter adapter = new ChannelTaskAdapter();

    @Override
    public void finish() {
        super.finish();

        // Persist at most the five most recent search keys
        String keyHistory = "";
        for (int i = 0; i < helper.size(); i++){
            if (i >= 5) {
                break;
            }
            // For helper ["a","b"] this builds "a,b," and the substring below drops the trailing
            // comma, storing "a,b".
            keyHistory = StringUtils2.newBuilder(keyHistory)
                    .append(helper.get(i)).append(",")
                    .toString();
        }

        // With no keys nothing is written, leaving any stored history unchanged.
        if (!AppUtils2.isNullOrEmpty(keyHistory)){
            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("cpl_search_key_history",keyHistory.substring(0,keyHistory.length() - 1))
                    .apply();
        }
    }

    @Override
    public void onClick(View view){
        int id = view.getId();

        if (id == R.id.btn_finish){
            finish();
        }else if (id == R.id.btn_clear){
            // Clearing returns the screen to the history view and hides both the results and the
            // empty view.
            searchInput.setText(null);
            layoutListener.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            resultRecycler.setVisibility(View.GONE);
        }else if (id == R.id.btn_search){
            String key = searchInput.getText().toString();
            if (AppUtils2.isNullOrEmpty(key)){
                // Prompts the user to enter a search keyword.
                SdkUtils.showMessage("请输入搜索关键词");
                return;
            }
            layoutListener.setVisibility(View.GONE);
            // Removing before inserting at index 0 moves a repeated key to the front without
            // duplicating it: ["x","y"] searched with "y" becomes ["y","x"].
            helper.remove(key);
            helper.add(0,key);

            refreshKeyHistory();

            searchTasks(key);
            // searchResults is never null, because the field is initialized once and only cleared.
            if (searchResults == null || searchResults.isEmpty()){
                emptyView.setVisibility(View.VISIBLE);
                resultRecycler.setVisibility(View.GONE);
                // Tells the user that no tasks were found for the key.
                emptyTitle.setText("未找到“" + key + "”相关的高额任务哦");
            }else {
                emptyView.setVisibility(View.GONE);
                resultRecycler.setVisibility(View.VISIBLE);
                adapter.setTasks(searchResults);
            }
        }
    }

    // Exact name matches first, then partial matches; duplicates are skipped
    public void searchTasks(String key){
        // The second pass also matches exact names, but addResult skips them because their task_id
        // is already present. With key "Go", the names "Go Run" and "Go" yield "Go" first, then
        // "Go Run".
        searchResults.clear();
        // Requires cloudSyncContainer and every app_name to be non-null.
        for(TaskBean b : cloudSyncContainer){
            if(b.app_name.equals(key)){
                addResult(b);
            }
        }
        for(TaskBean b : cloudSyncContainer){
            if(b.app_name.contains(key)){
                addResult(b);
            }
        }
    }

    /**
     * Rebuilds the chips from scratch; index is incremented before the check, so the loop stops at
     * the sixth key and at most five chips appear.
     */
    public void refreshKeyHistory(){
        int index = 0;
        layoutListener.removeAllViews();
        for(String key : helper){
            index += 1;
            if (index > 5){
                break;
            }
            TextView child = new TextView(this);
            // 13dp horizontal and 4dp vertical padding, converted to pixels.
            child.setPadding(ScreenMetrics.getInstance().dpToPx(13f),
                    ScreenMetrics.getInstance().dpToPx(4f),
                    ScreenMetrics.getInstance().dpToPx(13f),
                    ScreenMetrics.getInstance().dpToPx(4f));
            child.setTextColor(Color.parseColor("#555555"));
            child.setBackgroundResource(R.drawable.round_f6f6f6);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = ScreenMetrics.getInstance().dpToPx(4f);
            params.topMargin = ScreenMetrics.getInstance().dpToPx(15f);
            params.rightMargin = ScreenMetrics.getInstance().dpToPx(4f);
            params.bottomMargin = ScreenMetrics.getInstance().dpToPx(15f);
            child.setLayoutParams(params);
            child.setText(key);
            // Each chip captures its own loop key, so tapping it reruns the search for that key
            // through the search button's click handling.
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchInput.setText(key);
                    btnSearch.performClick();
                }
            });
            layoutListener.addView(child);
        }
    }
}
