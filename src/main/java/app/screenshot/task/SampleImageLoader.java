/*
 * Fills the holder's sample image view from its upload bean. A local file is decoded directly when
 * isSampleImgLocalUrl is set; otherwise an absolute URL goes to the shared ImageLoader at half
 * width.
 */
package app.screenshot.task;

import android.graphics.Bitmap;

import com.obrevel.sdk.cpl_task.UploadScreenshotBean;

import cpl.image.ImageLoader;

public class SampleImageLoader implements Runnable{
    
    public final ScreenshotUploadHolder holder;
    
    public SampleImageLoader(ScreenshotUploadHolder holder_){
        this.holder = holder_;
    }
    
    @Override
    public void run() {
        UploadScreenshotBean bean = this.holder.uploadBean;
        if(bean.isSampleImgLocalUrl) {
            // Decoding runs on the calling thread and the bitmap is set straight on the view, so
            // run must execute on the main thread.
            Bitmap resBitmap = ImageLoader.decodeSampledBitmap(bean.sample, ImageLoader.defaultImageSize,ImageLoader.defaultImageSize,false);
            this.holder.sampleImage.setImageBitmap(resBitmap);
        }
        else {
            ImageLoader.getInstance().displayImage(
                    ImageLoader.toAbsoluteUrl(this.holder.uploadBean.sample), this.holder.sampleImage,
                    ImageLoader.halfWidth, ImageLoader.halfWidth,false);

        }
    }
}
