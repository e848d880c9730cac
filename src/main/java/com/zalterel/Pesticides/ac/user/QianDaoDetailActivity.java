/*
 * Shows a week of sign-in marks and a list of hot shops, and signs the user in when the screen
 * opens. initData sets up the views and calls queryCardId, whose thread fetches the LUCK_DRAW
 * activity into activityDetailBean and posts 10000. doHandlerMessage then runs toQianDao, whose
 * background step sends user/signday and starts getQianDao. That reply arrives as what 2, which
 * colors the seven day cells, writes the streak count and requests hot shops, shown once a
 * SearchBean arrives as what 0. Worker results reach the UI through mHandler, which forwards them
 * to doHandlerMessage on the thread that built it.
 */
package com.zalterel.Pesticides.ac.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zalterel.Pesticides.Bean.ActivityDetailBean;
import com.zalterel.Pesticides.Bean.SearchBean;
import com.zalterel.Pesticides.Bean.SearchShopBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.shop.SearchActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.HeadLayout;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class QianDaoDetailActivity extends BaseActivity {

    private HeadLayout headview;
    private final static String TAG = "QianDaoDetailActivity";
    private RecyclerView rec;
    /**
     * Day cells 1 to 7, filled from entries 0 to 6 of the sign-in reply.
     */
    private TextView num1, num2, num3, num4, num5, num6, num7;
    private TextView qiandaonum;
    /**
     * Adapter taken from SearchActivity; case 0 replaces its data.
     */
    SearchActivity.MainTuiJianShopAdapter mainTuiJianShopAdapter;
    /**
     * Written by queryCardId's worker thread and read in toQianDao's background step; it stays
     * null if the lookup throws before parsing.
     */
    ActivityDetailBean activityDetailBean;

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_qian_dao_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        rec = (RecyclerView) findViewById(R.id.rec);
        num7 = (TextView) findViewById(R.id.num_7);
        num6 = (TextView) findViewById(R.id.num_6);
        num5 = (TextView) findViewById(R.id.num_5);
        num4 = (TextView) findViewById(R.id.num_4);
        num3 = (TextView) findViewById(R.id.num_3);
        num2 = (TextView) findViewById(R.id.num_2);
        num1 = (TextView) findViewById(R.id.num_1);
        qiandaonum = findViewById(R.id.qian_dao_num);
        headview = (HeadLayout) findViewById(R.id.head_view);

        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec.setLayoutManager(layoutManager);
        mainTuiJianShopAdapter = new SearchActivity.MainTuiJianShopAdapter(QianDaoDetailActivity.this);
        rec.setAdapter(mainTuiJianShopAdapter);

        // Starts the chain; the sign-in is sent only after this lookup posts 10000.
        queryCardId();
    }

    /**
     * Runs on mHandler's thread for every message, after the base class has seen it; what 3, which
     * getQianDao sends on failure, has no case here.
     */
    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            case 2:
                QianDao qianDao = (QianDao) msg.obj;
                int qiandaotime = 0;
                // Counts the entries with num 1 for the streak text; the break comes after the
                // check, so indices 0 to 7 are counted, which is eight entries when the list is
                // that long.
                for (int i = 0; i < qianDao.getJsonResult().size(); i++) {
                    if (qianDao.getJsonResult().get(i).getNum() == 1) {
                        qiandaotime += 1;
                    }
                    if(i>=7)
                        break;
                }
                Log.d(TAG, "签到数据: " + new Gson().toJson(qianDao.getJsonResult()));
                // The seven cell blocks read entries 0 to 6 directly, so the reply needs at least
                // seven entries; num 1 gives the filled red background with white text, and any
                // other value gives the outlined one with red text.
                if (qianDao.getJsonResult().get(0).getNum() == 1) {
                    num1.setBackgroundResource(R.drawable.red_shape1px);
                    num1.setTextColor(Color.WHITE);
                } else {
                    num1.setBackgroundResource(R.drawable.red_shape_streck_1px);
                    num1.setTextColor(Color.parseColor("#EC3224"));
                }

                if (qianDao.getJsonResult().get(1).getNum() == 1) {
                    num2.setBackgroundResource(R.drawable.red_shape1px);
                    num2.setTextColor(Color.WHITE);
                } else {
                    num2.setBackgroundResource(R.drawable.red_shape_streck_1px);
                    num2.setTextColor(Color.parseColor("#EC3224"));
                }

                if (qianDao.getJsonResult().get(2).getNum() == 1) {
                    num3.setBackgroundResource(R.drawable.red_shape1px);
                    num3.setTextColor(Color.WHITE);
                } else {
                    num3.setBackgroundResource(R.drawable.red_shape_streck_1px);
                    num3.setTextColor(Color.parseColor("#EC3224"));
                }

                if (qianDao.getJsonResult().get(3).getNum() == 1) {
                    num4.setBackgroundResource(R.drawable.red_shape1px);
                    num4.setTextColor(Color.WHITE);
                } else {
                    num4.setBackgroundResource(R.drawable.red_shape_streck_1px);
                    num4.setTextColor(Color.parseColor("#EC3224"));
                }

                if (qianDao.getJsonResult().get(4).getNum() == 1) {
                    num5.setBackgroundResource(R.drawable.red_shape1px);
                    num5.setTextColor(Color.WHITE);
                } else {
                    num5.setBackgroundResource(R.drawable.red_shape_streck_1px);
                    num5.setTextColor(Color.parseColor("#EC3224"));
                }

                if (qianDao.getJsonResult().get(5).getNum() == 1) {
                    num6.setBackgroundResource(R.drawable.red_shape1px);
                    num6.setTextColor(Color.WHITE);
                } else {
                    num6.setBackgroundResource(R.drawable.red_shape_streck_1px);
                    num6.setTextColor(Color.parseColor("#EC3224"));
                }

                if (qianDao.getJsonResult().get(6).getNum() == 1) {
                    num7.setBackgroundResource(R.drawable.red_shape1px);
                    num7.setTextColor(Color.WHITE);
                } else {
                    num7.setBackgroundResource(R.drawable.red_shape_streck_1px);
                    num7.setTextColor(Color.parseColor("#EC3224"));
                }

                SpannableString spannableString = new SpannableString("连续签到" + qiandaotime + "天");
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#EC3224"));
                // The span starts after the four-character prefix and stops before the last
                // character, so for a count of 3 the text "连续签到3天" has length 6 and only index 4,
                // the digit, turns red.
                spannableString.setSpan(span, 4, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                qiandaonum.setText(spannableString);
                SearchShopBean markShopBean = new SearchShopBean();
                markShopBean.setIsHot(1);
                // Asks SearchActivity.searchShop for page 1 of the shops flagged hot, passing
                // mHandler for the reply.
                SearchActivity.searchShop(markShopBean, 1, mHandler);
                break;

            case 0:
                // msg.obj must be a SearchBean; its list replaces the adapter's data.
                SearchBean searchBean = (SearchBean) msg.obj;
                mainTuiJianShopAdapter.setmData(searchBean.getJsonResult().getList());
                break;

            // Posted by queryCardId once its lookup has ended, so the sign-in request can see
            // activityDetailBean.
            case 10000:
                toQianDao();
                break;
        }
    }

    /**
     * Created during field initialization, so it binds to the Looper of the thread constructing
     * the activity; every message goes straight to doHandlerMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };

    /**
     * Sends the daily sign-in and shows a toast for the result: 0 for code 0, 10111 for a repeated
     * sign-in, and 1 for any other code or an exception. A wait dialog covers the request from
     * onPreExecute to onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    public void toQianDao() {
        new AsyncTask<Void, Void, Integer>() {
            Dialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = DialogUtil.showWaitDialog(context);
            }

            @Override
            protected Integer doInBackground(Void... voids) {
                JSONObject obj = new JSONObject();
                JSONObject obj1 = new JSONObject();
                try {
                    obj1.put("storeId", App.areaId);
                    obj1.put("username", App.getUserName());
                    // The timestamp here is in seconds, while getQianDao sends milliseconds.
                    obj1.put("timestamp", System.currentTimeMillis() / 1000);
                    // cardId is added only when the activity lookup succeeded and its card status
                    // is NORMAL; otherwise the sign-in goes out without it.
                    if (activityDetailBean != null && activityDetailBean.getJsonResult() != null && "NORMAL".equals(activityDetailBean.getJsonResult().getCardStatus())) {
                        obj1.put("cardId", activityDetailBean.getJsonResult().getId());
                    }

                    obj.put("data", obj1);
                    String res = ServiceCore.doAppRequest("user/signday", obj.toString());
                    // Started right after the request returns and before its code is read, so the
                    // week grid reloads whatever the result, though not if the request itself
                    // threw.
                    getQianDao(1, mHandler);
                    JSONObject objmain = new JSONObject(res);
                    if (objmain.getInt("code") == 0) {
                        return 0;
                    } else if (objmain.getInt("code") == 10111) {
                        // 签到多次
                        return 10111;
                    } else {
                        return 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 1;
            }

            @Override
            protected void onPostExecute(Integer result) {
                // onPreExecute runs before onPostExecute, so the dialog is set by the time it is
                // dismissed here.
                dialog.dismiss();
                if (result == 0) {
                    ToastUtils.showToast(context, "今日已签");
                } else if (result == 10111) {
                    ToastUtils.showToast(context, "今日已签,不能重复签到");
                } else {
                    ToastUtils.showToast(context, "签到失败,请重试");
                }
            }
        }.execute();
    }


    /**
     * Fetches the week's sign-in state on a new thread, sending the given i as type and passing
     * the data object through Utils.encodeJsonParam before it goes out as "data". A reply with
     * code 0 is posted as what 2 with the parsed QianDao; a non-zero code or any exception posts
     * an empty what 3.
     */
    private void getQianDao(int i, Handler mHandler) {
        final int status = i;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.put("username", App.getUserName());
                    data.put("storeId", App.areaId);
                    data.put("type", status);
                    data.put("timestamp", System.currentTimeMillis());
                    obj.put("data", Utils.encodeJsonParam(data));
                    String responeStr = ServiceCore.doAppRequest("user/checksign", obj.toString());
                    QianDao qianDao = com.alibaba.fastjson.JSON.parseObject(responeStr, QianDao.class);
                    if (qianDao.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        message.obj = qianDao;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    /**
     * Looks up the user's LUCK_DRAW activity, then posts 10000. If the lookup fails, the sign-in
     * still goes out, without the activity's cardId.
     */
    public void queryCardId() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject obj1 = new JSONObject();
                    JSONObject obj2 = new JSONObject();

                    obj2.put("username", App.getUserName());
                    obj2.put("cardType", "LUCK_DRAW");
                    obj1.put("data", obj2);

                    String content = obj1.toString();

                    Log.i("ExchangeGoodsBean", "obj1:" + content);

                    String res = ServiceCore.doAppRequest("card/getactivity", content);
                    // Replaces activityDetailBean before 10000 is posted, so the request in
                    // toQianDao sees this result.
                    activityDetailBean = JSON.parseObject(res, ActivityDetailBean.class);
                    mHandler.sendEmptyMessage(10000);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(10000);
                }
            }
        }).start();
    }


    /**
     * Parsed by fastjson from the user/checksign reply; only a code of 0 lets it reach
     * doHandlerMessage case 2.
     */
    public static class QianDao implements Serializable {

        private int code;
        private String msg;
        private List<JsonResultBean> jsonResult;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<JsonResultBean> getJsonResult() {
            return jsonResult;
        }

        public void setJsonResult(List<JsonResultBean> jsonResult) {
            this.jsonResult = jsonResult;
        }

        /**
         * doHandlerMessage reads only num: 1 fills that day's cell and counts toward the streak.
         * dayOfWeek and time are parsed but not read in this class.
         */
        public static class JsonResultBean implements Serializable {

            private int dayOfWeek;
            private int num;
            private String time;

            public int getDayOfWeek() {
                return dayOfWeek;
            }

            public void setDayOfWeek(int dayOfWeek) {
                this.dayOfWeek = dayOfWeek;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
