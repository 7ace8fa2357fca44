package bookdetail.shelf.click;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge;

import app.data.model.ScreenConfig;

import bookdetail.listener.StartReadHandler;

/**
 * 为 NovelBookDetailStartReadViewLarge 绑定 onClick
 */
public class StartReadClickBinder implements Runnable {
	public final NovelBookDetailStartReadViewLarge view;
	public final ScreenConfig config;

	public StartReadClickBinder(NovelBookDetailStartReadViewLarge view, ScreenConfig config){
		this.view = view;
		this.config = config;
	}

	@Override
	public void run() {
		this.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked on each click, so it may be set after run(); the listener must implement
				// StartReadHandler or the cast throws.
				if (null != view.listener) {
					((StartReadHandler) view.listener).onStartReadClick(config);
				}
			}
		});
	}
}
