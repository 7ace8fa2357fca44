package com.yj.obrovia.module.zb;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.obrovia.adapter.ZB_AppealChatAdapter;
import com.yj.obrovia.core.manager.ConfigManager;
import com.yj.obrovia.core.utils.JSONObjectInUtils;
import com.yj.obrovia.data.zb_apply.HistoryDTO;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.obrovia.core.ApiUrls;
import app.obrovia.core.net.http.Http;
import app.obrovia.core.net.http.callback.ApiCallback;
import app.obrovia.core.net.http.callback.ApiResponse;

/** The chat of an appeal (user_task_id) between the user, the publisher and the platform; the user can write. */
public class ZB_AppealChatActivity extends AppCompatActivity {
    private ZB_AppealChatAdapter adapter;
    private NestedScrollView scroll;
    private String userTaskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("申诉详情");
        userTaskId = String.valueOf(getIntent().getSerializableExtra("user_task_id"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        scroll = new NestedScrollView(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ZB_AppealChatAdapter(this, new ArrayList<>(), new ArrayList<>());
        list.setAdapter(adapter);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            Http.post(ApiUrls.appealChatSendUrl())
                    .header("authorization", ConfigManager.getInstance().getToken())
                    .param("user_task_id", userTaskId)
                    .param("content", text)
                    .enqueue(new ApiCallback<String>(this, "发送中") {
                        @Override
                        public void onSuccess(ApiResponse<String, String> response) {
                            input.setText("");
                            load();
                        }
                    });
        });
        load();
    }

    private void load() {
        Http.get(ApiUrls.appealChatUrl())
                .header("authorization", ConfigManager.getInstance().getToken())
                .param("user_task_id", userTaskId)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(ApiResponse<String, String> response) {
                        try {
                            JSONObject o = new JSONObject(response.body());
                            List<HistoryDTO> rows = JSONObjectInUtils.getArrayList(o.optJSONArray("data"), HistoryDTO.class);
                            List<String> images = new ArrayList<>();
                            for (HistoryDTO h : rows) for (String img : h.img) images.add(ApiUrls.getImageBaseUrl() + img);
                            adapter.setList(rows, images, scroll);
                        } catch (Exception ignored) {
                        }
                    }
                });
    }
}
