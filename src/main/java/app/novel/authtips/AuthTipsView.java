/*
 * Builds a tips banner that shows an image from a URL and, optionally, a close button, and reports
 * taps to a ToastCallback. The constructor stores its arguments, inflates a fixed layout into
 * itself, then binds the child views and attaches one listener class per view. Each listener reads
 * the callback through getListener, and both skip the call when the callback is null.
 */
package app.novel.authtips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.ad.ToastCallback;

@SuppressLint("ViewConstructor")
public class AuthTipsView extends RelativeLayout {
    public String imageUrl;
    public boolean showClose;
    public NovelContainerImageView imageView;
    public ImageView closeButton;
    public ToastCallback listener;

    public AuthTipsView(Context context, String url, boolean showClose, ToastCallback toastListener) {
        super(context);
        this.imageUrl = url;
        this.showClose = showClose;
        this.listener = toastListener;
        // The inflation must come before bindViews, because findViewById only finds the child
        // views once the layout is attached to this view.
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
            bindViews();
            imageView.setOnClickListener(new ImageClickListener(this));
            closeButton.setOnClickListener(new CloseClickListener(this));
        }
    }

    public static ToastCallback getListener(AuthTipsView view) {
        return view.listener;
    }

    public final int getLayoutId() {
        return R.layout.novel_layout_buy_free_ad_auth_tips;
    }

    public final void bindViews() {
        imageView = (NovelContainerImageView) findViewById(R.id.sdv_image_view);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        // GONE, rather than INVISIBLE, means the hidden button takes no space in the layout.
        closeButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
        // A null or empty URL leaves the image view without an image.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setImageUrl(imageUrl);
        }
    }
}
