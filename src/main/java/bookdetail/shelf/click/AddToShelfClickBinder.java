/*
 * Attaches a click listener to the view when run() executes; each later click passes the stored
 * config to the view's mListener as an AddToShelfClickHandler.
 */
package bookdetail.shelf.click;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import app.data.model.ScreenConfig;

import bookdetail.listener.AddToShelfClickHandler;

/**
 * 为 NovelBookDetailAddToShelfViewLarge 绑定 onClick
 */
public class AddToShelfClickBinder implements Runnable {
	public final NovelBookDetailAddToShelfViewLarge view;
	public final ScreenConfig config;

	public AddToShelfClickBinder(NovelBookDetailAddToShelfViewLarge view, ScreenConfig config){
		this.view = view;
		this.config = config;
	}

	@Override
	public void run() {
		this.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked on each click, so mListener may be set after run(); a listener not
				// implementing AddToShelfClickHandler makes the cast throw.
				if (null != view.mListener) {
					((AddToShelfClickHandler) view.mListener).onAddToShelfClick(config);
				}
			}
		});
	}
}
