package app.novel.pay.actions;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * 多章购买文本输入框监听器
 * 
 * 作用：
 * - 监听用户在购买章节数输入框中的文本变化
 * - 更新选中章节数和总价格显示
 * - 验证输入的章节数是否在有效范围内（1到最大可购买数）
 * - 禁用购买按钮
 * 
 * 核心逻辑：
 * 1. 数值范围验证：输入值必须在1到maxCount之间
 * 2. 价格计算更新：根据输入的章节数重新计算总价
 * 3. 输入无效、为空或解析出错时重置选中数、总价和提示
 */
public class PayMultiTextWatcher implements TextWatcher {

    public final PayMultiView payView;

    /**
     * 构造函数，关联购买视图
     * 
     * @param paymultiview 多章购买视图实例
     */
    public PayMultiTextWatcher(PayMultiView paymultiview) {
        payView = paymultiview;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Each edit first shows "--", then either applies a count from 1 to maxCount or resets the
        // selection to 0. Every reset path leaves the buy button disabled.
        final PayMultiView target = payView;
        // Integer.parseInt throws on text such as "abc" or "99999999999", which is beyond int
        // range. The catch below resets the state the same way as missing data.
        try {
            // 先将输入文本设为"--"
            PayMultiView.updateTotalPayCountOf(target, "--");
            
            // 检查输入字符序列和必要的基础数据是否存在
            if (s == null || PayMultiView.getMultiBuyInfo(target) == null ||
                    PayMultiView.getMultiBuyInfo(target).maxPayChapterCount <= 0) {

                // 重置选中章节数
                PayMultiView.setSelectedIndex(target, 0);

                // 更新总价显示（重置总价）
                PayMultiView.updateTotalPayCountValueOf(target, PayMultiView.getSelectedIndex(target));

                // 清空提示文本
                PayMultiView.setVipTextOf(target, "");

                // 隐藏输入提示并禁用购买按钮
                if (PayMultiView.getConfirmButton(target) != null) {
                    // The input hint is hidden only when a buy button exists, so with no button
                    // the hint stays as it was.
                    PayMultiView.hideCouponDetailOf(target);
                    PayMultiView.getConfirmButton(target).setEnabled(false);
                }

                // Returning here keeps the maxCount read below from running on a null buy info.
                return;
            }

            // 获取最大可购买章节数
            int maxCount = PayMultiView.getMultiBuyInfo(target).maxPayChapterCount;

            // 检查输入字符串是否不为空
            if (!TextUtils.isEmpty(s.toString())) {

                // 将输入的字符串转换为整数
                int requestCount = Integer.parseInt(s.toString());
                // 验证输入值是否在有效范围内（大于0且不超过最大可购买数）
                if (requestCount > 0 && requestCount <= maxCount) {
                    // 检查操作回调是否存在
                    if (PayMultiView.getPreviewCallback(target) != null) {

                        // 更新选中章节数
                        PayMultiView.setSelectedIndex(target, requestCount);

                        // 通知操作回调输入值已改变
                        PayMultiView.getPreviewCallback(target).onError(requestCount);

                        // 禁用购买按钮
                        if (PayMultiView.getConfirmButton(target) != null) {
                            // This runs after the price request for the count (onError with the count), so the button ends up disabled for a
                            // valid count too. If actions is null, a valid count changes nothing
                            // beyond the "--".
                            PayMultiView.getConfirmButton(target).setEnabled(false);
                        }

                        // 更新总价显示
                        PayMultiView.updateTotalPayCountValueOf(target, PayMultiView.getSelectedIndex(target));
                    }
                } else {

                    // 输入值无效，重置选中章节数
                    PayMultiView.setSelectedIndex(target, 0);

                    // 重置总价显示
                    PayMultiView.updateTotalPayCountValueOf(target, PayMultiView.getSelectedIndex(target));

                    // 隐藏输入提示
                    PayMultiView.hideCouponDetailOf(target);

                    // 清空提示文本
                    PayMultiView.setVipTextOf(target, "");

                    // 禁用购买按钮
                    if (PayMultiView.getConfirmButton(target) != null) {
                        PayMultiView.getConfirmButton(target).setEnabled(false);
                    }
                }

                // 如果输入值超过最大可购买数，进行钳制处理
                if (requestCount > maxCount) {
                    // This runs after the else branch has already zeroed the selection. For
                    // example, with maxCount 20 and input 25, the selection goes to 0 and then
                    // 20 is written into the visible inputs.
                    PayMultiView.fillVisibleInputsOf(target, maxCount);
                }
            } else {

                // 输入字符串为空，重置选中章节数
                PayMultiView.setSelectedIndex(target, 0);

                // 重置总价显示
                PayMultiView.updateTotalPayCountValueOf(target, PayMultiView.getSelectedIndex(target));

                // 清空提示文本
                PayMultiView.setVipTextOf(target, "");

                // 禁用购买按钮
                if (PayMultiView.getConfirmButton(target) != null) {
                    // 隐藏输入提示
                    PayMultiView.hideCouponDetailOf(target);
                    PayMultiView.getConfirmButton(target).setEnabled(false);
                }

                // 隐藏提示框视图
                if (PayMultiView.getSelfChargeText(target) != null) {
                    // INVISIBLE hides the tip but keeps its layout space. Only empty input hides
                    // the tip; other reset paths leave it shown.
                    PayMultiView.getSelfChargeText(target).setVisibility(View.INVISIBLE);
                }

                // 刷新按钮状态
                target.resetVipTextColors();
            }
        } catch (Exception e) {

            // 捕获任何异常，重置所有相关状态
            PayMultiView.setSelectedIndex(target, 0);
            // An exception thrown partway leaves any earlier updates in place; this only forces
            // the count, total and hint back to empty.
            PayMultiView.updateTotalPayCountValueOf(target, PayMultiView.getSelectedIndex(target));
            PayMultiView.setVipTextOf(target, "");
            if (PayMultiView.getConfirmButton(target) != null) {
                PayMultiView.hideCouponDetailOf(target);
                PayMultiView.getConfirmButton(target).setEnabled(false);
            }

        }
    }
}
