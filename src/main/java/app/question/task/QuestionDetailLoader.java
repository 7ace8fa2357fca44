/*
 * Fetches one question task's detail by posting its id, wrapped as the single "param" form field,
 * to the task detail endpoint.
 */
package app.question.task;

import java.util.HashMap;

import app2.sdk.core.env.SdkUtils;
import app.net.params.RequestParams;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.question_task.QuestionTaskItemModelBean;

public class QuestionDetailLoader {

	public QuestionTaskItemModelBean taskDetail;

	public HttpResponseBean loadDetail(String taskId) {
		HashMap<String, String> params = new HashMap<String, String>();
		RequestParams requestParams = new RequestParams();
		requestParams.put("task_id", taskId);
		params.put("param", requestParams.toString());
		HttpResponseBean response = SdkUtils.postFormForBean(
				"/app/channel/qTaskDetail", params, QuestionTaskItemModelBean.class);
		// On failure taskDetail keeps whatever it held before, and the caller still receives the
		// response to inspect.
		if (response.success()) {
			this.taskDetail = (QuestionTaskItemModelBean) response.getDataBean();
		}
		return response;
	}

}
