/*
 * Builds absolute paths under external storage for upgrade APKs, task apps, guided apps, game
 * downloads, images and per-package login info files, and checks whether a name exists at the top
 * level of assets. The directory getters all delegate to getApkDownPath or getTaskImagePath, which
 * return an empty string when no storage path is available. Of these, only getTaskImagePath
 * creates the directory. The login-file getters build on getUserLoginInfoDir without that empty
 * check.
 */
package com.hz.wzsdk.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.sdk.core.utils.StorageUtils;

import java.io.File;

/**
 * 文件路径获取
 */

public class FilePathUtils {

    private static final String UPGRADE_DOWN_PATH = "wz/upgrade/";
    private static final String APP_TASK_DOWN_PATH = "wz/down/app/";
    private static final String APP_TASK_IMAGE_PATH = "wz/down/image/";
    private static final String APP_GUIDED_DOWN_PATH = "wz/down/appGuided/";
    private static final String GAME_TASK_DOWN_PATH = "wz/down/game/";
    private static final String USER_LOGIN_PATH = "sys/hzwz/";

    private static final String FILE_USER_LOGIN_INFO_NAME = "ui.dat";



    /**
     * 获取apk下载路径
     *
     * @return apk下载路径
     */
    public static String getApkDownPath(String filePath) {
        final String strPath = StorageUtils.getExternalStoragePath();
        if (TextUtils.isEmpty(strPath)) {
            return "";
        }
        // File joins parent and child and drops the trailing slash, so "/storage/emulated/0" with
        // "wz/upgrade/" yields "/storage/emulated/0/wz/upgrade"; callers must append their own
        // separator before a file name.
        final File fileDir = new File(strPath, filePath);
        return fileDir.getAbsolutePath();
    }


    /**
     * 获取apk升级路径
     *
     * @return 应用升级apk文件路径
     */
    public static String getUpdateApkDownPath() {
        return getApkDownPath(UPGRADE_DOWN_PATH);
    }


    /**
     * 获取引导视频down应用的保存路径
     *
     * @return 路径
     */
    public static String getAppGuidedDownPath() {
        return getApkDownPath(APP_GUIDED_DOWN_PATH);
    }

    /**
     * 获取任务应用保存的路径
     *
     * @return 路径
     */
    public static String getTaskAppDownPath() {
        return getApkDownPath(APP_TASK_DOWN_PATH);
    }

    /**
     * 获取任务游戏down应用的保存路径
     *
     * @return 路径
     */
    public static String getTaskGameDownPath() {
        return getApkDownPath(GAME_TASK_DOWN_PATH);
    }


    /**
     * 获取任务图片down的保存路径
     *
     * @return 路径
     */
    public static String getTaskImagePath() {
        return getTaskImagePath(APP_TASK_IMAGE_PATH);
    }

    /**
     * 获取任务图片的路径
     *
     * @return 路径
     */
    public static String getTaskImagePath(String path) {
        final String strPath = StorageUtils.getExternalStoragePath();
        if (TextUtils.isEmpty(strPath)) {
            return "";
        }
        final File fileDir = new File(strPath, path);
        // The mkdirs result is ignored, so the path is returned even if the directory could not be
        // created.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return fileDir.getAbsolutePath();
    }


    /**
     * 获取用户登录信息存储目录
     *
     * @return 已登录的用户信息存储目录
     */
    public static File getUserLoginInfoDir() {
        return new File(StorageUtils.getExternalStoragePath(), USER_LOGIN_PATH);
    }

    /**
     * 获取用户登录手机对应文件
     *
     * @return 用户登录存储文件
     */
    public static File getUserLoginInfoFile() {
        return getUserLoginInfoFile(AppUtils.getAppPackageName());
    }

    /**
     * 获取用户登录手机对应文件
     *
     * @return 用户登录存储文件
     */
    public static File getUserLoginInfoFile(String packageName) {
        // With package com.example.app this gives <storage>/sys/hzwz/com.example.app/ui.dat, one
        // file per package.
        return new File(getUserLoginInfoDir(), packageName + "/" + FILE_USER_LOGIN_INFO_NAME);
    }

    /**
     * 获取静默安装登陆信息文件
     *
     * @return 静默安装登陆信息文件
     */
    public static File getUserLoginSilenceInfoFile() {
        // Unlike the per-package variant, this file sits directly in sys/hzwz/ with no package
        // folder, so any caller using it reads and writes the same ui.dat.
        return new File(getUserLoginInfoDir(), FILE_USER_LOGIN_INFO_NAME);
    }

    /**
     * assets文件夹中是否存在某个文件
     *
     * @param context  上下文
     * @param fileName 文件名字
     */
    public static boolean isAssetsFileExists(Context context, String fileName) {
        AssetManager am = context.getAssets();
        try {
            // Only top-level asset entries are listed, so a name inside an asset subfolder never
            // matches.
            String[] strArray = am.list("");
            for (String str : strArray) {
                // Only fileName is trimmed; a null fileName throws here, and because it is caught
                // below, the method returns false.
                if (str.equals(fileName.trim())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
