/*
 * Presenter for the "mine" screen that loads data for a MineView: quick-function entries, the
 * cached user, the unread-message count and a school-entrance config. Each network load builds its
 * request on the IO executor, runs it through execute with a CommonObserver, and adds the
 * subscription to disposables. Each observer reports to the view with a bean, or with null on most
 * error and failure paths. Function entries are filtered against RiskManager before they are
 * stored in funcInletBean and passed on. loadUserInfo reads UserInfoManager instead of calling the
 * API itself.
 */
package com.hz.wzsdk.nodes.common.ui.mine;

import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.nodes.common.module.mine.view.MineView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.nodes.common.api.NodesApi;
import com.hz.wzsdk.nodes.common.ui.my.entry.MessagePointBean;
import com.hz.wzsdk.nodes.common.ui.my.entry.SchoolEntranceBean;
import com.hz.sdk.core.task.TaskExecutor;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class CountdownTimer extends BasePresenter<MineView> {

	// Last function group sent to the view; it is reset to null when a response has no usable
	// group, so a stale list is never kept after an empty response.
	private FuncInletListBean.FuncInletBeanList funcInletBean;

	public void loadFuncInlets() {
		final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

			@Override
			public void onSubscribe(Disposable d) {
				super.onSubscribe(d);
				// Registered in the presenter's disposables so this request is tracked with the
				// others; the other observers do the same.
				disposables.add(d);
			}

			@Override
			public void onSuccess(ResultBean value) {
				super.onSuccess(value);
				if (!value.getError()) {
					FuncInletListBean bean = value.getJavaBean(FuncInletListBean.class);
					// A missing level at any point (null bean, empty list, or a first group with
					// no funcList) counts as no entries; only the first group is ever used.
					if (bean == null || bean.getList() == null || bean.getList().size() <= 0 ||
							bean.getList().get(0).getFuncList() == null || bean.getList().get(0).getFuncList().size() <= 0) {
						funcInletBean = null;
					} else {
						// Removing through the iterator filters the list in place without a
						// ConcurrentModificationException. An entry is dropped if its funcOpt is
						// itself a disabled type, or if it is "NOVICE_RED" while "noNewRedPacket"
						// is disabled; e.g. with only "noNewRedPacket" disabled, [NOVICE_RED, X]
						// becomes [X].
						Iterator<FuncInletListBean.FuncInletBean> iterator = bean.getList().get(0).getFuncList().listIterator();
						while (iterator.hasNext()) {
							FuncInletListBean.FuncInletBean next = iterator.next();
							if (RiskManager.getInstance().isAdTypeDisabled(next.getFuncOpt())
									|| (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket") &&
									"NOVICE_RED".equals(next.getFuncOpt()))) {
								iterator.remove();
							}
						}
						// Stored after filtering, so the view sees the reduced funcList, which may
						// have no entries left.
						funcInletBean = bean.getList().get(0);
					}
					view.onMineFuncInletResult(funcInletBean);
				} else {
					view.onMineFuncInletResult(null);
				}
			}

			@Override
			public void onFail(String error) {
				super.onFail(error);
				view.onMineFuncInletResult(null);
			}
		};
		// The request is built on the IO thread; catKey is read from the global
		// ContentConfig.mBaseFinalBean, which must already be loaded.
		TaskExecutor.getInstance().runOnIo(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<>();
				params.put("catKey", ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getMine_quick());
				execute(getService(WzApi.class).listEnter(HttpParamsUtils.buildParams(params)), observer);
			}
		});

	}

	// With a cached user and isUpdate false, the view gets it at once; otherwise the view first
	// gets null and a refresh is requested, whose result does not come back through this method.
	public void loadUserInfo(boolean isUpdate) {
		MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
		if (userInfo == null || isUpdate) {
			view.getUserInfoResult(null);
			UserInfoManager.getInstance().refreshUserInfo();
		} else {
			view.getUserInfoResult(userInfo);
		}
	}

	public void loadMessagePoint() {
		TaskExecutor.getInstance().runOnIo(new Runnable() {
			@Override
			public void run() {
				// The cast to Map decides which buildParams overload receives the null, meaning no
				// extra request parameters.
				execute(getService(WzApi.class).fetchUnreadMsgCount(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)),
						new CommonObserver<ResultBean>() {

							@Override
							public void onSubscribe(Disposable d) {
								super.onSubscribe(d);
								disposables.add(d);
							}

							@Override
							public void onSuccess(ResultBean resultBean) {
								super.onSuccess(resultBean);
								if (!resultBean.getError()) {
									MessagePointBean msgPoint = resultBean.getJavaBean(MessagePointBean.class);
									view.getMessagePoint(msgPoint);
								} else {
									view.getMessagePoint(null);
								}


							}

							@Override
							public void onFail(String error) {
								super.onFail(error);
								view.getMessagePoint(null);
							}
						});
			}
		});
	}

	public void loadSchoolEntrance() {
		CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

			@Override
			public void onSubscribe(Disposable d) {
				super.onSubscribe(d);
				disposables.add(d);
			}

			@Override
			public void onSuccess(ResultBean resultBean) {
				super.onSuccess(resultBean);
				if (!resultBean.getError()) {
					SchoolEntranceBean bean = resultBean.getJavaBean(SchoolEntranceBean.class);
					// A successful response with no detail entries returns without notifying the
					// view, unlike the error and failure paths, which pass null.
					if (bean == null || bean.getDetailCfgEntities() == null || bean.getDetailCfgEntities().isEmpty()) {
						return;
					}
					// Only the first detail entry is shown.
					view.getSchoolEntranceResult(bean.getDetailCfgEntities().get(0));
				} else {
					view.getSchoolEntranceResult(null);
				}
			}

			@Override
			public void onFail(String error) {
				super.onFail(error);
				view.getSchoolEntranceResult(null);
			}
		};
		TaskExecutor.getInstance().runOnIo(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<>();
				params.put("entranceType", 4);
				params.put("resourceType", 3);
				execute(getService(NodesApi.class).getSchoolEntranceConfig(HttpParamsUtils.buildParams(params)), observer);
			}
		});
	}

}
