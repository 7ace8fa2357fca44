package com.hz.wzsdk.core.entity.stat;

/**
 * 游戏推广统计操作: the ordinal is the opt code that PutStatHelper sends, so the order is the
 * order of a game's steps.
 */
public enum GamePutStatOpt {
    ENTER, DOWNLOAD_START, DOWNLOADED, INSTALLED, DOWNLOAD_FAILED
}
