package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.reader.menu.ChangeSrcClickListener;
import app.reader.menu.ChangeSrcClickListener2;
import app.reader.menu.ChangeSrcClickListener3;
import org.geometerplus.android.fbreader.FBReader;
import app.reader.menu.CopyLinkLongClickListener;

import java.util.ArrayList;

/**
 * The change-source menu of a chapter: the chapter's name, the sites that have it (index, name,
 * site) in a list, a loading line while the sites are fetched and a line when there are none, and
 * the link that came with the sites (a long press copies it). A tapped site goes to the menu's
 * listener by its index; the close line runs the close listener.
 */
public class ChangeSrcMenuView extends BMenuView {
    private TextView chapterName;
    private TextView stateLine;
    private ListView sourceList;
    private TextView closeLine;
    private TextView linkLine;
    private String linkText;
    private OnClickListener closeClickListener;
    private ChangeSrcAdapter adapter;
    private boolean loading;

    public ChangeSrcMenuView(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        chapterName = new TextView(context);
        chapterName.setTextColor(Color.DKGRAY);
        chapterName.setPadding(pad, pad, pad, pad);
        chapterName.setOnClickListener(new ChangeSrcClickListener(this));
        content.addView(chapterName, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        stateLine = new TextView(context);
        stateLine.setGravity(Gravity.CENTER);
        stateLine.setPadding(pad, pad, pad, pad);
        stateLine.setOnClickListener(new ChangeSrcClickListener2(this));
        content.addView(stateLine, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adapter = new ChangeSrcAdapter(context);
        adapter.setNameTextColor(Color.DKGRAY);
        adapter.setSrcTextColor(Color.GRAY);
        adapter.setIndexTextColor(Color.GRAY);
        adapter.setChapterSelectListener(new ChapterSelectListener() {
            @Override
            public void onMenuItemClick(int index) {
                ChapterSelectListener listener = getSelectListener();
                if (listener != null) {
                    listener.onMenuItemClick(index);
                }
            }
        });
        linkLine = new TextView(context);
        linkLine.setTextColor(Color.GRAY);
        linkLine.setPadding(pad, 0, pad, 0);
        linkLine.setVisibility(GONE);
        linkLine.setOnLongClickListener(new CopyLinkLongClickListener(this, context));
        content.addView(linkLine, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        sourceList = new ListView(context);
        sourceList.setAdapter(adapter);
        content.addView(sourceList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        closeLine = new TextView(context);
        closeLine.setText("\u53d6\u6d88");
        closeLine.setGravity(Gravity.CENTER);
        closeLine.setPadding(pad, pad, pad, pad);
        closeLine.setOnClickListener(new ChangeSrcClickListener3(this));
        content.addView(closeLine, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return content;
    }

    @Override
    public int getPreferredHeight() {
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.6f);
    }

    public void setChapterName(String name) {
        chapterName.setText(name);
    }

    /** The link that came with the sites; none hides its line. */
    public void setLinkText(String link) {
        linkText = link;
        linkLine.setText(link);
        linkLine.setVisibility(link == null || link.isEmpty() ? GONE : VISIBLE);
    }

    public static String getLinkText(ChangeSrcMenuView menuView) {
        return menuView.linkText;
    }

    /** The close line's clicks go to this listener (through ChangeSrcClickListener3). */
    public void setOnCloseClickListener(OnClickListener listener) {
        closeClickListener = listener;
    }

    public static OnClickListener getClickListener(ChangeSrcMenuView menuView) {
        return menuView.closeClickListener;
    }

    /** The sites are being fetched: the loading line shows until they come. */
    public void showLoading() {
        loading = true;
        refreshView();
    }

    /** The sites fetched for the chapter. */
    public void setSources(ArrayList<ChangeSrcAdapter.ChapterSource> sources) {
        loading = false;
        adapter.setItems(sources != null ? sources : new ArrayList<ChangeSrcAdapter.ChapterSource>());
        adapter.notifyDataSetChanged();
        refreshView();
    }

    /** The chapter's sites are fetched again (none shown while they come). */
    public void performChangeSrc() {
        ReadController controller = (ReadController) ReaderBridge.instance;
        FBReader reader = controller != null ? controller.getFBReader() : null;
        if (loading || reader == null || reader.getMenuController() == null) {
            return;
        }
        showLoading();
        reader.getMenuController().currentChapterId = null;
        reader.getMenuController().refreshChapterSource();
    }

    /** A tap on the state line: when no site came, they are fetched again. */
    public void handleClick() {
        if (!loading && adapter.getCount() == 0) {
            performChangeSrc();
        }
    }

    /** Shows the loading line, the no-sites line or the list, as the state is. */
    public void refreshView() {
        if (loading) {
            stateLine.setText("\u52a0\u8f7d\u4e2d...");
            stateLine.setVisibility(VISIBLE);
        } else if (adapter.getCount() == 0) {
            stateLine.setText("\u6682\u65e0\u5176\u4ed6\u6765\u6e90");
            stateLine.setVisibility(VISIBLE);
        } else {
            stateLine.setVisibility(GONE);
        }
        adapter.notifyDataSetChanged();
    }
}
