package com.talbenia.kankanzhuan.entity.entry;

/**
 * One news task of the channel.
 */
public class NewsTaskList {
}
