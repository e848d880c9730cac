/*
 * Lets the user change their nickname and refreshes the stored profile afterwards. A click on ok
 * checks the text, shows a wait dialog, calls overTime, and posts "user/updateuserinfo" on a
 * worker thread. On code 0 the same thread calls getUserInfo. That method reloads the profile,
 * replaces App.sUser, saves the raw response, and sends what=0, which closes the screen. Any
 * failure sends what=1, which shows a toast and keeps the screen open.
 */
package com.zalterel.Pesticides.ac.user;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.SPUtils;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.HeadLayout;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 用户信息编辑
 */
public class UserInfoEditActivity extends BaseActivity {
    private Button ok;
    private EditText nickname;
    private HeadLayout headview;
    Dialog dialog;


    /**
     * Forwards every message to doHandlerMessage on the main thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    @Override
    public void doHandlerMessage(Message msg) {
        switch (msg.what){
            case 0:
                // Success closes the dialog and then the screen.
                dialog.dismiss();
                finish();
                break;
            case 1:
                ToastUtils.showToast(getApplicationContext(),"用户信息更新失败");
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void initData() {
        ok = (Button) findViewById(R.id.ok);
        nickname = (EditText) findViewById(R.id.nick_name);
        headview = (HeadLayout) findViewById(R.id.head_view);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updataUserInfo();
            }
        });
        // Needs App.sUser to be set already, since it is read here without a null check.
        nickname.setText(App.sUser.getJsonResult().getNickName());
    }

    MyHandler myHandler;
    MyHandler.MyRunnable run;
    public void overTime(){
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler,UserInfoEditActivity.this,"UserInfoEditActivity",null,null,dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);

    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_user_info_edit;
    }
    private void updataUserInfo() {
        // Stored in a field so the worker thread reads the same text that was checked for
        // emptiness.
        nickName = nickname.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast(getApplicationContext(), "用户名不能为空");
            return;
        }

        // Must exist before overTime, which passes it to MyHandler, and before any result, which
        // dismisses it.
        dialog = DialogUtil.showWaitDialog(this);
        overTime();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject obj1 = new JSONObject();
                    obj1.put("storeId", App.areaId);
                    obj1.put("username", App.getUserName());
                    // The one-argument URLEncoder.encode uses the platform charset, which is UTF-8
                    // on Android. For example, "张三" becomes "%E5%BC%A0%E4%B8%89".
                    obj1.put("nickName",URLEncoder.encode(nickName));
                    obj.put("data",Utils.encodeJsonParam(obj1));
                    String s = null;
                    s = ServiceCore.doAppRequest("user/updateuserinfo", obj.toString());
                    int code = new JSONObject(s).getInt("code");
                    if (code == 0) {
                        // Runs on the same worker thread, so the second request also stays off the
                        // main thread.
                        getUserInfo();
                    }else{
                        myHandler.removeCallbacks(run);
                        mHandler.sendEmptyMessage(1);
                    }


                } catch (Exception e) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    String nickName;
    private void getUserInfo() {
        // If App.sUser is null here, no message is sent and the dialog stays open.
        if (App.sUser == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            JSONObject obj2 = new JSONObject();
            obj2.put("username", App.sUser.getJsonResult().getUsername());
            obj2.put("isThirdparty", "1");
            obj.put("data", obj2);
            String s = ServiceCore.doAppRequest("user/getuserinfo", obj.toString());

            myHandler.removeCallbacks(run);
            LogUtil.i("ExchangeGoodsBean","obj:" + obj.toString() +"getuserinfo:" + s);
            User user = JSON.parseObject(s, User.class);
            if (user.getCode()==0){
                user.setLogin(true);
                // Replaces the shared user object with the fresh profile, so later screens read
                // the new nickname.
                App.sUser = user;
                App.sUser.setLogin(true);
                // Saves the raw response text under "User" in shared preferences.
                SPUtils.setSharedStringData(context,"User",s);
                mHandler.sendEmptyMessage(0);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }


}
