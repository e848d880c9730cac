/*
 * Shows the user's messages in three swipeable pages, with tab titles that come from the server.
 * initData opens a wait dialog and calls getMessaType, which arms a MyHandler timeout and asks
 * message/getclassifymsg for the category list on a worker thread. On success the names are stored
 * in sTitleStr and message 3 is posted. doHandlerMessage then builds the three pages on the UI
 * thread, attaches ViewPagerAdatper and links the TabLayout to the pager. Message 4 is sent on an
 * error code or an exception; it only closes the dialog, and the pager gets no adapter.
 */
package com.zalterel.Pesticides.ac.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.message.DistributionMessage;
import com.zalterel.Pesticides.widget.message.NotificationMessage;
import com.zalterel.Pesticides.widget.message.PreferentialActivitiesMessage;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {
    /**
     * viewpager
     */
    private ViewPager vppager;
    /**
     * 未读消息数量
     */
    private TextView tab3message;
    /**
     * 未读消息数据
     */
    private TextView tab2message;
    /**
     * 未读消息数据
     */
    private TextView tab1message;
    /**
     * tablayout
     */
    private TabLayout tablayout;
    private List<View> mViewList = new ArrayList<>();
    /**
     * 拿到数据之后数据集合
     */
    private static String[] sTitleStr;
    /**
     * headview
     */
    private HeadLayout headview;
    Dialog dialog;

    @Override
    public void initData() {
        vppager = (ViewPager) findViewById(R.id.vp_pager);
        tab3message = (TextView) findViewById(R.id.tab_3_message);
        tab2message = (TextView) findViewById(R.id.tab_2_message);
        tab1message = (TextView) findViewById(R.id.tab_1_message);
        tablayout = (TabLayout)findViewById(R.id.tab_layout);
        headview = (HeadLayout)findViewById(R.id.head_view);

        // The three unread badges start hidden.
        tab1message.setVisibility(View.GONE);
        tab2message.setVisibility(View.GONE);
        tab3message.setVisibility(View.GONE);
        headview.setmOnHeadViewListener(new HeadLayout.OnHeadViewListener() {
            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public boolean onHeadBackBtnClick() {
                return false;
            }
        });
        // The dialog has to exist before getMessaType runs, because overTime hands it to
        // MyHandler.
        dialog = DialogUtil.showWaitDialog(this);
        getMessaType(1);
    }

    /**
     * Created with the activity on the main thread, so messages posted from the worker threads are
     * handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what){
            // Pages are built only after the titles arrive. getPageTitle indexes sTitleStr by
            // position, and positions past the end of the server list get no title.
            case 3:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The order of these pages decides which title each one gets: position 0 takes
                // sTitleStr[0], and so on.
                mViewList.add(new NotificationMessage(this));
                mViewList.add(new DistributionMessage(this));
                mViewList.add(new PreferentialActivitiesMessage(this));
                vppager.setAdapter(new ViewPagerAdatper());
                LoginActivity.reflex(tablayout, AutoUtils.getPercentWidthSize(111));
                // setupWithViewPager creates one tab per page and takes each tab's text from
                // getPageTitle.
                tablayout.setupWithViewPager(vppager);
                vppager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                break;
            // An error code or a failed request only closes the wait dialog; no pages or tabs are
            // built.
            case 4:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }

    }

    /**
     * Called only once, from initData, with page 1.
     */
    private void getMessaType(final int page) {
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    data.put("page", page);
                    // The data object passes through Utils.encodeJsonParam before it is placed
                    // under "data".
                    obj.put("data", Utils.encodeJsonParam(data));
                    String s = ServiceCore.doAppRequest("message/getclassifymsg", obj.toString());
                    // Cancels the timeout runnable that overTime posted at the start of this
                    // method, once the server has answered.
                    myHandler.removeCallbacks(run);
                    JSONObject jobj = new JSONObject(s);
                    if (jobj.getInt("code") == 0) {
                        JSONObject result = jobj.getJSONObject("jsonResult");
                        JSONArray jsonArray = result.getJSONArray("list");
                        // The array is sized to the server's list. An empty list gives an empty
                        // array, and every tab title then comes back null.
                        sTitleStr = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++){
                            sTitleStr[i] = jsonArray.getJSONObject(i).getString("name");
                        }
                        mHandler.sendEmptyMessage(3);
                    } else {
                        mHandler.sendEmptyMessage(4);
                    }
                } catch (Exception e) {
                    // Also cancels the timeout when the request or parsing throws, before message
                    // 4 is posted.
                    myHandler.removeCallbacks(run);
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    MyHandler myHandler;
    MyHandler.MyRunnable run;
    /**
     * Each call replaces myHandler and run with a new handler bound to this activity and the wait
     * dialog, and posts the runnable at once.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, MessageActivity.this, "MessageActivity", null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_message;
    }

    /**
     * Posts the unread total from message/getunreadcount as arg1 of a what=3 message to the
     * handler passed in. It posts what=4 instead on a non-zero code or an exception.
     */
    private void getNotReadMessage(final Handler mHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.put("storeId", App.areaId);
                    data.put("username",App.getUserName());
                    obj.put("data",Utils.encodeJsonParam(data));
                    String s = ServiceCore.doAppRequest("message/getunreadcount", obj.toString());
                    JSONObject jobj = new JSONObject(s);
                    if (jobj.getInt("code") == 0) {
                        JSONObject result = jobj.getJSONObject("jsonResult");
                        Message msg = mHandler.obtainMessage();
                        msg.what = 3;
                        msg.arg1 = result.getInt("counts");
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(4);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    /**
     * The pages are the prebuilt views in mViewList; swiping adds and removes these same view
     * objects and never creates new ones.
     */
    class ViewPagerAdatper extends PagerAdapter{

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself serves as the page key, and isViewFromObject matches it by identity.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container .removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Example: with two names from the server, positions 0 and 1 get those names and
            // position 2 gets null.
            return position < sTitleStr.length ? sTitleStr[position] : null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
