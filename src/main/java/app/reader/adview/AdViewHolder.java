/*
 * Holds reader list items for ads. Each item is an empty FrameLayout that fills the parent's width
 * and wraps its height. bind logs the page and position, then queues an AdViewBindTask for this
 * holder on the reader executor. hasChildTag tests the first child's String tag, and buildKey
 * joins an ErrorInfo's code and message.
 */
package app.reader.adview;

import app.provider.util.StringUtils2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.ErrorInfo;
import app.reader.tail.ReaderLog;
import app.reader.book.util.ThreadUtils;
import app.reader.model.PageData;

public class AdViewHolder extends BaseViewHolder {
   public AdViewHolder(ViewGroup parent) {
      super(new FrameLayout(parent.getContext()));
      // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants: full width, wrap-content
      // height.
      RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
      this.itemView.setLayoutParams(layoutParams);
   }

   @Override
   public void bind(Object data, int position) {
      PageData pageData = (PageData)data;
      StringBuilder builder = StringUtils2.newBuilder("bind adData");
      builder.append(pageData.textPage);
      builder.append("-");
      builder.append(position);
      ReaderLog.debugWithTag("AdViewHolder", builder.toString());
      // This method only logs; the ad binding runs on the reader executor.
      ThreadUtils.getExecutor().execute(new AdViewBindTask(this));
   }

   /**
    * Returns true only when the item view exists, the tag is non-empty, the first child exists and
    * its String tag equals the argument. For example, tag "ad" against a child tag "ad" gives
    * true, while an Integer tag or an empty container gives false.
    */
   public static boolean hasChildTag(AdViewHolder holder, String tag) {
      boolean noMatch;
      boolean result;
      lookup: {
         noMatch = false;
         if(holder.itemView == null) {
            result = false;
         } else {
            result = noMatch;
            if(TextUtils.isEmpty(tag)) {
               break lookup;
            }

            // The cast holds because the constructor always passes a FrameLayout as the item view.
            View child = ((ViewGroup)holder.itemView).getChildAt(0);
            if(child == null) {
               result = noMatch;
               break lookup;
            }

            result = noMatch;
            if(child.getTag() instanceof String) {
               result = noMatch;
               if(child.getTag().equals(tag)) {
                  result = true;
               }
            }
         }

         return result;
      }

      return result;
   }

   public static String getItemKey(AdViewHolder holder, ErrorInfo info) {
      return holder.buildKey(info);
   }

   /**
    * Produces "code-message", so code 404 with message "x" gives "404-x".
    */
   public final String buildKey(ErrorInfo info) {
      StringBuilder builder = new StringBuilder();
      builder.append(info.code);
      builder.append("-");
      builder.append(info.message);
      return builder.toString();
   }
}
