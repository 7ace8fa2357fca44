/*
 * Click listener that opens the image detail screen on a list of file paths, starting at the given
 * position.
 */
package app.sdk.support.TaskUtils;

import android.view.View;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;

public class ImagePreviewClickListener implements View.OnClickListener {
    public int position;
    public ArrayList<String> paths;

    public ImagePreviewClickListener(ArrayList<String> paths, int position) {
        this.position = position;
        this.paths = paths;
    }

    @Override
    public void onClick(View v) {
        // Uses the clicked view's context to build and start the intent, and reads the public
        // fields at click time, so changes made after construction take effect.
        v.getContext().startActivity(ImageDetailActivity.createIntent(v.getContext(), paths, position, ImageDetailActivity.PATH_TYPE_FILE));
    }
}
