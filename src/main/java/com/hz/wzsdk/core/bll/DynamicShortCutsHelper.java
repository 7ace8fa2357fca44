/*
 * Publishes up to four launcher shortcuts built from ShortCutBean entries through the system
 * ShortcutManager, and removes them again. A lazily created singleton reads the current dynamic
 * shortcuts when it is created and then keeps its own list of what it published, which
 * removeAllShortcuts uses to find the ids to disable and remove. Each bean turns into an Intent
 * that reopens the app with the bean's opt and param as extras.
 */
package com.hz.wzsdk.core.bll;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.tencent.mm.opensdk.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态图标帮助类，最多添加4个动态shortcut
 */
@RequiresApi(api = Build.VERSION_CODES.N_MR1)
public class DynamicShortCutsHelper {
    /**
     * Double-checked lazy singleton; volatile makes the fully built instance visible to other
     * threads.
     */
    @SuppressLint("StaticFieldLeak")
    private volatile static DynamicShortCutsHelper instance;
    private static String TAG = "SHORT_CUT_HELPER";
    private ShortcutManager shortcutManager;
    /**
     * True below API 25; makes both public operations return false instead of touching a null
     * manager.
     */
    private boolean unsupported;
    /**
     * Shortcuts read at startup or last published; removeAllShortcuts takes its ids only from this
     * list.
     */
    private List<ShortcutInfo> shortcuts = new ArrayList<>();

    private DynamicShortCutsHelper() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
            shortcutManager = XUtil.getContext().getSystemService(ShortcutManager.class);
            // Seeds the list with shortcuts already registered, so removeAllShortcuts works before
            // any addShortcuts call in this process.
            shortcuts = shortcutManager.getDynamicShortcuts();
        }else{
            unsupported = true;
            shortcutManager = null;
            Log.e(TAG, "=====>版本过低,不支持ShortCut");
        }
    }

    public static DynamicShortCutsHelper getInstance(){
        if (instance == null){
            synchronized (DynamicShortCutsHelper.class){
                if (null == instance){
                    instance = new DynamicShortCutsHelper();
                }
            }
        }else{
            return instance;
        }
        return instance;
    }

    public boolean removeAllShortcuts() {
        if (unsupported) {
            return false;
        }
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo shortcutInfo : shortcuts) {
            ids.add(shortcutInfo.getId());
        }
        // Disabling first also makes pinned copies of these ids inactive with the given message;
        // removal alone only drops them from the dynamic set.
        shortcutManager.disableShortcuts(ids,"已禁用");
        shortcutManager.removeDynamicShortcuts(ids);
        shortcuts.clear();
        return true;
    }

    public ShortcutManager getShortcutManager() {
        return shortcutManager;
    }

    /**
     * Takes at most the first four beans, with ids 0 to 3 by position, so a later call reuses the
     * same ids; rank comes from the bean's order, lower first. E.g. two beans give ids 0 and 1,
     * the loop breaking when count reaches 2. Returns false when unsupported or given null or
     * empty input.
     */
    public boolean addShortcuts(List<ShortCutBean> appShortcuts) {
        if (unsupported) {
            return false;
        }
        if (null == appShortcuts || appShortcuts.size() == 0) {
            return false;
        }
        shortcuts.clear();

        int limit = 4;
        // 最多只显示4个
        int count = -1;
        for (int i = 0;i < limit;i++) {
            count++;
            // 保证长度够用
            if(count > appShortcuts.size()-1){
                break;
            }

            String id = String.valueOf(i);
            ShortcutInfo shortcut = new ShortcutInfo.Builder(XUtil.getContext(), id)
                    .setIcon(Icon.createWithResource(XUtil.getContext(), appShortcuts.get(count).getIconResId()))
                    .setShortLabel(appShortcuts.get(count).getShortTitle())
                    .setIntent(appShortcuts.get(count).getIntent())
                    .setRank(appShortcuts.get(count).getOrder())//数字小的排前面(5<6)
                    .build();
            shortcuts.add(shortcut);
        }
        if (shortcuts.size() > 0) {
            // setDynamicShortcuts replaces the app's whole dynamic set rather than adding to it.
            shortcutManager.setDynamicShortcuts(shortcuts);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Serializable description of one shortcut: icon resource, label, the opt and param passed to
     * the app, and display order.
     */
    public static class ShortCutBean implements Serializable {

        private int iconResId;
        private String shortTitle;

        private String opt;
        private String param;

        private int order;

        public ShortCutBean() {
        }

        public ShortCutBean(int iconResId,String shortTitle,String opt,String param,int order) {
            this.iconResId = iconResId;
            this.shortTitle = shortTitle;
            this.opt = opt;
            this.param = param;
            this.order = order;
        }

        public int getIconResId() {
            return iconResId;
        }

        /**
         * Builds a fresh intent on each call: SDK type 1 uses the package-scoped action
         * <package>.main_action, and any other type targets the splash activity by explicit class.
         * NEW_TASK starts the target in a new task, and opt and param travel as key_func_opt and
         * key_func_param.
         */
        public Intent getIntent(){
            Intent intent = new Intent();
            if(ContentConfig.getWz_sdk_type() == 1){
                intent.setAction(AppUtils.getPackageName() + ".main_action");
                intent.setPackage(AppUtils.getPackageName());
            } else {
                intent.setAction("android.intent.action.MAIN");
                intent.setClassName(XUtil.getContext().getPackageName(), "com.hzwz.cocos.creator.bridge.splash.HZWzSplashActivity");
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_func_opt",opt);
            intent.putExtra("key_func_param",param);
            return intent;
        }

        public String getOpt() {
            return opt;
        }

        public int getOrder() {
            return order;
        }

        public String getParam() {
            return param;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        /**
         * Setters return this so a bean can be built by chaining.
         */
        public ShortCutBean setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public ShortCutBean setOpt(String opt) {
            this.opt = opt;
            return this;
        }

        public ShortCutBean setOrder(int order) {
            this.order = order;
            return this;
        }

        public ShortCutBean setParam(String param) {
            this.param = param;
            return this;
        }

        public ShortCutBean setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
            return this;
        }
    }
}
