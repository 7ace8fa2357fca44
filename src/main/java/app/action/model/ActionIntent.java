/*
 * Holds an action name with its type, source and source detail, filled either from a Parcel or
 * from three strings (leaving sourceDetail null). toString delegates to toJson and falls back to
 * an empty string when no JSON can be made.
 */
package app.action.model;

import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.BusMarker;

public class ActionIntent implements BusMarker
{
    public String action;
    public String type;
    public String source;
    public String sourceDetail;

    public ActionIntent(final Parcel in) {
        super();
        // Fields are read in this fixed order, so a parcel written in another order would put
        // values into the wrong fields.
        action = in.readString();
        type = in.readString();
        source = in.readString();
        sourceDetail = in.readString();
    }

    public ActionIntent(final String action, final String type, final String source) {
        super();
        this.action = action;
        this.type = type;
        this.source = source;
    }

    /**
     * Returns null when action is null. Otherwise it always writes action, and adds type only when
     * it is non-empty. src is source alone, or source joined to sourceDetail with an underscore:
     * source "home" with detail "top" gives "home_top". sourceDetail is dropped when source is
     * empty.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject params = null;
        if (this.action != null ) {
            params = new JSONObject();
            params.put("action", this.action);
            if (!TextUtils.isEmpty(this.type)) {
                params.put("type", this.type);
            }
            if (!TextUtils.isEmpty(this.source)) {
                params.put("src", TextUtils.isEmpty(this.sourceDetail) ? this.source : (this.source + "_" + this.sourceDetail));
            }
        }
        return params;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = null;
        try {
            jsonObject = this.toJson();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is printed and, like a null action, yields an empty string.
        return (jsonObject != null) ? jsonObject.toString() : "";
    }

    static {
        // Creates an ActionIntentCreator once when this class loads; the instance is not kept.
        new ActionIntentCreator();
    }
}
