package com.hz.wzsdk.core.entity.window;

import java.io.Serializable;

/**
 * Server data bean (Gson): RedFloatWindowBean.
 */
public class RedFloatWindowBean implements Serializable {

}
