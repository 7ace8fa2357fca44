/*
 * Listener contract for share outcomes keyed by an int type: result, error, progress and cancel
 * must be implemented. onShareStart has an empty default, and three status constants are defined
 * alongside.
 */
package com.hz.wzsdk.core.share;

import java.util.Map;

public interface ShareCallback {
  int STATE_DONE = 0;
  int STATE_FAILED = 1;
  int STATE_START = 2;

  /**
   * 分享结果回调
   */
  void onShareResult(int type, int status, Map<String, String> stats);

  /**
   * 分享出错回调
   */
  void onShareError(int type, int status, Throwable error);

  /**
   * 分享进度回调
   */
  void onShareProgress(int type, int progress);

  /**
   * 开始分享回调 (ShareHelper sends none).
   */
  default void onShareStart(int type, int status) {
  }

  /**
   * 取消分享回调
   */
  void onShareCancel(int type, int status);



}
