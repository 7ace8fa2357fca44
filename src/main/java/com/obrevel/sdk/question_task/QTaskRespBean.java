package com.obrevel.sdk.question_task;

import com.obrevel.sdk.download.Stage;

import java.util.List;

/**
 * The reward part of an answer report: the reward that will be paid and the coming steps.
 */
public class QTaskRespBean {
    public int type;
    public String pending_reward;
    public List<Stage> stages;

    public QTaskRespBean(int type, String pendingReward, List<Stage> stages) {
        this.type = type;
        this.pending_reward = pendingReward;
        this.stages = stages;
    }
}
