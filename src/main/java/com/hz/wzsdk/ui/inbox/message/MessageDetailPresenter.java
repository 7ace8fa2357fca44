/*
 * Loads the detail of one message and passes it to the view. loadMessageDetail signs typeId and
 * msgId and sends the request from the IO executor, creating its observer inline. Every outcome
 * ends in a single getMessageDetailResult call.
 */
package com.hz.wzsdk.ui.inbox.message;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.msg.MessageDetailWrapperBean;
import com.hz.wzsdk.ui.view.message.MessageDetailView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailPresenter extends BasePresenter<MessageDetailView>
{
    public void loadMessageDetail(final int typeId,final int msgId)
    {
        TaskExecutor.getInstance().runOnIo(new Runnable()
        {
            @Override
            public void run()
            {
                Map<String, Object> params = new HashMap<>();
                params.put("typeId", typeId);
                params.put("msgId", msgId);
                Map<String, Object> httpParams = HttpParamsUtils.buildSignedParams(params);
                execute(getService(WzApi.class).getMsgDetail(httpParams), new CommonObserver<ResultBean>()
                {
                    @Override
                    public void onSuccess(ResultBean resultBean)
                    {
                        super.onSuccess(resultBean);
                        // On success the wrapper is passed on exactly as getJavaBean returns it,
                        // with no null check. Null is also the failure signal in the error and
                        // onFail branches, so the view must treat null as failure.
                        if (!resultBean.getError())
                        {
                            MessageDetailWrapperBean wrapperBean = resultBean.getJavaBean(MessageDetailWrapperBean.class);
                            view.getMessageDetailResult(wrapperBean);
                        }
                        else
                        {
                            view.getMessageDetailResult(null);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg)
                    {
                        super.onFail(errorMsg);
                        view.getMessageDetailResult(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        super.onSubscribe(d);
                        // The subscription is added to the inherited disposables collection, the
                        // same way the list requests handle theirs.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
