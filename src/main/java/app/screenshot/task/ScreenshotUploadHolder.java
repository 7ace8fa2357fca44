/*
 * Holds the views and state for one screenshot upload slot, pairing an UploadScreenshotBean with
 * its chosen image, sample image and status views. resetState clears the chosen image and restores
 * the empty dashed look. It then calls updateVisibility so the guide hint matches the new state.
 */
package app.screenshot.task;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.UploadScreenshotBean;
import com.obrevel.sdk.customer_view.AutoAdjustHeightImageView;

import app.common.task.AppUtils2;

public class ScreenshotUploadHolder{
    
    public UploadScreenshotBean uploadBean;
    
    public String	imagePath;
    
    public Uri		imageUri;
    
    public int 	retryIndex;
    
    public int 	sampleIndex;
    
    public View    choosePicLayout;
    
    public ImageView chosenImageView;
    
    public AutoAdjustHeightImageView sampleImage;
    
    public View    addScreenshotButton;
    
    public View    uploadedView;
    
    public View    guideView;
    
    public TextView statusText;
    
    public TextView copyButton;
    
    public boolean  hasImage;
    
    /**
     *   更新是否显示引导提示
     */
    public void updateVisibility(){
        
            //刷新到引导项
            if(uploadBean.isGuide()) {
                // Guide items return here and leave guideView as it was.
                return;
            }
        
            // The hint shows only when an image is chosen but nothing is uploaded yet. For
            // example, after resetState hasImage is false, so the hint is hidden.
            if(AppUtils2.isNullOrEmpty(uploadBean.uploaded) && hasImage) {
                guideView.setVisibility(View.VISIBLE);
            }
            else {
                guideView.setVisibility(View.GONE);
            }
    }
    
    public void resetState() {
        this.hasImage = false;
        chosenImageView.setImageDrawable(null);
        addScreenshotButton.setVisibility(View.VISIBLE);
        uploadedView.setVisibility(View.GONE);
        choosePicLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
        updateVisibility();
    }
    
}
