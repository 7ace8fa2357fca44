/*
 * Static helpers that keep one ToolbarState per delegate, holding the CommentToolBar, a
 * pending-icon flag and a layout listener. The state is created on demand through
 * delegate.transform whenever current() is null. createToolbar must run before the icon and
 * visibility helpers have any effect, because they return quietly while getToolbar is null.
 * applyToolbarIcons reads a JSON list of tool ids from an Intent extra and decides which items
 * show. It can defer one item through iconPending, which refreshToolbarIcon later acts on.
 */
package app.toolbar.stats;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.inner.comment.toolbar.dispatch.ToolbarDispatcher;
import app.ad.inner.comment.toolbar.host.CommentToolbarHost;
import app.toolbar.CommentToolBar;
import app.toolbar.ToolbarItem;

/**
 * @ModuleDef 工具栏
 */
public abstract class ToolbarHelper {

    /**
     * Maps the tool id strings from the intent JSON to toolbar item ids. One id missing from this
     * map makes applyToolbarIcons drop the whole requested list.
     */
    public static HashMap<String, Integer> iconIds = new IconMap();

    /**
     * @MethodDef 设置布局监听事件
     */
    public static final void setLayoutListener(
            final ToolbarDelegate delegate,
            final ViewTreeObserver.OnGlobalLayoutListener listener) {
        // If transform still leaves no current state, the listener is dropped rather than causing
        // a failure.
        if (null == delegate.current()) {
            delegate.transform(new ToolbarState());
        }
        if (null != delegate.current()) {
            ((ToolbarState) delegate.current()).layoutListener = listener;
        }
    }

    /**
     * @MethodDef 获取工具栏
     */
    public static final CommentToolBar getToolbar(final ToolbarDelegate delegate) {
        // Null both before any state exists and before createToolbar has stored a toolbar; the
        // other helpers read null as "do nothing".
        return (null != delegate.current()) ? ((ToolbarState) delegate.current()).toolbar : null;
    }

    /**
     * @MethodDef 初始化工具栏
     */
    public static final void createToolbar(final ToolbarDelegate delegate) {
        Context context = delegate.context();
        // The delegate must also be a CommentToolbarHost, or this cast throws ClassCastException.
        CommentToolbarHost host = (CommentToolbarHost) delegate;
        ToolbarDispatcher dispatcher = host.dispatcher;
        List<ToolbarItem> paramList = null;
        // Uses the dispatcher's items only when the dispatcher and its list are both non-null;
        // otherwise the toolbar gets a one-item list holding ToolbarItem(1).
        if ((null != dispatcher)
                && (null != dispatcher.getItems())) {
            paramList = host.dispatcher.getItems();
        } else {
            paramList = new ArrayList<ToolbarItem>();
            paramList.add(new ToolbarItem(1));
        }
        CommentToolBar toolbar =
                new CommentToolBar(
                        context,
                        paramList,
                        CommentToolBar.ToolBarTheme.NORMAL);
        // Clicks on items are routed to a ToolbarStatsHandler bound to this same delegate.
        toolbar.setOnItemClickListener(new ToolbarStatsHandler(delegate));
        // A second call replaces the toolbar reference kept in the state.
        if (null == delegate.current()) {
            delegate.transform(new ToolbarState());
        }
        if (null != delegate.current()) {
            ((ToolbarState) delegate.current()).toolbar = toolbar;
        }
    }

    /**
     * @MethodDef 刷新icon状态
     */
    public static final void refreshToolbarIcon(final ToolbarDelegate delegate) {
        // applyToolbarIcons sets this flag. It is not cleared here, so each call shows the item
        // again.
        boolean pending = (null != delegate.current())
                ? ((ToolbarState) delegate.current()).iconPending : false;
        if (pending) {
            // Nothing happens when iconIds has no mapping for "8".
            Integer index = iconIds.get("8");
            if (null != index) {
                if (getToolbar(delegate) != null) {
                    getToolbar(delegate).setItemVisible(index, true);
                } else {
                    getToolbar(delegate);
                }
            }
        }
    }

    /**
     * @MethodDef 处理Icon配置项
     */
    public static final void applyToolbarIcons(final ToolbarDelegate delegate, final Intent intent) {
        // A null intent leaves the icons as they are. A missing extra instead ends in
        // disableToolbarIcons.
        if (null == intent) {
            return;
        }
        if (intent.hasExtra("toolbaricons")) {
            String icons = intent.getStringExtra("toolbaricons");
            // An empty string hides the configurable items right away.
            if (TextUtils.isEmpty(icons)) {
                disableToolbarIcons(delegate);
                return;
            }
            JSONArray resultArray = null;
            try {
                // Expects a JSON object holding an array under "tids", or else under "toolids".
                // Malformed JSON is caught below and falls through to the final
                // disableToolbarIcons.
                JSONObject object = new JSONObject(icons);
                resultArray = object.optJSONArray("tids");
                // 判断是否需要数据兼容；兼容结果不参与后续处理，后续仍使用toolids
                if (null == resultArray) {
                    resultArray = object.optJSONArray("toolids");
                    try {
                        JSONArray compatArray = new JSONArray();
                        // Only two or three entries starting with "1" build the compat array, with
                        // "4" placed first. For example, ["1","5"] becomes ["4","1","5"].
                        if ((null != resultArray) && (resultArray.length() > 1)
                                && (resultArray.length() < 4)) {
                            String first = resultArray.optString(0);
                            if ("1".equals(first)) {
                                compatArray.put(0, "4");
                                int length = resultArray.length();
                                for (int i = 0; i < length; i++) {
                                    compatArray.put(resultArray.opt(i));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only lists of one to four entries go on; a missing, empty or longer list hides
                // the configurable items instead.
                if ((null == resultArray)
                        || (resultArray.length() <= 0)) {
                    disableToolbarIcons(delegate);
                } else if (resultArray.length() > 4) {
                    disableToolbarIcons(delegate);
                } else {
                    // All-or-nothing: if one tid has no iconIds mapping, the list is cleared. For
                    // example, with "x" unmapped, ["7","x"] yields an empty list, and the current
                    // visibility stays untouched.
                    ArrayList<String> list = new ArrayList<String>();
                    int length = resultArray.length();
                    for (int i = 0; i < length; i++) {
                        String tid = resultArray.getString(i);
                        Integer iconId = iconIds.get(tid);
                        if (null == iconId) {
                            list.clear();
                            break;
                        } else {
                            list.add(tid);
                        }
                    }
                    // Hiding the fixed set first means items shown by an earlier call do not
                    // linger next to the new selection.
                    if ((list.size() > 0) && (null != getToolbar(delegate))) {
                        disableToolbarIcons(delegate);
                        // Here list.size() equals this length, because the list is non-empty only
                        // when every entry was added.
                        length = resultArray.length();
                        for (int i = 0; i < length; i++) {
                            String tid = list.get(i);
                            Integer iconId = iconIds.get(tid);
                            // The unboxing is sound because every tid in the list has a mapping.
                            // Item 18 stays hidden for now and is recorded as pending instead.
                            if (iconId == 18) {
                                getToolbar(delegate).setItemVisible(iconId, false);
                                if (null == delegate.current()) {
                                    delegate.transform(new ToolbarState());
                                }
                                if (null != delegate.current()) {
                                    ((ToolbarState) delegate.current()).iconPending = true;
                                }
                            } else {
                                getToolbar(delegate).setItemVisible(iconId, true);
                            }
                        }
                    }
                }
                // Returning here skips the final disableToolbarIcons, so a valid JSON with an
                // unknown tid changes nothing.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached when the extra is absent or the JSON failed to parse.
        disableToolbarIcons(delegate);
    }

    /**
     * Takes the toolbar off the screen; its state stays, so detach can still reach it.
     */
    public static final void release(final ToolbarDelegate delegate) {
        // Does nothing when there is no toolbar or its parent is not a ViewGroup.
        CommentToolBar toolbar = getToolbar(delegate);
        if (toolbar != null && toolbar.getParent() instanceof ViewGroup) {
            ((ViewGroup) toolbar.getParent()).removeView(toolbar);
        }
    }

    /**
     * @MethodDef 获取布局监听
     */
    public static final ViewTreeObserver.OnGlobalLayoutListener getLayoutListener(final ToolbarDelegate delegate) {
        // Null until setLayoutListener has stored a listener.
        return (null != delegate.current()) ? ((ToolbarState) delegate.current()).layoutListener : null;
    }

    /**
     * @MethodDef 设置工具栏显示状态
     */
    public static final void applyToolbarVisibility(final ToolbarDelegate delegate, final Intent intent) {
        if (null == intent) {
            return;
        }
        // With no extra the toolbar shows. A present but null extra becomes "null" through
        // String.valueOf, which hides it.
        String showtoolbar = "1";
        if (intent.hasExtra("showtoolbar")) {
            showtoolbar = String.valueOf(intent.getStringExtra("showtoolbar"));
        }
        // Any value other than "1" uses GONE, so the toolbar also gives up its layout space.
        if ("1".equals(showtoolbar)) {
            if (getToolbar(delegate) != null) {
                getToolbar(delegate).setVisibility(View.VISIBLE);
            } else {
                getToolbar(delegate);
            }
        } else {
            if (getToolbar(delegate) != null) {
                getToolbar(delegate).setVisibility(View.GONE);
            } else {
                getToolbar(delegate);
            }
        }
    }

    /**
     * @MethodDef 禁用部分Icon
     */
    public static final void disableToolbarIcons(final ToolbarDelegate delegate) {
        // Does nothing until the toolbar has been created.
        CommentToolBar toolBar = getToolbar(delegate);
        if (null == toolBar) {
            return;
        }
        // Hides a fixed set of six item ids. applyToolbarIcons uses these as the baseline before
        // it shows the requested items.
        toolBar.setItemVisible(8, false);
        toolBar.setItemVisible(9, false);
        toolBar.setItemVisible(7, false);
        toolBar.setItemVisible(10, false);
        toolBar.setItemVisible(13, false);
        toolBar.setItemVisible(23, false);
        getToolbar(delegate);
    }

}
