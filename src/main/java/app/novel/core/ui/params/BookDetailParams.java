package app.novel.core.ui.params;

/**
 * The bus event the vip-charge view posts when its page goes to the background while its box is
 * still checked (see NovelVipChargeView.onActivityPaused).
 */
public class BookDetailParams {
}
