package app.reader.litereader.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A scroll listener of the page list that follows one gesture: the list's last scroll state and the
 * distances scrolled up (negative) and down within it.
 */
public abstract class BaseScrollListener extends RecyclerView.OnScrollListener {
    public int scrollState;
    public int upDistance;
    public int downDistance;
}
