/*
 * Handles taps on the last-page prompt button. holder.promptState is a tap counter kept on the
 * holder, so it persists across calls. A tap is ignored, and not counted, when the holder's time
 * is 0. The first counted tap plays the add-one animation, shows the normal toast, runs
 * AdHostTargetRunnable with the time and increments the displayed number. Taps two and three show
 * the over-limit toast and face; later taps show the stronger variant.
 */
package app.novel.lastpage;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.reader.task.AdHostTargetRunnable;

/**
 * 提示按钮的点击事件.
 *     1.图标动画、气泡文案展示.
 *     2.重复点击时切换提示文案和表情.
 */
public class PromptClickListener implements View.OnClickListener {

    public final LastPagePromptHolder holder;

    public PromptClickListener(LastPagePromptHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        long time = holder.getTimeMillis();
        if ( 0 == time) { // 时间为空或解析失败时不处理.
            return;
        }

        holder.promptState ++;
        if (holder.promptState == 1) {
            if (holder.promptAddOne != null && holder.promptAnimation != null) {
                holder.promptAddOne.startAnimation(holder.promptAnimation);
                LastPagePromptHolder.showToast(holder, R.string.novel_prompt_normal_num);
            }
            
            new AdHostTargetRunnable(time).run();

            if (holder.promptUpdateNum != null) {
                try {
                    // If the shown text is not an integer, the exception is logged and the number
                    // stays unchanged.
                    int number = Integer.parseInt(holder.promptUpdateNum.getText().toString());
                    holder.promptUpdateNum.setText(String.valueOf(number + 1));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        } else if (holder.promptState == 2 || holder.promptState == 3) {
            LastPagePromptHolder.showToast(holder, R.string.novel_prompt_over_num);
            holder.promptFace.setImageResource(R.drawable.novel_follow_face_tip2);
        } else {
            LastPagePromptHolder.showToast(holder, R.string.novel_prompt_serious_over_num);
            holder.promptFace.setImageResource(R.drawable.novel_follow_face_tip3);
        }

    }
    
}
