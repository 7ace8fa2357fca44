package com.yj.obrovia.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.obrovia.adapter.ZB_TaskStepAdapter;
import com.yj.obrovia.data.zb_taskdetails.TaskStepsDTO;

import java.util.ArrayList;
import java.util.List;

/** All steps of a task on one page, opened at the tapped step. */
public class ZB_FullStepsActivity extends AppCompatActivity {

    public static void start(Context context, List<TaskStepsDTO> steps, int position, String desc) {
        Intent intent = new Intent(context, ZB_FullStepsActivity.class);
        intent.putExtra("steps", new ArrayList<>(steps));
        intent.putExtra("position", position);
        intent.putExtra("desc", desc);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("任务步骤");
        ArrayList<TaskStepsDTO> steps = (ArrayList<TaskStepsDTO>) getIntent().getSerializableExtra("steps");
        if (steps == null) steps = new ArrayList<>();
        RecyclerView list = new RecyclerView(this);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        list.setLayoutManager(lm);
        list.setAdapter(new ZB_TaskStepAdapter(this, steps));
        setContentView(list);
        lm.scrollToPosition(getIntent().getIntExtra("position", 0));
    }
}
