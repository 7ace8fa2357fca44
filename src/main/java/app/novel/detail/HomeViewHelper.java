/*
 * Does nothing: the constructor ignores its activity and attachView leaves the view untouched.
 */
package app.novel.detail;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

public class HomeViewHelper {

    public HomeViewHelper(NovelHomeActivity activity){

    }

    public void attachView(View view) {

    }

}
