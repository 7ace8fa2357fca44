package com.alnenix.support;

/**
 * The recorder a monitor controller keeps for the stretches the monitored app ran.
 */
public class AdHolder {
}
