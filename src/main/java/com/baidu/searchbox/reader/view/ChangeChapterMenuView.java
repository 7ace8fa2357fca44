package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.geometerplus.android.fbreader.FBReader;

import java.util.ArrayList;
import java.util.List;

import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;

/**
 * The catalog menu: the open book's chapter titles in a list, the chapter being read marked; a
 * tapped chapter goes to the menu's listener by its index. The header's back button runs the exit
 * listener.
 */
public class ChangeChapterMenuView extends BMenuView {
    private ListView chapterList;
    private TextView backButton;

    public ChangeChapterMenuView(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        backButton = new TextView(context);
        backButton.setText("\u76ee\u5f55");
        backButton.setTextColor(Color.DKGRAY);
        backButton.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        backButton.setPadding(pad, pad, pad, pad);
        content.addView(backButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        chapterList = new ListView(context);
        chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChapterSelectListener listener = getSelectListener();
                if (listener != null) {
                    listener.onMenuItemClick(position);
                }
            }
        });
        content.addView(chapterList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        return content;
    }

    @Override
    public int getPreferredHeight() {
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.75f);
    }

    /** The catalog is read again each time the menu shows. */
    @Override
    public void onShow() {
        List<String> titles = new ArrayList<>();
        int current = -1;
        ReadController controller = (ReadController) ReaderBridge.instance;
        FBReader reader = controller != null ? controller.getFBReader() : null;
        if (reader != null) {
            titles.addAll(reader.getCatalogTitles());
            current = reader.getCatalogIndex();
        }
        chapterList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        if (current >= 0 && current < titles.size()) {
            chapterList.setSelection(current);
        }
    }

    public void setOnExitClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
