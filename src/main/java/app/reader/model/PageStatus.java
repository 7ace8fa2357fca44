package app.reader.model;

/**
 * What a reader page holds: laid-out text, one of the inserted pages (ad, recommendation, banner,
 * chapter-end and book-tail pages), or the state of a chapter that is not shown yet.
 */
public enum PageStatus {
    Preparing,
    Ready,
    Empty,
    Failed_Data,
    Failed_Pay,
    Failed_Login,
    UNSHELVE,
    CHAPTER_TITLE_HAS_FILTER,
    AD,
    BOOKS_RECOMMEND,
    OPERATE_BANNER,
    CHAPTER_END_COMMENT,
    BOOK_TAIL_THANKS,
    LOADING_TOP,
    LOADING_BOTTOM,
    LOADING_TOP_ERROR,
    LOADING_BOTTOM_ERROR
}
