/*
 * Feeds MineView four results: user info, the school entrance, the function inlet list and the
 * unread-message point. User info is read from UserInfoManager on the calling thread. The other
 * three loaders each pair a CommonObserver with a request that the inherited execute and
 * getService send from a ThreadPoolManager task. The school and inlet observers add their
 * subscription to the inherited disposables. The inlet result is also kept in funcInletBean.
 */
package com.hz.wzsdk.nodes.common.module.mine.presenter;

import com.hz.sdk.core.thread.ThreadPoolManager;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api.ApiServices;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.RiskAdManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.nodes.common.api.CommonService;
import com.hz.wzsdk.nodes.common.module.mine.view.MineView;
import com.hz.wzsdk.nodes.common.ui.my.entry.MessagePointBean;
import com.hz.wzsdk.nodes.common.ui.my.entry.SchoolEntranceBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Loads the mine page data, running each request from a pool thread and handing results to
 * view; most failures are reported as null.
 */
public class MinePresenter extends BasePresenter<MineView> {
    /**
     * Holds the filtered first group from the last non-error inlet response, or null when that
     * response had no usable group; an error result or a failure leaves the old value.
     */
    private FuncInletListBean.FuncInletBeanList funcInletBean;

    /**
     * 获取用户信息
     */
    public void loadUserInfo(boolean isForce) {
        MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // When forced or when nothing is cached, the view first gets null and a refresh is
        // requested; this method never delivers the refreshed info itself.
        if (userInfo == null || isForce) {
            view.getUserInfoResult(null);
            UserInfoManager.getInstance().refreshUserInfo();
        } else {
            view.getUserInfoResult(userInfo);
        }
    }

    /**
     * 获取校园入口
     */
    public void loadSchoolEntrance() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    SchoolEntranceBean entranceBean = resultBean.getJavaBean(SchoolEntranceBean.class);
                    // A non-error response with a missing or empty entity list calls the view not
                    // at all; otherwise only the first entity is passed on.
                    if (entranceBean != null && entranceBean.getDetailCfgEntities() != null && !entranceBean.getDetailCfgEntities().isEmpty()) {
                        SchoolEntranceBean.SchoolEntranceDetailBean schoolEntranceDetailBean = entranceBean.getDetailCfgEntities().get(0);
                        view.getSchoolEntranceResult(schoolEntranceDetailBean);
                    }
                } else {
                    view.getSchoolEntranceResult(null);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.getSchoolEntranceResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracking the subscription in disposables lets it be disposed with the
                // presenter's others.
                disposables.add(d);
            }
        };

        // The observer is built on the calling thread, while the request is built and sent from
        // the pool task.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("entranceType", 4);
                execute(getService(CommonService.class).getSchoolEntrance(HttpParams.build(map)), observer);
            }
        });

    }

    /**
     * 获取常用工具列表
     */
    public void loadMineFuncInlet() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    FuncInletListBean listBean = resultBean.getJavaBean(FuncInletListBean.class);
                    // Only the first group is used, and only when its function list has at least
                    // one item; anything else counts as no usable group.
                    if (listBean != null && listBean.getList() != null && listBean.getList().size() > 0 && listBean.getList().get(0).getFuncList() != null && listBean.getList().get(0).getFuncList().size() > 0) {
                        // An iterator is used so items can be removed during the walk, since
                        // removing from a list inside a for-each loop throws
                        // ConcurrentModificationException; the removal changes the parsed bean's
                        // own list.
                        Iterator<FuncInletListBean.FuncInletBean> iterator = listBean.getList().get(0).getFuncList().listIterator();
                        while (iterator.hasNext()) {
                            FuncInletListBean.FuncInletBean funcInletBean = iterator.next();

                            // An item is removed when RiskAdManager has a flag equal to its
                            // funcOpt, or when the flag "noNewRedPacket" is set and the funcOpt is
                            // "NOVICE_RED"; for example, with only "noNewRedPacket" set, items
                            // NOVICE_RED and X leave just X.
                            if (RiskAdManager.getInstance().hasFlag(funcInletBean.getFuncOpt()) || (RiskAdManager.getInstance().hasFlag("noNewRedPacket") && "NOVICE_RED".equals(funcInletBean.getFuncOpt()))) {
                                iterator.remove();
                            }
                        }
                        // The loop's local funcInletBean is out of scope here, so this assigns the
                        // field.
                        funcInletBean = listBean.getList().get(0);
                    } else {
                        funcInletBean = null;
                    }
                    view.onMineFuncInletResult(funcInletBean);
                } else {
                    view.onMineFuncInletResult(null);
                }

            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onMineFuncInletResult(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // The category key is read when the pool task runs, not when the loader is called.
                map.put("catKey", ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getMine_quick());
                execute(getService(ApiServices.class).getEnterList(HttpParams.build(map)), observer);
            }
        });

    }

    /**
     * 获取是否有未读消息
     */
    public void loadMessagePoint() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Here the observer is created inside the pool task, unlike the other two loaders,
                // but it handles results in the same way.
                execute(getService(ApiServices.class).getNoReadMsgCount(HttpParams.build(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            MessagePointBean pointBean = resultBean.getJavaBean(MessagePointBean.class);
                            view.getMessagePoint(pointBean);
                        } else {
                            view.getMessagePoint(null);
                        }

                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.getMessagePoint(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });

    }

}
