/*
 * Base for the tabs of the novel home screen, holding the shared context, the tab index and the
 * attached and selected flags. The host drives it through lifecycle callbacks: onAttach swaps in
 * the hosting Activity as context and marks the tab attached, onTabSelected and onTabUnSelected
 * toggle selection, and onDetach clears the attached flag. Subclasses must build their view in
 * onCreateView. The resume, load-data, pause and hide hooks do nothing here unless overridden.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ad.inner.union.stats.UbcUtils;

public abstract class NovelTab {

    public static final boolean DEBUG = UbcUtils.DEBUG;

    public Context context;
    public int tabIndex;
    public boolean selected;
    public boolean  attached = false;
    /** The screen the tab is attached to (onAttach). */
    public android.app.Activity activity;

    public void onNightModeChanged(boolean newNightMode){
        if (DEBUG) {
            Log.d("NovelTab", getClass().getSimpleName() + " onNightModeChanged ");
        }
    }

    public void onDestroy() {
        if (DEBUG) {
            Log.d("NovelTab", getClass().getSimpleName() + " onDestroy ");
        }
    }

    public void onTabSelected(){
        if (DEBUG) {
            Log.d("NovelTab", getClass().getSimpleName() + " onTabSelected ");
        }
        // Selecting also marks the tab attached, so isAttached can return true even if onAttach
        // was never called.
        attached = true;
       selected = true;
    }
    public void onTabUnSelected(){
        selected = false;
        if (DEBUG) {
            Log.d("NovelTab", getClass().getSimpleName() + " onTabUnSelected ");
        }
    }

    public NovelTab(Context context) {
        this.context = context;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex(){
        return tabIndex;
    }

    public Context getContext() {
        return context;
    }

    public boolean isAttached(){
        return attached;
    }

    public void onAttach(Activity context){
        this.context = context;
        attached = true;
    }

    public void onDetach(){
        attached = false;
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onResume(){

    }

    public void onLoadData(){

    }
    public void onPause(){

    }

    public void onHide(){

    }
}
