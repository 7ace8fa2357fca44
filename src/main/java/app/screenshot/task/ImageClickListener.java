/*
 * Opens the image detail screen when a screenshot view is clicked, passing the whole image list,
 * starting index 0, and a path type chosen from the holder's upload bean.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;

public class ImageClickListener implements View.OnClickListener {
    public final ScreenshotUploadHolder holder;
    public final ArrayList imageList;

    public ImageClickListener(ScreenshotUploadHolder holder, ArrayList imageList) {
        this.holder = holder;
        this.imageList = imageList;
    }

    @Override
    public void onClick(View v) {
        // A true isSampleImgLocalUrl selects URL paths; false selects file paths.
        v.getContext().startActivity(ImageDetailActivity.createIntent(
                v.getContext(), this.imageList, 0,
                this.holder.uploadBean.isSampleImgLocalUrl ? ImageDetailActivity.PATH_TYPE_URL : ImageDetailActivity.PATH_TYPE_FILE));
    }
}
