package com.yj.obrovia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.yj.obrovia.core.manager.ActivityStackManager;
import com.yj.obrovia.data.zb_taskdetails.TaskStepsDTO;
import com.yj.obrovia.module.ImageViewerActivity;

import java.util.ArrayList;
import java.util.List;

import app.obrovia.core.ApiUrls;

/** The sample pictures of a task step (paths on the task server); a tap opens them in the viewer with the step's text. */
public class ZB_IMGAdapter extends ObroviaListAdapter<String> {
    private final String desc;

    public ZB_IMGAdapter(Context context, String desc, List<String> images, List<TaskStepsDTO> steps, int stepPosition) {
        super(context, images);
        this.desc = desc;
    }

    @Override
    protected void bind(Row row, String url, int position) {
        row.image(ApiUrls.getBaseUrl() + url);
    }

    @Override
    protected void onRowClick(View view, String item, int position) {
        Bundle b = new Bundle();
        b.putSerializable("data", new ArrayList<>(datas));
        b.putSerializable("index", position);
        b.putSerializable("step_desc", desc);
        ActivityStackManager.startActivity(ImageViewerActivity.class, b);
    }
}
