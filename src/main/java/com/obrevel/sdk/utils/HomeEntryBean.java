/*
 * Holds one deserialized home-page entry and turns its type string into a launch action.
 * getLaunchIntent maps the type to a target screen or the external browser, and launch starts it
 * only when one exists. initRandomTaskBean separately picks one task from taskBeans and caches it
 * in randomTaskBean.
 */
package com.obrevel.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Keep;

import com.obrevel.sdk.daily_sign.CylaTiaActivity;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.webview.MyWebview;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

@Keep
public class HomeEntryBean implements Serializable {

    public static final String EVERYDAY88 = "everyday88";
    public static final String DAILY_SIGN = "daily_sign";
    public String type;
    public String label;
    public String title;
    public String subTitle;
    public String rewardExtra;
    public String rewardExtraType;
    public String rewardTotal;
    public String task_id;

    public TaskBean randomTaskBean;
    public List<TaskBean> taskBeans;
    public String btnText;
    public String link_url;
    public String url;

    public String closeBtnImg;
    public String hint;
    public String reward;

    public static final String BROWSER = "browser";

    /**
     * Types are checked in order, and any other type, including null, yields null. For example,
     * type "daily_sign" matches isCylaTiaType and returns CylaTiaActivity's intent.
     */
    public Intent getLaunchIntent(Context context) {
        Intent intent = null;

        if ("webview".equals(type)) {
            intent = MyWebview.buildIntent(context, null, link_url, "normaltype", "");
        }else if (BROWSER.equals(type)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url));
        }else if (isCylaTiaType()) {
            intent = CylaTiaActivity.newIntent(context);
        }else if (isEveryday88Type()) {
            intent = new Intent(context, Everyday188Activity.class);
        }
        return intent;
    }

    public boolean isCylaTiaType() {
        return DAILY_SIGN.equals(type);
    }

    public boolean isEveryday88Type() {
        return EVERYDAY88.equals(type);
    }

    /**
     * An unknown type gives a null intent, which is skipped, so no activity is started.
     */
    public void launch(Context context) {
        Intent intent = getLaunchIntent(context);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Returns null and leaves randomTaskBean untouched when the list is null or empty. With three
     * tasks, nextInt(3) gives index 0, 1 or 2, and that task is stored and returned.
     */
    public TaskBean initRandomTaskBean() {
        if (this.taskBeans == null || this.taskBeans.isEmpty()) {
            return null;
        }
        Random random = new Random();
        int index = random.nextInt(taskBeans.size());
        randomTaskBean = this.taskBeans.get(index);
        return randomTaskBean;
    }
}
