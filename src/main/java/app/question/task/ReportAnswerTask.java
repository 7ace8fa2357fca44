/*
 * Reports one answer of a question task to the server and then updates the task item view
 * according to the returned code. run() does the network work on its calling thread. The UI
 * reaction is posted to the main handler, using only final copies of the response values. A
 * filling task sends the current filling question's id with the typed answer; any other task sends
 * a JSON array holding one qid/aid pair. Timeline data in the response is parsed into a
 * QTaskRespBean, which supplies the reward and stages shown on the reward screens.
 */
package app.question.task;

import android.os.Bundle;

import com.obrevel.sdk.download.FillingQuestionBean;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.question_task.QTaskRespBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;
import app.common.task.AppUtils2;

public class ReportAnswerTask implements Runnable {
	/**
	 * Sent as the aid only for non-filling tasks.
	 */
	public final int optionId;
    public final QuestionTaskItemView view;
    /**
     * Sent only for filling tasks, as the typed answer.
     */
    public final String answer;
    public final int questionId;
    
    public ReportAnswerTask(QuestionTaskItemView itemView, String answer, int questionId,int optionId){
        this.view = itemView;
        this.answer = answer;
        this.questionId = questionId;
        this.optionId = optionId;
    }

	@Override
	public void run() {
		try {
            Map<String, String> params = new HashMap<String, String>();
			params.put("task_id", view.getTaskItem().id);
			params.put("passcode", SdkUtils.sign(view.getTaskItem().id));
			params.put("type", "qget");
			params.put("status", "3");
			if(view.getTaskItem().isFillingTask){
			    // The report targets the question at index currentQuestion, which only advances
			    // after a 200 reply, so it matches the question currently displayed.
			    params.put("fillingTaskId", view.getTaskItem().filling_questions.get(view.getTaskItem().currentQuestion).id);
			    params.put("fillingTaskAnswer", answer);
			}else{
			    JSONArray array = new JSONArray();
			    JSONObject json = new JSONObject();
			    json.put("qid", questionId);
			    json.put("aid", optionId);
			    array.put(json);
			    params.put("qa", array.toString());
			}
			JSONObject result = SdkUtils.postForm(
					SdkUtils.getBaseUrl() + "/app/channel/qTaskReport", params);
		    final boolean isVip = result.optBoolean("isVip");
            final boolean toCpl = result.optBoolean("to_cpl");
            // cpl应用入口
            final String entryBean = result.optString("entryBean");
			// The code, message and full response text are copied into final locals so the posted
			// runnable can read them later on the main thread.
			final Bundle bundle = new Bundle();
			// getString throws when the response has no code, which lands in the outer catch and
			// shows only the generic failure message.
			bundle.putString("code", result.getString("code"));
			bundle.putString("msg", result.optString("msg"));
			bundle.putString("detail", result.toString());
			QTaskRespBean taskRespBean = null;
			// Timeline parsing is optional. Any missing or malformed field leaves taskRespBean
			// with an empty reward and no stages instead of failing the report.
			try {
			    JSONObject other = result.getJSONObject("other");
			    JSONObject timeline = other.getJSONObject("timeline");
			    final String pending_reward = timeline.getString("pending_reward");
			    final List<Stage> stages = new Gson().fromJson(timeline.getString("data"), new TypeToken<List<Stage>>() {
				}.getType());
			    taskRespBean = new QTaskRespBean(0, pending_reward, stages);
			} catch (Exception e2) {
			    taskRespBean = new QTaskRespBean(0, "", new ArrayList<Stage>());
            }
			// Needed because taskRespBean is reassigned, and the anonymous runnable can capture
			// only an effectively final variable.
			final QTaskRespBean taskResp = taskRespBean;

			AppEnvironment environment = (AppEnvironment) SdkUtils.app;
			
			environment.getMainHandler().post(new Runnable() {

				@Override
				public void run() {
					try {
						// A non-numeric code throws here and is swallowed by the inner catch, so
						// the view gets no update.
						int code = Integer.valueOf(bundle.getString("code"));
						switch (code) {
						case 200:
						    JSONObject detail = new JSONObject(bundle.getString("detail"));
						    // An empty or missing price means no quick reward, so the view moves
						    // on to the next question. Example: with 3 questions and
						    // currentQuestion 0, it becomes 1, progress is updated with (3, 1),
						    // and question index 1 is displayed.
						    if(AppUtils2.isNullOrEmpty(detail.optString("price"))){
						        //没有获取到快速奖励
						        view.getTaskItem().currentQuestion++;
				                if(view.getTaskItem().isFillingTask){
				                    QuestionTaskItemView.updateProgress(view, view.getTaskItem().filling_questions.size(), view.getTaskItem().currentQuestion);
				                    FillingQuestionBean fillingQuestionBean = view.getTaskItem().filling_questions.get(view.getTaskItem().currentQuestion);
				                    QuestionTaskItemView.displayFillingQuestion(view, fillingQuestionBean);
				                }else{
				                    QuestionTaskItemView.updateProgress(view, view.getTaskItem().questions.size(), view.getTaskItem().currentQuestion);
				                    QuestionTaskItemView.displayQuestion(view, view.getTaskItem().questions.get(view.getTaskItem().currentQuestion));
				                }
						    }else{
						        //获取到快速奖励
						        QuestionTaskItemView.showRewardComplete(view, "恭喜获得快速奖励", taskResp.pending_reward, taskResp.stages, isVip, toCpl, entryBean);
						    }
							break;
						// Codes 401, 405 and 406 all show the same wrong-answer notice, with
						// qa_left_qty passed as a string that is empty if absent.
						case 401: {
                                String detailStr = bundle.getString("detail");
                                JSONObject jsonObject = new JSONObject(detailStr);
                                String residueCount = jsonObject.optString("qa_left_qty");
                                QuestionTaskItemView.showWrongAnswer(view, view.getTaskItem().name, "亲爱的，您提交的答案不正确", jsonObject.optString("qa_left_qty"));
						    break;
						}
                        case 404:
                            // Codes 404 and 409 both show the failed result, with an empty reward,
                            // CPL entry disabled and no entry bean.
                            QuestionTaskItemView.showRewardComplete(view, "答题失败,无法获取奖励", "", taskResp.stages, isVip, false,null);
                            break;
                        case 405:
                        case 406: {
                                String detailStr = bundle.getString("detail");
                                JSONObject jsonObject = new JSONObject(detailStr);
                                String residueCount = jsonObject.optString("qa_left_qty");
                                QuestionTaskItemView.showWrongAnswer(view, view.getTaskItem().name, "亲爱的，您提交的答案不正确", jsonObject.optString("qa_left_qty"));
                            
                            break;
                        }
                        case 407:
                            QuestionTaskItemView.showFinishDialog(view, "该任务已超时");
                            break;
						case 409:
                            QuestionTaskItemView.showRewardComplete(view, "答题失败,无法获取奖励", "", taskResp.stages, isVip, false,null);
                            break;
						case 800:
						    SdkUtils.showMessage("网络异常，稍后重试!");
						    break;
						// Any other code shows the raw code together with the server's message.
						default:
						    SdkUtils.showMessage("code: " + code + "   " + bundle.getString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			SdkUtils.showMessage("操作失败");
		}
	}
	
}
