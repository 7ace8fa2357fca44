/*
 * Color filter that tints drawn content with one color in SRC_ATOP mode, so the content's alpha
 * shape is kept.
 */
package danmaku.send.action;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * 使用 SRC_ATOP 模式的颜色滤镜。
 */
public class SrcAtopColorFilter extends PorterDuffColorFilter {
    public SrcAtopColorFilter(int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
