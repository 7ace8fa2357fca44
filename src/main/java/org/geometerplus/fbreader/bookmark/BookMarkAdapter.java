package org.geometerplus.fbreader.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.bookmark.PageRecord;
import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;

/**
 * The catalog menu's bookmark rows, newest first: each shows the words of its page and its
 * chapter's title. The list is read again from the open book each time it changes.
 */
public class BookMarkAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<PageRecord> records = new ArrayList<>();
    private int itemBackgroundRes;
    private int chapterColor;
    private int textColor;
    private int timeColor;

    public BookMarkAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        load();
    }

    private void load() {
        ReadController controller = (ReadController) ReaderBridge.instance;
        records = controller != null ? controller.session.getCatalog().items : new ArrayList<PageRecord>();
    }

    @Override
    public void notifyDataSetChanged() {
        load();
        super.notifyDataSetChanged();
    }

    public void setItemBackground(int resId) {
        itemBackgroundRes = resId;
    }

    /** The colour of the chapter's title. */
    public void setAccentColor(int color) {
        chapterColor = color;
    }

    /** The colour of the page's words. */
    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTimeColor(int color) {
        timeColor = color;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    /** Position 0 is the newest bookmark (the last kept). */
    @Override
    public PageRecord getItem(int position) {
        return records.get(records.size() - position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bdreader_bookmark_list_item, parent, false);
        }
        convertView.setBackgroundResource(itemBackgroundRes);
        PageRecord record = getItem(position);
        TextView text = convertView.findViewById(R.id.bookmark_text);
        text.setText(PageRecord.getContent(record));
        if (textColor != 0) {
            text.setTextColor(textColor);
        }
        TextView chapter = convertView.findViewById(R.id.bookmark_chapter);
        chapter.setText(PageRecord.getName(record));
        if (chapterColor != 0) {
            chapter.setTextColor(chapterColor);
        } else if (timeColor != 0) {
            chapter.setTextColor(timeColor);
        }
        return convertView;
    }
}
