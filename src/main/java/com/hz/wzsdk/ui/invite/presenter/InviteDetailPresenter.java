/*
 * Fetches invite records and per-invitee task records from WzApi and hands the results to
 * InviteDetailsView. Each public method posts a runnable to TaskCenter's IO runner. The runnable
 * builds a pageSize/pageNum/type map, adding inviteMemberId for tasks, and sends it through
 * execute with a CommonObserver that turns the ResultBean into a view callback. In every outcome
 * handled here the view is called, with null on server error flags, missing or empty data and
 * transport failure. Each subscription is added to the inherited disposables set. The two
 * invite-record methods call the same endpoint and differ only in how they treat an empty list and
 * which boolean they pass.
 */
package com.hz.wzsdk.ui.invite.presenter;

import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean;
import com.hz.wzsdk.ui.entity.invite.InviteRecordListBean;
import com.hz.wzsdk.ui.view.invite.InviteDetailsView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class InviteDetailPresenter extends BasePresenter<InviteDetailsView> {

    /**
     * 请求邀请详情
     */
    public void requestInviteRecords(final int pageSize, final int pageNum, final int type){
        // The parameters are final so the anonymous runnable can capture them; the map is built
        // inside the runnable, on the IO side.
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("type", type);
                // buildParams turns the plain map into the request parameters for
                // getInviteActRecord, and execute subscribes the observer below to that call.
                execute(getService(WzApi.class).getInviteActRecord(HttpParamsUtils.buildParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // A response marked with the error flag gets the same null answer as a
                        // transport failure, so the view does not need to tell the two apart.
                        if (!resultBean.getError()){
                            InviteRecordListBean bean = resultBean.getJavaBean(InviteRecordListBean.class);
                            if (bean != null){
                                // The requested type is copied onto the bean so the view receives
                                // the type this page was fetched for.
                                bean.setSelectType(type);
                                // Unlike requestInviteRecordPage, a bean whose list is null or
                                // empty is still delivered here, and true is passed on every
                                // branch of this method.
                                view.getInviteDetails(bean, true);
                            }else {
                                view.getInviteDetails(null, true);
                            }
                        }else {
                            view.getInviteDetails(null, true);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.getInviteDetails(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeping the Disposable in the inherited set lets the in-flight request
                        // be disposed together with the presenter's other subscriptions.
                        disposables.add(d);
                    }
                });
            }
        });
    }


    /**
     * 请求邀请任务详情
     */
    public void requestInviteTaskRecords(final int pageSize, final int pageNum, final int type, final String inviteMemberId){
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("type", type);
                // inviteMemberId selects whose task records are listed and is put into the map as
                // given, without a null check.
                params.put("inviteMemberId", inviteMemberId);
                execute(getService(WzApi.class).getInviteUserTaskRecord(HttpParamsUtils.buildParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()){
                            InviteApprentTaskBean bean = resultBean.getJavaBean(InviteApprentTaskBean.class);
                            // Only a bean with at least one list entry counts as data. For
                            // example, a response whose list has size 0 goes to the else branch,
                            // and the view gets null with true. false is passed only in the
                            // non-empty case.
                            if (bean != null && bean.getList() != null && bean.getList().size() > 0){

                                view.getInviteTaskDetails(bean, false);
                            }else {
                                view.getInviteTaskDetails(null, true);
                            }
                        }else {
                            view.getInviteTaskDetails(null, true);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.getInviteTaskDetails(null, true);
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

    /**
     * 请求邀请详情（分页）
     */
    public void requestInviteRecordPage(final int pageSize, final int pageNum, final int type){
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("type", type);
                // Same endpoint and same three parameters as requestInviteRecords; only the
                // handling of the result below differs.
                execute(getService(WzApi.class).getInviteActRecord(HttpParamsUtils.buildParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()){
                            InviteRecordListBean bean = resultBean.getJavaBean(InviteRecordListBean.class);
                            // Here an empty or null list is treated like no data. A non-empty page
                            // is delivered with false, and anything else becomes null with true.
                            if (bean != null && bean.getList() != null && bean.getList().size() > 0){
                                bean.setSelectType(type);
                                 view.getInviteDetails(bean, false);
                            }else {
                                view.getInviteDetails(null, true);
                            }
                        }else {
                            view.getInviteDetails(null, true);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.getInviteDetails(null, true);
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
