/*
 * Runs through runIfReady only while cacheId differs from the owner's color profile key, and then
 * posts a theme runnable to the main looper.
 */
package app.reader.control;

import android.os.Handler;
import android.os.Looper;

public class PostToMainTask extends BackgroundTask {
	public String cacheId;

	public PostToMainTask(ReadController owner, String cacheId) {
		super(owner);
		this.cacheId = cacheId;
	}

	@Override
	public void execute(Object... args) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ReaderThemeRunnable(this));
	}

	@Override
	public boolean isReady() {
		return !cacheId.equals(owner.getColorProfileKey());
	}
}
