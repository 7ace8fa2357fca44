package com.drabevia.sdk.mduisdk;

/**
 * The H5 trial page of a CPA task ("url"; the task's "taskTime", "taskReward" and "taskType"
 * travel with it).
 */
public class CpaWebActivity extends AsoWebViewActivity {
}
