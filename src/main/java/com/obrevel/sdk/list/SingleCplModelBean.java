package com.obrevel.sdk.list;

import java.io.Serializable;

/**
 * Answer of /app/channel/singleCpl: the channel's id and its single CPL task (none when it is not
 * on offer).
 */
public class SingleCplModelBean implements Serializable {
    public String obrevel_id;
    public ListBean singleCpl;
}
