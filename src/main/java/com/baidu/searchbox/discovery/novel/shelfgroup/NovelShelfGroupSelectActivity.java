package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.anim.layer.AdViewFactory;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelfgroup.ui.ShelfBookEntry;
import app.novel.shelfgroup.ui.ShelfGroupManager;

/**
 * Picks the group that the books checked on the shelf's edit screen move into: the user's groups,
 * and a first row that makes a new group (NovelShelfCreateGroupActivity) instead.
 */
public class NovelShelfGroupSelectActivity extends Activity implements AdapterView.OnItemClickListener {
    public ListView listView;
    public final List<ShelfBookEntry> groups = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        setTitle(R.string.novel_shelf_group_select_title);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ShelfBookEntry> sorted = ShelfGroupManager.getInstance().getSortedGroups();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showGroups(sorted);
                    }
                });
            }
        }, "NovelShelfGroupSelect").start();
    }

    public void showGroups(List<ShelfBookEntry> sorted) {
        groups.clear();
        if (sorted != null) {
            groups.addAll(sorted);
        }
        adapter.clear();
        adapter.add(getString(R.string.novel_shelf_create_group_title));
        for (ShelfBookEntry group : groups) {
            adapter.add(group.groupName);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            AdViewFactory.openCreateGroup(this, 0);
            finish();
            return;
        }
        ShelfBookEntry group = groups.get(position - 1);
        List<String> gids = new ArrayList<>();
        for (Long gid : BookShelfManager.getSelectedBookIds()) {
            gids.add(String.valueOf(gid));
        }
        if (!gids.isEmpty() && ShelfGroupManager.getInstance().addBooksToGroup(group.accountId, gids)) {
            Toast.makeText(this, getString(R.string.novel_shelf_group_moved, group.groupName), Toast.LENGTH_SHORT).show();
            // the shelf reloads its books (and their groups) when it shows again
            app.book.db.SearchBoxDownloadDao.getInstance().dirty = true;
            setResult(RESULT_OK);
        }
        finish();
    }
}
