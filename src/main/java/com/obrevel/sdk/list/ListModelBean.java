package com.obrevel.sdk.list;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A task list answer: the channel id the server gives this device and the tasks.
 */
public class ListModelBean implements Serializable {
    public String obrevel_id;
    public ArrayList<ListBean> list;
}
