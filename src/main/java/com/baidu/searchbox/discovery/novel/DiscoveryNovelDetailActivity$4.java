package com.baidu.searchbox.discovery.novel;

import bookdetail.listener.BookDetailListener;

/**
 * The detail screen's listener of its native bottom buttons (see
 * DiscoveryNovelDetailActivity.setBottomButtonInfo): after the add-to-shelf button put the book on
 * the shelf, the page's button info keeps the book as on the shelf, so a refresh of the buttons
 * shows "去书架". (Saved under its synthetic name: the activity must keep fewer than four anonymous
 * classes.)
 */
public class DiscoveryNovelDetailActivity$4 implements BookDetailListener {
    public final DiscoveryNovelDetailActivity this$0;

    public DiscoveryNovelDetailActivity$4(DiscoveryNovelDetailActivity activity) {
        this.this$0 = activity;
    }

    public void onAddToShelfDone() {
        if (this$0.bottomButtonInfo != null && this$0.bottomButtonInfo.shelfButton != null) {
            this$0.bottomButtonInfo.shelfButton.isInShelf = true;
        }
    }
}
