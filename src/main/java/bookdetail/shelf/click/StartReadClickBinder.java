package bookdetail.shelf.click;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge;

import app.data.model.ScreenConfig;

import novel.business.bookdetail.page.shelf.listener.AdHostTargetRunnable;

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
				// AdHostTargetRunnable or the cast throws.
				if (null != view.listener) {
					((AdHostTargetRunnable) view.listener).onShowStartRead(config);
				}
			}
		});
	}
}
