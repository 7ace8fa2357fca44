package com.talbenia.kankanzhuan.net;

/**
 * Common head of every answer of the news-reward server; code 1 is success.
 */
public class HttpResponse {

    public int code;

    public String msg;
}
