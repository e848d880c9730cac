/*
 * Screen that either sets the pay password, checked by an SMS captcha, or changes the login
 * password, checked by the old password; the "id" intent extra picks which. initData wires two
 * buttons: the captcha button starts a request thread plus a countdown thread, and the OK button
 * checks the fields, shows a wait dialog and starts a request thread. Worker threads never touch
 * views; they post numbered messages to mHandler, and doHandlerMessage updates views on the main
 * thread. Each request first posts a MyHandler runnable that holds the dialog, and the request
 * path removes it once the server replies.
 */
package com.zalterel.Pesticides.ac.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.CollectGoodsAddress;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.Md5;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.SPUtils;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.HeadLayout;

import org.json.JSONObject;

/**
 * 设置支付密码或修改登陆密码的界面
 */
public class SetPayPwdActivityActivity extends BaseActivity {

    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * looper; every worker thread here reports through it, which keeps all view changes on the
     * main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };
    private Button ok;
    private Button getCode;
    Dialog dialog;
    private EditText compwd;
    private EditText phonenumber;
    private EditText code;
    private EditText newpwd;
    private HeadLayout headview;
    /**
     * 0 means set the pay password and 1 means change the login password, read from the "id" extra
     * with 0 as the default.
     */
    private int pageType;
    /**
     * Captcha value taken from the getcaptcha reply, written on the request thread.
     */
    private String regsiterCode;
    /**
     * Written on the main thread in onDestroy and read by the countdown thread, so volatile makes
     * the change visible and lets that loop stop.
     */
    private volatile boolean destroyed;
    TextView phoneNumberTv;

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        // Codes: 0 countdown tick, 1 captcha reset, 3 pay password saved, 4 pay password failed, 5
        // login password changed, 6 login change failed, 10001 captcha refused.
        switch (msg.what) {
            case 10001:
                ToastUtils.showToast(getApplicationContext(), "请输入注册使用的手机号码");
                break;
            case 0:
                getCode.setText(msg.arg1 + " s");
                // The countdown thread sends arg1 from 120 down to 0, one per second, so the tick
                // with 0 arrives about 121 seconds after the click and restores the button.
                if (msg.arg1 == 0) {
                    getCode.setText("获取验证码");
                    getCode.setClickable(true);
                    code.setVisibility(View.GONE);
                    code.setText("");
                }
                break;
            case 1:
                getCode.setText("获取验证码");
                code.setVisibility(View.GONE);
                getCode.setClickable(true);
                code.setText("");
                break;
            case 3:
                // Changes the flag on whatever App.sUser holds at this moment, which is the
                // freshly fetched user when getUserInfo succeeded, so the title reads "修改支付密码"
                // next time.
                User.JsonResultBean jsonResult = App.sUser.getJsonResult();
                jsonResult.setIsSettingPayPassword(1);
                App.sUser.setJsonResult(jsonResult);
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
                break;
            case 4:
                ToastUtils.showToast(getApplicationContext(),"支付密码设置失败");
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 5:
                ToastUtils.showToast(getApplicationContext(),"登陆密码修改成功");
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
                break;
            case 6:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // An empty message sent from the exception path leaves obj null, which
                // TextUtils.isEmpty treats as empty, so the generic network toast is shown; a
                // server failure carries its own text in obj.
                if (TextUtils.isEmpty((CharSequence) msg.obj)) {
                    ToastUtils.showToast(getApplicationContext(), "网络异常");
                } else {
                    ToastUtils.showToast(getApplicationContext(), (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initData() {
        newpwd = (EditText) findViewById(R.id.new_pwd);
        ok = (Button) findViewById(R.id.ok);
        compwd = (EditText) findViewById(R.id.com_pwd);
        getCode = (Button) findViewById(R.id.getCode);
        code = (EditText) findViewById(R.id.code);
        phonenumber = (EditText) findViewById(R.id.phone_number);
        headview = (HeadLayout) findViewById(R.id.head_view);
        phoneNumberTv = (TextView) findViewById(R.id.phone_number_tv);

        // The title depends on whether a pay password already exists; the pageType check below
        // overrides it for the login-password case.
        if (App.sUser.getJsonResult().getIsSettingPayPassword() == 0) {
            headview.getmTitleTv().setText("设置支付密码");
        } else {
            headview.getmTitleTv().setText("修改支付密码");
        }
        pageType = getIntent().getIntExtra("id", 0);//0 设置支付密码   1 修改登陆密码
        // The login-password mode reuses the phone field and its label as the old-password field
        // and masks its input, and it hides the captcha row.
        if (pageType == 1) {
            headview.getmTitleTv().setText("修改登陆密码");
            findViewById(R.id.code_layout).setVisibility(View.GONE);
            phoneNumberTv.setText("原密码");
            phonenumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String usN = phonenumber.getText().toString();
                if (!TextUtils.isEmpty(usN)) {
                    getCode(usN);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "手机号码不正确");
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first failure in this order: phone or old password,
                // captcha (pay mode only), new password, confirmation, then equality of the two.
                String phoneStr = phonenumber.getText().toString();
                String codeStr = code.getText().toString();
                String newpwdStr = newpwd.getText().toString();
                String compwdStr = compwd.getText().toString();
                if (pageType == 0) {
                    if (TextUtils.isEmpty(phoneStr)) {
                        ToastUtils.showToast(getApplicationContext(), "手机号码不正确");
                        return;
                    }
                    if (TextUtils.isEmpty(codeStr)) {
                        ToastUtils.showToast(getApplicationContext(), "验证码不正确");
                        return;
                    }
                } else if (pageType == 1) {
                    if (TextUtils.isEmpty(phoneStr)) {
                        ToastUtils.showToast(getApplicationContext(), "原密码不正确");
                        return;
                    }
                }
                if (TextUtils.isEmpty(newpwdStr)) {
                    ToastUtils.showToast(getApplicationContext(), "新密码不正确");
                    return;
                }
                if (TextUtils.isEmpty(compwdStr)) {
                    ToastUtils.showToast(getApplicationContext(), "确认密码不正确");
                    return;
                }
                if (!newpwdStr.equals(compwdStr)) {
                    ToastUtils.showToast(getApplicationContext(), "两次密码不一致");
                    return;
                }
                // The dialog is stored in the field before the request starts, so
                // overTime/overTime1 can hand it to MyHandler and the result cases can dismiss it.
                dialog = DialogUtil.showWaitDialog(SetPayPwdActivityActivity.this);
                if (pageType == 0) {
                    setPwd(phoneStr, codeStr, newpwdStr, mHandler);
                } else if (pageType == 1) {
                    changeLoginPwd(phoneStr, newpwdStr, mHandler);
                }
            }
        });
    }

    MyHandler myHandler;
    MyHandler.MyRunnable run;

    /**
     * Starts the reply timer for changeLoginPwd by posting a MyRunnable that is given this
     * activity and the current wait dialog.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "SetPayPwdActivity", null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * The parameter myHandler hides the field of the same name; messages go to the parameter
     * (mHandler), while the timer is removed through SetPayPwdActivityActivity.this.
     */
    private void changeLoginPwd(final String oldPwd, final String newPwd, final Handler myHandler) {
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    // Both the old and the new password are sent only as Md5.Bit32 hashes, and the
                    // whole data object goes through Utils.encodeJsonParam before it is put under
                    // "data".
                    data.put("password", Md5.Bit32(oldPwd));
                    data.put("newPassword", Md5.Bit32(newPwd));
                    obj.put("data", Utils.encodeJsonParam(data));
                    String result = ServiceCore.doAppRequest("user/updatePwd", obj.toString());
                    // The timer runnable is removed as soon as the request returns, before the
                    // reply is parsed, whatever the outcome.
                    SetPayPwdActivityActivity.this.myHandler.removeCallbacks(SetPayPwdActivityActivity.this.run);
                    CollectGoodsAddress bean = JSON.parseObject(result, CollectGoodsAddress.class);
                    // A code of 0 sends 5 (success toast and finish); any other code sends 6
                    // carrying the server's msg text for the toast.
                    if (bean.getCode() == 0) {
                        Message msg = myHandler.obtainMessage();
                        msg.what = 5;
                        msg.obj = bean;
                        myHandler.sendMessage(msg);
                    } else {
                        Message msg = myHandler.obtainMessage();
                        msg.what = 6;
                        msg.obj = bean.getMsg();
                        myHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while building, sending or parsing sends an empty 6, which
                    // shows the network toast and dismisses the dialog.
                    myHandler.sendEmptyMessage(6);
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the system UI flags on return; onPause sets the light status bar flag and the bar
        // background flag again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().getDecorView()
                .setSystemUiVisibility((View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Drops every queued message and callback, so countdown ticks or results that are still
        // pending do not reach the views of a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_set_pay_pwd_activity;
    }


    MyHandler myHandler1;
    MyHandler.MyRunnable run1;

    /**
     * Same idea as overTime but for setPwd; it registers under the tag "MainParkActivity" and sets
     * the runnable's time field to 30 before posting.
     */
    public void overTime1() {
        myHandler1 = new MyHandler();
        myHandler1.getInstence(myHandler1, this, "MainParkActivity", null, null, dialog);
        run1 = myHandler1.new MyRunnable();
        run1.time = 30;
        myHandler1.post(run1);
    }

    /**
     * 重新设置支付密码
     *
     * @param phone    电话号码
     * @param msgCode  验证码
     * @param nPayPass 新密码
     */
    public void setPwd(final String phone, final String msgCode, final String nPayPass, final Handler myHandler) {
        overTime1();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    // The current isSettingPayPassword flag is sent along, so the server receives
                    // 0 for a first setting and 1 for a change.
                    data.put("isSettingPayPassword", App.sUser.getJsonResult().getIsSettingPayPassword());
                    data.put("phone", phone);
                    data.put("captcha", msgCode);
                    data.put("newPassword", Md5.Bit32(nPayPass));
                    obj.put("data", Utils.encodeJsonParam(data));
                    String result = ServiceCore.doAppRequest("user/updatePayPassword", obj.toString());
                    CollectGoodsAddress bean = JSON.parseObject(result, CollectGoodsAddress.class);
                    if (bean.getCode() == 0) {
                        // Success continues on this same worker thread, so the getuserinfo request
                        // in getUserInfo does not run on the main thread.
                        getUserInfo();
                    } else {
                        myHandler.sendEmptyMessage(4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myHandler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Called only from setPwd's worker thread after the pay password was accepted; with no
        // user it returns without sending 3, so the dialog stays up.
        if (App.sUser == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("username", App.sUser.getJsonResult().getUsername());
            data.put("isThirdparty", "1");
            // Unlike the other requests, this data object is put under "data" as it is, without
            // Utils.encodeJsonParam.
            obj.put("data", data);
            String result = ServiceCore.doAppRequest("user/getuserinfo", obj.toString());
            // Removes the setPwd timer only here, after the getuserinfo reply, so that timer
            // covers both requests.
            myHandler1.removeCallbacks(run1);
            LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString() + "getuserinfo:" + result);
            User user = JSON.parseObject(result, User.class);
            // On success the fetched user replaces App.sUser, is marked logged in, and the raw
            // reply is saved under "User" in shared preferences.
            if (user.getCode() == 0) {
                App.sUser = user;
                App.sUser.setLogin(true);
                SPUtils.setSharedStringData(context, "User", result);
                Message msg = mHandler.obtainMessage();
                msg.what = 3;
                mHandler.sendMessage(msg);
            } else {
                // The pay password is saved already; only the refreshed account is missing.
                mHandler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every branch ends by sending 3, so once the pay password has been saved the screen
            // always closes.
            mHandler.sendEmptyMessage(3);
        }
    }

    /**
     * 获取验证码
     *
     * @param usN 电话号码
     */
    private void getCode(final String usN) {
        // The button is locked and the captcha field shown before the request goes out; messages 0
        // and 1 undo both.
        getCode.setClickable(false);
        getCode.setText("120s");
        code.setVisibility(View.VISIBLE);
        // A one-element array, because the anonymous request thread can only capture effectively
        // final variables; it writes the flag and the countdown thread reads it.
        final boolean[] isSendSuccess = {true};
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    data.put("smstype", 5);
                    data.put("phone", usN);
                    obj.put("data", data);
                    String result = ServiceCore.doAppRequest("user/getcaptcha", obj.toString());
                    JSONObject jobj = new JSONObject(result);
                    // On code 0 the captcha from jsonResult is kept; any other code marks the send
                    // as failed and shows the "请输入注册使用的手机号码" toast.
                    if (jobj.getInt("code") == 0) {
                        regsiterCode = jobj.getJSONObject("jsonResult").getString("code");
                    } else {
                        isSendSuccess[0] = false;
                        mHandler.sendEmptyMessage(10001);
                        mHandler.removeMessages(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isSendSuccess[0] = false;
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The failure flag is checked before each one-second sleep, so a failed send
                // resets the button on the next pass; a destroyed activity ends the loop without a
                // reset.
                for (int i = 120; i >= 0; i--) {
                    if (isSendSuccess[0] == false) {
                        mHandler.sendEmptyMessage(1);
                        break;
                    }
                    SystemClock.sleep(1000);
                    if (destroyed) {
                        break;
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.arg1 = i;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }
}
