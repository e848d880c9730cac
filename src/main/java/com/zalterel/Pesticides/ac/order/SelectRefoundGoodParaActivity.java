package com.zalterel.Pesticides.ac.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.GoodsDetail;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 换货：选择换成的规格。extra goodsId；规格取自 goods/getgoodsinfo。选中的规格放在静态的
 * {@link #mCurGespec}，以 RESULT_OK 返回，ApplyRefoundGoodActivity 从那里读取。
 */
public class SelectRefoundGoodParaActivity extends BaseActivity {
    /** The spec chosen last. */
    public static GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX mCurGespec;

    private final List<GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX> specs = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_select_refound_good_para;
    }

    @Override
    public void initData() {
        ListView list = (ListView) findViewById(R.id.gspec_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurGespec = specs.get(position);
                setResult(RESULT_OK);
                finish();
            }
        });
        final Object goodsId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("goodsId");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    data.put("goodsId", goodsId);
                    String s = ServiceCore.doAppRequest("goods/getgoodsinfo", new JSONObject().put("data", data).toString());
                    handler.obtainMessage(0, JSON.parseObject(s, GoodsDetail.class)).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(0, null).sendToTarget();
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GoodsDetail d = (GoodsDetail) msg.obj;
            if (d == null || d.getCode() != 0 || d.getJsonResult() == null || d.getJsonResult().getGoods() == null) {
                ToastUtils.showToast(SelectRefoundGoodParaActivity.this, d == null ? "网络异常" : d.getMsg());
                return;
            }
            GoodsDetail.JsonResultBean.GoodsBean.GspecBean gspec = d.getJsonResult().getGoods().getGspec();
            specs.clear();
            adapter.clear();
            if (gspec != null && gspec.getList() != null) {
                for (GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX s : gspec.getList()) {
                    specs.add(s);
                    adapter.add(s.getGspecInfo());
                }
            }
            if (specs.isEmpty()) {
                ToastUtils.showToast(SelectRefoundGoodParaActivity.this, "该商品没有可换的规格");
            }
        }
    };
}
