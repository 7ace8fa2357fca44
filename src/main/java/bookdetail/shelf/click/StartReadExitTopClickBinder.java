package bookdetail.shelf.click;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop;

import app.data.model.ScreenConfig;

import bookdetail.listener.EmptyCallback;

/**
 * 为 NovelBookDetailStartReadViewLargeExitTop 绑定 onClick
 */
public class StartReadExitTopClickBinder implements Runnable {
	public final NovelBookDetailStartReadViewLargeExitTop view;
	public final ScreenConfig config;

	public StartReadExitTopClickBinder(NovelBookDetailStartReadViewLargeExitTop view, ScreenConfig config){
		this.view = view;
		this.config = config;
	}

	@Override
	public void run() {
		this.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked on each click, so the listener may arrive after binding; it must
				// implement EmptyCallback, whose onStartReadClick receives this binder's
				// config.
				if (null != view.listener) {
					((EmptyCallback) view.listener).onStartReadClick(config);
				}
			}
		});
	}
}
