/*
 * Lets a user reset a password by phone number. A tap on the code label requests an SMS captcha
 * and starts a 120-step countdown. The OK button checks four inputs and posts the new password
 * hash together with the captcha. Each network call runs on its own plain Thread and reports back
 * only through mHandler, whose doHandlerMessage switch updates views, dismisses the wait dialog
 * and shows toasts on the main thread. The captcha thread and the countdown thread share a
 * one-element flag, and the destroyed flag stops the countdown once the activity is torn down.
 */
package com.zalterel.Pesticides.ac.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.Md5;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.common.HeadLayout;

import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPwd2Activity extends BaseActivity {
    private EditText pwd;
    private Button ok;
    private TextView getCode;
    private HeadLayout headview;
    private EditText phonenumber, code;
    private String id;
    private Dialog dialog;
    RelativeLayout rela_share;
    EditText mComEt, edt_sharecode;
    private RelativeLayout compwd;
    /**
     * Volatile so the countdown thread, which polls it after each one-second sleep, sees the value
     * written by onDestroy on the main thread.
     */
    private volatile boolean destroyed;
    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so it binds to that looper and every message sent from the worker threads is handled there.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
        case 0:
            getCode.setText(msg.arg1 + "s");
            // Tick 0 is the last one the countdown sends; it replaces the "0s" just set and makes
            // the label clickable again.
            if (msg.arg1 == 0) {
                getCode.setText("获取验证码");
                getCode.setClickable(true);
            }
            break;
        case 1:
            if (dialog != null) {
                dialog.dismiss();
            }
            getCode.setText("获取验证码");
            getCode.setClickable(true);
            ToastUtils.showToast(getApplicationContext(), "验证码发送失败");
            break;
        case 202:
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtils.showToast(getApplicationContext(), (String) msg.obj);
            break;
        case 200:
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtils.showToast(getApplicationContext(), "修改密码成功");
            // Success opens LoginActivity; this activity is not finished here.
            startActivity(new Intent(this,LoginActivity.class));
            break;
        case 101:
            ToastUtils.showToast(getApplicationContext(), "网络连接异常");
            if (dialog != null) {
                dialog.dismiss();
            }
            break;
        case 1000:
            ToastUtils.showToast(getApplicationContext(), (String) msg.obj);
            break;
        }
    }

    @Override
    public void initData() {
        // The id extra is later sent as the username of the captcha request, while the typed phone
        // number fills the phone field.
        id = getIntent().getStringExtra("id");
        ok = (Button) findViewById(R.id.ok);
        compwd = (RelativeLayout) findViewById(R.id.com_pwd);
        pwd = (EditText) findViewById(R.id.pwd);
        getCode = (TextView) findViewById(R.id.getCode);
        code = (EditText) findViewById(R.id.code);
        phonenumber = (EditText) findViewById(R.id.phone_number);
        headview = (HeadLayout) findViewById(R.id.head_view);

        mComEt = (EditText) findViewById(R.id.com_et);

        getCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String usN = phonenumber.getText().toString();
                if (TextUtils.isEmpty(usN)) {
                    ToastUtils.showToast(getApplicationContext(), "请输入手机号");
                    return;
                }
                // The code field is revealed before the request starts, whatever the request's
                // outcome.
                code.setVisibility(View.VISIBLE);
                getCode(usN);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                forgetPwd();
            }
        });
    }

    MyHandler myHandler;
    MyHandler.MyRunnable run;

    /**
     * Hands the current dialog to a new MyHandler and posts a MyRunnable on it, so it must run
     * after dialog is assigned; forgetPwd calls it right after showing the wait dialog.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "ForgetPwdActivity", null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * Checks phone, code, password and confirmation in that order and stops at the first empty one
     * with a toast. Both password entries must then be equal before anything is shown or sent.
     */
    private void forgetPwd() {
        final String un = phonenumber.getText().toString();
        if (TextUtils.isEmpty(un)) {
            ToastUtils.showToast(getApplicationContext(), "请输入手机号");
            return;
        }
        final String codeMsg = code.getText().toString();
        if (TextUtils.isEmpty(codeMsg)) {
            ToastUtils.showToast(getApplicationContext(), "请输入验证码");
            return;
        }
        String pw = pwd.getText().toString();
        if (TextUtils.isEmpty(pw)) {
            ToastUtils.showToast(getApplicationContext(), "请输入密码");
            return;
        }
        final String pwdComMsg = mComEt.getText().toString();
        if (TextUtils.isEmpty(pwdComMsg)) {
            ToastUtils.showToast(getApplicationContext(), "请输入确认密码");
            return;
        }
        if (!pwdComMsg.equals(pw)) {
            ToastUtils.showToast(getApplicationContext(), "两次密码不一致");
            return;
        }
        dialog = DialogUtil.showWaitDialog(this);
        overTime();
        new Thread(new Runnable() {

            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                JSONObject data = new JSONObject();
                try {

                    data.put("storeId", App.areaId);
                    data.put("username", un);
                    data.put("phone", un);
                    // The confirmation text is hashed, which equals pw after the check above.
                    data.put("newPassword", Md5.Bit32(pwdComMsg));
                    data.put("captcha", codeMsg);

                    obj.put("data", data);

                    String json = ServiceCore.doAppRequest("user/findPwdBack", obj.toString());
                    Log.i("ExchangeGoodsBean", "findPwdBack:" + json);

                    User user = JSON.parseObject(json, User.class);
                    // This int shadows the code EditText field inside run; zero is success, and
                    // any other value sends its msg text as 202.
                    int code = user.getCode();
                    if (code == 0) {
                	
                	Message msg=new Message();
                	msg.what=200;
                	mHandler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        msg.what = 202;
                        msg.obj = user.getMsg();
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(101);
                }
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Drops pending ticks and results so none reach the views after destroy; the worker
        // threads themselves are not stopped here.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_forget_pwd2;
    }

    private void getCode(String usN) {
        // Disabled and set to 120s at once, so a second tap cannot start another pair of threads
        // while this countdown runs.
        getCode.setClickable(false);
        getCode.setText("120s");

        // A one-element array, because the anonymous Runnables can capture only effectively final
        // locals but must flip this flag. It starts true, so the countdown runs unless the request
        // fails.
        final boolean[] sendSuccess = { true };
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    // 封装数据
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);
                    data.put("smstype", "2");
                    data.put("username", id);
                    data.put("phone", usN);

                    object.put("data", data);
                    LogUtil.i("ExchangeGoodsBean", "object:" + object.toString());
                    String backData = ServiceCore.doAppRequest("user/getcaptcha", object.toString());
                    LogUtil.i("ExchangeGoodsBean", "backData:" + backData);
                    JSONObject backObj = new JSONObject(backData);
                    int code = backObj.getInt("code");
                    // On a non-zero code, queued ticks are removed and the server text is shown as
                    // 1000. The countdown thread then sees the cleared flag and sends 1, which
                    // resets the label and adds the generic failure toast.
                    if (code != 0) {
                        sendSuccess[0] = false;
                        mHandler.removeMessages(0);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = backObj.getString("msg");
                        msg.what = 1000;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendSuccess[0] = false;
                }
            }
        }).start();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs 121 iterations of check, one-second sleep and tick. The first tick arrives
                // after one second still showing 120s, and tick 0 lands about 121 seconds after
                // the tap, unless the flag is cleared or the activity is destroyed first.
                for (int i = 120; i >= 0; i--) {
                    if (!sendSuccess[0]) {
                        mHandler.sendEmptyMessage(1);
                        break;
                    }
                    SystemClock.sleep(1000);
                    if (destroyed) {
                        break;
                    }
                    Message countdownMsg = mHandler.obtainMessage();
                    countdownMsg.arg1 = i;
                    countdownMsg.what = 0;
                    mHandler.sendMessage(countdownMsg);
                }
            }
        }).start();
    }
}
