/*
 * Long-click listener that ignores its NovelWebTab argument and consumes every long click.
 */
package app.novel.bookshelf.action;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

public class ShelfLongClickListener implements View.OnLongClickListener {

    public ShelfLongClickListener(NovelWebTab novelWebTab) {

    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
