/*
 * Shows a panel of up to four book slots and a change action, filled from a NovelCatalogPresenter.
 * initViews collects the slot views into bookItems and hides the panel, and initPresenter creates
 * the presenter and asks it to reload. Results come back through the PlaylistListener callbacks:
 * onPlaylistLoaded writes names and covers into the slots, and onLoadFailed makes the root
 * visible. A click on change calls nextPage, and a click on a slot calls openNovel with that
 * slot's index. Theme changes reapply colors and drawables through updateTheme.
 */
package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.reader.tts.presenter.NovelCatalogPresenter;
import app.novel.callback.PlaylistListener;
import app.novel.download.ChapterItem;

/**
 * 播放器广告部分
 */
public class VoicePlayerAdView extends BaseNovelCustomView implements PlaylistListener {
    /**
     * Typed as AdPresenter, but the only assignment creates a NovelCatalogPresenter, and the calls
     * in this class cast to that type.
     */
    public AdPresenter presenter;
    public RelativeLayout rootLayout;
    public TextView guessLikeText;
    public TextView changeText;
    public ImageView changeIcon;
    /**
     * Slots in layout order. Index i is both the position passed to openNovel and the slot filled
     * from the i-th loaded ChapterItem.
     */
    public List<BookItem> bookItems;

    public VoicePlayerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the presenter created in {@link #initPresenter()}.
     */
    public static AdPresenter getPresenter(VoicePlayerAdView view) {
        return view.presenter;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void initViews() {
        // Must be created before the addBookItem calls, which add nothing while the list is null,
        // and before updateTheme loops over it.
        bookItems = new ArrayList<>();
        rootLayout = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_root);
        guessLikeText = (TextView) findViewById(R.id.novel_voice_ad_tv_guess_like);
        LinearLayout changeLl = (LinearLayout) findViewById(R.id.novel_voice_ad_ll_change);
        changeText = (TextView) findViewById(R.id.novel_voice_ad_tv_change);
        changeIcon = (ImageView) findViewById(R.id.novel_voice_ad_iv_change);
        RelativeLayout bookInfo1 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo1);
        RelativeLayout bookInfo2 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo2);
        RelativeLayout bookInfo3 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo3);
        RelativeLayout bookInfo4 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo4);
        addBookItem(bookInfo1);
        addBookItem(bookInfo2);
        addBookItem(bookInfo3);
        addBookItem(bookInfo4);
        // The panel starts hidden. Within this class, only onLoadFailed makes it visible again.
        hide();
        updateTheme();
    }

    @Override
    public void initPresenter() {
        // Passes this view to the presenter and then reloads right away, so results can arrive as
        // soon as initialization ends.
        presenter = new NovelCatalogPresenter(this);
        ((NovelCatalogPresenter) presenter).reloadChapters();
    }

    @Override
    public void initListeners() {
        if (changeText != null) {
            changeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until initPresenter has assigned the presenter.
                    if (presenter != null) {
                        ((NovelCatalogPresenter) presenter).nextPage();
                    }
                }
            });
        }
        // Relies on initViews having filled bookItems. Each slot's listener captures its list
        // index i, which openNovel later receives.
        for (int i = 0; i < bookItems.size(); i++) {
            RelativeLayout container = bookItems.get(i).container;
            if (container != null) {
                container.setOnClickListener(new BookClickListener(i));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_ad_container_layout;
    }

    @Override
    public void onThemeChanged() {
        updateTheme();
    }

    public interface AdPresenter {
        void nextPage();
    }

    /**
     * The null checks let this run even when some views are missing from the layout. It is called
     * at the end of initViews and on every theme change.
     */
    public final void updateTheme() {
        if (rootLayout != null) {
            rootLayout.setBackground(NovelUtils.getDrawable(R.drawable.novel_voice_ad_container_bg));
        }
        if (guessLikeText != null) {
            guessLikeText.setTextColor(NovelUtils.getColor(R.color.NC70));
        }
        if (changeText != null) {
            changeText.setTextColor(NovelUtils.getColor(R.color.NC198));
        }
        if (changeIcon != null) {
            changeIcon.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_ad_change_icon));
        }
        // Only the book names are recolored. Covers keep whatever image they already show.
        for (BookItem bookItem : bookItems) {
            if (bookItem.nameView != null) {
                bookItem.nameView.setTextColor(NovelUtils.getColor(R.color.NC70));
            }
        }
    }

    private class BookItem {
        public RelativeLayout container;
        public NovelContainerImageView cover;
        public TextView nameView;

        public BookItem(RelativeLayout container, NovelContainerImageView cover, TextView nameView) {
            this.container = container;
            this.cover = cover;
            this.nameView = nameView;
        }
    }

    /**
     * A null container is skipped entirely, so later slots shift down one index. For example, if
     * bookInfo2 were null, bookInfo3 would become index 1. A slot missing its cover or name view
     * is still added, with that field null, and later code skips the null field.
     */
    public final void addBookItem(RelativeLayout bookItem) {
        if (bookItem != null) {
            NovelContainerImageView cover = (NovelContainerImageView) bookItem.findViewById(R.id.novel_voice_ad_sdv_book_image);
            if (cover != null) {
                // Sets the default shelf cover as the background, separate from the image that
                // onPlaylistLoaded later sets through setImageUrl.
                cover.setBackgroundDrawable(NovelUtils.getDrawable(R.drawable.novel_shelf_default_cover));
            }
            TextView nameView = (TextView) bookItem.findViewById(R.id.novel_voice_ad_tv_book_name);
            if (bookItems != null) {
                bookItems.add(new BookItem(bookItem, cover, nameView));
            }
        }
    }

    private class BookClickListener implements OnClickListener {
        public int position;

        public BookClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // position is the slot's index in bookItems, fixed when initListeners created this
            // listener.
            if (presenter != null) {
                ((NovelCatalogPresenter) presenter).openNovel(position);
            }
        }
    }

    @Override
    public void onPlaylistLoaded(List<ChapterItem> items) {
        // Fills min(items.size(), bookItems.size()) slots in order. Six items fill all four slots;
        // two items fill slots 0 and 1 and leave slots 2 and 3 unchanged. A null item is skipped
        // without shifting the items that follow.
        if (items != null && bookItems != null) {
            for (int i = 0; i < items.size(); i++) {
                if (i >= bookItems.size()) {
                    break;
                }
                ChapterItem item = items.get(i);
                BookItem bookItem = bookItems.get(i);
                if (item != null && bookItem != null) {
                    if (bookItem.nameView != null) {
                        bookItem.nameView.setText(item.bookName);
                    }
                    if (bookItem.cover != null) {
                        bookItem.cover.setImageUrl(item.coverUrl);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadFailed() {
        // Makes visible the root that initViews hid. No slot contents change here.
        if (rootLayout != null) {
            rootLayout.setVisibility(VISIBLE);
        }

    }

    public boolean isAd() {
        return true;
    }

    /**
     * Uses GONE, so the hidden panel takes no layout space.
     */
    public void hide() {
        if (rootLayout != null) {
            rootLayout.setVisibility(GONE);
        }
    }
}
