/*
 * Lists the user-installed apps that have a launcher entry and compares them with a Room table to
 * find which apps were added or removed since the list was stored. getThirdAppList builds
 * ThirdAppInfo records from PackageManager. loadThirdApps compares those records with AppListDb
 * and returns only the differences, without writing them back. The static
 * getAccessibilityServicePackages reports the packages of enabled accessibility services, leaving
 * out those found in the stored "access_data" text. Instances keep the Context that the
 * PackageManager and Room calls need.
 */
package com.hz.wzsdk.core.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.room.Room;

import com.hz.sdk.core.utils.Logger2;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.wzsdk.core.db.AppListDao;
import com.hz.wzsdk.core.db.AppListDb;
import com.hz.wzsdk.core.entity.ThirdAppInfo;

import java.util.ArrayList;
import java.util.List;

public class ThirdAppUtils {
    Context context;

    public ThirdAppUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns the package of each enabled accessibility service, in the order the manager lists
     * them. It returns an empty list when the manager is unavailable.
     */
    public static List<String> getAccessibilityServicePackages(Context context) {
        String access_data= MmkvStore.getDefault().getStringOrDefault("access_data","");
        List<String> accessibilityServicePackages = new ArrayList<>();
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager == null)
            return accessibilityServicePackages;
        List<AccessibilityServiceInfo> serviceInfos = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityEvent.TYPES_ALL_MASK);

        for (AccessibilityServiceInfo serviceInfo : serviceInfos) {

            // Keeps the text before the first '/' of the service id, so "com.example/.MySvc"
            // yields "com.example".
            String packageName = serviceInfo.getId().substring(0,serviceInfo.getId().indexOf("/"));
            Logger2.debug2("accessibilityService："+serviceInfo.getId());

            // This is a substring test on the stored text, not an exact match. With access_data
            // "com.example.app", the package "com.example" is also skipped.
            if(access_data.contains(packageName)){
                continue;
            }
            accessibilityServicePackages.add(packageName);
        }
        return accessibilityServicePackages;
    }
    /**
     * Matches on package name only, so version or time changes don't count as a difference.
     */
    private boolean containsPackage(List<ThirdAppInfo> installedApps, ThirdAppInfo dbItem){
        for(int i=0;i< installedApps.size();i++ ){
            if(installedApps.get(i).getPackageName().equals(dbItem.getPackageName()))
                return true;
        }
        return false;
    }
    /**
     * 获取设备上所有第三方应用
     */
    public List<ThirdAppInfo> getThirdAppList() {
        String  currentPackageName= context.getPackageName();;
        PackageManager packageManager = context.getPackageManager();
        // Only activities with MAIN action and LAUNCHER category are found, so installed apps
        // without a launcher icon never appear in the list.
        Intent intent = new  Intent().addCategory(Intent.CATEGORY_LAUNCHER).setAction(Intent.ACTION_MAIN);
        List<ResolveInfo> thirdAppList = packageManager.queryIntentActivities(intent , PackageManager.MATCH_ALL);
        List<ThirdAppInfo> appList=new ArrayList<>();

        for (int i = 0; i < thirdAppList.size(); i++) {
            ResolveInfo thirdApp = thirdAppList.get(i);
            // An app counts as third-party only when neither FLAG_SYSTEM nor
            // FLAG_UPDATED_SYSTEM_APP is set.
            if (isThirdPartyApp(thirdApp.activityInfo.applicationInfo)) {
                // The host app itself is left out, so it is never reported as installed or
                // deleted.
                if(thirdApp.activityInfo.packageName.equals(currentPackageName)){
                    continue ;
                }
                ThirdAppInfo appInfo=new ThirdAppInfo();
                appInfo.setPackageName(thirdApp.activityInfo.packageName);
                // If the label can't be resolved, getAppName2 returns an empty name rather than
                // failing.
                appInfo.setAppName(getAppName2(thirdApp.activityInfo.packageName));
                try {
                    PackageInfo pkinfo = packageManager.getPackageInfo(thirdApp.activityInfo.packageName, PackageManager.GET_META_DATA);
                    appInfo.setInstallTime(pkinfo.firstInstallTime);
                    appInfo.setUpdateTime(pkinfo.lastUpdateTime);
                    appInfo.setVersionName(pkinfo.versionName);
                    appInfo.setVersionCode(pkinfo.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    // Wrapping the exception as unchecked makes the whole scan fail; loadThirdApps
                    // catches it and returns null.
                    throw new RuntimeException(e);
                }

                appList.add(appInfo);
            }
        }
        return appList;
    }



    public boolean isSystemApp(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
    public boolean isUpdatedSystemApp(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    public boolean isThirdPartyApp(ApplicationInfo applicationInfo) {
        return !isSystemApp(applicationInfo) && !isUpdatedSystemApp(applicationInfo);
    }
    /**
     * Returns null when no apps are found or any step throws. It returns the full device list when
     * the table is empty. Otherwise it returns the new apps plus stored rows whose package is
     * gone, with those rows marked deleted. For example, with apps {A, B} on the device and rows
     * {B, C}, it returns A, plus C with delete set.
     */
    public List<ThirdAppInfo> loadThirdApps() {
        try {
            List<ThirdAppInfo> addAppList=new ArrayList<>();
            List<ThirdAppInfo> thirdAppList = getThirdAppList();

            // 如果获取到的应用信息不为空，则与数据库中的记录比对
            if (thirdAppList.size() > 0) {

                // A new database handle is opened on each call and closed in the finally block, so
                // the handle is never held between scans.
                AppListDb db = Room.databaseBuilder(context,
                        AppListDb.class, "AppInfoDB").build();
                try {
                AppListDao dao = db.appListDao();

                List<ThirdAppInfo> dbList =  dao.queryAll();

                if(dbList.size()>0){

                    for (int i=0; i<thirdAppList.size();i++){
                        // Queries the table once per installed app; any row with the same package
                        // name counts as already known.
                        if(dao.queryByPackageName(thirdAppList.get(i).getPackageName()).size()>0){
                            Logger2.logDebug("scanThirdApp", "数据库已存在:  "+thirdAppList.get(i).getAppName());
                        }else
                            addAppList.add(thirdAppList.get(i));
                    }
                    for(int j=0;j<dbList.size();j++){
                        ThirdAppInfo dbItem=dbList.get(j);
                        if(!containsPackage(thirdAppList,dbItem)){
                            //数据库与应用不同步，有被删除的应用
                            dbItem.setDelete(true);
                            addAppList.add(dbItem);
                        }
                    }
                    if(addAppList.size()>0)
                        return addAppList;
                    else
                        return new ArrayList<>();
                }else
                    return thirdAppList;
                } finally {
                    db.close();
                }
            }else {
                // Null here, unlike the empty list returned when nothing changed, means the device
                // scan found no apps at all.
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Returns the app's label, or an empty string when the package isn't installed.
     */
    public String getAppName2(String packageName1) {

        String appName ="";
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName1, 0);
                if (applicationInfo != null) {
                    appName= (String) packageManager.getApplicationLabel(applicationInfo);
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }
            return appName;
    }
}
