package com.yj.obrovia.module;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.obrovia.adapter.ObroviaListAdapter;
import com.yj.obrovia.core.manager.ConfigManager;
import com.yj.obrovia.core.utils.JSONObjectInUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.obrovia.core.ApiUrls;
import app.obrovia.core.net.http.Http;
import app.obrovia.core.net.http.callback.ApiCallback;
import app.obrovia.core.net.http.callback.ApiResponse;

/** The current earnings ranking of the task home (entry jump_id "1"): place, user and amount. */
public class RankCurrentActivity extends AppCompatActivity {

    /** One place of the ranking. */
    public static class RankData {
        public int rank;
        public String name = "";
        public String head_img = "";
        public String amount = "";
    }

    private final Adapter adapter = new Adapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("排行榜");
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
        Http.get(ApiUrls.rankUrl())
                .header("authorization", ConfigManager.getInstance().getToken())
                .enqueue(new ApiCallback<String>(this, "加载中") {
                    @Override
                    public void onSuccess(ApiResponse<String, String> response) {
                        try {
                            JSONObject o = new JSONObject(response.body());
                            adapter.setList(JSONObjectInUtils.getArrayList(o.optJSONArray("data"), RankData.class));
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    private class Adapter extends ObroviaListAdapter<RankData> {
        Adapter() {
            super(RankCurrentActivity.this, new ArrayList<>());
        }

        @Override
        protected void bind(Row row, RankData d, int position) {
            row.image(d.head_img);
            row.title.setText(d.rank + ". " + d.name);
            row.trailing.setText(d.amount);
        }
    }

}
