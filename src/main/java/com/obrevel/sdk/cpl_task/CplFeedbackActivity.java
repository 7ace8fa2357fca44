/*
 * Shows and edits one task-feedback record, named by the "id" intent extra, and lets the user
 * attach one local screenshot per requested slot before submitting. onCreate binds the views and
 * calls FeedbackPresenter.submitFeedback with that id, and fillForm renders a loaded
 * CplFeedbackBean into the header, inputs, reason buttons, screenshot slots and the bottom button.
 * Each slot becomes a ScreenshotViewHolder kept in screenshotItems by its position, and the path,
 * index and readiness helpers all read that map. Picking an image is split across two calls:
 * onClick stores the slot in pendingItem and opens the system picker, then onActivityResult turns
 * the returned uri into a file path, decodes it and marks that slot picked. Submitting checks the
 * inputs on the main thread, then hands the account, reason and extra info to a
 * DetailRequestRunnable on the environment's executor.
 */
package com.obrevel.sdk.cpl_task;

import cpl.image.ImageLoader;
import app.raldavio.ui.SampleImageRunnable;
import app.raldavio.ui.UploadedImageRunnable;
import app.raldavio.ui.FeedbackPresenter;
import app.raldavio.ui.DetailRequestRunnable;
import app.common.task.AppUtils2;
import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;
import app.sdk.support.tag.BaseActivity2;
import app.sdk.task.screenshot.permission.PermissionCallback;
import app.sdk.task.screenshot.permission.PermissionRequester;
import app.sdk.support.TaskUtils.ImagePreviewClickListener;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.customer_view.AutoAdjustHeightImageView;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Acts as its own click listener for the fixed buttons and the per-slot image and delete views,
 * and as the permission callback for its PermissionRequester.
 */
public class CplFeedbackActivity extends BaseActivity2 implements View.OnClickListener, PermissionCallback {
    public FeedbackPresenter presenter;
    public EditText gameAccountInput;
    /**
     * Record id taken from the launching intent; it is null when the activity was started without
     * the "id" extra.
     */
    public String feedbackId;
    public ViewGroup uploadContainer;
    public TextView submitButton;
    public TextView yellowHintText;
    public TextView feedbackText;
    public EditText moreInfoInput;
    public ImageView logoImage;
    public TextView titleText;
    public View loadingProgress;
    public View netErrLayout;
    public View successLayout;
    public View failButton;
    public View reason1Button;
    public View reason2Button;
    public View reason3Button;

    /**
     * Slot whose picker request is in flight; onActivityResult writes its result here, so it must
     * be set before the picker is started.
     */
    public ScreenshotViewHolder pendingItem;

    /**
     * Created on first use by showLoading and reused after that, so at most one progress dialog
     * exists per activity.
     */
    public ProgressDialog loadingDialog;
    /**
     * Null until renderScreenshots first runs and then replaced as a whole on each render; keys
     * are slot positions 0..n-1 in insertion order, so iteration follows screen order.
     */
    public Map<Integer, ScreenshotViewHolder> screenshotItems;

    @Override
    public int getRequestCode() {
        // Constant reported through getRequestCode; picker results are matched separately, against
        // each holder's own requestCode.
        return 1110;
    }

    /**
     * The id goes in under the key "id", which onCreate reads back into feedbackId.
     */
    public static void start(Context context, String id) {
        Intent i = new Intent(context, CplFeedbackActivity.class);
        i.putExtra("id", id);
        context.startActivity(i);
    }

    /**
     * Assigned at the end of onCreate, so onResume and onRequestPermissionsResult can rely on it
     * being non-null.
     */
    public PermissionRequester permissionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_cpl_feedback);

        AppUtils2.setStatusBarColor(this, R.color.pure_white);
        AppUtils2.setLightStatusBar(CplFeedbackActivity.this, true);

        loadingProgress = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);

        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        // Read before the presenter is created because the load request on the next lines needs
        // it.
        feedbackId = getIntent().getStringExtra("id");
        uploadContainer = findViewById(R.id.container_upload_item);
        yellowHintText = findViewById(R.id.tv_yellow_hint);
        submitButton = findViewById(R.id.btn_submit);
        feedbackText = findViewById(R.id.tv_feedback);
        gameAccountInput = findViewById(R.id.et_game_account);
        moreInfoInput = findViewById(R.id.et_more_info);
        logoImage = findViewById(R.id.iv_logo);
        titleText = findViewById(R.id.tv_title);
        reason1Button = findViewById(R.id.btn_reason1);
        reason2Button = findViewById(R.id.btn_reason2);
        reason3Button = findViewById(R.id.btn_reason3);

        presenter = new FeedbackPresenter(this);
        // Starts loading the record as soon as the views exist; fail_btn repeats this same call to
        // retry after a network error.
        presenter.submitFeedback(feedbackId);
        permissionHelper = new PermissionRequester(this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper gets the first chance at the result; the base class sees it only when the
        // helper returns false.
        if (permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)){ return; };
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so after a return from the image picker or the settings screen the
        // storage permission is checked again.
        permissionHelper.requestPermissions();
    }

    @Override
    public String[] getPermissions() { return new String[]{"android.permission.READ_EXTERNAL_STORAGE"}; }

    @Override
    public void onDenied() {
        // Shows a message asking the user to enable SD card access, then closes the screen,
        // because picking screenshots cannot work without it.
        SdkUtils.showMessage("需要开启访问SD卡权限");
        finish();
    }

    @Override
    public void onGranted() { }

    /**
     * Builds bean id to local path for slots picked in this session that have no server upload
     * yet; a repeated bean id keeps only the last slot's path, and the result is empty when
     * nothing has been rendered.
     */
    public Map<String, String> getUploadedMap() {
        Map<String, String> uploadDatas = new LinkedHashMap<>();
        if (screenshotItems != null) {
            for (Map.Entry<Integer, ScreenshotViewHolder> entry : screenshotItems.entrySet()) {
                ScreenshotViewHolder item = entry.getValue();
                if (item.picked && AppUtils2.isNullOrEmpty(item.bean.uploaded)) {
                    uploadDatas.put(item.bean.id, item.imagePath);
                }
            }
        }
        return uploadDatas;
    }

    /**
     * A slot counts as ready when it is picked, already has an uploaded image, or is a guide; with
     * no render yet this returns false, while an empty slot list returns true.
     */
    public boolean allScreenshotsReady() {
        if (screenshotItems == null) return false;
        for (Map.Entry<Integer, ScreenshotViewHolder> entry : screenshotItems.entrySet()) {
            ScreenshotViewHolder item = entry.getValue();
            if (item.picked) {
                continue;
            }
            if (AppUtils2.isNullOrEmpty(item.bean.uploaded) && !item.bean.isGuide()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Paths come out in slot order, which is the order that toPickedIndex counts against.
     */
    public ArrayList<String> getPickedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (screenshotItems != null) {
            for (Map.Entry<Integer, ScreenshotViewHolder> entry : screenshotItems.entrySet()) {
                ScreenshotViewHolder item = entry.getValue();
                if (item.picked) {
                    paths.add(item.imagePath);
                }
            }
        }
        return paths;
    }

    // Converts an item index into its position within the list of picked images.
    public int toPickedIndex(int index) {
        // For example, with slot 0 not picked and slots 1 and 2 picked, toPickedIndex(2) gives 1,
        // and getPickedPaths lists slot 2's path at position 1.
        if (screenshotItems != null) {
            for (Map.Entry<Integer, ScreenshotViewHolder> entry : screenshotItems.entrySet()) {
                ScreenshotViewHolder item = entry.getValue();
                if (!item.picked && item.index < index) {
                    index -= 1;
                }
            }
        }
        return index;
    }

    /**
     * Keeps the three reason buttons exclusive through their selected state; the submit handler
     * reads the chosen reason back from that state and not from a field.
     */
    public void selectReason(int index) {
        switch (index) {
            case 0: {
                reason1Button.setSelected(true);
                reason2Button.setSelected(false);
                reason3Button.setSelected(false);
                break;
            }
            case 1: {
                reason1Button.setSelected(false);
                reason2Button.setSelected(true);
                reason3Button.setSelected(false);
                break;
            }
            case 2: {
                reason1Button.setSelected(false);
                reason2Button.setSelected(false);
                reason3Button.setSelected(true);
                break;
            }
            // Any value other than 0, 1 or 2, such as -1 for a record with no reason yet, clears
            // all three, and submitting is then refused until one is chosen.
            default: {
                reason1Button.setSelected(false);
                reason2Button.setSelected(false);
                reason3Button.setSelected(false);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so it stays up until hideLoading is called.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    /**
     * Safe to call before showLoading or twice in a row, because it checks both that the dialog
     * exists and that it is showing.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * showLoadingState, showNetErrorState and showSuccessState each make exactly one of the three
     * layouts visible and hide the other two.
     */
    public void showLoadingState() {
        loadingProgress.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showNetErrorState() {
        loadingProgress.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccessState() {
        loadingProgress.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void renderHeader(CplFeedbackBean bean) {
        ImageLoader.getInstance().displayImage(ImageLoader.toAbsoluteUrl(bean.app_logo), logoImage, ImageLoader.defaultImageSize, ImageLoader.defaultImageSize, false);
        titleText.setText(bean.title);
        // The hint text is parsed as HTML; when it is empty the view keeps whatever text it had
        // before.
        if (!AppUtils2.isNullOrEmpty(bean.yellow_hint)) {
            yellowHintText.setText(Html.fromHtml(bean.yellow_hint));
        }
    }

    public void setGameAccount(String account) {
        gameAccountInput.setText(account);
    }

    public void setMoreInfo(String info) {
        moreInfoInput.setText(info);
    }

    /**
     * Rebuilds every slot from scratch, so any pick made in the current session is lost on
     * re-render, as when the continue-feedback button calls fillForm again.
     */
    public void renderScreenshots(ArrayList<UploadScreenshotBean> beans) {
        uploadContainer.removeAllViews();
        Map<Integer, ScreenshotViewHolder> items = new LinkedHashMap<>();
        for (int i = 0; i < beans.size(); i++) {
            ScreenshotViewHolder item = new ScreenshotViewHolder();
            item.bean = beans.get(i);
            item.index = i;
            View itemView;
            // Guide slots use a layout without chosen image, add, delete or indicator views, so
            // those holder fields stay null for them and later code skips guides before touching
            // them.
            if (item.bean.isGuide()) {
                itemView = View.inflate(((AppEnvironment) SdkUtils.app).application, R.layout.obrevel_activity_upload_screenshot_list_item_guide_lay, null);
            } else {
                itemView = View.inflate(((AppEnvironment) SdkUtils.app).application, R.layout.obrevel_change_device_activity_upload_screenshot_list_item_lay, null);
                item.chosenImage = itemView.findViewById(R.id.iv_chosen);
                item.chosenImage.setOnClickListener(this);
                // The holder is stored under the keyed tag R.id.tag1 here but under the plain tag
                // on the delete button, and onClick reads each view back the same way.
                item.chosenImage.setTag(R.id.tag1, item);
                item.chooseLayout = itemView.findViewById(R.id.layout_choose_pic);
                item.indicatorView = itemView.findViewById(R.id.iv_customer_indicator);
                item.deleteButton = itemView.findViewById(R.id.delete_iv);
                item.addButton = itemView.findViewById(R.id.btn_add_screenshot);
                item.deleteButton.setOnClickListener(this);
                item.deleteButton.setTag(item);
            }
            item.sampleImage = itemView.findViewById(R.id.iv_sample);
            // For a guide slot chosenImage is still null at this point, so its sample image is
            // linked to no view.
            item.sampleImage.syncedView = item.chosenImage;
            item.introText = itemView.findViewById(R.id.tv_guide);
            item.introText2 = itemView.findViewById(R.id.tv_guide2);
            itemView.setTag(item);
            // The first intro text is HTML and falls back to an empty string when null; the second
            // is set as plain text.
            item.introText.setText(item.bean.upload_introduce == null ? "" : Html.fromHtml(item.bean.upload_introduce));
            item.introText2.setText(item.bean.upload_introduce2);
            // The sample image is loaded half a second later through a runnable that receives the
            // whole holder.
            item.introText.postDelayed(new SampleImageRunnable(item), 500);
            ArrayList<String> images = new ArrayList<>();
            images.add(item.bean.sample);
            item.sampleImage.setOnClickListener(new ImagePreviewClickListener(images, item.index));
            // Only real upload slots have an add button, border and indicator to style: an empty
            // border with the add button means nothing uploaded yet, and a plain border with the
            // indicator means a server image is loaded.
            if (!item.bean.isGuide()) {
                item.indicatorView.setVisibility(View.GONE);
                if (AppUtils2.isNullOrEmpty(item.bean.uploaded)) {
                    item.addButton.setVisibility(View.VISIBLE);
                    item.chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
                } else {
                    item.addButton.setVisibility(View.GONE);
                    item.chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                    item.introText.postDelayed(new UploadedImageRunnable(item), 500);
                    item.indicatorView.setVisibility(View.VISIBLE);
                }
            }
            // Called for every slot, but it returns at once for guides, whose delete button is
            // null.
            item.updateDeleteVisibility();
            uploadContainer.addView(itemView);
            items.put(i, item);
        }
        // The map is swapped in only after every slot is built, so the helpers never see a
        // half-filled map.
        screenshotItems = items;
    }

    /**
     * The bottom button is set up last because its state decides whether the form that was just
     * filled can be submitted.
     */
    public void fillForm(CplFeedbackBean bean) {
        renderHeader(bean);
        setGameAccount(bean.game_account);
        selectReason(bean.reason);
        renderScreenshots(bean.screenshot_samples);
        setMoreInfo(bean.more_info);
        renderFeedbackState(bean);
    }

    /**
     * Each call replaces the submit button's text, background and listener and hides the reply
     * text first, so rendering again never leaves an earlier state's listener or message in place.
     */
    public void renderFeedbackState(CplFeedbackBean bean) {
        feedbackText.setVisibility(View.GONE);
        // A record waiting for a reply shows a gray button with no listener, so tapping it does
        // nothing.
        if (bean.isPendingStateFeedback()) {
            submitButton.setText("待回复");
            submitButton.setBackgroundResource(R.drawable.public_button_gray);
            submitButton.setOnClickListener(null);
        } else if (bean.isRepliedStateFeedback()) {
            submitButton.setText("继续反馈");
            feedbackText.setText(bean.feedback);
            feedbackText.setVisibility(View.VISIBLE);
            submitButton.setBackgroundResource(R.drawable.public_button_orange);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.changeToNormalState();
                    fillForm(bean);
                    showReuploadDialog();
                }
            });
        } else if (bean.isInvalidStateFeedback()) {
            submitButton.setText("联系客服");
            feedbackText.setText("该游戏已下线，具体问题请联系官方客服");
            feedbackText.setVisibility(View.VISIBLE);
            submitButton.setBackgroundResource(R.drawable.public_button_green);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomerServiceWebview.launch(CplFeedbackActivity.this);
                }
            });
        } else {
            // In the normal state the handler checks, in this order, that the account is filled
            // in, that a reason is selected and that every slot is ready; the first failure shows
            // a message and stops, and the extra info may be empty.
            submitButton.setText("提交");
            submitButton.setBackgroundResource(R.drawable.public_button_orange);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String account = gameAccountInput.getText().toString();
                    String info = moreInfoInput.getText().toString();
                    if (AppUtils2.isNullOrEmpty(account)) {
                        SdkUtils.showMessage("请填写游戏ID或游戏注册账号");
                        return;
                    }
                    // The selected button decides the value: 0, 1 or 2, with -1 meaning none is
                    // selected.
                    int reason = -1;
                    if (reason1Button.isSelected()) {
                        reason = 0;
                    } else if (reason2Button.isSelected()) {
                        reason = 1;
                    } else if (reason3Button.isSelected()) {
                        reason = 2;
                    }

                    if (reason < 0) {
                        SdkUtils.showMessage("请选择不同步内容");
                        return;
                    }

                    if (allScreenshotsReady()) {
                        FeedbackPresenter feedbackPresenter = presenter;
                        // The loading dialog is shown on the main thread before the request moves
                        // to the executor thread.
                        feedbackPresenter.activity.showLoading();
                        ((AppEnvironment) SdkUtils.app).getExecutor()
                                .execute(new DetailRequestRunnable(feedbackPresenter, account, reason, info));
                    } else {
                        // Reached when some non-guide slot has neither a local pick nor a server
                        // image.
                        SdkUtils.showMessage("请选择完截图后再上传");
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The ids are compared in an if-else chain, so a view matches at most one branch.
        int id = v.getId();
        if (id == R.id.fail_btn) {
            // Retries the same load that onCreate starts.
            presenter.submitFeedback(feedbackId);
        } else if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.iv_chosen) {
            // A chosen-image click has three outcomes: a picked slot previews all local picks, an
            // already uploaded slot previews its single image, and an empty slot opens the picker.
            ScreenshotViewHolder item = (ScreenshotViewHolder) v.getTag(R.id.tag1);
            if (item.picked) {
                // The gallery opens at this slot's position among the picked images, which
                // toPickedIndex derives from the slot index.
                startActivity(ImageDetailActivity.createIntent(CplFeedbackActivity.this, getPickedPaths(), toPickedIndex(item.index), ImageDetailActivity.PATH_TYPE_URL));
            } else {
                if (!AppUtils2.isNullOrEmpty(item.bean.uploaded)) {
                    ArrayList<String> imageUrls = new ArrayList<>();
                    // The url is taken from the view's plain tag, which is separate from the
                    // holder stored under R.id.tag1.
                    imageUrls.add(v.getTag().toString());
                    startActivity(ImageDetailActivity.createIntent(CplFeedbackActivity.this, imageUrls, 0, ImageDetailActivity.PATH_TYPE_FILE));
                } else {
                    // New images can be picked only while the loaded record is in the normal
                    // state, so pending, replied and invalid records ignore taps on empty slots.
                    if (presenter.model.bean.isNormalStateFeedback()) {
                        // Remembered so onActivityResult knows which slot the picker's result
                        // belongs to.
                        pendingItem = item;
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, item.requestCode);
                    }
                }
            }
        } else if (id == R.id.delete_iv) {
            // Clears only the local pick; an image that is already on the server is not affected.
            ScreenshotViewHolder item = (ScreenshotViewHolder) v.getTag();
            item.reset();
        } else if (id == R.id.layout_head_right) {
            CustomerServiceWebview.launch(CplFeedbackActivity.this);
        } else if (id == R.id.btn_reason1) {
            selectReason(0);
        } else if (id == R.id.btn_reason2) {
            selectReason(1);
        } else if (id == R.id.btn_reason3) {
            selectReason(2);
        }
    }

    public void showReuploadDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its content is replaced, so it already has a window when
        // setContentView installs the custom layout.
        dialog.show();
        View view = View.inflate(CplFeedbackActivity.this, R.layout.obrevel_cpl_feedback_activity_upload_success, null);
        // Reuses the upload-success layout and changes only its icon, title and message for the
        // continue-feedback prompt.
        view.findViewById(R.id.iv).setBackgroundResource(R.mipmap.pop_feedbackagain_icon);
        TextView titleTv = view.findViewById(R.id.tv_title);
        titleTv.setText("继续反馈");
        TextView textView = view.findViewById(R.id.msg_tv);
        textView.setText("请重新填写未同步信息并提交");
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
    }

    /**
     * Confirming dismisses the dialog and also closes the activity.
     */
    public void showUploadSuccessDialog(String message) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View view = View.inflate(CplFeedbackActivity.this, R.layout.obrevel_cpl_feedback_activity_upload_success, null);
        TextView textView = view.findViewById(R.id.msg_tv);
        textView.setText(message);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CplFeedbackActivity.this.finish();
            }
        });
        dialog.setContentView(view);
        // Back and outside taps are turned off, so the confirm button is the only way out, and it
        // always ends the activity.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    // Reads the file path stored in the "_data" column for the given content uri.
    public final String getDataColumn(Uri uri, String selection) {
        // The selection is passed in as a finished clause with no separate arguments, so callers
        // build it themselves, for example "_id=42".
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, selection, null, null);
        String path = null;
        if (cursor != null) {
            // Only the first row is read; an empty result or a null cursor gives null, which the
            // caller reports as a failed path lookup.
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Holds one screenshot slot's views together with its state: picked means a local image was
     * chosen in this session, while a non-empty bean.uploaded means the server already has an
     * image for the slot.
     */
    public static class ScreenshotViewHolder {
        /**
         * Compared with the picker result's request code in onActivityResult; no code in this
         * activity assigns it, so it stays at its default of 0.
         */
        public int requestCode;
        public Uri imageUri;
        public String imagePath;
        public ImageView chosenImage;
        public TextView introText;
        public TextView introText2;
        public View chooseLayout;
        public View addButton;
        public View deleteButton;
        public AutoAdjustHeightImageView sampleImage;

        public int index;
        public View indicatorView;
        public UploadScreenshotBean bean;
        public boolean picked;

        /**
         * Shows the delete button only for a local pick that has not been uploaded, so images
         * already on the server cannot be deleted from here.
         */
        public void updateDeleteVisibility() {
            if (bean.isGuide()) {
                return;
            }
            if (AppUtils2.isNullOrEmpty(bean.uploaded) && picked) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }

        /**
         * Returns a slot to the empty look, with a dashed border, the add button and no indicator;
         * it touches views that guide slots do not have, so callers use it only on real upload
         * slots.
         */
        public void reset() {
            picked = false;
            chosenImage.setImageDrawable(null);
            addButton.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.GONE);
            chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
            updateDeleteVisibility();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored when no pick is pending, when the user cancelled, or when the
        // request code is not the pending slot's.
        if (pendingItem == null || resultCode != RESULT_OK || requestCode != pendingItem.requestCode) {
            return;
        }
        // A successful result without a data uri leaves the slot untouched and only shows a
        // message that selecting the image failed.
        pendingItem.imageUri = data.getData();
        if (pendingItem.imageUri == null) {
            SdkUtils.showMessage("选择图片文件出错");
        } else {
            // Resolve the picked uri into a local file path
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The path is cleared first so that a uri matching no branch below ends with null
                // instead of an older path.
                pendingItem.imagePath = null;
                if (DocumentsContract.isDocumentUri(this, pendingItem.imageUri)) {
                    String docId = DocumentsContract.getDocumentId(pendingItem.imageUri);
                    // Media document ids have the form type:number, such as "image:42"; the part
                    // after the colon selects the row with _id=42 in the external images table.
                    if ("com.android.providers.media.documents".equals(pendingItem.imageUri.getAuthority())) {
                        String id = docId.split(":")[1];
                        String selection = MediaStore.Images.Media._ID + "=" + id;
                        pendingItem.imagePath = getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    } else if ("com.android.providers.downloads.documents".equals(pendingItem.imageUri.getAuthority())) {
                        // For the downloads provider the whole document id is the numeric row id,
                        // appended to the public downloads uri.
                        // A non-numeric id leaves the path unresolved.
                        try {
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                            pendingItem.imagePath = getDataColumn(contentUri, null);
                        } catch (NumberFormatException e) {
                            pendingItem.imagePath = null;
                        }
                    }
                } else if ("content".equalsIgnoreCase(pendingItem.imageUri.getScheme())) {
                    // Other content uris are queried directly for their data column.
                    pendingItem.imagePath = getDataColumn(pendingItem.imageUri, null);
                } else if ("file".equalsIgnoreCase(pendingItem.imageUri.getScheme())) {
                    // File uris already hold the path.
                    pendingItem.imagePath = pendingItem.imageUri.getPath();
                }
            } else {
                // Before KitKat the picker returns plain content uris, so a direct query is
                // enough.
                pendingItem.imagePath = getDataColumn(pendingItem.imageUri, null);
            }
            if (pendingItem.imagePath != null) {
                // Decodes a scaled-down bitmap at most halfWidth on each side, which also checks
                // that the file is a readable image.
                Bitmap bitmap = ImageLoader.decodeSampledBitmap(pendingItem.imagePath, ImageLoader.halfWidth, ImageLoader.halfWidth, false);
                if (bitmap != null) {
                    // The slot counts as picked only after a successful decode, and that flag is
                    // what allows submission and turns on the delete button.
                    pendingItem.picked = true;
                    pendingItem.chosenImage.setImageBitmap(bitmap);
                    pendingItem.chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                    pendingItem.addButton.setVisibility(View.GONE);
                    pendingItem.indicatorView.setVisibility(View.VISIBLE);
                    pendingItem.updateDeleteVisibility();
                } else {
                    // An unreadable file clears any earlier pick in this slot, and the message
                    // asks the user to choose a proper image file.
                    pendingItem.reset();
                    SdkUtils.showMessage("图片解析错误,请选择正确图片文件");
                }
            } else {
                // A null path means none of the lookups above worked; the message suggests picking
                // the image through the file manager instead.
                SdkUtils.showMessage("获取图片路径失败,请尝试使用<文件管理>选取图片");
            }
        }
    }
}
