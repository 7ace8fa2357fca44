package com.obrevel.sdk.home_page;

import com.obrevel.sdk.utils.HomeEntryBean;

import java.io.Serializable;
import java.util.List;

/**
 * The SDK's home data: the channel id the server gives this device and its two task lists.
 */
public class SdkHomeModelBean implements Serializable {
    public String obrevel_id;
    public List<TaskBean> task_list;
    public List<TaskBean> cpl_task_list;
    /** Tasks the user has taken and not finished. */
    public List<TaskBean> ongoing_task_list;
    /** The floating entry (e.g. the daily sign-in). */
    public HomeEntryBean floatEntry;
    /** The entries of the slide row (daily lottery, web pages...). */
    public List<HomeEntryBean> slideEntry;
}
