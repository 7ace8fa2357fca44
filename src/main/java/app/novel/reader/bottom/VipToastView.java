/*
 * Holds one inflated VIP toast layout with a text view and an icon, and restyles it for day or
 * night mode. The constructor calls initView, which inflates the layout, registers this object
 * with ReaderUtils under observerKey, and applies the current night mode. Later onStateChanged
 * calls reapply the text color and background. getInstance lazily creates a shared instance.
 */
package app.novel.reader.bottom;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.example.novelaarmerge.R;

import app.novel.config.SdkProvider;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.novel.theme.StateCallback;
import app.browser.kernel.ReaderUtils;

public class VipToastView implements StateCallback {


    /**
     * Its identity is the registration key passed to ReaderUtils.addObserver; each view gets its
     * own key.
     */
    public final Object observerKey = new Object();

    public View rootView;

    public TextView toastText;

    public BdBaseImageView vipIcon;

    public final void initView() {
        // The null check means inflation and observer registration happen only on the first
        // initView call for a given object.
        if (rootView == null) {
            rootView = LayoutInflater.from(UbcUtils.getAppContext()).inflate(R.layout.bdreader_vip_toast_layout, null, false);
            toastText = (TextView) rootView.findViewById(R.id.tv_toast_text);
            vipIcon = (BdBaseImageView) rootView.findViewById(R.id.iv_toast_vip);
            ReaderUtils.addObserver(observerKey, this);
            // Applies the current mode right away, so the toast is styled before any state change
            // arrives.
            onStateChanged(SdkProvider.isNightMode());
        }
    }

    @Override
    public void onStateChanged(boolean nightMode) {
        Resources resources = UbcUtils.getAppContext().getResources();
        ImageView icon = vipIcon;
        if (icon != null) {
            // The icon is the same in both modes; only the text color and background depend on
            // nightMode.
            icon.setImageResource(R.drawable.bdreader_vip_toast_icon);
        }
        if (nightMode) {
            // Returns early if the text view was not found, which skips the mode styling.
            if (toastText == null) return;
            toastText.setTextColor(resources.getColor(R.color.novel_reader_toast_text_color_night));
            toastText.setBackground(resources.getDrawable(R.drawable.novel_reader_vip_toast_bg_night));
        } else {
            if (toastText == null) return;
            toastText.setTextColor(resources.getColor(R.color.novel_reader_toast_text_color));
            toastText.setBackground(resources.getDrawable(R.drawable.novel_reader_vip_toast_bg));
        }
    }


    public static VipToastView instance;

    public VipToastView() {
        initView();
    }

    /**
     * Creates the shared view on the first call, and that also inflates and styles it through the
     * constructor.
     */
    public static VipToastView getInstance() {
        if (instance == null) {
            synchronized (VipToastView.class) {
                instance = new VipToastView();
            }
        }
        return instance;
    }

}
