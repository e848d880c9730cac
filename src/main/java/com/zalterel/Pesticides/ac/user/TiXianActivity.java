/*
 * Collects a withdrawal amount and bank account details, checks them on the main thread, then
 * posts the request on a worker thread. The result comes back through mHandler. Message 3 closes
 * the wait dialog, shows the server text and finishes the screen. Message 4 closes the dialog and
 * shows the text, but the screen stays open. The manager link opens TiXianDetailActivity.
 */
package com.zalterel.Pesticides.ac.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import org.json.JSONObject;

public class TiXianActivity extends BaseActivity {
    ImageView img_back;
    TextView tv_manager;
    private EditText bankname,username,cardid;
    private Button tiXian;
    private EditText inputPriceEt;
    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);

        switch (msg.what){
            case 3:
                if (dialog != null)
                    dialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), msg.obj+"");
                finish();
            break;
            case 4:
                if (dialog != null)
                    dialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), msg.obj+"");
                break;
        }


    }
    /**
     * Created on the main thread, so messages sent from the request thread are handled there by
     * doHandlerMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };

    @Override
    public void initData() {
        img_back=findViewById(R.id.img_back);
        tv_manager=findViewById(R.id.tv_manager);
        bankname=findViewById(R.id.bank_name);
        username=findViewById(R.id.user_name);
        cardid=findViewById(R.id.card_id);
        tiXian=findViewById(R.id.chong_zhi);
        inputPriceEt=findViewById(R.id.input_et);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(TiXianActivity.this,TiXianDetailActivity.class);
                startActivity(intent);

            }
        });
        tiXian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String accNo=cardid.getText().toString();
                String bankName=bankname.getText().toString();
                String accName=username.getText().toString();
                String total_fee=inputPriceEt.getText().toString();

                try {
                    // Empty or non-numeric text makes parseDouble throw, and the catch below shows
                    // the same prompt as an amount of zero or less. For example, both "" and "0"
                    // give that prompt.
                    double fee=Double.parseDouble(total_fee);
                    if (fee<=0){
                        ToastUtils.showToast(getApplicationContext(),"请输入金额");
                    }else{
                        // The fields are checked in order: card number, bank name, then name. The
                        // first empty field stops the submit with its own prompt.
                        if (TextUtils.isEmpty(accNo)){
                            ToastUtils.showToast(getApplicationContext(),"请输入银行卡号");
                        }else if (TextUtils.isEmpty(bankName)){
                            ToastUtils.showToast(getApplicationContext(),"请输入银行名称");
                        }else if (TextUtils.isEmpty(accName)){
                            ToastUtils.showToast(getApplicationContext(),"请输入姓名");
                        }else{
                            // The dialog is assigned before tiXian runs, so overTime hands this
                            // dialog to MyHandler.
                            dialog=DialogUtil.showWaitDialog(TiXianActivity.this);
                            tiXian(accNo,bankName,accName,fee,mHandler);
                        }

                    }

                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showToast(getApplicationContext(),"请输入金额");
                }
            }
        });
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_ti_xian;
    }
    /**
     * Each call replaces myHandler and run with new instances and posts the runnable. The request
     * thread removes it once the server answers.
     */
    public void overTime(){
        myHandler=new MyHandler();
        myHandler.getInstence(myHandler,this,"TiXianActivity",null,null,dialog);
        run=myHandler.new MyRunnable();
        myHandler.post(run);
    }
    Dialog dialog;
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    /**
     * Calls overTime on the calling thread before the worker starts, so myHandler and run exist
     * when the worker reads them.
     */
    public void tiXian(final String accNo, final String bankName, final String accName, final double total_fee, final Handler handler){
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsb = new JSONObject();
                    JSONObject param = new JSONObject();
                    param.put("storeId", App.areaId);
                    param.put("username", App.getUserName());
                    // bankcardId and moneyType are always sent with these fixed values, and
                    // total_fee is sent as the parsed double.
                    param.put("bankcardId",0);
                    param.put("accNo",accNo);
                    param.put("accName",accName);
                    param.put("bankName",bankName);
                    param.put("moneyType","1");
                    param.put("total_fee",total_fee);
                    jsb.put("data", Utils.encodeJsonParam(param));
                    String result = ServiceCore.doAppRequest("order/applytocash", jsb.toString());
                    // The pending runnable is removed as soon as the reply returns, before it is
                    // parsed.
                    myHandler.removeCallbacks(run);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + jsb + ",s:" + result);
                    // A reply without "msg" or "code", or one that is not JSON, throws and is
                    // reported as message 4 with a general failure text.
                    org.json.JSONObject resultJson = new org.json.JSONObject(result);
                    String msg = resultJson.getString("msg");
                    int code = resultJson.getInt("code");
                    // Code 0 means the request was accepted. Either way, the server's msg goes in
                    // obj for the toast.
                    if (code==0){//申请成功
                        Message message=handler.obtainMessage();
                        message.what=3;
                        message.obj=msg;
                        handler.sendMessage(message);
                    }else{//申请失败
                        Message message=handler.obtainMessage();
                        message.obj=msg;
                        message.what=4;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // Any exception, including a reply that is not JSON, sends message 4 with a
                    // fixed failure text.
                    e.printStackTrace();
                    Message message=handler.obtainMessage();
                    message.what=4;
                    message.obj="申请失败";
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
}
