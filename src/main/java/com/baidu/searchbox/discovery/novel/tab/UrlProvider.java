package com.baidu.searchbox.discovery.novel.tab;

/** Tells which page a web tab shows (null before it has one). */
public interface UrlProvider {
    String getUrl();
}
