package app.reader;

/**
 * Whether a chapter can be shown: readable, waiting for sign-in, or waiting for purchase. The pay
 * panel switches on the ordinal (1 sign-in prompt, 2 single-chapter purchase).
 */
public enum ChapterStatus {
    STATUS_NORMAL,
    STATUS_NOT_LOGIN,
    STATUS_NOT_PAY
}
