package app.anim.layer;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import com.example.novelaarmerge.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.light.page.browser.bridge.WebPluginBridge;
import app.novel.core.channel.ChannelConfig;
import app.novel.core.channel.Registry;
import app.novel.core.channel.WebReceiver;
import app.download.control.DownloadController2;
import app.novel.core.runtime.stat.base.StatRuntime;
import app.novel.core.stat.report.StatDispatcher;
import app.context.AppContext;
import novelsdk.lib.common.event.core.base.ClickEvent;
import app.novel.detail.NovelLog;
import novelsdk.lib.common.novel.base.host.HostInfo;
import app.novel.shelfgroup.ui.ShelfBookEntry;
import novel.pay.preview.NovelEventReporter;
import app.reader.ReaderManager;
import app.tts.model.AppInfo;
import app.stats.report.AdPosition;
import app.stats.report.PageType;
import novelsdk.lib.common.util.NumberUtils;

import org.json.JSONException;
import org.json.JSONObject;

import u2cf.u2cf.u2d1.u2cf.d_2;

public abstract class AdViewFactory {
   public static String cachedValue;
   public static volatile WebPluginBridge pluginBridge;

   public static void logEvent(String eventId, String type, String page, String source, String from, String value,
         HashMap<String, String> ext) {
      JSONObject object = new JSONObject();

      try {
         object.put("source", source);
         object.put("type", type);
         object.put("page", page);
         object.put("from", from);
         object.put("value", value);
         // If ext cannot be converted, the event is still sent without an "ext" key.
         if (ext != null && ext.size() > 0) {
            JSONObject extObject = null;
            try {
               extObject = new JSONObject(ext);
            } catch (Exception e) {
               e.printStackTrace();
            }

            if (extObject != null) {
               object.put("ext", extObject);
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      // The event is built every time, but it is delivered only when the dispatcher has a
      // listener.
      StatDispatcher dispatcher = StatRuntime.getDispatcher();
      String content = dispatcher.wrapContent(object.toString());
      if (dispatcher.getEventListener() != null) {
         dispatcher.getEventListener().onEvent(eventId, content);
      }
   }

   public static void registerWebReceiver(WebReceiver receiver) {
      Application application = AppContext.getApplication();
      // The receiver is added to Registry.receivers before it is registered for its single action.
      Registry.receivers.add(receiver);
      IntentFilter filter = new IntentFilter();
      filter.addAction(receiver.action);
      d_2.QkW1eKĀQkW1eKՍĀ(application).gVZhzăgVZhzໍă(receiver, filter);
      if (ChannelConfig.sDebug) {
         StringBuilder message = new StringBuilder();
         message.append("Registry registerWebReceiver ## ");
         message.append(receiver.toString());
         Log.d("dataChannelTag", message.toString());
      }

   }

   /**
    * Returns a new list holding only the entries without a groupId. The input must not be null,
    * and an empty input yields an empty list.
    */
   public static List<ShelfBookEntry> filterEmpty(List<ShelfBookEntry> list) {
      List<ShelfBookEntry> result = new ArrayList<>();
      if (list.size() != 0) {
         for (ShelfBookEntry entry : list) {
            if (TextUtils.isEmpty(entry.groupId)) {
               result.add(entry);
            }
         }
      }

      return result;
   }

   public static void reportClick(Context context, PageType pageType, AdPosition position, String value) {
      if (pageType != null) {
         String pageName = pageType.pageName;
      }

      if (position != null) {
         String positionId = position.positionId;
      }

      if (ReaderManager.getInstance(context).pageTurnMode == 2 || ReaderManager.getInstance(context).pageTurnMode == 1) {
         ClickEvent event = ClickEvent.CLICK;
      }

   }

   /**
    * A missing or non-positive versionCode counts as supported. Otherwise the host must be at
    * least the threshold below.
    */
   public static boolean isVersionSupported(Context context) {
      JSONObject hostInfo = HostInfo.toJson();
      boolean supported = false;
      int versionCode = hostInfo.optInt("versionCode", 0);
      if (versionCode <= 0) {
         return true;
      } else {
         if (versionCode >= 101195264) {
            supported = true;
         }

         return supported;
      }
   }

   public static DownloadController2 createRequest(String id, String name, String desc, String displayUrl, String url,
         String ext, String source) {
      AppInfo info = new AppInfo();
      info.id = id;
      info.name = name;
      info.desc = desc;
      // Falls back to the plain url when no display url is given
      info.displayUrl = TextUtils.isEmpty(displayUrl) ? url : displayUrl;
      info.url = url;
      info.ext = ext;
      info.source = source;
      return new DownloadController2(info);
   }

   /**
    * Parses a point from a bare number pair, an array or an {"x","y"} object, and multiplies both
    * coordinates by scale. For example, [2, 3] with scale 1.5 gives (3.0, 4.5).
    */
   public static PointF readPoint(JsonReader reader, float scale) throws IOException {
      switch (reader.peek()) {
      // NUMBER means the caller has already opened the array. Only x and y are read, the remaining
      // values are skipped, and the caller must call endArray itself.
      case NUMBER: {
         float x = (float) reader.nextDouble();
         float y = (float) reader.nextDouble();

         while (reader.hasNext()) {
            reader.skipValue();
         }

         return new PointF(x * scale, y * scale);
      }
      // This branch owns the whole array, including endArray. Values after the first two, such as
      // a z coordinate, are skipped.
      case BEGIN_ARRAY: {
         reader.beginArray();
         float x = (float) reader.nextDouble();
         float y = (float) reader.nextDouble();

         while (reader.peek() != JsonToken.END_ARRAY) {
            reader.skipValue();
         }

         reader.endArray();
         return new PointF(x * scale, y * scale);
      }
      case BEGIN_OBJECT: {
         reader.beginObject();
         // A key missing from the object leaves its coordinate at 0 before scaling.
         float x = 0.0F;
         float y = 0.0F;

         while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("y")) {
               y = readFloat(reader);
            } else if (name.equals("x")) {
               x = readFloat(reader);
            } else {
               reader.skipValue();
            }
         }

         reader.endObject();
         return new PointF(x * scale, y * scale);
      }
      default:
         StringBuilder message = new StringBuilder();
         message.append("Unknown point starts with ");
         message.append(reader.peek());
         throw new IllegalArgumentException(message.toString());
      }
   }

   /**
    * The time is parsed as seconds since the epoch. Non-positive values and a null context or time
    * return an empty string.
    */
   public static String formatCommentTime(Context context, String time) {
      if (context != null && time != null) {
         long seconds = NumberUtils.parseLong(time);
         if (seconds <= 0L) {
            return "";
         } else {
            // The timestamp is given in seconds
            long millis = seconds * 1000L;
            // A timestamp in the future gives a negative elapsed value, so it falls into the "one
            // minute" bucket.
            long elapsed = System.currentTimeMillis() - millis;
            // The buckets are checked in ascending order, each as an exclusive upper bound. For
            // example, 250000 ms (about 4 minutes) maps to the five-minute string.
            if (elapsed < 60000L) {
               return context.getResources().getString(R.string.novel_comment_time_one_minute);
            } else if (elapsed < 300000L) {
               return context.getResources().getString(R.string.novel_comment_time_five_minutes);
            } else if (elapsed < 600000L) {
               return context.getResources().getString(R.string.novel_comment_time_ten_minutes);
            } else if (elapsed < 1800000L) {
               return context.getResources().getString(R.string.novel_comment_time_thirty_minutes);
            } else if (elapsed < 3600000L) {
               return context.getResources().getString(R.string.novel_comment_time_one_hour);
            } else if (elapsed < 7200000L) {
               return context.getResources().getString(R.string.novel_comment_time_two_hours);
            } else if (DateUtils.isToday(millis)) {
               return context.getResources().getString(R.string.novel_comment_time_today);
            } else if (DateUtils.isToday(86400000L + millis)) {
               return context.getResources().getString(R.string.novel_comment_time_yesterday);
            } else {
               SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
               Calendar calendar = Calendar.getInstance();
               calendar.setTimeInMillis(millis);
               return format.format(calendar.getTime());
            }
         }
      } else {
         return "";
      }
   }

   public static void reportPopupStat(String type, String source, int popupType, String value) {
      JSONObject object = new JSONObject();
      // Popup types 2 and 3 keep the default event id. Type 1 switches to its own id, and any
      // other type sends an empty id.
      String eventId = "1053";
      String from = "";
      String page = "";

      try {
         if (popupType == 1) {
            eventId = "753";
            from = "novel";
            page = "reader_popup";
            if (!TextUtils.isEmpty(value)) {
               object.put("value", value);
            }
         } else if (popupType == 2) {
            from = "novel_encode";
            page = "addshelfpop";
            if (!TextUtils.isEmpty(value)) {
               // The value must be a JSON string. If it fails to parse, the catch below drops only
               // "value", and the remaining fields are still reported.
               object.put("value", extractPage(new JSONObject(value).optString("slog", ""), "novel_encode"));
            }
         } else if (popupType == 3) {
            from = "novel_hijack";
            page = "closechangdupop";
            if (!TextUtils.isEmpty(value)) {
               object.put("value", extractPage(new JSONObject(value).optString("slog", ""), "novel_hijack"));
            }
         } else {
            eventId = "";
         }
      } catch (Exception e) {
         NovelLog.logDebug("NovelNewStat");
      }

      try {
         object.put("from", from);
         object.put("page", page);
         object.put("source", source);
         object.put("type", type);
         if (TextUtils.equals(type, "show")) {
            JSONObject ext = new JSONObject();
            String entrance = NovelEventReporter.getFrom();
            String extSource;
            // Entrances outside this fixed set are all reported as "other".
            if (!TextUtils.isEmpty(entrance) && (TextUtils.equals(entrance, "aladin") || TextUtils.equals(entrance, "feedtabnovel") || TextUtils.equals(entrance, "kaiping") || TextUtils.equals(entrance, "push") || TextUtils.equals(entrance, "novelhijack") || TextUtils.equals(entrance, "shelf"))) {
               extSource = entrance;
            } else {
               extSource = "other";
            }

            ext.put("source", extSource);
            // Here ext is stored as a JSON string, while logEvent nests it as an object.
            object.put("ext", ext.toString());
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      StatDispatcher dispatcher = StatRuntime.getDispatcher();
      String content = dispatcher.wrapContent(object.toString());
      if (dispatcher.getEventListener() != null) {
         dispatcher.getEventListener().onEvent(eventId, content);
      }

   }
}
