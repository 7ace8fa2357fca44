/*
 * A frame layout that inflates the share popup, shows an image from the supplied share info, and
 * handles its confirm and close buttons. The constructor inflates the layout and makes this view
 * the listener for both buttons. setGuideInfo must be called after construction and before a
 * confirm click, because confirm hands guideInfo to the share helper. Both buttons report the same
 * click event and differ only in the action name.
 */
package app.novel.floatguide.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.reader.NovelAdHelper;
import app.novel.newuser.ShareInfo;
import app.anim.layer.AdViewFactory;

@SuppressLint("ViewConstructor")
public class SevenFreeShareView extends FrameLayout implements View.OnClickListener {
    public Activity activity;
    /**
     * 关闭按钮
     */
    public BdBaseImageView closeView;
    /**
     * 确认按钮
     */
    public BdBaseImageView confirmView;


    /**
     * 布局信息
     */
    public ShareInfo guideInfo;

    /**
     * Relies on the layout inflated in the constructor to find the image view; a null guideInfo
     * throws when imageUrl is read.
     */
    public void setGuideInfo(ShareInfo guideInfo) {
        this.guideInfo = guideInfo;
        NovelContainerImageView containerImageView = findViewById(R.id.novel_seven_free_share_img);
        containerImageView.setImageUrl(guideInfo.imageUrl);
    }

    public SevenFreeShareView(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root and attach set to true makes the layout's views its
        // children, so the findViewById calls below resolve.
        layoutInflater.inflate(R.layout.novel_seven_free_share_layout, this, true);

        closeView = findViewById(R.id.novel_share_close);
        closeView.setOnClickListener(this);

        confirmView = findViewById(R.id.novel_share_confirm);
        confirmView.setOnClickListener(this);
    }

    /**
     * 处理确认与关闭按钮的点击，并上报点击事件。
     *
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view) {
        String actionType = "";
        if (view == confirmView) {
            NovelAdHelper.shareToBrowser(activity, guideInfo);
            actionType = "share_confirm";
        } else if (view == closeView) {
            actionType = "share_cancel";
        } else {
            // Clicks from any other view return here, so no event is reported for them.
            return;
        }

        // Reached for both buttons; confirm shares before reporting, while close only reports and
        // does not remove the view here.
        AdViewFactory.reportNovelEvent("835",
                "click", "7days_adopted_popup",
                actionType);
    }

}
