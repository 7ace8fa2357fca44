/*
 * Handles a tap on one answer option of a question task item. When the task is not yet in
 * progress, the tap requests the task, unless none remain. When the task is in progress and its
 * app has been launched, the tapped option becomes the selected one, the previously selected
 * option is restored, and the answer is submitted. In every other case the tap shows a hint to
 * install the app or the answer button guide.
 */
package app.question.task;

import android.view.View;

import com.obrevel.sdk.R;

import app2.sdk.core.env.SdkUtils;

public class AnswerOptionClickListener implements View.OnClickListener {

	/**
	 * Supplies only the task state checks; the option actually tapped is read from the clicked
	 * view's tag.
	 */
	public final QuestionTaskItemView.AnswerViewHolder holder;
	
	public AnswerOptionClickListener(QuestionTaskItemView.AnswerViewHolder holder){
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if(!holder.itemView.getTaskItem().isDoing()){
			if (!holder.itemView.getTaskItem().isNoRemain()) {
				try {
					holder.itemView.requestTask();
				} catch (Exception e1) {
					e1.printStackTrace();
					SdkUtils.showMessage("任务请求失败,请稍后重试");
				}
			}
		}else if(holder.itemView.getTaskItem().haveLaunchedApp()){
			//正在答题，可以选择选项
			QuestionTaskItemView.AnswerViewHolder qHolder = (QuestionTaskItemView.AnswerViewHolder) v.getTag();// 获得选项容器中的变量
			// Tapping the option that is already selected does nothing, so the same option is not
			// submitted twice.
			if(!qHolder.selected){
				/*
			             * 将上次选中的选项恢复原样(即未选中样式),然后将本次的设为选中样式
			             * */
				QuestionTaskItemView.AnswerViewHolder holdera=qHolder.questionHolder.selectedAnswer;
			    if (holdera!=null){
			        holdera.resetStyle();
			    }
			    qHolder.questionHolder.selectedAnswer=qHolder;
			    
			    qHolder.selected = true;
			    qHolder.answerTextView.setTextColor(qHolder.itemView.getResources().getColor(R.color.question_answer_color_pressed));
			    qHolder.answerNoView.setTextColor(qHolder.itemView.getResources().getColor(R.color.question_option_color_pressed));
			    
			    // Setting a background resource can replace the view's padding with the drawable's
			    // padding, so the current padding is saved here and put back after the background
			    // changes.
			    int paddingLeft = qHolder.answerLayout.getPaddingLeft();
            int paddingTop = qHolder.answerLayout.getPaddingTop();
            int paddingRight = qHolder.answerLayout.getPaddingRight();
            int paddingBottom = qHolder.answerLayout.getPaddingBottom();
            
			    qHolder.answerLayout.setBackgroundResource(R.drawable.draw_answer_list_bg_pressed);
			    qHolder.answerLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			    
			    qHolder.answerNoView.setBackgroundResource(R.mipmap.draw_answer_list_no_pressed);
			    
			    QuestionTaskItemView.submitAnswer(qHolder.itemView, qHolder.questionId, qHolder.answerBean.aid, null);
			}
		}else{
			if(QuestionTaskItemView.isPercentText(holder.itemView)){
				SdkUtils.showMessage("答案在" + holder.itemView.getTaskItem().name + "里,安装打开应用再答题");
			}else{
				try{
				    holder.itemView.showAnswerButtonGuide();
				}catch(Exception e){}
			}
		}
	}

}
