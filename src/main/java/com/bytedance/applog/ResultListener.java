/*
 * Reports either success or an integer failure code; it declares five code constants, valued 0
 * through 4.
 */
package com.bytedance.applog;

public interface ResultListener {
    int QkW1eKĀQkW1eKՍĀ = 0x0000;
    int fT3KRSāfT3KRSɗā = 0x0001;
    int GBDO2RĂGBDO2RʜĂ = 0x0002;
    int gVZhzăgVZhzໍă = 0x0003;
    int WLftJXąWLftJXਘą = 0x0004;
    
    void onSuccess();

    void onFailure(int errorCode);
}
