package com.bytedance.applog;

/**
 * Result listener: onSuccess, or the int method with an error code.
 */
public interface QkW1eKu100QkW1eKu54du100 {
    int QkW1eKĀQkW1eKՍĀ = 0x0000;
    int fT3KRSāfT3KRSɗā = 0x0001;
    int GBDO2RĂGBDO2RʜĂ = 0x0002;
    int gVZhzăgVZhzໍă = 0x0003;
    int WLftJXąWLftJXਘą = 0x0004;
    
    void onSuccess();

    void QkW1eKĀQkW1eKՍĀ(int errorCode);
}
