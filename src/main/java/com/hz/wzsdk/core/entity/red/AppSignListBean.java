package com.hz.wzsdk.core.entity.red;

import java.io.Serializable;

/**
 * Server data bean (Gson): AppSignListBean.
 */
public class AppSignListBean implements Serializable {

}
