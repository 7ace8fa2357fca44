package com.obrevel.sdk.download;

import java.io.Serializable;

/**
 * One milestone of a task's reward timeline (title "今天", "明天" or a date).
 */
public class Stage implements Serializable {
    public String title;
    public String sub_title;
    public String operation_request;
}
