package com.obrevel.sdk.home_page;

import java.io.Serializable;
import java.util.List;

/**
 * The SDK's home data: the channel id the server gives this device and its two task lists.
 */
public class SdkHomeModelBean implements Serializable {
    public String obrevel_id;
    public List<TaskBean> task_list;
    public List<TaskBean> cpl_task_list;
}
