/*
 * Parcelable creator that rebuilds a GuideAnalyticsParams by reading nine strings from the parcel
 * in a fixed order, and makes typed arrays of it.
 */
package app.novel.floatguide.popup;

import android.os.Parcel;
import android.os.Parcelable;

public final class GuideItemParcelCreator implements Parcelable.Creator {
   @Override
   public Object createFromParcel(Parcel parcel) {
      GuideAnalyticsParams itemParcel = new GuideAnalyticsParams();
      // Parcel values are read back by position, so this order must match the order in which they
      // were written. Swapping two reads silently puts each value into the other's field.
      itemParcel.setSource(parcel.readString());
      itemParcel.setAppId(parcel.readString());
      itemParcel.setPageId(parcel.readString());
      itemParcel.setStatus(parcel.readString());
      itemParcel.setSourceTag(parcel.readString());
      itemParcel.setLabel(parcel.readString());
      itemParcel.setAction(parcel.readString());
      itemParcel.setIconUrl(parcel.readString());
      itemParcel.setExtra(parcel.readString());
      return itemParcel;
   }

   @Override
   public Object[] newArray(int size) {
      return new GuideAnalyticsParams[size];
   }
}
