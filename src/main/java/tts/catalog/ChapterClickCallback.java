package tts.catalog;

import android.view.View;

/**
 * A tap on a chapter row of the listening catalog, with the row's position.
 */
public interface ChapterClickCallback {
    void onItemClick(View view, int position);
}
