package com.lorreza.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.lorreza.push.server.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.UUID;
import java.util.List;

/**
 * The start command (README): starts the program as Android does, under Robolectric: the
 * Application of the manifest, then the launcher activity (or -Dstart.activity=CLASS, or the
 * launcher and then the route code -Dstart.route=CODE through QuickManager.startWithAndroid), runs the main looper
 * for -Dstart.seconds, following the activities the program starts, performs the clicks of
 * -Dstart.click ("text:同意;id:btn_ok", each once it has shown for half a second), prints the visible texts of the
 * screen and saves it as target/start/screen.png. The API server replacement and the other server
 * replacements of stubs/ run meanwhile, each pointed at by its setting.
 * Not a test: the default test run leaves it out (the profile "start" runs it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartRunner {

    private Activity current;
    private final List<Activity> activities = new ArrayList<>();
    /** Activities started for a result, with the activity that waits for it. */
    private final java.util.Map<Activity, Activity> callers = new java.util.HashMap<>();
    private final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
    /** The speech engine last made, reported ready. */
    private android.speech.tts.TextToSpeech speech;
    /** Activities sent behind (paused) and the finished ones already destroyed. */
    private final java.util.Set<Activity> paused = new java.util.HashSet<>();
    private final java.util.Set<Activity> destroyed = new java.util.HashSet<>();

    /**
     * The other server replacements of stubs/, each on a free port of this machine, the program pointed at
     * each through its setting (a system property) before it starts; the task-wall servers know this app by
     * the keys of the content config the program ships.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("src/main/assets/wz_content_config.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        ContentConfig.TTConfigBean keys = new Gson().fromJson(config.get("ttConfig"), ContentConfig.TTConfigBean.class);

        app.book.server.NovelApiServer novel = new app.book.server.NovelApiServer(
                new app.book.server.NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        String novelHost = novel.start(0);
        System.setProperty("novel.api.host", novelHost);
        System.setProperty("novel.fe.host", novelHost);
        System.out.println("[start] novel server " + novelHost + " (novel.api.host, novel.fe.host)");

        com.obrevel.sdk.server.ObrevelChannelServer obrevel = new com.obrevel.sdk.server.ObrevelChannelServer();
        obrevel.start(0);
        String obrevelUrl = "http://127.0.0.1:" + obrevel.port();
        obrevel.addTask("t1", "天天答题", "com.example.quiz", "1.50", 3600);
        System.setProperty("obrevel.api.url", obrevelUrl);
        System.setProperty("obrevel.service.url", obrevelUrl + "/service");
        System.out.println("[start] obrevel server " + obrevelUrl + " (obrevel.api.url, obrevel.service.url)");

        com.yj.obrovia.server.ObroviaTaskServer obrovia = new com.yj.obrovia.server.ObroviaTaskServer();
        obrovia.addApp(keys.getHelpConfig().getAppId(), keys.getHelpConfig().getAppKey());
        obrovia.addTab(1, "推荐");
        obrovia.addTask("t1", "关注公众号", "0.8", 5).steps.add(new String[]{"4", "搜索公众号", "任务助手"});
        obrovia.addTask("t2", "按图关注", "0.5", 5).steps.add(new String[]{"1", "照图中步骤关注", "[\"/files/step1.png\",\"/files/step2.png\"]"});
        obrovia.addPicture("step1.png", 0x3366CC);
        obrovia.addPicture("step2.png", 0x339966);
        obrovia.start(0);
        System.setProperty("obrovia.api.url", "http://127.0.0.1:" + obrovia.port());
        System.out.println("[start] obrovia server http://127.0.0.1:" + obrovia.port() + " (obrovia.api.url)");

        com.talbenia.kankanzhuan.server.KanNewsServer kanNews = new com.talbenia.kankanzhuan.server.KanNewsServer();
        kanNews.addApp(keys.getKanNewsConfig().getAppKey(), "看看赚", "金币", "c1");
        String kanUrl = kanNews.start();
        System.setProperty(com.talbenia.kankanzhuan.net.HttpClient.BASE_URL_PROPERTY, kanUrl);
        System.setProperty(app.search.guide.ServerUrls.BASE_URL_PROPERTY, kanUrl);
        System.out.println("[start] kan news server " + kanUrl + " (" + com.talbenia.kankanzhuan.net.HttpClient.BASE_URL_PROPERTY
                + ", " + app.search.guide.ServerUrls.BASE_URL_PROPERTY + ")");

        com.telsaria.jtrw.server.MzqTaskServer mzq = new com.telsaria.jtrw.server.MzqTaskServer();
        mzq.addApp(keys.getKandianconfig().getAppId(), keys.getKandianconfig().getSecretKey());
        mzq.addTask(keys.getKandianconfig().getAppId(), "下载试玩三分钟", 100);
        System.setProperty(com.alnenix.support.ApiUrls.BASE_URL_PROPERTY, mzq.start());
        System.out.println("[start] mzq task server " + mzq.baseUrl() + " (" + com.alnenix.support.ApiUrls.BASE_URL_PROPERTY + ")");

        com.drabevia.sdk.mduisdk.server.MduiTaskServer mdui = new com.drabevia.sdk.mduisdk.server.MduiTaskServer();
        mdui.addChannel(keys.getCheerfulearn().getCid(), keys.getCheerfulearn().getKey());
        mdui.addTask(keys.getCheerfulearn().getCid(), "阅读资讯");
        mdui.addCpaTask(keys.getCheerfulearn().getCid(), "试玩三分钟", "com.example.trial");
        System.setProperty(com.drabevia.sdk.mduisdk.MduiSdk.BASE_URL_PROPERTY, mdui.start());
        System.out.println("[start] mdui task server " + mdui.baseUrl() + " ("
                + com.drabevia.sdk.mduisdk.MduiSdk.BASE_URL_PROPERTY + ")");

        com.hz.wzsdk.labor.wxread.server.WxReadServer wxRead = new com.hz.wzsdk.labor.wxread.server.WxReadServer();
        System.setProperty(com.hz.wzsdk.labor.wxread.server.WxReadServer.BASE_URL_PROPERTY, wxRead.start());
        System.out.println("[start] reading server " + wxRead.baseUrl() + " (" + com.hz.wzsdk.labor.wxread.server.WxReadServer.BASE_URL_PROPERTY + ")");
    }

    @Test
    public void run() throws Exception {
        ApiServer server = ApiServer.forTests();
        System.out.println("[start] API server " + server.url());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        if (Boolean.parseBoolean(System.getProperty("start.grant", "true"))) {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        }
        // a device has its Android ID from its first start; Robolectric's device has none
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        // a device's app info names the main process after the package; Robolectric's names none
        app.getApplicationInfo().processName = app.getPackageName();
        String activityName = System.getProperty("start.activity", "").trim();
        String route = System.getProperty("start.route", "").trim();
        int seconds = Integer.parseInt(System.getProperty("start.seconds", "12").trim());
        LinkedList<String> clicks = new LinkedList<>();
        for (String c : System.getProperty("start.click", "").split(";")) {
            if (!c.trim().isEmpty()) {
                clicks.add(c.trim());
            }
        }

        Intent intent;
        if (!activityName.isEmpty()) {
            intent = new Intent().setComponent(new ComponentName(app, activityName));
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
        }
        launch(intent);
        boolean routed = route.isEmpty();
        int shownSteps = 0;
        long steps = seconds * 50L;
        for (long i = 0; i < steps; i++) {
            // The program's timers on other threads (the splash's progress, Rx timers) count real
            // time and post to the main looper, so it runs in short steps, each taking at least
            // as long on the wall as on its clock.
            long stepEnd = System.currentTimeMillis() + 20;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(Math.max(2, stepEnd - System.currentTimeMillis()));
            followStartedActivities(app);
            // a device's speech engine reports itself ready once it is made
            android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (tts != null && tts != speech) {
                speech = tts;
                shadowOf(tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
            }
            if (!routed && current != null && !current.isFinishing() && i >= steps / 3) {
                routed = true;
                startRoute(current, route);
            }
            // as a user taps what has shown for half a second ("wait:N": N seconds pass)
            shownSteps = !clicks.isEmpty() && shown(clicks.peek()) != null ? shownSteps + 1 : 0;
            if (shownSteps >= (clicks.peek() != null && clicks.peek().startsWith("wait:")
                    ? 50 * Integer.parseInt(clicks.peek().substring(5)) : 25) && click(clicks.peek())) {
                shownSteps = 0;
                System.out.println("[start] clicked " + clicks.poll());
            }
        }
        for (String c : clicks) {
            System.out.println("[start] not found to click: " + c);
        }
        report();
    }

    /**
     * Starts the activity as Android would; when it fails, says why and goes on with the others.
     */
    private void launch(Intent intent) {
        ComponentName component = intent.getComponent();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            // a singleTop activity in front takes the intent itself, as Android hands it on
            if (current != null && !current.isFinishing() && current.getClass() == cls && RuntimeEnvironment.getApplication()
                    .getPackageManager().getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                controllers.get(current).newIntent(intent);
                System.out.println("[start] new intent " + cls.getName());
                return;
            }
            org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(cls, intent);
            // started for a result by the activity in front, as Android does: it knows its caller,
            // which gets the result when it finishes
            Activity caller = null;
            org.robolectric.shadows.ShadowActivity.IntentForResult r;
            while (current != null && (r = shadowOf(current).getNextStartedActivityForResult()) != null) {
                if (r.intent.filterEquals(intent)) {
                    if (r.requestCode >= 0) {
                        caller = current;
                        shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
                    }
                    break;
                }
            }
            // the activity in front goes behind the new one
            if (current != null && !current.isFinishing() && paused.add(current)) {
                lifecycle(current, "pause");
            }
            Activity activity = controller.setup().get();
            if (caller != null) {
                callers.put(activity, caller);
            }
            controllers.put(activity, controller);
            activities.add(activity);
            current = activity;
            System.out.println("[start] activity " + cls.getName());
        } catch (Throwable e) {
            System.out.println("[start] activity " + component.getClassName() + " failed to start: " + e);
            e.printStackTrace(System.out);
        }
    }

    private void followStartedActivities(Application app) {
        Intent next;
        while ((next = nextStarted(app)) != null) {
            ComponentName c = next.getComponent();
            if (c != null && c.getPackageName().equals(app.getPackageName())) {
                launch(next);
            } else {
                System.out.println("[start] outside intent " + next);
            }
        }
        for (Activity a : new ArrayList<>(callers.keySet())) {
            if (a.isFinishing()) {
                shadowOf(callers.remove(a)).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
        }
        if (current != null && current.isFinishing()) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (!activities.get(i).isFinishing()) {
                    current = activities.get(i);
                    break;
                }
            }
        }
        // as Android does with a finished activity: it pauses, the one now in front resumes, then it is destroyed
        List<Activity> finished = new ArrayList<>();
        for (Activity a : activities) {
            if (a.isFinishing() && !destroyed.contains(a)) {
                finished.add(a);
                if (paused.add(a)) {
                    lifecycle(a, "pause");
                }
            }
        }
        if (current != null && !current.isFinishing() && paused.remove(current)) {
            lifecycle(current, "resume");
        }
        for (Activity a : finished) {
            destroyed.add(a);
            lifecycle(a, "stop");
            lifecycle(a, "destroy");
        }
    }

    /** Runs the activity's lifecycle step ("pause", "resume", "stop", "destroy"); when it fails, says why. */
    private void lifecycle(Activity activity, String step) {
        try {
            org.robolectric.android.controller.ActivityController<? extends Activity> c = controllers.get(activity);
            if (step.equals("pause")) {
                c.pause();
            } else if (step.equals("resume")) {
                c.resume();
            } else if (step.equals("stop")) {
                c.stop();
            } else {
                c.destroy();
            }
        } catch (Throwable e) {
            System.out.println("[start] " + step + " of " + activity.getClass().getName() + " failed: " + e);
        }
    }

    private Intent nextStarted(Application app) {
        Intent i = shadowOf(app).getNextStartedActivity();
        if (i == null) {
            for (Activity a : activities) {
                i = shadowOf(a).getNextStartedActivity();
                if (i != null) {
                    break;
                }
            }
        }
        return i;
    }

    /**
     * The route code as the home's screens send it: QuickManager.INSTANCE.startWithAndroid(activity,
     * code, ""), found by reflection.
     */
    private void startRoute(Activity activity, String code) throws Exception {
        Class<?> qm = Class.forName("com.hz.wzsdk.core.bll.quick.QuickManager");
        Object instance = qm.getField("INSTANCE").get(null);
        for (Method m : qm.getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            if (m.getName().equals("startWithAndroid") && p.length == 3 && p[0].isInstance(activity)
                    && p[1] == String.class && p[2] == String.class) {
                System.out.println("[start] route " + code);
                m.invoke(instance, activity, code, "");
                return;
            }
        }
        throw new IllegalStateException("QuickManager has no startWithAndroid(Context, String, String)");
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (current != null && !current.isFinishing()) {
            roots.add(current.getWindow().getDecorView());
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        // popup windows shown over those windows (a panel, a menu), in the order they were added
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View popup = windows.getRootView(name);
            if (popup != null && popup.getClass().getName().startsWith("android.widget.PopupWindow") && popup.isShown()
                    && popup.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) {
                android.os.IBinder token = ((android.view.WindowManager.LayoutParams) popup.getLayoutParams()).token;
                for (View root : new ArrayList<>(roots)) {
                    if (token != null && token == root.getWindowToken()) {
                        roots.add(popup);
                        break;
                    }
                }
            }
        }
        return roots;
    }

    /**
     * Clicks the last shown view that matches "id:name" or "text:words" (as a tap does: the view, or
     * its nearest parent that takes taps when it takes none), or taps the middle of the top window
     * for "tap:middle", or presses the back key for "back"; false when none is shown.
     */
    private boolean click(String spec) {
        View v = shown(spec);
        if (v == null) {
            return false;
        }
        if (spec.startsWith("wait:")) {
            return true;
        }
        if (spec.startsWith("type:")) {
            // typed by the keyboard into the field that has the focus, over its selection
            android.widget.EditText field = (android.widget.EditText) v;
            field.getText().replace(Math.max(0, field.getSelectionStart()), Math.max(0, field.getSelectionEnd()), spec.substring(5));
            return true;
        }
        if (spec.equals("back")) {
            // the device's back key, as Android hands it to the screen
            current.onBackPressed();
            return true;
        }
        if (spec.equals("tap:middle")) {
            // a finger's tap at the middle of the screen (the reader's page opens its menu so)
            long now = android.os.SystemClock.uptimeMillis();
            float x = v.getWidth() / 2f;
            float y = v.getHeight() / 2f;
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            return true;
        }
        View tap = v;
        while (tap != null && !tap.isClickable()) {
            tap = tap.getParent() instanceof View ? (View) tap.getParent() : null;
        }
        if ((tap == null || tap != v && tap instanceof android.widget.AdapterView) && !v.hasOnClickListeners()) {
            // no view holding it takes taps, or a list's row (the list takes the tap as its item's): a finger's tap at its middle (a text's at its words), which the view under it takes
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f;
            float y = at[1] + (v instanceof TextView && ((TextView) v).getLayout() != null
                    ? ((TextView) v).getTotalPaddingTop() + ((TextView) v).getLayout().getHeight() / 2f : v.getHeight() / 2f);
            long now = android.os.SystemClock.uptimeMillis();
            View root = v.getRootView();
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            return true;
        }
        (tap == null ? v : tap).performClick();
        return true;
    }

    /** The last shown view that matches "id:name" or "text:words" (the top window for "tap:middle", "back" and "wait:N", the focused text field, else the last text field, for "type:words"), or null. */
    private View shown(String spec) {
        List<View> roots = roots();
        if (spec.equals("tap:middle") || spec.equals("back") || spec.startsWith("wait:")) {
            return roots.isEmpty() ? null : roots.get(roots.size() - 1);
        }
        for (int r = roots.size() - 1; r >= 0; r--) {
            View focus = roots.get(r).findFocus();
            View v = spec.startsWith("type:") && focus instanceof android.widget.EditText ? focus : find(roots.get(r), spec);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private View find(View view, String spec) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (spec.startsWith("id:") && view.getId() != View.NO_ID) {
            try {
                if (view.getResources().getResourceEntryName(view.getId()).equals(spec.substring(3))) {
                    return view;
                }
            } catch (Exception ignored) {
            }
        }
        if (spec.startsWith("text:") && view instanceof TextView
                && ((TextView) view).getText().toString().contains(spec.substring(5))) {
            return view;
        }
        if (spec.startsWith("type:") && view instanceof android.widget.EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), spec);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void texts(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String t = ((TextView) view).getText().toString().trim();
            if (!t.isEmpty()) {
                String id = "";
                try {
                    id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
                } catch (Exception ignored) {
                }
                out.append(indent).append(t.replace('\n', ' ')).append(id).append('\n');
            }
        }
        if (view instanceof android.webkit.WebView) {
            out.append(indent).append("[web page] ").append(shadowOf((android.webkit.WebView) view).getLastLoadedUrl()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), indent, out);
            }
        }
    }

    private void report() throws Exception {
        System.out.println("[start] screen: " + (current == null ? "none" : current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : "")));
        if (speech != null) {
            System.out.println("[start] spoken: " + shadowOf(speech).getSpokenTextList());
        }
        StringBuilder out = new StringBuilder();
        List<View> roots = roots();
        for (View root : roots) {
            out.append(root == roots.get(0) && current != null ? "-- activity\n"
                    : root.getClass().getName().startsWith("android.widget.PopupWindow") ? "-- popup\n" : "-- dialog\n");
            texts(root, "   ", out);
        }
        System.out.print(out);
        File dir = new File(System.getProperty("start.out", "target/start"));
        dir.mkdirs();
        File png = new File(dir, "screen.png");
        if (!roots.isEmpty()) {
            View base = roots.get(0);
            int w = Math.max(1, base.getWidth());
            int h = Math.max(1, base.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            base.draw(canvas);
            for (View root : roots.subList(1, roots.size())) {
                canvas.save();
                canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
                canvas.drawColor(0x66000000);
                root.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream fos = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("[start] saved " + png.getAbsolutePath());
        }
    }
}
