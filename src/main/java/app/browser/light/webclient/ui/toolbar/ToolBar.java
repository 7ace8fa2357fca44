/*
 * Connects a comment toolbar to a page through the ActivityDelegate and PageController given at
 * construction. initView sets up the action bar and decides whether the toolbar is visible, and
 * key, theme and destroy events are passed on to ActivityStack and ToolbarHelper. Tool state moves
 * through JSON: loadTools parses a "toolids" array into the components list and schedules tasks
 * for some icon ids, and toJson writes that list back out. detach clears the delegate and
 * controller, so getActivity, getIntent and context return null after it and refreshItem does
 * nothing.
 */
package app.browser.light.webclient.ui.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.browser.page.ActivityDelegate;
import app.browser.page.PageController;
import app.light.page.browser.data.ComponentInfo;
import app.deviceid.provider.contract.DeviceIdContract;
import app.core.novel.feature.task.base.NovelUtils;
import app.toolbar.CommentToolBar;
import app.toolbar.stats.ToolbarController;
import app.toolbar.stats.ToolbarHelper;
import app.ad.inner.comment.toolbar.host.CommentToolbarHost;
import frame.activity.host.stack.ActivityStack;

public class ToolBar extends CommentToolbarHost implements ToolbarController {
    public PageController pageController;
    /**
     * Read only by initView: a value matching DeviceIdContract.ID_PATTERN is parsed as integer
     * toolbar flags, and otherwise flagText decides visibility.
     */
    public String tagValue = "";
    public Object firstTag;
    public Object transformedValue;
    /**
     * In initView's fallback branch only the exact string "1" shows the toolbar, so the default
     * "0" leaves it hidden.
     */
    public String flagText = "0";
    public ActivityDelegate activityDelegate = null;
    /**
     * loadTools clears this list before parsing, so each call replaces its contents rather than
     * appending, and toJson serializes whatever it holds.
     */
    public ArrayList<ComponentInfo> components = new ArrayList<>();

    @Override
    public Object fetch() {
        return firstTag;
    }

    public final void refreshItem() {
        // The delegate runs only while attached, so after detach this call has no effect.
        if (activityDelegate != null) {
            activityDelegate.execute();
        }
    }

    
    public ToolBar(final ActivityDelegate aTarget, final PageController aController) {
        activityDelegate = aTarget;
        pageController = aController;
        // The same controller is also stored in the inherited dispatcher field.
        dispatcher = aController;
    }

    @Override
    public Object current() {
        return transformedValue;
    }

    public void detach() {
        // The global layout listener is removed only when both the toolbar and its view tree
        // observer exist.
        if ((ToolbarHelper.getToolbar(this) != null) && (ToolbarHelper.getToolbar(this).getViewTreeObserver() != null)) {
            ToolbarHelper.getToolbar(this).getViewTreeObserver().removeOnGlobalLayoutListener(ToolbarHelper.getLayoutListener((this)));
        } else if (ToolbarHelper.getToolbar(this) != null) {
            ToolbarHelper.getToolbar(this).getViewTreeObserver();
        }
        // Once these are null, getActivity, getIntent, context and refreshItem fall back to their
        // null or no-op paths.
        activityDelegate = null;
        pageController = null;
    }

    
    public void initView() {
        // Visibility starts hidden and the item click listener is cleared, so the settings below
        // begin from a known state.
        ActivityStack.setToolVisible(this, false);
        ActivityStack.getActionBar(this).setActionItemClickListener(null);
        ActivityStack.getActionBar(this).setActionBarMode(0);
        ActivityStack.getActionBar(this).setBackClickListener(new BackClickListener(
            this));
        // When tagValue matches, visibility comes from NovelUtils.isBitSet(toolbarFlag, 1) and the
        // whole number is passed on as flags; a failed parse is only logged and leaves the toolbar
        // hidden from the first step.
        if (!TextUtils.isEmpty(tagValue) && (Pattern.matches(DeviceIdContract.ID_PATTERN, tagValue))) {
            try {
                int toolbarFlag = Integer.parseInt(tagValue);
                ActivityStack.setToolVisible(this, NovelUtils.isBitSet(toolbarFlag, 1));
                ActivityStack.getActionBar(this).setToolbarFlags(toolbarFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ActivityStack.setToolVisible(this, "1".equals(flagText));
        }
        if (pageController != null) {
            pageController.refresh();
        }
        // Both helpers get getIntent(), which is null once detach has run.
        ToolbarHelper.applyToolbarIcons(this, getIntent());
        ToolbarHelper.applyToolbarVisibility(this, getIntent());
    }

    public final Activity getActivity() {
        if (activityDelegate != null) {
            return (activityDelegate.host.getActivity());
        }
        return null;
    }

    public final Intent getIntent() {
        if (activityDelegate != null) {
            return (activityDelegate.host.getIntent());
        }
        return null;
    }

    
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // Only the menu key is handled here, and every other key returns false so the
                // caller can process it.
                return ActivityStack.getActionBar(this).handleMenuKey();
        }
        return (false);
    }

    
    public void onPause() {
    }

    /** The page stepped back: the toolbar's icons follow it. */
    public void goBack() {
        ToolbarHelper.refreshToolbarIcon(this);
    }

    /** Light status bar icons go with the dark comment toolbar. */
    public void setLightStatusBar(boolean isLightStatusBar) {
        ToolbarHelper.getToolbar(this).setDarkMode(isLightStatusBar);
    }

    
    public void onThemeChanged(final boolean nightModeEnabled) {
        ActivityStack.updateTheme(this);
        ToolbarHelper.getToolbar(this).applyTheme();
    }

    
    public void onDestroy() {
        ToolbarHelper.release(this);
    }

    
    public String toJson() {
        JSONArray componentArray = new JSONArray();
        // A null component is written as a JSON null so the array positions match the list
        // positions.
        if (components != null && !components.isEmpty()) {
            for (ComponentInfo component : components) {
                componentArray.put(component == null ? null : convertComponentToJson(component));
            }
        }
        JSONObject container = new JSONObject();
        try {
            // For example, two components give {"toolids":[{...},{...}]}, and an empty or null
            // list gives {"toolids":[]}.
            container.put("toolids", componentArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return container.toString();
    }

    private JSONObject convertComponentToJson(ComponentInfo component) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", component.id);
            object.put("visible", component.visible);
            object.put("enable", component.enable);
            object.put("eventName", component.eventName);
            object.put("animate", component.animate);

            JSONObject data = new JSONObject();
            // The "data" key is always written, as an empty object when component.data is null.
            if (component.data != null) {
                data.put("num", component.data.num);
                data.put("topic_id", component.data.topicId);
                data.put("parent_id", component.data.parentId);
                data.put("content", component.data.content);
                data.put("content_color", component.data.contentColor);
                data.put("image_url", component.data.imageUrl);
                data.put("comment_conf", component.data.commentConf);
                data.put("source", component.data.source);
            }
            object.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    
    public View findView(final View aView) {
        return (ActivityStack.findToolView(this, aView));
    }

    
    public View emptyView() {
        return null;
    }

    
    public com.baidu.searchbox.ui.BdActionBar getActionBar() {
        return ActivityStack.getActionBar(this);
    }

    @Override
    public Object resolve(Object h) {
        // The argument is stored so that fetch returns it later, and transform does the same for
        // current.
        firstTag = h;
        return h;
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public Object transform(Object p) {
        transformedValue = p;
        return p;
    }

    
    public CommentToolBar getOwner() {
        return ToolbarHelper.getToolbar(this);
    }

    public void loadTools(String jsonData) {
        // A null or empty input returns before the clear, so the existing components are kept.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }

        if (components != null) {
            components.clear();
        }

        try {
            JSONObject root = new JSONObject(jsonData);
            JSONArray toolIds = root.optJSONArray("toolids");

            if (toolIds != null && toolIds.length() > 0) {
                for (int i = 0; i < toolIds.length(); i++) {
                    // getJSONObject throws on an element that is not an object, which ends the
                    // loop; the components parsed before it stay in the list and are still handled
                    // below.
                    JSONObject item = toolIds.getJSONObject(i);
                    if (item != null) {
                        components.add(ComponentInfo.fromJson(item));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (components != null && !components.isEmpty() && ToolbarHelper.getToolbar(this) != null) {
            for (int idx = 0; idx < components.size(); idx++) {
                ComponentInfo component = components.get(idx);
                if (component != null && component.data != null) {
                    // An id missing from iconIds maps to -1, which matches no case, so that
                    // component is skipped.
                    int iconId = ToolbarHelper.iconIds.get(component.id) != null ?
                                  ToolbarHelper.iconIds.get(component.id) : -1;
                    switch (iconId) {
                        // Icon id 7 queues a UrlLoadTask carrying data.num through ActivityStack,
                        // while id 10 posts a TitleUpdateTask onto the toolbar view itself. Any
                        // other id has no effect.
                        case 7:
                            ActivityStack.postTask(new UrlLoadTask(this, component.data.num, component));
                            break;
                        case 10:
                            TitleUpdateTask titleTask = new TitleUpdateTask(this, component);
                            ToolbarHelper.getToolbar(this).post(titleTask);
                            break;
                    }
                }
            }
        }
    }
}
