/*
 * Withdrawal form: it shows the user's withdrawable amount from App.sUser, can copy that amount
 * into the input, checks the entered amount and bank details, then submits them to
 * order/applytocash on a worker thread. A wait dialog is shown before submission, and overTime
 * hands it to a MyHandler with a posted MyRunnable that the worker removes when the reply arrives.
 * The worker reports through mHandler as message 3 (success: toast, then close the screen) or 4
 * (failure: toast and stay).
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
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.HeadLayout;

import org.json.JSONObject;

/**
 * 奖金提现
 */

public class JiangJinTiXianActivity extends BaseActivity {
    private HeadLayout headview;
    private EditText inputet;
    private TextView tixianall;
    private EditText cardid;
    private EditText kaihunum;
    private EditText zhihang;
    private Button ok;
    private TextView tixiannum;
    Dialog dialog;
    /**
     * Built on the main thread during construction, so doHandlerMessage can dismiss the dialog and
     * show toasts when the worker sends its result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        ok = (Button) findViewById(R.id.ok);
        zhihang = (EditText) findViewById(R.id.zhi_hang);
        kaihunum = (EditText) findViewById(R.id.kaihu_num);
        cardid = (EditText) findViewById(R.id.card_id);
        tixianall = (TextView) findViewById(R.id.ti_xian_all);
        tixiannum = (TextView) findViewById(R.id.ti_xian_num);
        inputet = (EditText) findViewById(R.id.input_et);
        headview = (HeadLayout) findViewById(R.id.head_view);

        // initData reads App.sUser directly, so a user must be signed in before this screen opens.
        tixiannum.setText(String.format("可提现金额：%s", App.sUser.getJsonResult().getOyj()));
        tixianall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a positive balance is copied, e.g. 58.5 becomes the text "58.5"; zero or
                // less shows a toast and leaves the input unchanged.
                if (App.sUser.getJsonResult().getOyj() > 0) {
                    inputet.setText(App.sUser.getJsonResult().getOyj() + "");
                } else {
                    ToastUtils.showToast(getApplicationContext(), "可提现金额不足");
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bankName = zhihang.getText().toString();
                String accName = kaihunum.getText().toString();
                String bankNo = cardid.getText().toString();
                String feeText = inputet.getText().toString();
                try {
                    // Empty or non-numeric text makes parseDouble throw, which lands in the catch
                    // and shows the same enter-amount toast as a value of zero or less.
                    double total_fee = Double.parseDouble(feeText);
                    // Checks run in the order amount, card number, bank name, holder name; the
                    // first failure shows its toast and returns, so nothing is sent.
                    if (total_fee <= 0) {
                        ToastUtils.showToast(getApplicationContext(), "请输入金额");
                        return;
                    }
                    if (TextUtils.isEmpty(bankNo)) {
                        ToastUtils.showToast(getApplicationContext(), "请输入银行卡号");
                        return;

                    }
                    if (TextUtils.isEmpty(bankName)) {
                        ToastUtils.showToast(getApplicationContext(), "请输入银行名称");
                        return;
                    }
                    if (TextUtils.isEmpty(accName)) {
                        ToastUtils.showToast(getApplicationContext(), "请输入姓名");
                        return;
                    }
                    // Assigned before tiXian because overTime, called from tiXian, passes this
                    // dialog to MyHandler.
                    dialog = DialogUtil.showWaitDialog(JiangJinTiXianActivity.this);
                    tiXian(bankNo, bankName, accName, total_fee, mHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getApplicationContext(), "请输入金额");
                }

            }
        });
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_jiang_jin_ti_xian;
    }

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            // dialog is null-checked because it is only created once validation passes; success
            // closes the screen after the toast.
            case 3:
                if (dialog != null)
                    dialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), String.valueOf(msg.obj));
                finish();
                break;
            // Failure keeps the form open so the user can edit and retry; msg.obj is the server's
            // msg or the fixed failure text from the catch.
            case 4:
                if (dialog != null)
                    dialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), String.valueOf(msg.obj));
                break;
        }

    }

    MyHandler myHandler;
    MyHandler.MyRunnable run;

    /**
     * Same setup as the points screen's overTime, but it passes the wait dialog instead of a list
     * view and sets run.time to 30 before posting.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "JiangJinTiXianActivity", null, null, dialog);
        run = myHandler.new MyRunnable();
        run.time = 30;
        myHandler.post(run);
    }

    /**
     * 用户申请提现
     * 参数 bankcardId  accNo(银行账号)  accName(开户人姓名)
     * bankName(开户银行所属银行)  moneyType
     * total_fee(提现金额)
     */
    public void tiXian(final String bankNo, final String bankName, final String accName, final double total_fee, final Handler handler) {
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = null;
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    // bankcardId is fixed at 0 and moneyType at "2"; only account number, holder,
                    // bank and amount come from the form.
                    data.put("bankcardId", 0);
                    data.put("accNo", bankNo);
                    data.put("accName", accName);
                    data.put("bankName", bankName);
                    data.put("moneyType", "2");
                    data.put("total_fee", total_fee);
                    obj.put("data", Utils.encodeJsonParam(data));
                    String url = "order/applytocash";
                    String s = ServiceCore.doAppRequest(url, obj.toString());
                    // Removed only after a reply; if the request throws, this line is skipped and
                    // the catch reports failure.
                    myHandler.removeCallbacks(run);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj + ",s:" + s);
                    JSONObject obj2 = new JSONObject(s);
                    // msg is read before the code check so both outcomes can show it; a reply
                    // without "msg" or "code" throws and is reported as the generic failure from
                    // the catch.
                    String serverMsg = obj2.getString("msg");
                    if (obj2.getInt("code") == 0) {
                        msg = handler.obtainMessage();
                        msg.what = 3; //提现申请成功
                        msg.obj = serverMsg;
                        handler.sendMessage(msg);
                    } else {
                        //提现申请失败
                        msg = handler.obtainMessage();
                        msg.obj = serverMsg;
                        msg.what = 4;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(4, "提现申请失败"));
                }
            }
        }).start();
    }
}
