package com.hz.wzsdk.core.entity.window;

import java.io.Serializable;

/**
 * Server data bean (Gson): SuspendInfo.
 */
public class SuspendInfo implements Serializable {

}
