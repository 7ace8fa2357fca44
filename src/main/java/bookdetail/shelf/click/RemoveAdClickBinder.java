/*
 * Attaches a click listener to the view when run() executes; each later click hands the stored
 * config to the view's listener as a RemoveAdClickHandler.
 */
package bookdetail.shelf.click;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall;

import app.data.model.ScreenConfig;

import bookdetail.listener.RemoveAdClickHandler;

/**
 * 为 NovelBookDetailRemoveAdViewSmall 绑定 onClick
 */
public class RemoveAdClickBinder implements Runnable {
	public final NovelBookDetailRemoveAdViewSmall view;
	public final ScreenConfig config;

	public RemoveAdClickBinder(NovelBookDetailRemoveAdViewSmall view, ScreenConfig config){
		this.view = view;
		this.config = config;
	}

	@Override
	public void run() {
		this.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked on each click, so the listener may be assigned after binding; one not
				// implementing RemoveAdClickHandler makes the cast throw.
				if (null != view.listener) {
					((RemoveAdClickHandler) view.listener).onRemoveAdClick(config);
				}
			}
		});
	}
}
