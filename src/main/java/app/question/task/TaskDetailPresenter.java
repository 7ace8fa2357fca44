/*
 * Loads a question task's detail off the main thread and hands the outcome to the detail activity.
 * refresh fetches with the activity's task id on the shared executor, then posts back to the main
 * handler. There the activity is either bound to model.taskDetail and shown as a success, or shown
 * a network error.
 */
package app.question.task;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

import app2.sdk.core.env.SdkUtils;
import app2.sdk.core.env.AppEnvironment;

public class TaskDetailPresenter {
    public QuestionDetailLoader model;

    public QuestionTaskDetailActivity activity;

    public TaskDetailPresenter(QuestionTaskDetailActivity activity) {
        this.activity = activity;
        model = new QuestionDetailLoader();
    }

    public void refresh(boolean displayLoading) {
        if (displayLoading) {
            activity.showLoading();
        }
        // SdkUtils.app is cast to AppEnvironment here and again inside the worker, so it must be
        // one.
        AppEnvironment app = (AppEnvironment) SdkUtils.app;
        app.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponseBean response = model.loadDetail(activity.getQuestionTaskId());
                AppEnvironment app = (AppEnvironment) SdkUtils.app;
                // The activity's views are only touched on the main thread.
                app.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.success()) {
                            activity.bindTaskItem(model.taskDetail);
                            activity.showSuccess();
                        } else {
                            //提示网络不稳定
                            activity.showNetError();
                        }
                    }
                });
            }
        });
    }

    public void finishActivity() {
        activity.finish();
    }

}
