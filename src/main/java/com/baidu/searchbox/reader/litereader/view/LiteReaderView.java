package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.text.view.ZLTextPaginator;

/**
 * The lite reader's scrolling page list: the pages of the loaded chapters one under another. A
 * chapter is laid out when it is shown; scrolling near the end of the list appends the next
 * chapter, near the top prepends the previous one.
 */
public class LiteReaderView extends FrameLayout {
    /** Told when the top page changes to another chapter or position. */
    public interface ReaderListener {
        void onPageShown(int chapterIndex, ZLTextPage page);
    }

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PageAdapter adapter = new PageAdapter();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ZLTextModel textModel;
    private int fontLevel = 6;
    private boolean nightMode;
    private ReaderListener listener;
    private int firstChapter = -1;
    private int lastChapter = -1;
    /** The chapter of each item of the list, beside its page. */
    private final List<Integer> chapters = new ArrayList<>();
    private final List<ZLTextPage> pages = new ArrayList<>();

    public LiteReaderView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                notifyScrolled();
            }
        });
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setReaderListener(ReaderListener listener) {
        this.listener = listener;
    }

    public void setTextModel(ZLTextModel model) {
        this.textModel = model;
        resetPages();
    }

    public void setFontLevel(int level) {
        fontLevel = level;
    }

    public void setNightMode(boolean night) {
        nightMode = night;
        adapter.notifyDataSetChanged();
    }

    public boolean isReaderReady() {
        return textModel != null && !pages.isEmpty();
    }

    public void resetPages() {
        pages.clear();
        chapters.clear();
        firstChapter = -1;
        lastChapter = -1;
        adapter.notifyDataSetChanged();
    }

    private int pageWidth() {
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return w - 2 * margin();
    }

    private int pageHeight() {
        int h = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        return h - 2 * margin();
    }

    private int margin() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    }

    ZLTextPaginator paginator() {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10 + 2 * fontLevel,
                getResources().getDisplayMetrics()));
        return new ZLTextPaginator(paint, pageWidth(), pageHeight(), 1.6f);
    }

    private List<ZLTextPage> layoutChapter(int chapter) {
        int from = chapter == 0 ? 0 : textModel.getChapterStart(chapter);
        int to = chapter + 1 < textModel.getChapterCount() ? textModel.getChapterStart(chapter + 1) : textModel.getParagraphsNumber();
        return paginator().paginate(textModel, from, Math.max(from + 1, to));
    }

    /** Shows only the chapter, from its first page. */
    public void showChapterPages(int chapterIndex) {
        if (textModel == null || chapterIndex < 0 || chapterIndex >= textModel.getChapterCount()) {
            return;
        }
        resetPages();
        List<ZLTextPage> laid = layoutChapter(chapterIndex);
        for (ZLTextPage page : laid) {
            pages.add(page);
            chapters.add(chapterIndex);
        }
        firstChapter = chapterIndex;
        lastChapter = chapterIndex;
        adapter.notifyDataSetChanged();
        layoutManager.scrollToPositionWithOffset(0, 0);
        notifyShown(0);
    }

    /** Shows the chapter holding the position, scrolled to the page with it. */
    public void showPosition(int paragraph, int offset) {
        if (textModel == null) {
            return;
        }
        int chapter = textModel.getCurrentChapterIndex(Math.max(0, Math.min(paragraph, textModel.getParagraphsNumber() - 1)));
        showChapterPages(chapter);
        int index = ZLTextPaginator.findPage(pages, paragraph, offset);
        layoutManager.scrollToPositionWithOffset(index, 0);
        notifyShown(index);
    }

    /** Appends the chapter after the last one loaded; false at the end of the book. */
    public boolean loadMore() {
        if (textModel == null || lastChapter < 0 || lastChapter + 1 >= textModel.getChapterCount()) {
            return false;
        }
        lastChapter++;
        int start = pages.size();
        for (ZLTextPage page : layoutChapter(lastChapter)) {
            pages.add(page);
            chapters.add(lastChapter);
        }
        adapter.notifyItemRangeInserted(start, pages.size() - start);
        return true;
    }

    /** Prepends the chapter before the first one loaded; false at the start of the book. */
    public boolean loadUp() {
        if (textModel == null || firstChapter <= 0) {
            return false;
        }
        firstChapter--;
        List<ZLTextPage> laid = layoutChapter(firstChapter);
        for (int i = laid.size() - 1; i >= 0; i--) {
            pages.add(0, laid.get(i));
            chapters.add(0, firstChapter);
        }
        adapter.notifyItemRangeInserted(0, laid.size());
        return true;
    }

    /** Index of the top visible page; 0 before the list is laid out. */
    public int getCurrentPage() {
        int first = layoutManager.findFirstVisibleItemPosition();
        return first == RecyclerView.NO_POSITION ? 0 : first;
    }

    public ZLTextPage getPage(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    public int getPageCount() {
        return pages.size();
    }

    public int getCurrentChapterIndex() {
        int index = getCurrentPage();
        return index < chapters.size() ? chapters.get(index) : -1;
    }

    /** Loads neighbouring chapters near either end of the list and reports the top page. */
    public void notifyScrolled() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        if (last >= pages.size() - 2) {
            loadMore();
        }
        notifyShown(first);
    }

    private void notifyShown(int index) {
        if (listener != null && index >= 0 && index < pages.size()) {
            listener.onPageShown(chapters.get(index), pages.get(index));
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void refreshView() {
        adapter.notifyDataSetChanged();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PageItemView view = new PageItemView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pageHeight() + 2 * margin()));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((PageItemView) holder.itemView).page = pages.get(position);
            holder.itemView.invalidate();
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }

    private class PageItemView extends View {
        ZLTextPage page;

        PageItemView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(getResources().getColor(nightMode ? R.color.novel_reader_bg_night : R.color.novel_reader_bg_day));
            paint.setColor(getResources().getColor(nightMode ? R.color.novel_reader_text_night : R.color.novel_reader_text_day));
            if (page != null) {
                paginator().draw(canvas, page, margin(), margin());
            }
        }
    }
}
