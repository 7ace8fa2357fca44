// Stand-in for outside code that can't be had here (see README, stubs/).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng share SDK (no share platform is reachable here):  share() answers the listener with
 * onStart and then onError, as when the platform app is missing; open() (the share board) does the
 * same for the first target shown.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private ShareBoardlistener boardListener;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private String text;
    private BaseMediaObject media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        for (SHARE_MEDIA p : platforms) {
            displayList.add(p);
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(showWord, keyword, icon, grayIcon));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void share() {
        SHARE_MEDIA target = platform == null ? SHARE_MEDIA.MORE : platform;
        if (listener != null) {
            listener.onStart(target);
            listener.onError(target, new Throwable("share platform not available"));
        }
    }

    public void open() {
        open(null);
    }

    public void open(ShareBoardConfig config) {
        if (boardListener != null && !displayList.isEmpty()) {
            SHARE_MEDIA first = displayList.get(0);
            boardListener.onclick(new SnsPlatform(first.name(), first.name(), "", ""), first);
            return;
        }
        if (platform == null && !displayList.isEmpty()) {
            platform = displayList.get(0);
        }
        share();
    }
}
