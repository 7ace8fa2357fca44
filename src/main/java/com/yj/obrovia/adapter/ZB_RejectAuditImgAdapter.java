package com.yj.obrovia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.yj.obrovia.core.manager.ActivityStackManager;
import com.yj.obrovia.data.zb_reject_details.ZbUserCommitContentDTO;
import com.yj.obrovia.module.ImageViewerActivity;

import java.util.ArrayList;
import java.util.List;

import app.obrovia.core.ApiUrls;

/** The pictures the user handed in for a task; a tap opens them in the viewer. */
public class ZB_RejectAuditImgAdapter extends ObroviaListAdapter<ZbUserCommitContentDTO> {
    public ZB_RejectAuditImgAdapter(Context context, List<ZbUserCommitContentDTO> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(Row row, ZbUserCommitContentDTO d, int position) {
        row.image(ApiUrls.getImageBaseUrl() + d.content);
    }

    @Override
    protected void onRowClick(View view, ZbUserCommitContentDTO item, int position) {
        ArrayList<String> urls = new ArrayList<>();
        for (ZbUserCommitContentDTO d : datas) urls.add(ApiUrls.getImageBaseUrl() + d.content);
        Bundle b = new Bundle();
        b.putSerializable("data", urls);
        b.putSerializable("index", position);
        b.putSerializable("step_desc", "");
        ActivityStackManager.startActivity(ImageViewerActivity.class, b);
    }
}
