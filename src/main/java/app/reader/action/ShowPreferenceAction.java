/*
 * Opens the app's own preference screen, with a toast shown on failure. An implicit intent for the
 * preference action is resolved with the package manager. The first match from the app's own
 * package is made explicit. The current book's novel id is added as "gid" when the global
 * ReaderBridge.instance holds a book, and the activity is started. If no activity matches or the
 * launch throws, showError shows a toast.
 */
package app.reader.action;

import app.reader.callback.ReaderBridge;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;

import app.imageloader.AppUtils2;
import app.reader.control.ReadController;

public class ShowPreferenceAction extends ReaderActionBase {
    @Override
    public void execute(Object... args) {
        if (readerRef != null && readerRef.get() != null) {
            Intent intent = new Intent("com.baidu.searchbox.reader.action.SHOW_PREFERENCE");
            intent.addCategory("android.intent.category.DEFAULT");
            // The new-task flag lets startActivity succeed even when the context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = readerRef.get().n();
            PackageManager packageManager = context.getPackageManager();
            // MATCH_DEFAULT_ONLY keeps only activities that declare the DEFAULT category, matching
            // the category added above.
            List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            String preferenceActName = null;
            for (ResolveInfo info : infos) {
                if (info != null && info.activityInfo != null) {
                    String packageName = info.activityInfo.packageName;
                    // Only a handler in this app's own package is used, so another app that
                    // declares the same action is never launched.
                    if (context.getPackageName().equals(packageName)) {
                        preferenceActName = info.activityInfo.name;
                        break;
                    }
                }
            }

            // Setting the class name makes the intent explicit, so it goes to the activity found
            // above.
            if (preferenceActName != null) {
                intent.setClassName(readerRef.get().n(), preferenceActName);
                try {
                    // If ReaderBridge.instance is not a ReadController, the cast throws, and the
                    // catch below falls through to showError.
                    ReadController readerController = (ReadController) ReaderBridge.instance;
                    if (readerController != null) {
                        Book book = readerController.book;
                        if (book != null)
                            intent.putExtra("gid", book.getNovelId());
                    }
                    readerRef.get().n().startActivity(intent);
                    // Returning here skips the error toast that follows.
                    return;
                } catch (Exception exception) {
                }
            }

            // This is reached when no activity matched or when building or starting the intent
            // threw.
            showError();
        }
    }

    public ShowPreferenceAction(FBReader reader, ReadController readerController) {
        super(reader, readerController);
    }

    public final void showError() {
        if (readerRef != null && readerRef.get() != null) {
            AppUtils2.showToast(readerRef.get().n(), "showPreferenceError");
        }
    }
}
