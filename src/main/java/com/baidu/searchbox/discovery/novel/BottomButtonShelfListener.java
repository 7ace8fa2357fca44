package com.baidu.searchbox.discovery.novel;

import bookdetail.listener.BookDetailListener;

/**
 * The detail screen's listener of its native bottom buttons (see
 * DiscoveryNovelDetailActivity.setBottomButtonInfo): after the add-to-shelf button put the book on
 * the shelf, the page's button info keeps the book as on the shelf, so a refresh of the buttons
 * shows "去书架".
 */
public class BottomButtonShelfListener implements BookDetailListener {
    public final DiscoveryNovelDetailActivity activity;

    public BottomButtonShelfListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    public void onAddToShelfDone() {
        if (activity.bottomButtonInfo != null && activity.bottomButtonInfo.shelfButton != null) {
            activity.bottomButtonInfo.shelfButton.isInShelf = true;
        }
    }
}
