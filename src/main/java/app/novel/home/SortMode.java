package app.novel.home;

/**
 * The home's store pages that the shelf's header buttons switch to; NovelTabPageBase.toTabCode
 * gives their tab codes (1001 to 1004).
 */
public enum SortMode {
    MALE,
    FEMALE,
    RANK,
    SORT
}
