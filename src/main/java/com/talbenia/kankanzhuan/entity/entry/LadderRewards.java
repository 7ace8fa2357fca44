package com.talbenia.kankanzhuan.entity.entry;

/**
 * One step of the channel's ladder rewards.
 */
public class LadderRewards {
}
