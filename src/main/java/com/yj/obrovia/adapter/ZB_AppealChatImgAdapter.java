package com.yj.obrovia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.yj.obrovia.core.manager.ActivityStackManager;
import com.yj.obrovia.data.zb_reject_details.ZbUserAppealChatImgDTO;
import com.yj.obrovia.module.ImageViewerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one appeal chat message; a tap opens every picture of the chat (allImages) in the viewer at
 * this picture (start is the index of the message's first picture among them).
 */
public class ZB_AppealChatImgAdapter extends ObroviaListAdapter<ZbUserAppealChatImgDTO> {
    private final List<String> allImages;
    private final int start;

    public ZB_AppealChatImgAdapter(Context context, List<ZbUserAppealChatImgDTO> datas, List<String> allImages, int start) {
        super(context, datas);
        this.allImages = allImages;
        this.start = start;
    }

    @Override
    protected void bind(Row row, ZbUserAppealChatImgDTO d, int position) {
        row.image(d.content);
    }

    @Override
    protected void onRowClick(View view, ZbUserAppealChatImgDTO item, int position) {
        Bundle b = new Bundle();
        b.putSerializable("data", new ArrayList<>(allImages));
        b.putSerializable("index", start + position);
        b.putSerializable("step_desc", "");
        ActivityStackManager.startActivity(ImageViewerActivity.class, b);
    }
}
