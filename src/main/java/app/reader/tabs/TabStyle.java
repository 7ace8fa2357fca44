/*
 * Holds a tab's title, position and style values. The constructor stores the title and position
 * and fills the color and padding fields with defaults. The text views start out null until
 * assigned elsewhere.
 */
package app.reader.tabs;

import android.content.Context;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * 标签样式配置
 */
public class TabStyle {
    public CharSequence title;         // 标签标题
    public int position;               // 标签位置

    // 文本样式
    public int textColorNormal;        // 常规状态文本色
    public int textColorDim;           // 暗淡状态文本色
    public int accentColor;            // 强调色

    // 排版属性
    public int paddingSize;            // 内边距尺寸

    // 持有文本视图引用
    public TextView titleView;
    // 排序按钮（目录标签）
    public TextView sortButton;

    /**
     * 标准样式构造函数
     */
    public TabStyle(int position, CharSequence title, Context context) {
        this.title = title;
        this.position = position;

        initStyleValues();
    }

    /**
     * 初始化样式值
     */
    public final void initStyleValues() {
        // 初始化默认样式
        textColorNormal = R.color.ff999999;
        accentColor = R.color.ee6420;
        textColorDim = R.color.ff666666;
        paddingSize = R.dimen.dimen_20dp;
    }
}
