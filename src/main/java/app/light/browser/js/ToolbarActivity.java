/*
 * Base activity that, when slide support is on, builds a bottom CommentToolBar in onCreate from
 * buildToolItems, sends its clicks through ToolbarKeyListener, and hides the action bar if the
 * toolbar is visible on the first layout pass. setupToolbar reads iconsJson, or getDefaultUrl, to
 * find an id whose union hook can hide the toolbar. getIntent rewrites the "toolbaricons" extra so
 * its "toolids" list is filled. onResume hands resumeKey to the event hub and onPause unregisters
 * it. onCreate and onDestroy pass the per-instance lock token to the union hooks.
 */
package app.light.browser.js;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.eventbus.poster.PosterFactory;
import app.core.novel.ui.actionbar.activity.NovelBaseLightActivity;
import app.light.page.browser.listener.ActionBase;
import app.novel.config.SdkProvider;
import app.novel.config.UnionSdkHooks;
import app.toolbar.CommentToolBar;
import app.toolbar.ToolbarItem;
import app.toolbar.ToolbarItemClickListener;

/**
 * Subclasses supply getToolbarTag and getToolbarMode; a negative mode means no toolbar is built.
 */
public abstract class ToolbarActivity extends NovelBaseLightActivity {
    public CommentToolBar toolbarView;
    public ToolbarItemClickListener itemClickListener;
    /**
     * When true, setupToolbar uses mode 8 whatever getToolbarMode returns, and buildToolItems adds
     * item 18.
     */
    public boolean hasExtraTools = false;
    public View fontSizeMenu;
    /**
     * Created in the constructor, added to the toolbar's view tree in setupToolbar and removed in
     * onDestroy.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * JSON text read by setupToolbar; its "ukey", or else its "linkUrl", becomes the hook id.
     */
    public String iconsJson;
    /**
     * Token passed to the union hooks in onCreate and onDestroy, fresh for each activity instance.
     */
    public Object lock;
    public boolean resumed;
    /**
     * Key for the hub call in onResume; onPause unregisters it.
     */
    public Object resumeKey;
    public Object pauseKey;
    /**
     * Static map from string keys to integers, filled once by the static block below; key "7" has
     * no entry, so get returns null for it.
     */
    public static HashMap<String, Integer> iconIds = new HashMap();

    static {
        iconIds.put("1", 7);
        iconIds.put("2", 8);
        iconIds.put("3", 9);
        iconIds.put("4", 10);
        iconIds.put("5", 13);
        iconIds.put("6", 15);
        iconIds.put("8", 18);
    }

    @Override
    public void updateTheme(boolean visible) {
        if (this.needsStatusBarRefresh) {
            refreshStatusBar();
        }

        this.refreshTitleBar();
        if (this.toolbarView != null) {
            this.toolbarView.applyTheme();
        }
    }

    /**
     * Builds the toolbar only when the mode is non-negative and buildToolItems returns at least
     * one item; otherwise toolbarView stays null, which updateTheme and onDestroy check for.
     */
    public void setupToolbar() {
        String id = "";
        // Example: with hasExtraTools true the mode is 8; with it false and getToolbarMode
        // returning 15 the mode is 15, which turns on the alternate right margin below.
        int mode1 = this.hasExtraTools ? 8 : this.getToolbarMode();
        if (!(mode1 < 0)) {
            List<ToolbarItem> itemList = this.buildToolItems();
            if (itemList != null && itemList.size() != 0) {
                this.toolbarView = new CommentToolBar(this, itemList, CommentToolBar.ToolBarTheme.NORMAL);
                this.toolbarView.setUseAltRightMargin(mode1 == 15);
                this.toolbarView.setToolbarTag(this.getToolbarTag());
                // Registered before the first layout pass so the listener can hide the action bar
                // as soon as the toolbar is laid out.
                this.toolbarView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);

                UnionSdkHooks registry;
                try {
                    String url;
                    // Example: {"ukey":"","linkUrl":"u"} gives id "u", while a non-empty ukey wins
                    // over linkUrl; with no iconsJson the id comes from getDefaultUrl.
                    if (!TextUtils.isEmpty(this.iconsJson)) {
                        JSONObject jsonObj = new JSONObject(this.iconsJson);
                        id = jsonObj.optString("ukey", "");
                        url = id;
                        if (TextUtils.isEmpty(id)) {
                            url = jsonObj.optString("linkUrl", "");
                        }

                        id = url;
                    } else if (TextUtils.isEmpty(id)) {
                        id = this.getDefaultUrl();
                    }

                    // A non-empty id whose hook is enabled hides the toolbar.
                    if (!TextUtils.isEmpty(id)) {
                        registry = ToolbarHolder.getToolbarRegistry();
                        if (registry.isHookEnabled(id)) {
                            this.toolbarView.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    // On malformed iconsJson the exception is logged, the hook check is skipped
                    // and the toolbar stays visible.
                    e.printStackTrace();
                }

                // Set after the visibility decision, so a toolbar hidden by the hook still has its
                // click handler.
                this.toolbarView.setOnItemClickListener(new ToolbarKeyListener(this));
            }

        }
    }

    // Copies "tids" into "toolids"; otherwise a short "toolids" list starting with "1"
    // gets "4" prepended before the extra is written back.
    @Override
    public Intent getIntent() {
        // Runs on every call; repeated calls are stable because after one rewrite the list starts
        // with "4" and the prepend condition no longer matches.
        Intent intent = super.getIntent();
        if (intent != null && intent.hasExtra("toolbaricons")) {
            String iconsJson = intent.getStringExtra("toolbaricons");
            if (!TextUtils.isEmpty(iconsJson)) {
                try {
                    JSONObject json = new JSONObject(iconsJson);
                    JSONArray tids = json.optJSONArray("tids");
                    if (tids != null) {
                        json.put("toolids", tids);
                    } else {
                        JSONArray tids1 = json.optJSONArray("toolids");

                        try {
                            JSONArray toolids = new JSONArray();
                            // Example: ["1","3"] (length 2, first entry "1") becomes
                            // ["4","1","3"]; ["1"], ["1","2","3","4"] and any list whose first
                            // entry is not "1" (compared case-insensitively) are kept as they are.
                            if (tids1 != null && tids1.length() > 1 && tids1.length() < 4 && tids1.optString(0).equalsIgnoreCase("1")) {
                                toolids.put(0, "4");

                                for (int i = 0; i < tids1.length(); ++i) {
                                    Object o = tids1.opt(i);
                                    toolids.put(o);
                                }

                                tids1 = toolids;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // When neither key exists tids1 is null, and org.json's put with a null
                        // value removes "toolids" from the object.
                        json.put("toolids", tids1);
                    }

                    // Writes the result back into the same Intent, so later readers of the extra
                    // see the rewritten "toolids".
                    intent.putExtra("toolbaricons", json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passes resumeKey, the ActionBase type and a new AdUrlClickListener to the hub; onPause
        // unregisters the same key.
        PosterFactory.getHub().dispatch(this.resumeKey, ActionBase.class, new AdUrlClickListener(this));

    }

    /**
     * Gives subclasses onBeforeFinish just before finish; ToolbarKeyListener calls this for item
     * 1.
     */
    public void finishWithHook() {
        this.onBeforeFinish();
        this.finish();
    }

    /**
     * The first flag sets the enabled state and the second picks VISIBLE or GONE; onCreate passes
     * false, so the menu starts hidden once fontSizeMenu is assigned.
     */
    public void setFontSizeMenuState(boolean enable, boolean toast) {
        if (this.fontSizeMenu != null) {
            this.fontSizeMenu.setEnabled(enable);
            this.fontSizeMenu.setVisibility(toast ? View.VISIBLE : View.GONE);
        }

    }

    public abstract String getToolbarTag();

    /**
     * Empty hook for subclasses, run by finishWithHook right before finish.
     */
    public void onBeforeFinish() {
    }

    /**
     * Fallback hook id for setupToolbar when iconsJson is empty; the empty default skips the hook
     * check.
     */
    public String getDefaultUrl() {
        return "";
    }

    /**
     * Static accessor through which ToolbarKeyListener reads the custom click listener.
     */
    public static ToolbarItemClickListener getListener(ToolbarActivity activity) {
        return activity.itemClickListener;
    }

    public static void clearLayoutListener(ToolbarActivity activity) {
        activity.setLayoutListener(null);
    }

    /**
     * Returns null, not "", when the Intent lacks "ch_url"; each call goes through the rewriting
     * getIntent.
     */
    public String getChapterUrl() {
        return this.getIntent() != null ? this.getIntent().getStringExtra("ch_url") : "";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Always starts with item 1, which ToolbarKeyListener maps to finishing the page.
     */
    public List<ToolbarItem> buildToolItems() {
        List<ToolbarItem> itemList = new ArrayList();
        itemList.add(new ToolbarItem(1));
        if (this.hasExtraTools) {
            itemList.add(new ToolbarItem(18));
        }


        return itemList;
    }

    /**
     * A negative value makes setupToolbar build nothing.
     */
    public abstract int getToolbarMode();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All toolbar setup depends on isSlideSupported; without it toolbarView stays null and the
        // hooks get no onPayResult call.
        if (this.isSlideSupported()) {
            this.getChapterUrl();
            this.setupToolbar();
            this.setFontSizeMenuState(SdkProvider.getFontSizeState(), false);
            // Hands this activity's lock token to the hooks; onDestroy passes the same token to
            // onLoginResult.
            ToolbarHolder.getToolbarRegistry().onPayResult(this.lock);
        }

    }

    @Override
    public void onDestroy() {
        // The null checks cover activities where setupToolbar built no toolbar or the observer is
        // gone.
        if (this.isSlideSupported()) {
            if (this.toolbarView != null && this.layoutListener != null) {
                ViewTreeObserver oldObserver = this.toolbarView.getViewTreeObserver();
                if (oldObserver != null) {
                    oldObserver.removeOnGlobalLayoutListener(this.layoutListener);
                }
            }
        }

        super.onDestroy();
        // Hub unregistration and hook callbacks run after super.onDestroy, under the same
        // isSlideSupported check as onCreate.
        if (this.isSlideSupported()) {
            PosterFactory.getHub().unregister(this);
            ToolbarHolder.getToolbarRegistry().onSdkInit();
            ToolbarHolder.getToolbarRegistry().onLoginResult(this.lock);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onCreate and onDestroy, the hook's onPause runs on every pause regardless of
        // isSlideSupported.
        ToolbarHolder.getToolbarRegistry().onPause();
        // Clears the key passed to the hub in onResume, so each onResume starts from an
        // unregistered key.
        PosterFactory.getHub().unregister(this.resumeKey);
        PosterFactory.getHub().unregister(this.pauseKey);

    }

    /**
     * Each instance gets fresh lock, resumeKey and pauseKey objects, so two activities never share
     * these tokens.
     */
    public ToolbarActivity() {
        new HashMap<>();
        new HashMap<>();
        this.lock = new Object();
        this.resumed = false;
        this.resumeKey = new Object();
        this.pauseKey = new Object();
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Makes the body run once per activity: later layouts do nothing, even if the toolbar
            // becomes visible after the first pass.
            public boolean done = false;

            @Override
            public void onGlobalLayout() {
                if (!this.done) {
                    // A toolbar hidden by the hook in setupToolbar leaves the action bar showing.
                    if (ToolbarActivity.this.toolbarView.getVisibility() == View.VISIBLE && ToolbarActivity.this.actionBar != null) {
                        ToolbarActivity.this.actionBar.setVisibility(View.GONE);
                    }

                    this.done = true;
                }

            }
        };

    }

    public final void setLayoutListener(ActionBase l) {
        if (l != null) {
            throw null;
        }
    }
}
