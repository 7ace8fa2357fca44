package app.tts.playlist;

import java.util.List;

import novel.sdk.core.module.content.model.item.PlaylistItem;

public class PlaylistRefreshRunnable implements Runnable {
    public final NovelPlaylistHolder holder;

    @Override
    public void run() {
        List<PlaylistItem> list = NovelPlaylistHolder.items;
        // Reloads only when the shared list holds at least four items and the holder has a player;
        // otherwise nothing happens.
        if (list != null && list.size() >= 4 && NovelPlaylistHolder.getPlayer(holder) != null) {
            NovelPlaylistHolder.getPlayer(holder).stop();
            NovelPlaylistHolder.getPlayer(holder).load(NovelPlaylistHolder.items);
        }
    }

    public PlaylistRefreshRunnable(NovelPlaylistHolder holder) {
        this.holder = holder;
    }
}
