/*
 * Runs a keyword search over distributable products and opens the share screen for a tapped
 * result. Pressing the keyboard's search action calls queryList, which shows a wait dialog, posts
 * the overTime runnable and sends the request on a worker thread. The worker parses the reply into
 * searchResult and sends message 2 on success or 1 on failure to mHandler. doHandlerMessage then
 * runs on the main thread, closes the dialog and refills the list behind the adapter. The fields
 * dialog, searchResult, myHandler and run are written on one thread and read on the other.
 */
package com.zalterel.Pesticides.ac.shareformoney;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.zalterel.Pesticides.Bean.SearchBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.GlideLoadUtils;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索分享商品
 */
public class SearchShareProductActivity extends BaseActivity {
    View include_toolbar;
    RecyclerView recycleview;
    TextView tv_notip, tv_search;
    RelativeLayout rela_log;
    Dialog dialog;
    /**
     * Assigned on the worker thread before message 2 is sent, and read in doHandlerMessage case 2,
     * so the message must only go out after this field is set.
     */
    SearchBean searchResult;
    MyHandler myHandler;
    /**
     * The runnable that overTime posts; the worker removes it once the server has answered.
     */
    MyHandler.MyRunnable run;
    CommonAdapter mCommonAdapter;
    /**
     * The adapter keeps a reference to this exact list, so results are cleared and refilled in
     * place rather than replaced with a new list.
     */
    List<SearchBean.JsonResultBean.ListBeanX> mProductList = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };

    @Override
    public void initData() {
        ImmersionBar.with(this).navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .init();

        include_toolbar = findViewById(R.id.include_toolbar);
        // Sizes the placeholder view to the status bar height so the toolbar content sits below
        // the status bar in the immersive layout.
        include_toolbar.findViewById(R.id.statusbar).setLayoutParams(
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(context)));

        include_toolbar.findViewById(R.id.img_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        tv_search = include_toolbar.findViewById(R.id.tv_search);
        tv_search.setText("搜索商品");

        recycleview = findViewById(R.id.recycleview);
        tv_notip = findViewById(R.id.tv_notip);

        final EditText edt_search = include_toolbar.findViewById(R.id.edt_search);
        rela_log = include_toolbar.findViewById(R.id.rela_log);

        // The rela_log area is hidden as soon as the search field gains focus; nothing in this
        // class shows it again.
        edt_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rela_log.setVisibility(View.GONE);
                }
            }
        });

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query; returning false leaves the editor's
                // default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //利用输入法管理器来切换输入法
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    // The trimmed text is sent as it is, so an empty field still sends a query
                    // with an empty keyword.
                    queryList(edt_search.getText().toString().trim());
                }
                return false;
            }
        });

        recycleview.setLayoutManager(new LinearLayoutManager(context));
        mCommonAdapter = new CommonAdapter<SearchBean.JsonResultBean.ListBeanX>
                (context, R.layout.item_share_product_layout, mProductList) {
            @Override
            protected void convert(ViewHolder holder,
                                   final SearchBean.JsonResultBean.ListBeanX bean,
                                   int position) {
                ImageView product_image = holder.getView(R.id.img_product);
                //设置Glide加载工具类加载图片
                GlideLoadUtils.getInstance().
                        glideLoad(context, bean.getGoodsImg(), product_image, -1);

                holder.setText(R.id.tv_title, bean.getGoodsName());
                // Rows without a gspec get blank price texts and a null click listener; this must
                // be set explicitly because recycled ViewHolders would otherwise keep the previous
                // row's texts and listener.
                if (bean.getGspec() != null) {
                    holder.setText(R.id.tv_price, String.valueOf(bean.getGspec().getMemberPrice()));
                    TextView tv_saleprice = holder.getView(R.id.tv_saleprice);
                    holder.setText(R.id.tv_saleprice, "销售价：" + "¥" + bean.getGspec().getPrice());
                    tv_saleprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
                    holder.setText(R.id.tv_amount, "分享金: " + "¥" + bean.getGspec().getCommission());
                    holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row's bean is captured as final, so each click opens the share
                            // screen with that product's id and prices, all passed as strings.
                            Intent intent = new Intent(context, ShareProductActivity.class);
                            intent.putExtra("goodId", String.valueOf(bean.getGoodsId()));
                            intent.putExtra("saleprice", String.valueOf(bean.getGspec().getPrice()));
                            intent.putExtra("commission", String.valueOf(bean.getGspec().getCommission()));
                            intent.putExtra("memberprice", String.valueOf(bean.getGspec().getMemberPrice()));
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.setText(R.id.tv_price, "");
                    holder.setText(R.id.tv_saleprice, "");
                    holder.setText(R.id.tv_amount, "");
                    holder.setOnClickListener(R.id.rela_content, (View.OnClickListener) null);
                }
            }
        };
        recycleview.setAdapter(mCommonAdapter);
    }

    @Override
    public Object getActivityView(Bundle bundle) {
        return R.layout.activity_search_share_product;
    }


    /**
     * 查询商品列表
     */
    public void queryList(final String keyword) {
        // The dialog is created before overTime because overTime passes the current dialog to the
        // new MyHandler.
        dialog = DialogUtil.showWaitDialog(context);
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject object = new JSONObject();
                    // Only the first page of up to 100 items is requested; there is no paging on
                    // this screen.
                    object.put("page", 1);
                    object.put("pageSize", 100);
                    object.put("storeId", App.areaId);
                    object.put("keyword", keyword);
                    object.put("isDistribute", "1");
                    obj.put("data", object);
                    // A blocking network call, which is why it runs on this worker thread.
                    String s = ServiceCore.doAppRequest("goods/getlist", obj.toString());
                    // Cancels the pending runnable as soon as a response arrives, whatever its
                    // content; if doAppRequest throws, this line is skipped and the runnable stays
                    // posted.
                    myHandler.removeCallbacks(run);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj + "," + "s:" + s);
                    // A null or unparseable response leads to an exception at this line or the
                    // next, which the catch turns into message 1.
                    searchResult = JSON.parseObject(s, SearchBean.class);
                    if (searchResult.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Each query gets a new handler and runnable, stored in fields so the worker thread can remove
     * that same runnable later.
     */
    public void overTime() {//超时线程
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, context,
                "SearchShareProductActivity", null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            // On failure only the dialog is closed; the list keeps the results of the previous
            // search.
            case 1://请求失败
                if ((dialog == null ? false : true) & dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 2:
                if ((dialog == null ? false : true) & dialog.isShowing()) {
                    dialog.dismiss();
                }
                // For example, if an earlier search showed 10 items and this one returns 3, the
                // list drops to 0, gains 3 and is redrawn, and the empty tip is hidden.
                mProductList.clear();
                mProductList.addAll(searchResult.getJsonResult().getList());
                mCommonAdapter.notifyDataSetChanged();
                // The "no results" tip is shown only when the new result list is empty.
                if (mProductList.size() == 0) {
                    tv_notip.setVisibility(View.VISIBLE);
                } else {
                    tv_notip.setVisibility(View.GONE);
                }
                break;
        }
    }
}
