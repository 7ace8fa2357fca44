package app.reader.control;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.reader.model.PageData;
import reader.app.lib.text.view.StyleCollection;
import app.reader.callback.ReaderBridge;

/**
 * <p>
 * 保存文字大小信息后台任务
 * </p>
 * 
 */
public class SaveTextSizeTask extends BackgroundTask {

	public SaveTextSizeTask(ReadController controller, int mTextSize) {
		super(controller);
	}

	@Override
	public void execute(Object... params) {
		// The size is read from the style option. It is stored only when an activity exists, and
		// apply writes it asynchronously.
		int fontSize = StyleCollection.Holder.getInstance().fontSizeOption.getValue();
		Activity context = ReaderBridge.getFBReader();
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("now_text_size_sp", fontSize);
			editor.apply();
		}
		PageData info = ReaderBridge.getCurrentPageInfo();
		// Only a page that is ready gets refresh mode 2.
		if(info !=null&& info.ready) {
			info.refreshMode = 2;
		}

		// The page cache is cleared before the refresh, so pages lay out again with the new size.
		ReaderApp.pageView.clearCache();
		ReaderApp.refreshView();
	}

}
