/*
 * Callback that receives a loaded Bitmap, or is told the load was cancelled.
 */
package app.novel.core.book.image;

import android.graphics.Bitmap;

public interface BitmapLoadListener extends app.novel.core.NovelBase {
    void onBitmapReady(Bitmap bitmap);

    void onCancel();
}
