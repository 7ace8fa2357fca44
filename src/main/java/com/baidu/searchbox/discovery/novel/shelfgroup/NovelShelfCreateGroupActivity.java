package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.shelf.tab.BookShelfManager;
import app.novel.shelfgroup.ui.GroupNameFocusRunnable;
import app.novel.shelfgroup.ui.ShelfGroupManager;

/**
 * Names a new shelf group. The books checked on the shelf's edit screen, if any, go into it.
 * Extras: "is_create_group" and "from".
 */
public class NovelShelfCreateGroupActivity extends Activity implements View.OnClickListener {
    /** 1 while the name is being typed (the keyboard shows), 0 otherwise. */
    public int editMode = 1;
    public NameInput nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_shelf_create_group_activity);
        nameInput = new NameInput((EditText) findViewById(R.id.novel_shelf_create_group_name));
        findViewById(R.id.novel_shelf_create_group_ok).setOnClickListener(this);
        findViewById(R.id.novel_shelf_create_group_cancel).setOnClickListener(this);
        nameInput.getEditText().post(new GroupNameFocusRunnable(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.novel_shelf_create_group_cancel) {
            editMode = 0;
            nameInput.getEditText().post(new GroupNameFocusRunnable(this));
            finish();
            return;
        }
        String name = nameInput.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.novel_shelf_create_group_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> gids = new ArrayList<>();
        for (Long gid : BookShelfManager.getSelectedBookIds()) {
            gids.add(String.valueOf(gid));
        }
        boolean created = gids.isEmpty()
                ? ShelfGroupManager.getInstance().createGroup(name, "")
                : ShelfGroupManager.getInstance().createGroupWithBooks(name, "", gids);
        if (!created) {
            // a group of that name is there already
            Toast.makeText(this, R.string.novel_shelf_create_group_exists, Toast.LENGTH_SHORT).show();
            return;
        }
        // the shelf reloads its books (and their groups) when it shows again
        app.book.db.SearchBoxDownloadDao.getInstance().dirty = true;
        setResult(RESULT_OK);
        editMode = 0;
        nameInput.getEditText().post(new GroupNameFocusRunnable(this));
        finish();
    }

    public static int getEditMode(NovelShelfCreateGroupActivity activity) {
        return activity.editMode;
    }

    public static NameInput getNameInput(NovelShelfCreateGroupActivity activity) {
        return activity.nameInput;
    }

    public static Context getInputContext(NovelShelfCreateGroupActivity activity) {
        return activity;
    }

    /** The group name's field. */
    public static class NameInput {
        private final EditText editText;

        public NameInput(EditText editText) {
            this.editText = editText;
        }

        public EditText getEditText() {
            return editText;
        }
    }
}
