/*
 * Binds the recommended-book section by finding its cover, name, subtitle and description views
 * inside the given container and storing that container. bound, from CommentHolderBase, tells
 * callers whether binding succeeded. It is false when the container or its context is missing, and
 * in that case the view fields keep their earlier values.
 */
package app.novel.lastpage;

import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.NovelTemplateImageCover;
import com.example.novelaarmerge.R;

/**
 * 对应推荐书籍这部分的视图进行管理
 */
public class RecommendBookHolder extends CommentHolderBase {

    public NovelTemplateImageCover recommendPic;
    public TextView bookName;
    public TextView bookSubTitle;
    public TextView bookDescription;

    public void bindView(ViewGroup view) {
        if (view == null || view.getContext() == null) {
            bound = false;
            return;
        } else {
            container = view;
            recommendPic = (NovelTemplateImageCover) view.findViewById(R.id.recommend_pic);
            bookName = (TextView) view.findViewById(R.id.book_name);
            bookSubTitle = (TextView) view.findViewById(R.id.book_sub_title);
            bookDescription = (TextView) view.findViewById(R.id.book_description);
            bound = true;
        }

    }
}
