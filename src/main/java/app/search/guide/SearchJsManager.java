package app.search.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import app.util.HttpHelper;
import app.util.LogUtils2;
import app.util.MainThreadUtils;
import app.util.SystemUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchJsManager {

  public static volatile SearchJsManager instance;

  public static SearchJsManager getInstance() {
    if (instance == null) {
      synchronized (TAG) {
        if (instance == null) {
          instance = new SearchJsManager();
        }
      }
    }
    return instance;
  }

  public String env;
  public SharedPreferences prefs;
  public String jsContent = null;

  /**
   * Returns the downloaded JS, falling back to the JS bundled in the assets.
   */
  public String getJs(Context context) {
    if (TextUtils.isEmpty(jsContent)) {
      jsContent = readCachedJs(context);
      if (TextUtils.isEmpty(jsContent)) {
        jsContent = readAssetJs(context);
      }
    }
    if (LogUtils2.isDebugEnabled()) {
      LogUtils2.logDebug(TAG, "get js str is :" + jsContent);
    }
    return jsContent;
  }

  public final File getJsDir(Context context, String postStr) {
    File file = new File(context.getFilesDir(), "agsjssdk" + postStr);
    if (!file.exists()) {
      synchronized (PREFS_INFO) {
        if (!file.exists()) {
          file.mkdirs();
        }
      }
    }
    return file;
  }

  public final String readCachedJs(Context context) {
    StringBuilder builder = new StringBuilder();
    BufferedReader bfReader = null;
    InputStream stream = null;

    try {
      int version = getLocalVersion(context);
      File jsDir = getJsDir(context, File.separator + version);
      File file = new File(jsDir, "search-sdk.js");
      stream = new FileInputStream(file);
      bfReader = new BufferedReader(new InputStreamReader(stream));
      String tmpContent;
      while ((tmpContent = bfReader.readLine()) != null) {
        builder.append(builder.length() > 0 ? "\n" : "").append(tmpContent);
      }
      if (LogUtils2.isDebugEnabled()) {
        LogUtils2.logDebug(TAG, "get download file is " + file.getPath());
      }
      return builder.toString();
    } catch (Exception e) {
      e.printStackTrace();
      LogUtils2.logDebug(TAG, "get download file exception " + e.toString());
    } finally {
      try {
        if (bfReader != null) {
          bfReader.close();
        }
        if (stream != null) {
          stream.close();
        }
      } catch (IOException e) {
      }
    }
    return null;
  }

  public final String readAssetJs(Context context) {
    if (LogUtils2.isDebugEnabled()) {
      LogUtils2.logDebug(TAG, "get js from asset");
    }

    InputStream is = null;
    BufferedReader reader = null;
    StringBuilder jsBuilder = new StringBuilder();
    try {
      is = context.getAssets().open("search-sdk.js");
      reader = new BufferedReader(new InputStreamReader(is));
      String tempStr;
      while ((tempStr = reader.readLine()) != null) {
        jsBuilder.append(jsBuilder.length() > 0 ? "\n" : "").append(tempStr);
      }
      return jsBuilder.toString();

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
        if (is != null) {
          is.close();
        }
      } catch (IOException e) {
      }
    }
    return null;
  }

  private static final int SECS_PER_HOUR = 3600;
  private static final int UPDATE_INTERVAL =
      SECS_PER_HOUR * 6 * 1000; // Time between 2 JS updates in milliseconds.

  public void checkUpdate(final Context context) {
    // We should check for update, only if the interval has elapsed between 2 JS updates.
    long timeStamp = getPrefs(context).getLong(KEY_UPDATE_TIME, 0);
    if (System.currentTimeMillis() - timeStamp > UPDATE_INTERVAL ||
        System.currentTimeMillis() < timeStamp) {
      scheduleUpdate(context);
    }
  }

  public int getLocalVersion(final Context context) {
    return getPrefs(context).getInt(KEY_JS_VERSION, 0);
  }

  public final void scheduleUpdate(final Context context) {
    MainThreadUtils.executeBackground(new Runnable() {
      @Override
      public void run() {
        requestUpdate(context, getTypeParam());
      }
    });
  }

  public final String requestUpdate(Context context, String typeParam) {
    Uri.Builder builder = Uri.parse(ServerUrls.versionUrl).buildUpon();
    SystemUtils.appendJsonParams(builder, typeParam);
    final Uri uri = builder.build();
    PrintWriter pw = null;
    FileWriter fw = null;
    String ret = null;
    File file = null;
    int version_old = 0;
    String url_str = null;
    String file_content = null;
    try {
      if (LogUtils2.isDebugEnabled()) {
        LogUtils2.logDebug(TAG, "check update uri=" + uri.toString());
      }
      URL url = new URL(uri.toString());

      ret = HttpHelper.fetchUrlText(context, url);

      if (LogUtils2.isDebugEnabled()) {
        LogUtils2.logDebug(TAG, "get ret " + ret);
      }
      // Expect the response as : {"version":"Int", "url":"String"}
      if (TextUtils.isEmpty(ret)) {
        return ret;
      }
      JSONObject obj = new JSONObject(ret);
      version_old = getLocalVersion(context);
      int version = obj.optInt("version");
      if (version == version_old) {
        return ret;
      }
      url_str = obj.optString("url");
      if (TextUtils.isEmpty(url_str)) {
        return ret;
      }

      url = new URL(url_str);
      file_content = HttpHelper.fetchUrlText(context, url);

      File jsDir = getJsDir(context, File.separator + version);

      file = new File(jsDir, "search-sdk.js");
      fw = new FileWriter(file);
      pw = new PrintWriter(fw);

      pw.write(file_content);
      pw.flush();
      getPrefs(context).edit().putInt(KEY_JS_VERSION, version)
          .putLong(KEY_UPDATE_TIME, System.currentTimeMillis())
          .apply();
      jsContent = null;
      if (LogUtils2.isDebugEnabled()) {
        LogUtils2.logDebug(TAG, "download file " + file);
      }
      scheduleCleanup(context);
      return ret;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (fw != null) {
          fw.close();
        }
        if (pw != null) {
          pw.close();
        }
      } catch (IOException e) {
      }
    }
    return null;
  }

  public void setEnv(String env) {
    this.env = env;
  }

  /**
   * The launch link's "jssdk" names which search-sdk.js tree to follow ("test" or online).
   */
  public void setJssdk(String jssdk) {
    setEnv(jssdk);
  }

  /**
   * Called when a search page opens: looks for a newer search-sdk.js once the interval has passed.
   */
  public void init(Context context) {
    checkUpdate(context);
  }

  public void onFeedbackPageOpened(Context context) {
    checkUpdate(context);
  }

  public final SharedPreferences getPrefs(Context context) {
    if (prefs == null) {
      prefs = context.getSharedPreferences(PREFS_INFO, 0);
    }
    return prefs;
  }

  public final String getTypeParam() {
    JSONObject paramObj = new JSONObject();
    try {
      paramObj.put("type", TextUtils.isEmpty(env) || !TextUtils.equals(env, "test") ? "online"
          : "test");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return paramObj.toString();
  }

  public final boolean isOutdated(Context context, String name) {
    return !name.startsWith(String.valueOf(getLocalVersion(context)));
  }

  private static final String PREFS_INFO = "ags_pref_info";
  private static final String KEY_JS_VERSION = "pref_js_version";
  private static final String KEY_UPDATE_TIME = "pref_js_update_time";

  private static final String TAG = "AGS.JSUtils";

  /**
   * Deletes the cached JS folders whose name does not start with the version saved in the
   * application preferences.
   *
   * @param context activity context
   */
  public final void cleanupOldCaches(Context context) {
    try {
      final File jsDir = getJsDir(context, "");
      if (jsDir.exists() && jsDir.isDirectory()) {
        final File[] files = jsDir.listFiles(new FilenameFilter() {
          @Override
          public boolean accept(File dir, String filename) {
            if (!isOutdated(context, filename)) {
              return false;
            }
            return true;
          }
        });

        if (files == null) {
          return;
        }
        for (File file : files) {
          if (file.exists()) {
            deleteRecursive(file);
          }
          if (LogUtils2.isDebugEnabled()) {
            LogUtils2.logDebug(TAG, "delete file " + file);
          }
        }
      }
    } catch (SecurityException se) {
      LogUtils2.logErrorWithThrowable(TAG, "error in cleaning up cache...", se);
    }
  }

  public final void deleteRecursive(File fileOrDirectory) {
    if (fileOrDirectory == null || !fileOrDirectory.exists()) {
      return;
    } else if (fileOrDirectory.isFile()) {
      fileOrDirectory.delete();
    } else if (fileOrDirectory.isDirectory()) {
      File[] children = fileOrDirectory.listFiles();
      if (children == null || children.length == 0) {
        fileOrDirectory.delete();
        return;
      }
      for (File child : children) {
        deleteRecursive(child);
      }
      fileOrDirectory.delete();
    }
  }

  public final void scheduleCleanup(final Context context) {
    MainThreadUtils.executeBackground(new Runnable() {
      @Override
      public void run() {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        cleanupOldCaches(context);
      }
    });
  }
}
