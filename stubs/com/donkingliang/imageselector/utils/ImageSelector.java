// Stand-in for outside code that can't be had here (see README, stubs/).
package com.donkingliang.imageselector.utils;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.donkingliang.imageselector.ImageSelectorActivity;

/**
 * Stand-in for the image-selector library (its builder, under the names PictureSelectUtils calls):
 * the picture is taken from the system's picker by ImageSelectorActivity, which answers with the
 * picked files' paths as a string list under "select_result". The camera, single and preview
 * switches are kept on the request; the system picker offers what it has.
 */
public class ImageSelector {

    /** A new request. */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean camera;
        private boolean single;
        private boolean preview;
        private int maxCount = 1;

        public Builder useCamera(boolean camera) {
            this.camera = camera;
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public Builder canPreview(boolean preview) {
            this.preview = preview;
            return this;
        }

        public Builder setMaxSelectCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** Opens the picker; the fragment gets the answer under the request code. */
        public void start(Fragment fragment, int requestCode) {
            Intent intent = new Intent(fragment.getContext(), ImageSelectorActivity.class);
            intent.putExtra(ImageSelectorActivity.EXTRA_CAMERA, camera);
            intent.putExtra(ImageSelectorActivity.EXTRA_SINGLE, single);
            intent.putExtra(ImageSelectorActivity.EXTRA_PREVIEW, preview);
            intent.putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, maxCount);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
