package app.novel.floatguide.popup;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds GuideAnalyticsParams from a parcel, reading its nine strings in the order written. */
public class GuideAnalyticsParamsCreator implements Parcelable.Creator<GuideAnalyticsParams> {

    @Override
    public GuideAnalyticsParams createFromParcel(Parcel source) {
        GuideAnalyticsParams params = new GuideAnalyticsParams();
        params.source = source.readString();
        params.appId = source.readString();
        params.pageId = source.readString();
        params.status = source.readString();
        params.sourceTag = source.readString();
        params.label = source.readString();
        params.iconUrl = source.readString();
        params.action = source.readString();
        params.extra = source.readString();
        return params;
    }

    @Override
    public GuideAnalyticsParams[] newArray(int size) {
        return new GuideAnalyticsParams[size];
    }
}
