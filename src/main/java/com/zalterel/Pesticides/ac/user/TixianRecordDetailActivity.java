/*
 * Shows one cash record, fetched from "user/getwithinfo" using the id passed in the Intent.
 * initData binds the text views, reads the id, and shows a wait dialog. It then calls overTime and
 * queryTixianDetail in that order. The request runs on a worker thread and posts the parsed bean
 * to mHandler. mHandler closes the dialog for any message but fills the views only for what=0. The
 * dialog must exist before overTime and before any response, because both use it.
 */
package com.zalterel.Pesticides.ac.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.TixianDetailBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler1;
import com.zalterel.Pesticides.widget.common.HeadLayout;

import org.json.JSONObject;

/**
 * 提现记录详情
 */
public class TixianRecordDetailActivity extends BaseActivity {
    HeadLayout headLayout;
    TextView tv_title, tv_money, tv_status, tv_tixianmoney, tv_service, tv_time, tv_accounttime, tv_bank, tv_accountname, tv_bankcard,tv_accounttimetip;

    @Override
    public void initData() {
        headLayout = (HeadLayout) findViewById(R.id.head_view);
        headLayout.getmBackImg().setImageResource(R.drawable.ly_2018040500000063);
        headLayout.getmTitleTv().setTextColor(Color.WHITE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_tixianmoney = (TextView) findViewById(R.id.tv_tixianmoney);
        tv_service = (TextView) findViewById(R.id.tv_service);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_accounttime = (TextView) findViewById(R.id.tv_accounttime);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        tv_accountname = (TextView) findViewById(R.id.tv_accountname);
        tv_bankcard = (TextView) findViewById(R.id.tv_bankcard);
        tv_accounttimetip = (TextView) findViewById(R.id.tv_accounttimetip);

        // Without the extra, id stays -1 and is still sent as withId.
        id = getIntent().getIntExtra("id",-1);
        // Created before overTime, which hands this dialog to MyHandler1, and before the request,
        // whose answer dismisses it.
        dialog = DialogUtil.showWaitDialog(this);
        overTime();
        queryTixianDetail();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_tixian_record_detail;
    }

    Dialog dialog;
    int id = -1;

    MyHandler1 myHandler;
    MyHandler1.MyRunnable run;

    public void overTime() {
        myHandler = new MyHandler1();
        myHandler.getInstence(myHandler, TixianRecordDetailActivity.this, "TixianRecordDetail", null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for both results. what=1 has no case, so on failure the views keep their
            // layout defaults.
            dialog.dismiss();
            switch (msg.what) {
                case 0:
                    // The account number must have at least four characters for the tail below.
                    // For example, "6222000012345678" becomes "5678".
                    TixianDetailBean bean = (TixianDetailBean) msg.obj;

                    // last four characters of the account number
                    String accNoTail =bean.getJsonResult().getAccNo().substring(bean.getJsonResult().getAccNo().length()-4);
                    String titlePrefix = "";
                    // moneyType 1 gives the "余额提现" wording and any other value gives "佣金提现". An
                    // example title is "余额提现-提现到" + bank name + "(5678)".
                    if (bean.getJsonResult().getMoneyType()==1){
                        titlePrefix += "余额提现-提现到";
                    }else{
                        titlePrefix += "佣金提现-提现到";
                    }

                    tv_title.setText(titlePrefix + bean.getJsonResult().getBankName()+"("+accNoTail+")");
                    tv_money.setText(bean.getJsonResult().getMoney());
                    tv_status.setText(bean.getJsonResult().getRemarks());
                    // The same money value also fills tv_money above.
                    tv_tixianmoney.setText(bean.getJsonResult().getMoney());
                    tv_service.setText(bean.getJsonResult().getShuxu());
                    tv_time.setText(bean.getJsonResult().getTime());
                    // A missing time, an empty string, or the literal text "null" hides both the
                    // time value and its label row.
                    if (bean.getJsonResult().getUpdtime()==null || bean.getJsonResult().getUpdtime().length()<=0  || bean.getJsonResult().getUpdtime().equals("null")){
                        tv_accounttime.setVisibility(View.GONE);
                        tv_accounttimetip.setVisibility(View.GONE);
                    }else{
                        tv_accounttime.setText(bean.getJsonResult().getUpdtime());
                    }
                    tv_bank.setText(bean.getJsonResult().getBankName());
                    tv_accountname.setText(bean.getJsonResult().getAccName());
                    tv_bankcard.setText(bean.getJsonResult().getAccNo());


                    break;
            }

        }

    };

    public void queryTixianDetail() {
        // With no logged-in user, no message is sent, so mHandler never dismisses the wait dialog.
        if (App.sUser == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {

                    JSONObject obj2 = new JSONObject();
                    obj2.put("storeId", App.areaId);
                    obj2.put("username", App.getUserName());
                    // id is the Intent extra, or -1 if it was absent.
                    obj2.put("withId", id);
                    obj.put("data", obj2);
                    String s = ServiceCore.doAppRequest("user/getwithinfo", obj.toString());
                    // Drops the pending run from overTime once the server has answered.
                    myHandler.removeCallbacks(run);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString() + ",s:" + s);
                    TixianDetailBean detailBean = JSON.parseObject(s, TixianDetailBean.class);
                    // Only code 0 is rendered. Other codes and exceptions send what=1, which only
                    // closes the dialog.
                    if (detailBean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 0;
                        message.obj = detailBean;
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

}
