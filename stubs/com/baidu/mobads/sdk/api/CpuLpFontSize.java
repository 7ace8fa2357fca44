/*
 * Stand-in for the mobads content SDK (CpuLpFontSize). No content service: the view shows a plain placeholder; requestData loads at once and reports the content's impression, a tap is a content click.
 */
package com.baidu.mobads.sdk.api;


public enum CpuLpFontSize {
    SMALL, REGULAR, LARGE, EXTRA_LARGE, XX_LARGE
}
