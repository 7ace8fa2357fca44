/*
 * Holds reader list items for text pages. It inflates the page item layout and keeps its
 * TextPageView, and bind hands each PageData to that view, then logs the position and page.
 */
package app.reader.adview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.searchbox.reader.litereader.view.TextPageView;
import com.example.novelaarmerge.R;

import app.reader.tail.ReaderLog;
import app.reader.model.PageData;

public class TextPageViewHolder extends BaseViewHolder {
   public TextPageView pageView;

   public TextPageViewHolder(ViewGroup parent) {
      // Passes the parent so the layout params resolve, but does not attach, because RecyclerView
      // adds item views itself.
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_itemview_content, parent, false));
      this.pageView = (TextPageView)this.findView(R.id.textPageView);
   }

   @Override
   public void bind(Object data, int position) {
      // Data of any other type fails here with ClassCastException.
      PageData pageData = (PageData)data;
      this.pageView.setPageData(pageData);
      StringBuilder builder = new StringBuilder();
      builder.append("bindData: pos:");
      builder.append(position);
      builder.append("-ZLTextPage:");
      builder.append(pageData.textPage);
      ReaderLog.debugWithTag("TextPageViewHolder", builder.toString());
   }
}
