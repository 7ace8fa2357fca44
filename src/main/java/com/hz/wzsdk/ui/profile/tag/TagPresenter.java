/*
 * Serves a tag screen: it fetches a page of HomeRecLikeBean entries and the full tag list, and
 * sends single-tag toggles or a batch tag update, forwarding each outcome to the attached TagView.
 * Each method posts a Runnable to TaskCenter's IO runner, which builds parameters with
 * HttpParamsUtils.buildParams and passes the WzApi call to the inherited execute. Unlike the
 * collect presenter, each observer is created inline at the execute call inside that Runnable.
 * Each subscription is added to the inherited disposables collection. The only state the methods
 * share is the view and that collection.
 */
package com.hz.wzsdk.ui.profile.tag;

import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.contract.interest.TagView;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;
import com.hz.wzsdk.ui.entity.tag.TagListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TagPresenter extends BasePresenter<TagView> {

    /**
     * Requests one page from getLoveList; pageSize and pageNum are sent as given, with no range
     * checks.
     */
    public void loadLikeRecList(int pageSize, int pageNum) {
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                execute(getService(WzApi.class).getLoveList(HttpParamsUtils.buildParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            HomeRecLikeBean likeBean = resultBean.getJavaBean(HomeRecLikeBean.class);
                            // Unlike CollectAppPresenter, an empty list counts as no result here:
                            // a null bean, a null list or zero entries all fall through to the
                            // null, true report.
                            if (likeBean != null && likeBean.getList() != null && likeBean.getList().size() > 0) {
                                // Disabled entries are dropped through the iterator so the list
                                // can shrink during the loop. The size check ran before filtering,
                                // so if both of two entries are disabled, an empty bean is still
                                // sent with false.
                                Iterator<HomeRecLikeBean.LikeBean> iterator = likeBean.getList().listIterator();
                                while (iterator.hasNext()) {
                                    if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(iterator.next().getAppId()))) {
                                        iterator.remove();
                                    }
                                }
                                view.onLikeRecListResult(likeBean, false);
                                return;
                            }
                        }
                        view.onLikeRecListResult(null, true);
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        // A network failure goes to onError with its message rather than through
                        // onLikeRecListResult, so the view handles the two failure paths in
                        // different callbacks.
                        view.onError(message);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // As in every method here, the subscription joins the inherited
                        // disposables collection.
                        disposables.add(disposable);
                    }
                });
            }
        });
    }

    /**
     * The view gets tagId and isAdd back unchanged with the success flag so it can match the reply
     * to the tag it changed; a server error and a network failure both yield false.
     */
    public void modifyTag(int tagId, boolean isAdd) {
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("tagId", tagId);
                // Example: modifyTag(12, false) sends tagId 12 with opt 2, and modifyTag(12, true)
                // sends opt 1.
                params.put("opt", isAdd ? 1 : 2);
                execute(getService(WzApi.class).updateTag(HttpParamsUtils.buildParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            view.onTagListModifyResult(true, tagId, isAdd);
                        } else {
                            view.onTagListModifyResult(false, tagId, isAdd);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.onTagListModifyResult(false, tagId, isAdd);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }
                });
            }
        });
    }

    /**
     * Sends the whole list in one updateTagV2 request; the view learns only a single true or
     * false, not which tags were accepted.
     */
    public void addTags(List<Integer> tagIds) {
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // tagIds is read when the IO task runs, not when addTags is called, because the
                // Runnable captures the list reference.
                params.put("tagList", tagIds);
                execute(getService(WzApi.class).updateTagV2(HttpParamsUtils.buildParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            view.onTagListAdd(true);
                            return;
                        }
                        view.onTagListAdd(false);
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.onTagListAdd(false);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }
                });
            }
        });
    }

    /**
     * Fetches the full tag list; no page or filter values are added to the request.
     */
    public void loadTagList() {
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).getTagList(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // The parsed tags go to the view without RiskManager filtering, unlike the
                        // app lists above; an error response and a network failure both report
                        // null.
                        if (!resultBean.getError()) {
                            TagListBean tagListBean =
                                    resultBean.getJavaBean(TagListBean.class);
                            view.onTagListResult(tagListBean);
                        } else {
                            view.onTagListResult(null);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.onTagListResult(null);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }
                });
            }
        });
    }
}
