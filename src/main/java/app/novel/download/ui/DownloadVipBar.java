package app.novel.download.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * The download list's bottom VIP bar: a check for the VIP offer and a button that opens VIP
 * (novel_download_list_vip_bar in the list's layout).
 */
public class DownloadVipBar extends LinearLayout {
    public ImageView checkView;
    public TextView openView;

    public DownloadVipBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkView = findViewById(R.id.novel_download_list_vip_check);
        openView = findViewById(R.id.novel_download_list_vip_open);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setChecked(boolean checked) {
        checkView.setImageResource(checked ? R.drawable.novel_download_chapters_all_select : R.drawable.novel_download_chapters_not_select);
    }
}
