/*
 * Empty ad model, the element type of the list onEnterOrRefreshBookStore returns.
 */
package com.baidu.searchbox.reader.ad.model;

public class AdItem {
}
