/*
 * Loads the inbox's message categories and the paged messages of one category for the view. Both
 * methods move their work to the IO executor, sign their parameters there, and send a request
 * whose inline observer reports back through one view callback per outcome. loadMessageTypes does
 * not depend on loadMessageList. The caller supplies the typeId and pageNum for each list request,
 * and the presenter keeps no paging state between calls.
 */
package com.hz.wzsdk.ui.inbox.message;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.msg.MessageBean;
import com.hz.wzsdk.ui.entity.msg.MessageListBean;
import com.hz.wzsdk.ui.view.message.MessageView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MessageListPresenter extends BasePresenter<MessageView>
{
    /**
     * pageNum is sent as given, but the page size is fixed at 15 here, so callers cannot change
     * it.
     */
    public void loadMessageList(final int typeId, final int pageNum)
    {
        TaskExecutor.getInstance().runOnIo(new Runnable()
        {
            @Override
            public void run()
            {
                Map<String, Object> params = new HashMap<>();
                params.put("typeId", typeId);
                params.put("pageNum", pageNum);
                params.put("pageSize", 15);
                Map<String, Object> httpParams = HttpParamsUtils.buildSignedParams(params);
                execute(getService(WzApi.class).getMsgList(httpParams), new CommonObserver<ResultBean>()
                {
                    @Override
                    public void onSuccess(ResultBean resultBean)
                    {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError())
                        {
                            MessageBean msgListBean = resultBean.getJavaBean(MessageBean.class);
                            // An empty or missing list is reported the same way as a failure, with
                            // null and the flag true. From these arguments alone, the view cannot
                            // tell the end of paging apart from an error.
                            if (msgListBean != null && msgListBean.getMsgList() != null && msgListBean.getMsgList().size() != 0)
                            {
                                view.getMessageResult(msgListBean, false);
                            }
                            else
                            {
                                view.getMessageResult(null, true);
                            }
                        }
                        else
                        {
                            view.getMessageResult(null, true);
                        }

                    }

                    @Override
                    public void onFail(String errorMsg)
                    {
                        super.onFail(errorMsg);
                        view.getMessageResult(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }

    public void loadMessageTypes()
    {
        TaskExecutor.getInstance().runOnIo(new Runnable()
        {
            @Override
            public void run()
            {
                // Passes null to buildSignedParams, so this request adds no parameters of its own.
                execute(getService(WzApi.class).getMsgTypeList(HttpParamsUtils.buildSignedParams(null)), new CommonObserver<ResultBean>()
                {
                    @Override
                    public void onSuccess(ResultBean resultBean)
                    {
                        super.onSuccess(resultBean);
                        // Unlike the message list, a successful type list is handed over without
                        // any check for empty content.
                        if (!resultBean.getError())
                        {
                            MessageListBean messageListBean = resultBean.getJavaBean(MessageListBean.class);
                            view.getMessageTypeResult(messageListBean);
                        }
                        else
                        {
                            view.getMessageTypeResult(null);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg)
                    {
                        super.onFail(errorMsg);
                        view.getMessageTypeResult(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        super.onSubscribe(d);
                        // Tracked in the inherited disposables collection, like the list request's
                        // subscription.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
