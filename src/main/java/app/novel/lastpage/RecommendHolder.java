/*
 * Shows the recommended-books block of the last page. bindView must run first, because bind uses
 * the container, title and books container it sets. bind takes a ListGroupModel, hides the block
 * when there are no items, and otherwise inflates one row per item for at most three items. Each
 * row gets its own RecommendBookHolder, which is kept in books, with a divider added after it.
 * Each call to bind appends rows and holders without removing earlier ones.
 */
package app.novel.lastpage;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐数据holder
 */

public class RecommendHolder extends CommentHolderBase {

    public TextView titleView;
    public ViewGroup booksContainer;
    public List<RecommendBookHolder> books = new ArrayList<>();

    /**
     * Models that are not bindable or are not a ListGroupModel are ignored and leave the views as
     * they were.
     */
    public void bind(ParsableModel model) {
        if (!isBindable(model)) {
            return;
        }
        if (!(model instanceof ListGroupModel)) {
            return;
        }
        final ListGroupModel that = (ListGroupModel) model;
        // 最多展示3本推荐书
        int itemsSize = 3;
        if (that.items == null) {
            that.items = new ArrayList<>();
        }
        // This sets itemsSize to the smaller of 3 and the item count: 5 items give 3, 2 give 2,
        // and 0 hides the container.
        itemsSize = itemsSize > that.items.size() ? itemsSize = that.items.size() : itemsSize;
        if (itemsSize == 0) {
            this.container.setVisibility(View.GONE);
        } else {
            this.container.setVisibility(View.VISIBLE);
        }

        this.titleView.setText(that.name);
        LayoutInflater inflater = LayoutInflater.from(this.container.getContext());
        if (this.books == null) {
            this.books = new ArrayList<>();
        }
        // Rows are added from the last shown item to the first, and addView appends, so for items
        // 0 to 2 the row for item 2 ends up on top.
        for (int i = itemsSize - 1; i >= 0; i--) { //保持数据列表的逆序
            if (that.items == null) {
                that.items = new ArrayList<>();
            }
            // A null entry in the list gets no row, no holder and no divider, so fewer than
            // itemsSize rows can appear.
            RecommendItem item = i < that.items.size() ? that.items.get(i) : null;
            if (item != null) {
                // The row is inflated against booksContainer for its layout params but not
                // attached, and is attached by the explicit addView on the next line.
                final ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.novel_lastpage_single_recommend_layout, this.booksContainer, false);
                booksContainer.addView(viewGroup);
                RecommendBookHolder holder = new RecommendBookHolder();
                holder.bindView(viewGroup);
                // Text, cover and click target are set only when the item binds. The holder is
                // still kept and a divider added under the rows either way.
                if (holder.isBindable(item)) {
                    holder.bookName.setText(item.bookName);
                    // 作者 | 分类 | 状态
                    StringBuilder info = new StringBuilder();
                    boolean hasPrevious = false;
                    if (!TextUtils.isEmpty(item.authorName)) {
                        info.append(item.authorName);
                        hasPrevious = true;
                    }
                    if (!TextUtils.isEmpty(item.category)) {
                        if (hasPrevious) {
                            info.append(" | ");
                        }
                        info.append(item.category);
                        hasPrevious = true;
                    }
                    if (!TextUtils.isEmpty(item.status)) {
                        if (hasPrevious) {
                            info.append(" | ");
                        }
                        info.append(item.status);
                    }
                    holder.bookSubTitle.setText(info.toString());
                    holder.bookDescription.setText(item.recommendWords);
                    holder.recommendPic.setImageUrl(item.imageUrl);
                    final String url = item.url;
                    holder.container.setOnClickListener(new SubPageClickListener(holder, url));
                }
                // Every row holder takes this holder's context, whether or not its item bound.
                holder.context = this.context;
                this.books.add(holder);
                // addDivider runs after every row, the last one included.
                addDivider(this.booksContainer);
            }
        }
    }

    public void bindView(ViewGroup view) {
        // A missing view or context leaves bound false, so bindView must succeed before bind is
        // called.
        if (view == null || view.getContext() == null) {
            this.bound = false;
            return;
        }
        this.container = view;
        this.titleView = (TextView) view.findViewById(R.id.novel_recommend_title);
        this.booksContainer = (ViewGroup) view.findViewById(R.id.recommend_container); //推荐布局容器
        this.bound = true;
        Resources resources = view.getContext().getResources();
        this.container.setBackgroundColor(resources.getColor(R.color.novel_color_ffffff));
        this.titleView.setTextColor(resources.getColor(R.color.novel_color_333333));
    }

}
