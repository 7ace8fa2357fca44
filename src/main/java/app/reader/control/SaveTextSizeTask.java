package app.reader.control;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.reader.model.PageData;
import app.reader.menu.ReaderHelper;

/**
 * <p>
 * 保存文字大小信息后台任务
 * </p>
 * 
 */
public class SaveTextSizeTask extends BackgroundTask {

	/** The font step of the key: +1 or -1. */
	public final int mTextSize;

	public SaveTextSizeTask(ReadController controller, int mTextSize) {
		super(controller);
		this.mTextSize = mTextSize;
	}

	@Override
	public void execute(Object... params) {
		// The size is read from the style option. It is stored only when an activity exists, and
		// apply writes it asynchronously.
		// The style's font option is the controller's; the key's step is added to it first.
		owner.fontSizeOption.setValue(owner.fontSizeOption.getValue() + mTextSize);
		int fontSize = owner.fontSizeOption.getValue();
		Activity context = owner.getFBReader();
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("now_text_size_sp", fontSize);
			editor.apply();
		}
		PageData info = ReaderHelper.getCurrentPageInfo();
		// Only a page that waits to be laid out again gets refresh mode 2.
		if(info !=null&& info.dirty) {
			info.state = 2;
		}

		// The page cache is cleared before the refresh, so pages lay out again with the new size.
		owner.pageCache.clear();
		owner.refreshBookState();
	}

}
