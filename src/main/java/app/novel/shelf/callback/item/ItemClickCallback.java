package app.novel.shelf.callback.item;

/** Hears a shelf cell's data (e.g. the ad data an ad cell loaded). */
public interface ItemClickCallback {
    void onItemClick(Object data);
}
