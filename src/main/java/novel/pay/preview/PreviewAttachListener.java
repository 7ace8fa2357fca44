package novel.pay.preview;

import android.view.View;
import android.widget.ListView;

import app.novel.reader.NovelUtils;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PreviewAttachListener implements View.OnAttachStateChangeListener {
    public final PayPreviewManager manager;

    public PreviewAttachListener(PayPreviewManager payPreviewManager) {
        this.manager = payPreviewManager;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (NovelUtils.isLoggedIn() && PayPreviewManager.getContentView(this.manager) != null && PayPreviewManager.getContentView(this.manager).getParent() != null && (PayPreviewManager.getContentView(this.manager).getParent() instanceof ListView)) {
            PayPreviewManager.setListView(this.manager, (ListView) PayPreviewManager.getContentView(this.manager).getParent());
            ScrollableListManager.getInstance().bindListView(PayPreviewManager.getListView(this.manager));
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (PayPreviewManager.getCountDownTimer(this.manager) != null) {
            PayPreviewManager.getCountDownTimer(this.manager).cancel();
            PayPreviewManager.setCountDownTimer(this.manager, null);
        }
    }
}
