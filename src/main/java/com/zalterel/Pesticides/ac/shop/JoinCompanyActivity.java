/*
 * Collects a franchise application (join type, planned region, detailed address, applicant name
 * and mobile number, local crops, management notes, a map location and a licence image), checks it
 * and uploads it as a multipart request on a background thread. initData wires the views first,
 * then the pickers, then the submit button. The pickers fill shared fields (JoinType, addressbean,
 * region, imagepath, lat, lng) that the submit handler reads, and the image and location pickers
 * report back through onActivityResult under request codes 1 and 5. The worker thread sends its
 * outcome to JoinHandler, which dismisses the wait dialog, shows the server message and closes the
 * screen only on success.
 */
package com.zalterel.Pesticides.ac.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.Bean.CollectGoodsAddress;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.gongqiu.SelectAddressActvity;
import com.zalterel.Pesticides.ac.user.dialog.SelectAreaDialog;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.PhoneUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.common.JoinTypeDialog;
import com.zalterel.Pesticides.widget.imgpicker.ImageLoader;
import com.zalterel.Pesticides.widget.imgpicker.ImgSelActivity;
import com.zalterel.Pesticides.widget.imgpicker.ImgSelConfig;
import com.zalterel.Pesticides.widget.imgpicker.utils.LogUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加盟公司申请
 */
public class JoinCompanyActivity extends BaseActivity {
    /**
     * Shows the description returned by JoinTypeDialog for the chosen join type.
     */
    TextView tv_jointype;
    RelativeLayout rela_jointype;

    TextView tv_region;
    RelativeLayout rela_region;

    JoinTypeDialog joinTypeDialog;
    SelectAreaDialog selectAreaDialog;

    EditText edt_name;
    EditText edt_detailaddress;
    EditText edt_phone;
    EditText edt_crops;
    EditText edt_managercondition;

    Dialog dialog;
    Button btn_submit;

    /**
     * Path of the first image returned by the picker; while empty, submit is blocked.
     */
    String imagepath = "";

    /**
     * Set only by the join type dialog; it stays 0 until a choice is made, and submit rejects any
     * value of 0 or below.
     */
    int JoinType;

    /**
     * Built only when the area dialog closes with province, city and district all chosen; while
     * null, submit is blocked.
     */
    CollectGoodsAddress.JsonResultBean.ListBean addressbean;

    ImageView img_license;
    RelativeLayout rela_location;
    TextView tv_locationaddress;

    /**
     * Province, city and district names joined with no separator, later put in front of the
     * detailed address, so names A, B, C and detail "X" upload as "ABCX".
     */
    String region = "";

    /**
     * Filled from the location picker; if no location was picked they stay 0.0 and are uploaded as
     * 0.0.
     */
    double lat;
    double lng;

    RegeocodeAddress mCurAddress;

    /**
     * Recreated on every submit by overTime and cancelled by the worker thread once the request
     * ends.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;

    @Override
    public void initData() {
        // initView must run first, because both the picker listeners and the submit listener use
        // the views it looks up.
        initView();
        initClick();
        upload();
    }

    /**
     * Registers the submit listener; the checks run in a fixed order and only the first failing
     * one is shown as a toast.
     */
    private void upload() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (JoinType <= 0) {
                    ToastUtils.showToast(context, "请选择加盟类型！");
                } else if (addressbean == null) {
                    ToastUtils.showToast(context, "请选择计划加盟区域！");
                } else if (edt_detailaddress.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast(context, "请输入您的详细地址！");
                } else if (edt_name.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast(context, "请输入申请人姓名");
                } else if (edt_phone.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast(context, "请输入电话号码");
                } else if (!PhoneUtil.isMobileNO(edt_phone.getText().toString().trim())) {
                    ToastUtils.showToast(context, "手机号码格式不正确！");
                } else if (edt_crops.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast(context, "请输入当地主要作物");
                } else if (imagepath.length() == 0) {
                    ToastUtils.showToast(context, "请选择营业执照上传！");
                } else {

                    // Kept in a field so that both JoinHandler and the MyHandler set up in
                    // overTime can reach and dismiss it.
                    dialog = DialogUtil.showWaitDialog(JoinCompanyActivity.this);

                    final Map<String, Object> map = new HashMap<>();

                    map.put("username", App.getUserName());
                    map.put("nickname", edt_name.getText().toString().trim());
                    map.put("tel", edt_phone.getText().toString().trim());
                    // Region names come first and the typed detail follows directly, e.g. "ABC" +
                    // "12 Road" gives "ABC12 Road".
                    map.put("address", region + edt_detailaddress.getText().toString().trim());
                    map.put("lat", lat);
                    map.put("lng", lng);
                    map.put("goodsOfInterest", edt_crops.getText().toString().trim());
                    map.put("remarks", edt_managercondition.getText().toString().trim());
                    map.put("roleType", JoinType);

                    final List<File> files = new ArrayList<>();

                    // A path beginning with "file" is not attached, so the upload then goes out
                    // with an empty file list.
                    if (!imagepath.startsWith("file")) {
                        files.add(new File(imagepath));
                    }

                    Log.i("ExchangeGoodsBean", "shangchuanshuju :" + map.toString());

                    // Must come after the wait dialog is created, since overTime hands that dialog
                    // to MyHandler.
                    overTime();

                    // Created on the UI thread inside onClick, so the messages from the worker
                    // thread are handled on the main thread.
                    mHandler = new JoinHandler(JoinCompanyActivity.this);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String result = null;
                                // Blocking network call, which is why it runs on this separate
                                // thread rather than in onClick.
                                result = ServiceCore.uploadFile2(ServiceCore.BASE_URL + "goods/applyforstore", files, map);

                                // Cancels the runnable posted by overTime as soon as the server
                                // answers, before the response is parsed.
                                myHandler.removeCallbacks(run);

                                Log.e("tag", "shangchuanshuju :返回數據:" + result);

                                JSONObject jo = new JSONObject(result);

                                // Code 0 is success and becomes message 0, which closes the
                                // screen; any other code becomes message 1 with the server text
                                // wrapped in brackets.
                                if (jo.getInt("code") == 0) {
                                    Message message = mHandler.obtainMessage();
                                    message.obj = jo.getString("msg");
                                    message.what = 0;
                                    mHandler.sendMessage(message);
                                } else {
                                    Message message = mHandler.obtainMessage();
                                    message.obj = "提交失败【" + jo.getString("msg") + "】";
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                }


                            } catch (Exception e) {
                                // An exception from the upload or from parsing the response ends
                                // up here, and the user sees its message as a failed submit.
                                e.printStackTrace();

                                myHandler.removeCallbacks(run);

                                Message message = mHandler.obtainMessage();
                                message.obj = "提交失败【" + e.getMessage() + "】";
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        }
                    }).start();
                }
            }
        });
    }


    /**
     * Builds a fresh MyHandler bound to this activity and the current wait dialog, then posts one
     * MyRunnable; the worker thread removes that runnable when the request finishes.
     */
    public void overTime() {
        myHandler = new MyHandler();

        myHandler.getInstence(myHandler, this, "JoinCompanyActivity", null, null, dialog);

        run = myHandler.new MyRunnable();

        myHandler.post(run);
    }

    private void initClick() {
        rela_jointype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created once, on the first tap, and reused after that; the callback closes it
                // and stores both the type code and its label.
                if (joinTypeDialog == null) {
                    joinTypeDialog = new JoinTypeDialog(context, R.style.MyDialogStyle2, new JoinTypeDialog.OnCheckListener() {
                        @Override
                        public void onCheck(int jointype, String desc) {
                            joinTypeDialog.dismiss();

                            JoinType = jointype;
                            tv_jointype.setText(desc);
                        }
                    });
                }
                joinTypeDialog.show();
            }
        });

        rela_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new bean is made on each tap and only assigned if all three levels are chosen,
                // so a cancelled choice keeps the previous region.
                final CollectGoodsAddress.JsonResultBean.ListBean bean = new CollectGoodsAddress.JsonResultBean.ListBean();

                // A fresh area dialog on each tap, so earlier choices are not kept in the dialog
                // itself.
                selectAreaDialog = new SelectAreaDialog(context, R.style.MyDialogStyle2);
                selectAreaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // All three levels must be present; if any is missing, region, the label
                        // and addressbean all stay unchanged.
                        if (selectAreaDialog.getmCurPre() != null && selectAreaDialog.getmCurCity() != null && selectAreaDialog.getmCurDist() != null) {

                            region = selectAreaDialog.getmCurPre().getName() + selectAreaDialog.getmCurCity().getName() + selectAreaDialog.getmCurDist().getName();

                            tv_region.setText(selectAreaDialog.getmCurPre().getName() + " " + selectAreaDialog.getmCurCity().getName()
                                    + " " + selectAreaDialog.getmCurDist().getName());

                            bean.setProvince(selectAreaDialog.getmCurPre().getId());
                            bean.setProvinceName(selectAreaDialog.getmCurPre().getName());
                            bean.setCity(selectAreaDialog.getmCurCity().getId());
                            bean.setDistrict(selectAreaDialog.getmCurDist().getId());
                            addressbean = bean;

                        }
                    }
                });

                selectAreaDialog.show();


            }
        });

        img_license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker shows its thumbnails through the Glide-backed loader declared below.
                ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                        // 是否多选
                        .multiSelect(true)
                        // 是否记住上次选中记录
                        .rememberSelected(false)
                        // 标题栏背景色
                        .titleBgColor(getResources().getColor(R.color.colorPrimary))
                        .build();
                // The chosen paths come back to onActivityResult under request code 1, where only
                // the first one is used.
                ImgSelActivity.startActivity(JoinCompanyActivity.this, config, 1, 1);
            }
        });

        rela_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JoinCompanyActivity.this, SelectAddressActvity.class);
                // Request code 5 routes the returned address and coordinates to the location
                // branch of onActivityResult.
                startActivityForResult(intent, 5);
            }
        });
    }

    private void initView() {
        View headview = findViewById(R.id.include_toolbar);
        // Sizes the toolbar's status bar spacer to the real status bar height so the title is not
        // hidden under it.
        headview.findViewById(R.id.statusbar).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(context)));
        headview.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) headview.findViewById(R.id.tv_title)).setText("加盟申请");

        rela_jointype = (RelativeLayout) findViewById(R.id.rela_jointype);
        rela_region = (RelativeLayout) findViewById(R.id.rela_region);

        tv_jointype = (TextView) findViewById(R.id.tv_jointype);
        tv_region = (TextView) findViewById(R.id.tv_region);

        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_detailaddress = (EditText) findViewById(R.id.edt_detailaddress);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_crops = (EditText) findViewById(R.id.edt_crops);
        edt_managercondition = (EditText) findViewById(R.id.edt_managercondition);

        rela_location = (RelativeLayout) findViewById(R.id.rela_location);

        btn_submit = (Button) findViewById(R.id.btn_submit);

        img_license = (ImageView) findViewById(R.id.img_license);
        tv_locationaddress = (TextView) findViewById(R.id.tv_locationaddress);

    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_join_company;
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  返回状态码
     * @param data        返回的意图
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, as when the user backs out of a picker, leaves every field unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {

            if (requestCode == 1) {
                //返回的是个集合
                List<String> imgList = data.getStringArrayListExtra("result");

                // Only the first selected image is kept and previewed; an empty list keeps the
                // previous image.
                if (imgList.size() > 0) {
                    LogUtils.i("ExchangeGoodsBean", "图片：" + imgList.get(0));
                    imagepath = imgList.get(0);
                    Glide.with(context).load(imagepath).into(img_license);
                }
            } else if (requestCode == 5) {
                mCurAddress = data.getParcelableExtra("data");
                // Missing extras default to 0.0 for both coordinates.
                lat = data.getDoubleExtra("lat", 0.00);
                lng = data.getDoubleExtra("lng", 0.00);

                // Shows the reverse-geocoded address returned by the picker as the readable
                // location.
                tv_locationaddress.setText(mCurAddress.getFormatAddress());
            }

        }
    }

    /**
     * Image loader passed to the picker config; it loads each thumbnail URL into its view with
     * Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    };

    JoinHandler mHandler;

    /**
     * Holds the activity through a SoftReference so that a message still queued does not, by
     * itself, keep the activity alive.
     */
    static class JoinHandler extends Handler {
        SoftReference<JoinCompanyActivity> mSoft;

        JoinHandler(JoinCompanyActivity activity) {
            mSoft = new SoftReference<JoinCompanyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Success: dismiss the wait dialog if it is showing, toast the server message, and
                // close the screen.
                case 0:
                    if (mSoft.get().dialog != null && mSoft.get().dialog.isShowing()) {
                        mSoft.get().dialog.dismiss();
                    }
                    String message = (String) msg.obj;
                    ToastUtils.showToast(mSoft.get(), message);
                    mSoft.get().finish();
                    break;
                // Failure: dismiss the dialog and show the error, but keep the screen open so the
                // form can be sent again.
                case 1:
                    if (mSoft.get().dialog != null && mSoft.get().dialog.isShowing()) {
                        mSoft.get().dialog.dismiss();
                    }
                    String emessage = (String) msg.obj;
                    ToastUtils.showToast(mSoft.get(), emessage);
                    break;
            }
        }
    }

}
