package com.hz.wzsdk.core.entity.everywithdrawal;

import java.io.Serializable;

/**
 * Server data bean (Gson): EveryWithdrawalBean.
 */
public class EveryWithdrawalBean implements Serializable {

}
