/*
 * Renders a list of task steps in a RecyclerView adapter, choosing one of seven layouts by each
 * step's type and falling back to an empty layout for any other type. onCreateViewHolder builds
 * the holder for a type. convert then fills the shared number and description views, followed by
 * the views specific to that type: images loaded through GlideUtils, visibility switches, and an
 * input field whose edits are written back into the step object. Taps on action views are
 * forwarded, with the step and its position, to one OnItemChildClickListener set by the caller.
 */
package com.hz.task.sdk.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.YadDetailBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;

/**
 * Items are YadStepListDTO steps held in the inherited mData. The inherited mContext is set in
 * onCreateViewHolder before convert uses it for image loading.
 */
public class TaskDetailAdapter extends RVAdapter<YadDetailBean.YadStepListDTO> {

    /**
     * Forwards a click to the registered listener, passing the child view captured at bind time.
     * With no listener set, the click is dropped.
     */
    private void dispatchItemChildClick(View parent, YadDetailBean.YadStepListDTO item, int position, View view) {
        if (childClickListener != null) {
            childClickListener.itemChildClick(parent, item, position);
        }
    }

    /**
     * Only one listener is kept; setting another replaces it, and null stops forwarding.
     */
    OnItemChildClickListener childClickListener;

    /**
     * Replaces any earlier click listener on the view, so rebinding a recycled holder points the
     * view at the current step and position instead of the previous ones.
     */
    void addOnItemChilderClickListener(View view, YadDetailBean.YadStepListDTO item, int position) {
        view.setOnClickListener(v -> dispatchItemChildClick(view, item, position, v));
    }

    @Override
    public int getItemViewType(int position) {
        // The step type is used directly as the view type, so its values must match the cases in
        // onCreateViewHolder; a step of type 4, for example, gets a ScreenShotHolder.
        return mData.get(position).getStepType();
    }

    public void setItemChildClicklistener(OnItemChildClickListener listener){
        this.childClickListener = listener ;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, YadDetailBean.YadStepListDTO dto, int position) {
        // Every holder created by onCreateViewHolder extends BaseStepViewHolder, so this cast
        // holds. Concatenating with an empty string makes setText show the number as text.
        BaseStepViewHolder viewHolder = (BaseStepViewHolder) holder;
        viewHolder.num.setText(dto.getNum() +"");
        viewHolder.content.setText(dto.getStepDesc());
        // Each block compares the exact class rather than using instanceof, so a holder matches at
        // most one of the blocks below.
        if (holder.getClass().equals(QRcodeHolder.class)) {
            QRcodeHolder holder1 = (QRcodeHolder) holder;
            // When the QR code is not enabled, a placeholder drawable is shown instead of loading
            // the code's image. The save button and the image stay clickable either way.
            if (dto.isQREnable()) {
                GlideUtils.with(mContext, dto.getQrcode(), holder1.qrImg);
            } else {
                holder1.qrImg.setImageResource( R.drawable.qr_holder);
            }
            addOnItemChilderClickListener(holder1.qrBtn, dto, position);
            addOnItemChilderClickListener(holder1.qrImg, dto, position);
        }
        if (holder.getClass().equals(ScreenShotHolder.class)) {
            ScreenShotHolder holder1 = (ScreenShotHolder) holder;
            GlideUtils.with(mContext, dto.getExampleImgPath(), holder1.scImg);
            addOnItemChilderClickListener(holder1.scBtn, dto, position);
            addOnItemChilderClickListener(holder1.uploadImg, dto, position);
            addOnItemChilderClickListener(holder1.scImg, dto, position);
            // The uploaded image takes priority over imgPath. If either is present, the upload
            // button is hidden and that image is shown; otherwise the button is shown and the
            // preview hidden. Every branch sets both views' visibility because a recycled holder
            // may carry the other state.
            if(!TextUtils.isEmpty(dto.getUploadImg())){
                holder1.scBtn.setVisibility(View.GONE);
                holder1.uploadImg.setVisibility(View.VISIBLE);
                GlideUtils.with(mContext, dto.getUploadImg(), holder1.uploadImg);
            }else if (!TextUtils.isEmpty(dto.getImgPath())) {
                holder1.scBtn.setVisibility(View.GONE);
                holder1.uploadImg.setVisibility(View.VISIBLE);
                GlideUtils.with(mContext, dto.getImgPath(), holder1.uploadImg);
            } else {
                holder1.scBtn.setVisibility(View.VISIBLE);
                holder1.uploadImg.setVisibility(View.GONE);
            }
        }

        if (holder.getClass().equals(GraphDescriptionHolder.class)) {
            GraphDescriptionHolder holder1 = (GraphDescriptionHolder) holder;
            // Without an example image the view is hidden, and this bind attaches no click
            // listener.
            if (!TextUtils.isEmpty(dto.getExampleImgPath())) {
                holder1.desImg.setVisibility(View.VISIBLE);
                GlideUtils.with(mContext, dto.getExampleImgPath(), holder1.desImg);
                addOnItemChilderClickListener(holder1.desImg,dto,position);
            } else {
                holder1.desImg.setVisibility(View.GONE);
            }
        }

        if (holder.getClass().equals(LinkViewHolder.class)) {
            LinkViewHolder holder1 = (LinkViewHolder) holder;
            addOnItemChilderClickListener(holder1.copylink,dto,position);
            addOnItemChilderClickListener(holder1.openlink,dto,position);
        }

        if (holder.getClass().equals(DownloadHolder.class)) {
            DownloadHolder holder1 = (DownloadHolder) holder;
            addOnItemChilderClickListener(holder1.downloadBtn,dto,position);
        }

        if (holder.getClass().equals(CopyHolder.class)) {
            CopyHolder holder1 = (CopyHolder) holder;
            addOnItemChilderClickListener(holder1.copyBtn,dto,position);
            holder1.copyText.setText(dto.getCopyContent());
        }
        if (holder.getClass().equals(InfoCollectHolder.class)) {
            InfoCollectHolder holder1 = (InfoCollectHolder) holder;
            // Enabled steps make the field editable and request focus on every bind. Disabled
            // steps lose their cursor and focusability, so the text cannot be edited by touch.
            if(dto.isEnable()){
                holder1.editText.setFocusable(true);
                holder1.editText.setCursorVisible(true);
                holder1.editText.setFocusableInTouchMode(true);
                holder1.editText.requestFocus();
            }else {
                holder1.editText.setCursorVisible(false);
                holder1.editText.setFocusable(false);
                holder1.editText.setFocusableInTouchMode(false);
            }
            // The watcher from the previous bind is kept in the tag and removed before setText.
            // Without this, loading this step's text would fire the old watcher and overwrite the
            // previous step's content.
            holder1.editText.removeTextChangedListener((TextWatcher)holder1.editText.getTag());
            if(!TextUtils.isEmpty(dto.getContent())){
                holder1.editText.setText(dto.getContent());
            }else {
                holder1.editText.setText("");
            }
            // Each change copies the whole current text into the step object, so the typed value
            // survives scrolling and is loaded again when the holder is rebound.
            TextWatcher textWatcher = new TextWatcher(){
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    dto.setContent(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {}
            };
            holder1.editText.addTextChangedListener(textWatcher);
            holder1.editText.setTag(textWatcher);

            addOnItemChilderClickListener(holder1.editText,dto,position);

        }
    }




    @NonNull
    @Override
    public RVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Types 0 to 6 map to download, link, image with description, QR code, screenshot upload,
        // info input and copy steps. Any other value gets EmptyHolder, which binds only the shared
        // number and description views.
        switch (viewType) {
            case 0://下载
                return new DownloadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_download, parent, false));
            case 1://复制链接
                return new LinkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_link, parent, false));
            case 2://图文描述
                return new GraphDescriptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_graph_description, parent, false));
            case 3://二维码截屏
                return new QRcodeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_qrcode, parent, false));
            case 4: //上传截图
                return new ScreenShotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_screenshot, parent, false));
            case 5: //上传信息
                return new InfoCollectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_info_collect, parent, false));
            case 6://复制
                return new CopyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_copy, parent, false));
            default:
                return new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_step_empty, parent, false));
        }


    }

    static class CopyHolder extends BaseStepViewHolder {

        private final TextView copyBtn;
        private final TextView copyText;

        public CopyHolder(@NonNull View itemView) {
            super(itemView);

            copyBtn = itemView.findViewById(R.id.task_step_copy_content);
            copyText = itemView.findViewById(R.id.task_step_copy_text);

        }
    }


    static class InfoCollectHolder extends BaseStepViewHolder {

        private final EditText editText;

        public InfoCollectHolder(@NonNull View itemView) {
            super(itemView);

            editText = itemView.findViewById(R.id.task_step_info_collect_et);
        }
    }


    /**
     * scImg shows the example image. scBtn is the upload action, visible only while no image
     * exists. uploadImg previews the uploaded or stored image.
     */
    static class ScreenShotHolder extends BaseStepViewHolder {

        private final ImageView scImg;
        private final LinearLayout scBtn;
        private final ImageView uploadImg;

        public ScreenShotHolder(@NonNull View itemView) {
            super(itemView);

            scImg = itemView.findViewById(R.id.task_step_scimg);
            scBtn = itemView.findViewById(R.id.task_step_screen_shot_btn);
            uploadImg = itemView.findViewById(R.id.task_step_upload_img);

        }
    }

    static class GraphDescriptionHolder extends BaseStepViewHolder {

        private final ImageView desImg;

        public GraphDescriptionHolder(@NonNull View itemView) {
            super(itemView);

            desImg = itemView.findViewById(R.id.task_step_graph_description_img);

        }
    }

    static class QRcodeHolder extends BaseStepViewHolder {

        ImageView qrImg;
        LinearLayout qrBtn;

        public QRcodeHolder(@NonNull View itemView) {
            super(itemView);

            qrImg = itemView.findViewById(R.id.task_step_qrimg);
            qrBtn = itemView.findViewById(R.id.task_step_qr_savebtn);
        }
    }

    static class LinkViewHolder extends BaseStepViewHolder {

        private final TextView openlink;
        private final TextView copylink;

        public LinkViewHolder(@NonNull View itemView) {
            super(itemView);

            openlink = itemView.findViewById(R.id.task_step_open_link);
            copylink = itemView.findViewById(R.id.task_step_copy_link);
        }
    }

    static class DownloadHolder extends BaseStepViewHolder {

        private final TextView downloadBtn;

        public DownloadHolder(@NonNull View itemView) {
            super(itemView);
            downloadBtn = itemView.findViewById(R.id.task_step_download_btn);

        }
    }


    static class EmptyHolder extends BaseStepViewHolder {

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * num and content are looked up in every layout, and convert sets text on both for every item
     * type, including the empty one.
     */
    static class BaseStepViewHolder extends RVAdapter.ViewHolder {

        protected final TextView num;
        protected final TextView content;

        public BaseStepViewHolder(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.task_step_num);
            content = itemView.findViewById(R.id.task_step_content);
        }
    }


    /**
     * Receives the tapped child view, its step, and the position captured when the row was bound.
     */
    public interface OnItemChildClickListener{
        void itemChildClick(View view,YadDetailBean.YadStepListDTO dto,int position);
    }

}
