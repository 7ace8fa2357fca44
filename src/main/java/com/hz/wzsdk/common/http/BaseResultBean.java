package com.hz.wzsdk.common.http;

import com.hz.wzsdk.core.entity.ResultBean;

/**
 * The server's response envelope as the common http classes name it: ResultBean's fields.
 */
public class BaseResultBean extends ResultBean {
}
