/*
 * Lets the user create a new delivery address or edit an existing one, submits it to the server,
 * and closes with result code 5 on success. initData binds the views and wires the area picker and
 * the save button. When a ListBean arrives under the "data" extra, initData prefills the form;
 * otherwise it starts from an empty bean and shows the add title. Picking an area launches
 * SelectAddressActvity with request code 5, and onActivityResult stores the returned
 * RegeocodeAddress and coordinates. Saving runs putAddress on a worker thread, which reports back
 * through mHandler with what 5 or 6, handled on the main thread by doHandlerMessage. The static
 * setDefaultAddress is used by the list screen to mark an address as default, with the same 5/6
 * message codes.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.zalterel.Pesticides.Bean.CollectGoodsAddress;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.gongqiu.SelectAddressActvity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.HeadLayout;

import java.net.URLEncoder;

import org.json.JSONObject;

public class CollectGoodsAddressEditActivity extends BaseActivity {
    private EditText  phonenumber;
    private EditText  name;
    private HeadLayout headview;
    TextView mSelectAreaHint;
    /**
     * The chosen area; a non-null value is required before saving. It is set from the picker
     * result, or built from the bean's address text when editing.
     */
    RegeocodeAddress mCurAddress;
    /**
     * Coordinates sent as strings with the address. They stay 0.0 when neither the bean nor the
     * picker supplied them.
     */
    double lat,lng;
    /**
     * Default flag sent for new addresses. It is 0 here, and putAddress leaves the field out
     * unless the value is "1".
     */
    int  isdefault=0;
    /**
     * The address being edited. It is non-null after initData, because a blank bean replaces a
     * missing extra, so the save handler can read its id.
     */
    CollectGoodsAddress.JsonResultBean.ListBean addressbean;
    Dialog dialog;
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    /**
     * Created with the activity on the main thread, so worker threads post to it. Every message is
     * forwarded to doHandlerMessage, which keeps UI work on the main thread.
     */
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
        // what 5 means putAddress succeeded; what 6 means it failed, and obj then holds the
        // server's msg text if there was one. Both cases dismiss the wait dialog that the save
        // click created.
        switch (msg.what){
            //保存地址成功
          case 5:
               dialog.dismiss();
                // Result code 5 tells a caller that started this screen for a result that the
                // address was saved.
                setResult(5);
                finish();
                break;
            case 6:
                dialog.dismiss();
                //设置地址失败
                ToastUtils.showToast(getApplicationContext(), msg.obj != null ? "" + msg.obj : "设置地址失败");
                break;
        }
    }
    private Button ok;
    private EditText detail;
    private RelativeLayout selectarea;
    @Override
    public void initData() {
        ok = ((Button) findViewById(R.id.ok));
        detail = ((EditText) findViewById(R.id.detail));
        selectarea = ((RelativeLayout) findViewById(R.id.select_area));
        selectarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CollectGoodsAddressEditActivity.this, SelectAddressActvity.class);
                // Request code 5 is matched in onActivityResult.
                startActivityForResult(intent, 5);
            }
        });
        phonenumber = ((EditText) findViewById(R.id.phone_number));
        name = ((EditText) findViewById(R.id.name));
        headview = ((HeadLayout) findViewById(R.id.head_view));
        mSelectAreaHint = ((TextView) findViewById(R.id.slelect_area_hint));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in the order name, phone, selected area, detail. The first empty
                // one shows its prompt and stops the save.
                if (TextUtils.isEmpty(name.getText().toString())){
                    ToastUtils.showToast(getApplicationContext(),"请输入收件人");
                    return;
                }
                if (TextUtils.isEmpty(phonenumber.getText().toString())){
                    ToastUtils.showToast(getApplicationContext(),"请输入电话号码");
                    return;
                }
                if (mCurAddress==null){
                    ToastUtils.showToast(getApplicationContext(),"请选择收货地址");
                    return;
                }
                if (TextUtils.isEmpty(detail.getText().toString())){
                    ToastUtils.showToast(getApplicationContext(),"请输入详细地址");
                    return;
                }
                // The wait dialog is shown before the request and dismissed by doHandlerMessage
                // when what 5 or 6 arrives.
                dialog= DialogUtil.showWaitDialog(CollectGoodsAddressEditActivity.this);
                // An area built from an edited bean can have a null or empty formatted address,
                // which passes the null check above; that case is rejected here and the dialog is
                // closed again.
                if (mCurAddress==null||mCurAddress.getFormatAddress()==null||mCurAddress.getFormatAddress().length()<=0){
                    ToastUtils.showToast(getApplicationContext(),"请选择收货地址");
                    dialog.dismiss();
                    return;
                }
                // An id of zero or less means a new address: addressId "0" is sent together with
                // this screen's isdefault flag. Otherwise the existing id and the bean's own
                // default flag are sent again, so an edit keeps the address's default status.
                if (addressbean.getAddressId()<=0){
                    putAddress("0",name.getText().toString(),phonenumber.getText().toString().trim(),
                            String.valueOf(lat),String.valueOf(lng),
                            mCurAddress.getFormatAddress(),detail.getText().toString(),String.valueOf(isdefault),mHandler);
                }else {
                    putAddress(String.valueOf(addressbean.getAddressId()),name.getText().toString().trim(),phonenumber.getText().toString().trim(),
                            String.valueOf(lat),String.valueOf(lng),
                            mCurAddress.getFormatAddress(),detail.getText().toString(),String.valueOf(addressbean.getIsdefault()),mHandler);
                }

            }
        });
         // An existing address passed by the list screen's edit button; its fields prefill the
         // form.
         addressbean= (CollectGoodsAddress.JsonResultBean.ListBean) getIntent().getSerializableExtra("data");
        if (addressbean!=null){
            detail.setText(addressbean.getHouseNumber());
            name.setText(addressbean.getConsignee());
            headview.getmTitleTv().setText("修改收货地址");
            mCurAddress=new RegeocodeAddress();
            mCurAddress.setFormatAddress(addressbean.getAddress());
            // Coordinates are stored as strings on the bean and parsed here. A non-numeric value
            // would throw NumberFormatException.
            if (addressbean.getLatitude()!=null)
            lat=Double.parseDouble(addressbean.getLatitude());
            if (addressbean.getLongitude()!=null)
            lng=Double.parseDouble(addressbean.getLongitude());
            if (addressbean.getTel()!=null)
            phonenumber.setText(addressbean.getTel());
            if (addressbean.getAddress()!=null)
                mSelectAreaHint.setText(addressbean.getAddress());
        }else {
            // New-address mode: an empty bean is created so the save handler can read its id
            // without a null check.
            addressbean=new CollectGoodsAddress.JsonResultBean.ListBean();
            headview.getmTitleTv().setText("新增收货地址");
        }
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_collect_good_address_edit;
    }
    //设置默认地址
    public static void setDefaultAddress(final int addressId,final int isdefault, final Handler handler,final Handler mhandler,final MyHandler.MyRunnable run){
        // Sends the default-flag request on a new thread. handler receives what 5 with the parsed
        // CollectGoodsAddress when code is 0, and what 6 otherwise. mhandler drops its pending run
        // once the server answers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject o = new JSONObject();
                    JSONObject obj = new JSONObject();
                    obj.put("storeId", App.areaId);
                    obj.put("username",App.getUserName());
                    // Ids 0 and -1 are treated as "no address", and the field is left out of the
                    // request.
                    if (addressId!=0&&addressId!=-1)
                        obj.put("addressId", addressId);
                    obj.put("isdefault",isdefault);
                    // The inner object goes through Utils.encodeJsonParam and is wrapped under a
                    // single "data" key. Every request in these screens uses this shape.
                    o.put("data", Utils.encodeJsonParam(obj));
                    LogUtil.i("ExchangeGoodsBean","url:user/putdefaultaddress,"+"obj:"+o.toString() );
                    String s = ServiceCore.doAppRequest("user/putdefaultaddress", o.toString());
                    // Removes the runnable posted before the call, if it has not run yet, now that
                    // the reply is in.
                    mhandler.removeCallbacks(run);
                    LogUtil.i("ExchangeGoodsBean","s:"+s );
                    CollectGoodsAddress addressslist = JSON.parseObject(s, CollectGoodsAddress.class);
                    // A response that yields no object makes getCode throw, and the catch reports
                    // that as what 6, like a non-zero code.
                    if (addressslist.getCode() == 0) {
                        Message msg = handler.obtainMessage();
                        msg.what = 5;
                        msg.obj = addressslist;

                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(6);
                    //出现异常，返回失败信息
                }
            }
        }).start();
    }
    /**
     * Creates a fresh MyHandler bound to this activity and the current wait dialog, then posts a
     * MyRunnable with time 30; putAddress removes that runnable once the server replies. dialog
     * must already be assigned, which the save click does before calling putAddress.
     */
    public void  overTime(){
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler,this,"MainParkActivity",null,null,dialog);
         run = myHandler.new MyRunnable();
        run.time=30;
        myHandler.post(run);
    }
    /**
     * Runs on a new thread and posts what 5 to handler when the response code is 0, otherwise what 6.
     */
    public void putAddress(final String addressId,final String consignee,final String tel,
                            final String latitude,final String longitude,
                            final String address,final String houseNumber,final String isdefault,final Handler handler){
        // overTime must run before the thread starts, so that myHandler and run exist when the
        // thread calls removeCallbacks.
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject o = new JSONObject();
                    JSONObject obj = new JSONObject();
                    obj.put("storeId", App.areaId);
                    obj.put("addressId", addressId);
                    // Text fields are URL-encoded before encodeJsonParam. consignee uses the
                    // platform default charset, while address and houseNumber use UTF-8.
                    obj.put("consignee", URLEncoder.encode(consignee));
                    obj.put("tel", tel);
                    obj.put("username", App.getUserName());
                    obj.put("latitude", latitude);
                    obj.put("longitude", longitude);
                    obj.put("address",URLEncoder.encode(address,"utf-8")  );
                    obj.put("houseNumber", URLEncoder.encode(houseNumber,"utf-8"));
                    // isdefault is sent only when it is "1"; for "0" the key is absent.
                    if (isdefault.equals("1"))
                       obj.put("isdefault",isdefault);
                    o.put("data", Utils.encodeJsonParam(obj));
                    String s = ServiceCore.doAppRequest("user/addaddress", o.toString());
                    myHandler.removeCallbacks(run);
                    LogUtil.i("ExchangeGoodsBean","obj:"+o.toString() +",s:"+s );
                    // Parsed with org.json so the optional "msg" text can be read for the failure
                    // toast.
                    JSONObject jsonobj = new JSONObject(s);
                    int code=jsonobj.getInt("code");
                    if (code != 0) {
                        // For a non-zero code, what 6 carries the server msg, or null when it is
                        // absent; doHandlerMessage then replaces null with its default text.
                        handler.obtainMessage(6, jsonobj.optString("msg", null)).sendToTarget();
                        return;
                    }
                    Message msg = handler.obtainMessage();
                    msg.what=5;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(6);
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area picker's result (request 5) that has RESULT_OK and data updates the area.
        // A cancelled pick keeps the earlier selection.
        if (requestCode==5&&resultCode==RESULT_OK&&data!=null){
            mCurAddress = data.getParcelableExtra("data");
            // Missing coordinate extras fall back to 0.
            lat = data.getDoubleExtra("lat",0);
            lng = data.getDoubleExtra("lng",0);
            LogUtil.i("ExchangeGoodsBean","lat:"+lat+",lng:"+lng+",provincename:"+addressbean.getProvinceName()+",cityname:"+addressbean.getCityName()+",districtname:"+addressbean.getDistrictName() );
            mSelectAreaHint.setText(mCurAddress.getFormatAddress());
        }
    }
}
