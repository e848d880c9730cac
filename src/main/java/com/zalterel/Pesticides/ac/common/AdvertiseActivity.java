/*
 * Shows a launch advertisement and then moves on to MainTabActivity. initData starts a background
 * banner request and, alongside it, a one-second countdown on MyHandler; whichever finishes first
 * decides the path. A successful request stores advbean and sends message 1, which cancels the
 * countdown and either starts the banner carousel with an adtimepick countdown or leaves at once
 * when there are no banners. If the request fails or is slow, MyRunnable reaches zero and sends
 * message 3, leaving without an ad. Tapping adtimepick leaves at any point.
 */
package com.zalterel.Pesticides.ac.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.AdvertiseBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyThreadPoolExecutor;
import com.zalterel.Pesticides.widget.AdTimePickView;
import com.zalterel.Pesticides.widget.common.AutoScollerVp;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONObject;

public class AdvertiseActivity extends BaseActivity{

    AdvertiseBean advbean;
    AutoScollerVp auto_vp;
    TextView tvTimetips;
    Dialog waitDialog;
    /**
     * Ticks left for MyRunnable; starting at 3 with a one-second interval gives runs at 1, 2, 3
     * and 4 seconds, and the fourth run, seeing 0, sends message 3.
     */
    int time = 3;
    /**
     * Filled from advbean when message 1 arrives and handed to auto_vp for the carousel.
     */
    List<AdvertiseBean.JsonResultBean.ListBean> data;
    MyHandler myHandler;
    Runnable run;

    private static final String TAG = "AdvertiseActivity";
    AdTimePickView adtimepick;

    @Override
    public void initData() {
        auto_vp = (AutoScollerVp) findViewById(R.id.auto_vp);
        tvTimetips = (TextView) findViewById(R.id.tv_timetips);
        adtimepick = (AdTimePickView) findViewById(R.id.adtimepick);
        adtimepick.setShowText(false);
        adtimepick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The startup countdown runnable is not removed here; it is cleared later by
                // removeCallbacksAndMessages in onDestroy.
                adtimepick.Stop();
                Intent intent = new Intent(AdvertiseActivity.this, MainTabActivity.class);
                startActivity(intent);
                finish();
            }
        });
        myHandler = new MyHandler(AdvertiseActivity.this);
        // The wait dialog stays up until message 1 arrives or onDestroy runs; a failed request
        // never sends message 1.
        waitDialog = DialogUtil.showWaitDialog(AdvertiseActivity.this);
        MyThreadPoolExecutor.getInstence().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread so the blocking request and parsing stay off the main
                // thread; the result reaches the UI only through advbean plus message 1.
                JSONObject obj = new JSONObject();
                try {
                    JSONObject json = new JSONObject();
                        json.put("storeId","0");
                        json.put("types","45");
                    obj.put("data",json);
                    LogUtil.i("ExchangeGoodsBean","obj："+obj.toString());
                    String s = ServiceCore.doAppRequest("archive/getbannerlist",obj.toString());
                    LogUtil.i("ExchangeGoodsBean","s："+s);
                    // If the request or the parse throws, the catch only prints the trace, no
                    // message is sent and the countdown path decides.
                    advbean = JSON.parseObject(s, AdvertiseBean.class);
                    myHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        run = new MyRunnable(AdvertiseActivity.this);
        // Fallback timer started alongside the request; see time for the resulting delay of about
        // four seconds.
        myHandler.postDelayed(run,1 * 1000);
    }

    /**
     * Static with a SoftReference so queued messages do not hold a strong reference to the
     * activity. Every message is ignored once the activity is gone or finishing, which also keeps
     * a late message from launching MainTabActivity a second time after one path already finished.
     */
    public static class MyHandler extends Handler {
        SoftReference<AdvertiseActivity> mSoftReference;
        public MyHandler(AdvertiseActivity activity) {
            mSoftReference = new SoftReference<AdvertiseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mSoftReference.get() != null && !mSoftReference.get().isFinishing()) {
                switch (msg.what) {
                    case 3: {
                        Intent intent = new Intent(mSoftReference.get(), MainTabActivity.class);
                        mSoftReference.get().startActivity(intent);
                        mSoftReference.get().finish();
                        break;
                    }
                    case 1:
                        // Cancels the pending MyRunnable so the fallback message 3 is not sent
                        // after the ad starts.
                        mSoftReference.get().myHandler.removeCallbacks(mSoftReference.get().run);
                        if (mSoftReference.get().waitDialog != null) {
                            mSoftReference.get().waitDialog.dismiss();
                        }
                        // All three outcomes end at MainTabActivity: banners present are shown and
                        // the screen leaves when adtimepick's countdown finishes; an empty or null
                        // list, or a null advbean, leaves at once.
                        if (mSoftReference.get().advbean != null) {
                            mSoftReference.get().data = mSoftReference.get().advbean.getJsonResult().getList();
                            List<AdvertiseBean.JsonResultBean.ListBean> list = mSoftReference.get().advbean.getJsonResult().getList();
                            if(list!=null&&list.size()>0){
                                mSoftReference.get().auto_vp.setPageData(mSoftReference.get().data, 4);
                                mSoftReference.get().adtimepick.setVisibility(View.VISIBLE);
                                mSoftReference.get().adtimepick.refresh(new AdTimePickView.OnFinish() {
                                    @Override
                                    public void finish() {
                                        Intent intent = new Intent(mSoftReference.get(), MainTabActivity.class);
                                        mSoftReference.get().startActivity(intent);
                                        mSoftReference.get().finish();
                                    }
                                });
                            }else{
                                Intent intent = new Intent(mSoftReference.get(), MainTabActivity.class);
                                mSoftReference.get().startActivity(intent);
                                mSoftReference.get().finish();
                            }
                        }else{
                            Intent intent = new Intent(mSoftReference.get(), MainTabActivity.class);
                            mSoftReference.get().startActivity(intent);
                            mSoftReference.get().finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fallback countdown: each run either decrements time and reposts itself a second later, or at
     * zero sends message 3.
     */
    public static class MyRunnable implements Runnable {
        SoftReference<AdvertiseActivity> mSoftReference;

        public MyRunnable(AdvertiseActivity activity) {
            mSoftReference = new SoftReference<AdvertiseActivity>(activity);
        }
        @Override
        public void run() {
            if(mSoftReference.get()!=null){
                if(mSoftReference.get().time>0){
                    mSoftReference.get().time--;
                    mSoftReference.get().myHandler.postDelayed(this,1 * 1000);
                }else{
                    mSoftReference.get().myHandler.removeCallbacks(this);
                    mSoftReference.get().myHandler.sendEmptyMessage(3);
                }
            }
        }
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_advertise;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing every callback and message stops a pending MyRunnable and a queued message 1 or
        // 3 from acting after destruction.
        if(myHandler!=null){
            myHandler.removeCallbacksAndMessages(null);
        }
        // Covers the failed-request case, in which message 1 never came to dismiss the dialog.
        if(waitDialog!=null){
            waitDialog.dismiss();
        }
    }
}
