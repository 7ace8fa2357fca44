package app.novel.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.story.ReaderLoginActivity;

import java.util.Set;

import app.core.novel.feature.task.base.NovelUtils;

/** Opens the login page before chosen shelf books are recommended; the book ids go with it. */
public final class ChapterTailAdData {
    private ChapterTailAdData() {
    }

    public static void startLoginForBooks(Context context, String source, Bundle extras, Set<Long> bookIds) {
        Intent intent = new Intent(context, ReaderLoginActivity.class);
        intent.putExtra("LOGIN_SOURCE", source);
        if (extras != null) {
            intent.putExtras(extras);
        }
        long[] ids = new long[bookIds.size()];
        int i = 0;
        for (Long id : bookIds) {
            ids[i++] = id;
        }
        intent.putExtra("book_ids", ids);
        NovelUtils.startActivity(context, intent);
    }
}
