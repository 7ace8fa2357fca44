package com.obrevel.sdk.download;

import java.io.Serializable;
import java.util.List;

import app.ui.dialog.CountDownListener;

/**
 * A task as the task lists and the question/sign-in detail show it: the app to try, the questions
 * to answer about it (or the details to fill in), the rewards and where the user stands.
 * <p>
 * status: 0 not taken (grab it first), 1 doing, 2 finished for today, 3 finished. remain: 0 places
 * left now, 1 none left until the next hour, 2 none left today. day: 1 or 2 for the first two days
 * of a sign-in task.
 */
public class TaskManageTaskItem implements Serializable {
    public String id;
    public String name;
    public String title;
    /** question_task, question_sign_task, screenshot_task, screenshot_cpl_task... */
    public String type;
    public String apkname;
    public String app_url;
    public String image_thumb;
    public String today_reward;
    public String today_operation_request;
    /** Reward earned so far. */
    public String got_reward;
    public String total_reward;
    public List<Stage> timeline;
    public int status;
    public int remain;
    public int day;
    /** Seconds left before the taken task expires. */
    public long expire_time;
    /** Tasks that ask the user to fill in information after using the app for a while. */
    public boolean isFillingTask;
    /** Seconds the app must be used before a filling task may be submitted. */
    public int submitDelayTime;
    public List<QuestionBean> questions;
    public List<FillingQuestionBean> filling_questions;
    /** Index of the question shown now. */
    public int currentQuestion;
    public boolean isDoing;
    public boolean haveLaunchedApp;
    /** The detail view that gets the expiry countdown. */
    public transient CountDownListener callBack;
    public transient android.os.CountDownTimer timer;

    public boolean isDoing() {
        return isDoing || status == 1;
    }

    public void setIsDoing() {
        isDoing = true;
        status = 1;
    }

    /** A task not taken yet is grabbed (checked against the quota) before it starts. */
    public boolean needRob() {
        return !isDoing();
    }

    public boolean haveLaunchedApp() {
        return haveLaunchedApp;
    }

    public void setHaveLaunchedApp(boolean launched) {
        haveLaunchedApp = launched;
    }

    public boolean isQuestionSignTask() {
        return "question_sign_task".equals(type);
    }

    public boolean isDayOne() {
        return day == 1;
    }

    public boolean isDayTwo() {
        return day == 2;
    }

    public boolean isNoRemain() {
        return remain != 0;
    }

    public boolean isNoRemainForever() {
        return remain == 2;
    }

    public boolean isSignTaskNoRemain() {
        return isNoRemain();
    }

    public boolean isSignTaskNoRemainForever() {
        return isNoRemainForever();
    }

    public boolean isFinishedToday() {
        return status == 2;
    }

    public DownloadTaskBean getDownloadTaskBean() {
        return new DownloadTaskBean(id, name, apkname, app_url);
    }

    /** Counts expire_time down, telling callBack each second and at the end. */
    public void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        if (expire_time <= 0) {
            return;
        }
        timer = new android.os.CountDownTimer(expire_time * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                expire_time = millisUntilFinished / 1000;
                if (callBack != null) {
                    callBack.onTick((int) expire_time);
                }
            }

            @Override
            public void onFinish() {
                expire_time = 0;
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        };
        timer.start();
    }
}
