package com.obrevel.sdk.download;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One milestone of a task's reward timeline (title "今天", "明天" or a date).
 */
public class Stage implements Serializable, Parcelable {
    public String title;
    public String sub_title;
    public String operation_request;

    public Stage() {
    }

    protected Stage(Parcel in) {
        title = in.readString();
        sub_title = in.readString();
        operation_request = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(sub_title);
        dest.writeString(operation_request);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Stage> CREATOR = new Creator<Stage>() {
        @Override
        public Stage createFromParcel(Parcel in) {
            return new Stage(in);
        }

        @Override
        public Stage[] newArray(int size) {
            return new Stage[size];
        }
    };
}
