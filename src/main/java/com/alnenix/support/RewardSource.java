package com.alnenix.support;

/**
 * A receiver of an Alipay sign-in result handed in by the task page.
 */
public interface RewardSource extends Marker {
}
