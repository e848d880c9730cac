/*
 * Collects an operation-center application and submits it to the same "goods/applyforstore"
 * endpoint as the store form, on a background thread. The form holds company name, staff count,
 * annual sales, local crops and their count, applicant name, contact, phone and description, plus
 * a map location. That location is picked in SelectAddressActvity and returned through
 * onActivityResult under request code 10. A submit tap validates the inputs, shows a wait dialog,
 * posts a MyHandler runnable via overTime and starts a worker. The worker clears that runnable
 * after the server replies and signals mHandler with 1301 or 1302 for the main thread to handle.
 */
package com.zalterel.Pesticides.ac.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.zalterel.Pesticides.Bean.LectureHallBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.gongqiu.SelectAddressActvity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.HeadLayout;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ApplyOperationCenterActivity  extends BaseActivity {

    private Button ok;
    private TextView selectpos;
    /**
     * Null until a location result arrives; submission is blocked while it is null.
     */
    private RegeocodeAddress mCurSelectAddress;
    /**
     * Taken from the same picker result as the address; each defaults to 0 when its extra is
     * missing.
     */
    private double lng;
    private double lat;
    private EditText detail;
    private EditText phone;
    private EditText compnyname;
    private EditText peoplenum;
    private EditText zuowunum;
    private EditText zuowu;
    private EditText yearprice;
    private HeadLayout headview;
    private EditText applyname;
    private EditText applyposition;
    MyHandler myHandler;
    /**
     * Shared by overTime, which posts it, and the worker thread, which removes it once a response
     * is received.
     */
    MyHandler.MyRunnable run;
    /**
     * Assigned just before the request starts and dismissed in either outcome branch of
     * doHandlerMessage.
     */
    Dialog dialog;
    /**
     * Bound to the main looper because it is constructed with the activity. Worker results
     * therefore reach doHandlerMessage on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        // 1301 follows a server code of 0; 1302 follows a non-zero code or any exception in the
        // worker.
        switch (msg.what) {
            case 1301:
                ToastUtils.showToast(getApplicationContext(), "申请已提交，等待审核");
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Closing after success ends the flow. The failure branch keeps the form and its
                // contents so it can be resent.
                finish();
                break;
            case 1302:
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), "网络异常");
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

        ok = (Button) findViewById(R.id.ok);
        detail = (EditText) findViewById(R.id.detail);
        selectpos = (TextView) findViewById(R.id.select_pos);
        phone = (EditText) findViewById(R.id.phone);
        applyposition = (EditText) findViewById(R.id.apply_position);
        applyname = (EditText) findViewById(R.id.apply_name);
        zuowunum = (EditText) findViewById(R.id.zuo_wu_num);
        zuowu = (EditText) findViewById(R.id.zuo_wu);
        yearprice = (EditText) findViewById(R.id.year_price);
        peoplenum = (EditText) findViewById(R.id.people_num);
        compnyname = (EditText) findViewById(R.id.compny_name);
        headview = (HeadLayout) findViewById(R.id.head_view);


        selectpos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApplyOperationCenterActivity.this, SelectAddressActvity.class);
                // The 10 here has to match the request-code check in onActivityResult.
                startActivityForResult(intent, 10);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applayUserCenter(mHandler);
            }
        });
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_apply_operation_center;
    }


    /**
     * Hands the current dialog to MyHandler, so the dialog must already be created.
     * applayUserCenter assigns it on the line before the call.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "ApplyOperationCenterActivity", null,null,dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }
    /**
     * Reads all nine text fields first, then checks them in a fixed order: company, staff count,
     * sales, crops, crop count, applicant, contact, phone, description. The location is checked
     * last, and the first failing check toasts and returns. Unlike the store form, it uses the
     * detail view bound in initData without looking it up again.
     */
    public void applayUserCenter(final Handler handler) {

        // Final copies let the worker read the values typed at tap time without touching the views
        // off the main thread.
        final String yearpriceTv = yearprice.getText().toString();
        final String zuowuTv = zuowu.getText().toString();
        final String phoneTv = phone.getText().toString();
        final String detailTv = detail.getText().toString();

        final String compnynameTv = compnyname.getText().toString();
        final String peoplenumTv = peoplenum.getText().toString();
        final String zuowunumTv = zuowunum.getText().toString();

        final String applynameTv = applyname.getText().toString();
        final String applypositionTv = applyposition.getText().toString();

        // Strings made only of spaces still pass, because TextUtils.isEmpty checks only for null
        // or empty.
        if (TextUtils.isEmpty(compnynameTv)) {
            ToastUtils.showToast(getApplicationContext(), "请输入申请公司称");
            return;
        }
        if (TextUtils.isEmpty(peoplenumTv)) {
            ToastUtils.showToast(getApplicationContext(), "请输入公司人数");
            return;
        }

        if (TextUtils.isEmpty(yearpriceTv)) {
            ToastUtils.showToast(getApplicationContext(), "请输入年销售额");
            return;
        }
        if (TextUtils.isEmpty(zuowuTv)) {
            ToastUtils.showToast(getApplicationContext(), "请输入当地作物");
            return;
        }
        if (TextUtils.isEmpty(zuowunumTv)) {
            ToastUtils.showToast(getApplicationContext(), "请输入作物数量");
            return;
        }

        if (TextUtils.isEmpty(applynameTv)) {
            ToastUtils.showToast(getApplicationContext(), "请输入申请人名字");
            return;
        }

        // The applyposition field is checked with a toast asking for contact details, and its
        // value is not put into the request.
        if (TextUtils.isEmpty(applypositionTv)) {
            ToastUtils.showToast(getApplicationContext(), "请输入联系方式");
            return;
        }

        if (TextUtils.isEmpty(phoneTv)) {
            ToastUtils.showToast(getApplicationContext(), "请输入联系电话");
            return;
        }
        if (TextUtils.isEmpty(detailTv)) {
            ToastUtils.showToast(getApplicationContext(), "请输入描述信息");
            return;
        }

        if (mCurSelectAddress == null) {
            ToastUtils.showToast(getApplicationContext(), "请获取选择信息");
            return;
        }

        // The dialog is shown before overTime runs, so the runnable setup receives this dialog
        // rather than an earlier one.
        dialog = DialogUtil.showWaitDialog(this);
        overTime();

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                // Every free-text value is URL-encoded, the formatted address included; tel,
                // annualSales, lat and lng are sent as they are. The object is then run through
                // Utils.encodeJsonParam and placed under the single key "data".
                JSONObject json = new JSONObject();
                JSONObject rootObject = new JSONObject();
                try {
                    rootObject.put("storeId", App.areaId);
                    rootObject.put("username", URLEncoder.encode(App.getUserName()));
                    rootObject.put("nickname", URLEncoder.encode(applynameTv));
                    rootObject.put("tel", phoneTv);
                    rootObject.put("lat", lat);
                    rootObject.put("lng", lng);
                    // The role id sent with this form; the store form posts 12 to the same
                    // endpoint.
                    rootObject.put("roleId", 17);
                    rootObject.put("annualSales", yearpriceTv);
                    rootObject.put("goodsOfInterest", URLEncoder.encode(zuowuTv));
                    rootObject.put("title", URLEncoder.encode(compnynameTv));
                    // The staff count and crop count are sent as URL-encoded strings, not as
                    // numbers.
                    rootObject.put("staffNum", URLEncoder.encode(peoplenumTv));
                    rootObject.put("departNum", URLEncoder.encode(zuowunumTv));


                    rootObject.put("remarks", URLEncoder.encode(detailTv));
                    rootObject.put("address", URLEncoder.encode(mCurSelectAddress.getFormatAddress()));

                    json.put("data", Utils.encodeJsonParam(rootObject));
                    String res = ServiceCore.doAppRequest("goods/applyforstore", json.toString());

                    // Takes the pending runnable off the handler's queue as soon as the server has
                    // answered, ahead of parsing.
                    myHandler.removeCallbacks(run);
                    LectureHallBean applyBean = JSON.parseObject(res, LectureHallBean.class);
                    // Only code 0 is a success; its bean is attached as the message obj.
                    if (applyBean.getCode() == 0) {
                        Message addMsg = handler.obtainMessage();
                        addMsg.what = 1301;
                        addMsg.obj = applyBean;
                        handler.sendMessage(addMsg);
                    } else {
                        handler.sendEmptyMessage(1302);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1302);
                }

            }
        });
        t.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled picks and other request codes, so an earlier selection survives a
        // cancel.
        if (resultCode == RESULT_OK && requestCode == 10) {
            selectpos.setVisibility(View.GONE);
            selectpos.setVisibility(View.VISIBLE);
            mCurSelectAddress = data.getParcelableExtra("data");
            lat = data.getDoubleExtra("lat", 0);
            lng = data.getDoubleExtra("lng", 0);
            // Clears the label's compound drawables and shows the chosen point's formatted address
            // in their place.
            selectpos.setCompoundDrawables(null, null, null, null);
            selectpos.setText(mCurSelectAddress.getFormatAddress());
        }
    }
}
