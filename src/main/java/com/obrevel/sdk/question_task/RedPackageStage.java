package com.obrevel.sdk.question_task;

/**
 * One point of the question progress bar, with the label under it.
 */
public class RedPackageStage {
    public String bottom;
}
