/*
 * Shows a cardless-frame dialog that offers a VIP discount, filled from a PayPopUpConfig passed in
 * the fragment arguments. onCreateView inflates the layout and calls bindViews, which finds each
 * child view, applies colours and drawables, and reports one page show through bookId. The
 * arguments then set the title, text, button label and up to four cover slots. Both buttons
 * dismiss the dialog, and the action button also reports a click. Because the dialog is not
 * cancelable, those two buttons are the only way to close it.
 */
package app.ad.inner.widget.reader.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.ad.inner.widget.core.popup.PageShowReporter;
import app.ui.widget.setting.preference.display.NovelUtils;
import base.app.activity.util.ActivityStack;
import app.novel.detail.NovelLog;
import novel.pay.preview.NovelEventReporter;
import app.data.model.PayPopUpConfig;

public class EconomicTipsDialog extends DialogFragment implements View.OnClickListener {

    public RelativeCardView rootLayout;
    public TextView titleView;
    public ImageView tipIcon;
    public TextView descText;
    public NovelContainerImageView bookCover1;
    public NovelContainerImageView bookCover2;
    public NovelContainerImageView bookCover3;
    public NovelContainerImageView bookCover4;
    public TextView actionButton;
    public ImageView closeIcon;
    /**
     * Set only in onCreateView from the "bookshelfEconomicData" argument; onClick reads it, so the
     * dialog must be opened with that argument.
     */
    public PayPopUpConfig economicData;

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view) {

        if (view == closeIcon) {

            dismiss();

        } else if (view == actionButton) {

            // Dismissal comes first; after the vipCmd branch the vip-discount click is reported on
            // every action-button click, whether or not vipCmd is empty.
            dismiss();

            if (!TextUtils.isEmpty(economicData.vipCmd)) {
                try {
                    if (ActivityStack.getTopActivity() != null) {
                        ActivityStack.getTopActivity();
                    }
                } catch (Exception e) {
                    // A failure while reaching the top activity is logged, so the click report
                    // below still runs.
                    NovelLog.logError(e.toString());
                }
            }

            /** 上报vip折扣弹窗点击事件
             * */
            NovelEventReporter.reportVipDiscountPopup("click","open_vip");
        }
    }

    /**
     * 创建视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from XML are not applied
        // against a container.
        View view = inflater.inflate(R.layout.novel_book_shelf_economic_tips_dialog,null);
        // Must run before the data is applied, since it assigns the view fields used below.
        bindViews(view);
        //获取Bundle中的数据
        Bundle bundle = getArguments();
        if(null != bundle){
            economicData = (PayPopUpConfig) bundle.get("bookshelfEconomicData");
            if(null != economicData) {
                if (titleView != null) {
                    titleView.setText(economicData.title);
                }
                if (descText != null) {
                    descText.setText(economicData.content);
                }
                if (actionButton != null) {
                    actionButton.setText(economicData.btnText);
                }

                // Cover 1 keeps its layout visibility, while covers 2 and 3 are made visible only
                // when they have a URL.
                if(!TextUtils.isEmpty(economicData.cover1) && bookCover1 != null){
                    loadBookCover(bookCover1, economicData.cover1);
                }

                if(!TextUtils.isEmpty(economicData.cover2) && bookCover2 != null){
                    bookCover2.setVisibility(View.VISIBLE);
                    loadBookCover(bookCover2, economicData.cover2);
                }

                if(!TextUtils.isEmpty(economicData.cover3) && bookCover3 != null){
                    bookCover3.setVisibility(View.VISIBLE);
                    loadBookCover(bookCover3, economicData.cover3);
                }

                // Cover 4 shows only a placeholder, not an image; for example count 5 shows it,
                // while count 3 leaves it as the layout has it.
                if(economicData.count > 3 && bookCover4 != null){
                    bookCover4.setVisibility(View.VISIBLE);
                }
            }
        }


        // Listeners are attached even when the arguments are missing, so the buttons always
        // dismiss.
        actionButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        // Blocks the back key and outside touches from closing the dialog.
        setCancelable(false);
        return view;
    }

    /**
     * 加载书籍封面图片
     */
    public static void loadBookCover(NovelContainerImageView bookCoverView, String bookCoverUrl){
        // A null view or an empty URL is skipped silently; load errors are logged both as an
        // exception and as a message, not rethrown.
        if(null != bookCoverView && !TextUtils.isEmpty(bookCoverUrl)){
            try {
                bookCoverView.setImageUrl(bookCoverUrl);
            } catch (Exception e) {
                NovelLog.logException(e);
                NovelLog.logError(e.getMessage());
            }
        }
    }

    /**
     * 动态切换图片
     */
    public final void applyImages() {
        // Each drawable is fetched through NovelUtils.getDrawable, and each view is skipped when
        // it is null.
        if (closeIcon != null) {
            closeIcon.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_shelf_pop_close));
        }

        if(actionButton != null){
            actionButton.setBackground(NovelUtils.getDrawable(R.drawable.novel_book_shelf_economic_dialog_button_background));
        }

        if(bookCover4 != null){
            bookCover4.setBackground(NovelUtils.getDrawable(R.drawable.novel_book_shelf_bookitem_placeholder_backgroud));
        }

        if(tipIcon != null){
            tipIcon.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_book_shelf_economic_tips_icon));
        }
    }

    /**
     * 视图绑定
     */
    public final void bindViews(View view) {
        // These casts assume the layout's ids map to these view types, or they throw
        // ClassCastException.
        rootLayout = (RelativeCardView)view.findViewById(R.id.root_layout);
        rootLayout.setCardBackgroundColor(NovelUtils.getColor(R.color.GC10));
        titleView = (TextView)view.findViewById(R.id.tv_title);
        titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
        tipIcon = (ImageView)view.findViewById(R.id.iv_tip_top);

        descText = (TextView)view.findViewById(R.id.tv_desc);
        descText.setTextColor(NovelUtils.getColor(R.color.GC3));
        actionButton = (TextView)view.findViewById(R.id.tv_btn);
        actionButton.setTextColor(NovelUtils.getColor(R.color.NC176));
        bookCover1 = (NovelContainerImageView)view.findViewById(R.id.iv_book1);
        bookCover2 = (NovelContainerImageView)view.findViewById(R.id.iv_book2);
        bookCover3 = (NovelContainerImageView)view.findViewById(R.id.iv_book3);
        bookCover4 = (NovelContainerImageView)view.findViewById(R.id.iv_book4);
        // The placeholder is set here from the resource and set again in applyImages through
        // NovelUtils.
        bookCover4.setBackgroundResource(R.drawable.novel_book_shelf_bookitem_placeholder_backgroud);
        closeIcon = (ImageView)view.findViewById(R.id.iv_close);
        applyImages();

        /** 上报一次展示*/
        if(null != bookId){
            // Runs on every onCreateView, so recreating the view reports another show; bookId must
            // be assigned before the dialog is shown, or no show is reported.
            bookId.reportShow();
        }
    }

    /**
     * dialog创建
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before content is added to the window, which is why
        // it is done right after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the card layout show around its edges.
        dialog.getWindow().setBackgroundDrawable(
                getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    /**
     * Assigned from outside the dialog; when it is null, no page show is reported.
     */
    public PageShowReporter bookId;

}
