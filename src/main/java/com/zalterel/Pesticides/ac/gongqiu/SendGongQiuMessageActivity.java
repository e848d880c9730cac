/*
 * An Android screen where the user fills in and publishes a supply-or-demand post with photos, a
 * category, a validity period and a map-picked address. Photos come from the TakePhoto library and
 * go into picUrlList, which also feeds the horizontal RecyclerView. Submitting checks the fields,
 * builds a parameter map and uploads it with the photo files on a worker thread. The outcome
 * reaches the UI thread through mHandler as message 3 or 4. Messages 1 and 2 arrive through the
 * same handler and start photo capture through CustomHelper.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.Bean.CategoryBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.gongqiu.dialog.GongQiuCatorgryDialog;
import com.zalterel.Pesticides.ac.gongqiu.dialog.SelectQiXianDialog;
import com.zalterel.Pesticides.ac.user.dialog.SelectPhotoDialog;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.json.JSONObject;

/**
 * Listens for TakePhoto results and permission checks itself, so the TakePhoto proxy and the
 * permission callbacks both report back to this activity.
 */
public class SendGongQiuMessageActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private TakePhoto takePhoto;
    private static final String TAG = "SendGongQiuMessageActiv";
    private TextView qixian;
    private RecyclerView rec;
    private int index = 0;
    private CustomHelper customHelper;
    private RelativeLayout classlayout;
    private TextView mainclass;
    private RelativeLayout qixianlayout;
    private GongQiuCatorgryDialog gongQiuCatorgryDialog;
    SelectQiXianDialog mQixianDialog;
    CategoryBean mTargetCategoryBean; //分类信息，用来选择分类
    CategoryBean.JsonResultBean.ListBean mCurSelectCategoryBean; //当前选中的分类信息
    RelativeLayout mAddressLayout;
    RegeocodeAddress mCurSelectAddress;
    private TextView selectaddress;
    private TextView selectpos;
    String phoneNumber;
    private EditText phonenumber, username, detail;
    Dialog dialog;
    private HeadLayout headview;
    private EditText number;
    private EditText price;
    private EditText name;
    private double lat, lng;
    private Button ok;
    /**
     * Validity in days, sent as "expired". It starts at 1 to match the initial "1天" label.
     */
    private int curSelectQiXian = 1;


    /**
     * Created on the main thread, so messages sent from the upload thread are handled on the UI
     * thread by doHandlerMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before the base class setup runs, so it
        // can restore its pending capture state.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        // The layout resource id is returned as an Object, which the base class presumably
        // inflates.
        return R.layout.activity_send_gong_qiu_message;
    }

    /**
     * The last entry is the asset "add" tile. Inserts go before it and its delete icon is hidden,
     * so real photo paths sit at indices 0..size-2.
     */
    List<String> picUrlList = new ArrayList<>();

    @Override
    public void initData() {
        customHelper = new CustomHelper();
        index = getIntent().getIntExtra("index", 0);

        // The placeholder is the only entry starting with "file", which is how addGongQiuMessage
        // leaves it out of the upload.
        picUrlList.add("file:///android_asset/add.png");
        ok = ((Button) findViewById(R.id.ok));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the activity's own handler, so the upload thread reports back to
                // doHandlerMessage.
                addGongQiuMessage(mHandler);
            }
        });
        mAddressLayout = (RelativeLayout) findViewById(R.id.address_layout);
        selectaddress = (TextView) findViewById(R.id.select_address);
        mAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SendGongQiuMessageActivity.this, SelectAddressActvity.class);
                // Request code 10 is matched in onActivityResult to read back the chosen address.
                startActivityForResult(intent, 10);
            }
        });
        selectpos = ((TextView) findViewById(R.id.select_pos));
        phonenumber = ((EditText) findViewById(R.id.phone_number));
        username = ((EditText) findViewById(R.id.user_name));
        detail = ((EditText) findViewById(R.id.detail));
        rec = (RecyclerView) findViewById(R.id.rec);
        classlayout = ((RelativeLayout) findViewById(R.id.class_layout));
        // The phone field is pre-filled from the "phone" extra, and the user can still edit it.
        phoneNumber = getIntent().getStringExtra("phone");
        phonenumber.setText(phoneNumber);
        mainclass = ((TextView) findViewById(R.id.main_class));
        qixianlayout = ((RelativeLayout) findViewById(R.id.qi_xian_layout));
        qixianlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog and its dismiss listener are created only once and reused on later
                // taps.
                if (mQixianDialog == null) {
                    mQixianDialog = new SelectQiXianDialog(SendGongQiuMessageActivity.this);
                    mQixianDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                            // Maps the dialog's row index to a number of days: its rows 1天, 1周,
                            // 1个月 (0..2) become 1, 7, 31. Any other index keeps the previous value, while the
                            // label below still takes the text at that index.
                            int curSelectType = mQixianDialog.getCurSelectType();
                            switch (curSelectType) {
                                case 0:
                                    curSelectQiXian = 1;
                                    break;
                                case 1: // 1周
                                    curSelectQiXian = 7;
                                    break;
                                case 2: // 1个月
                                    curSelectQiXian = 31;
                                    break;
                                case 3:
                                    curSelectQiXian = 7;
                                    break;
                                case 4:
                                    curSelectQiXian = 14;
                                    break;
                                case 5:
                                    curSelectQiXian = 31;
                                    break;
                                default:
                                    break;
                            }
                            // The label takes the dialog's text at the chosen index even when the
                            // switch left the day count unchanged.
                            qixian.setText(mQixianDialog.getmDataList().get(curSelectType));
                        }
                    });
                }
                mQixianDialog.show();

            }
        });
        qixian = ((TextView) findViewById(R.id.qi_xian));
        // The label shows the default validity of one day.
        qixian.setText(1 + "天");

        number = ((EditText) findViewById(R.id.number));
        price = ((EditText) findViewById(R.id.price));
        name = ((EditText) findViewById(R.id.name));
        headview = ((HeadLayout) findViewById(R.id.head_view));


        // The photo strip scrolls horizontally, one item per entry of picUrlList.
        LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rec.setLayoutManager(linearLayoutManager);
        myAdapter = new MyAdapter();
        rec.setAdapter(myAdapter);

        // Both extras are deserialized from the launching intent. "classData" only enables the
        // category dialog, while "curSelect" supplies the list actually shown.
        mTargetCategoryBean = (CategoryBean) getIntent().getSerializableExtra("classData");
        mCurSelectCategoryBean = (CategoryBean.JsonResultBean.ListBean) getIntent().getSerializableExtra("curSelect");
        classlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the "classData" extra, tapping the category row does nothing.
                if (mTargetCategoryBean != null) {
                    if (gongQiuCatorgryDialog == null) {
                        gongQiuCatorgryDialog = new GongQiuCatorgryDialog(SendGongQiuMessageActivity.this, R.style.MyDialogStyle2);
                        gongQiuCatorgryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {

                                if (gongQiuCatorgryDialog.getmCurCatgegoryBean() != null) {
                                    mainclass.setText(gongQiuCatorgryDialog.getmCurCatgegoryBean().getName());
                                }
                            }
                        });
                    }

                    gongQiuCatorgryDialog.show();
                    // The data list is set after show() and comes from the current selection's
                    // sub-list, not from mTargetCategoryBean.
                    gongQiuCatorgryDialog.setmDataList(mCurSelectCategoryBean.getList());


                }

            }
        });
        Log.e("tag", "mCurSelectCategoryBean:daxiao:" + mCurSelectCategoryBean.getList().size());
        // Requires the "curSelect" extra with a non-empty list. Its first entry is the default
        // category shown and also the fallback id sent on submit.
        mainclass.setText(mCurSelectCategoryBean.getList().get(0).getName());


    }

    /**
     * 获取TakePhoto实例
     *
     * @return
     */
    public TakePhoto getTakePhoto() {
        // Built lazily and wrapped by TakePhotoInvocationHandler with this activity as listener,
        // so TakePhoto calls go through invoke() for permission checks first.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    MyAdapter myAdapter;

    @Override
    public void takeSuccess(TResult result) {
        // Logs only the first image, while the loop below adds every returned image.
        LogUtil.i("ExchangeGoodsBean", "takeSuccess：" + result.getImage().getCompressPath());


        for (int i = 0; i < result.getImages().size(); i++) {
            // Inserting at size-1 keeps the placeholder last. For example, with [photoA, add] and
            // one new image B, B goes in at index 1, giving [photoA, B, add].
            picUrlList.add(picUrlList.size() - 1, result.getImages().get(i).getCompressPath());
        }
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.i("ExchangeGoodsBean", "takeFail：" + msg);
    }


    @Override
    public void takeCancel() {
        LogUtil.i("ExchangeGoodsBean", "takeCancel");
    }


    InvokeParam invokeParam;


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When the result is WAIT, the pending call is kept so it can be resumed after the user
        // answers the permission prompt.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission result and the saved invokeParam back to TakePhoto, which continues
        // or abandons the pending call.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, and the address handling below checks the request
        // code itself.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getData() != null) {
            LogUtil.i("ExchangeGoodsBean", "data:" + data.getData().toString());
        }
        // The address result is read only for request code 10 with RESULT_OK. The picker's "data"
        // extra is a RegeocodeAddress whose formatted text replaces the placeholder label.
        if (resultCode == RESULT_OK && requestCode == 10) {
            selectpos.setVisibility(View.GONE);
            selectaddress.setVisibility(View.VISIBLE);
            mCurSelectAddress = data.getParcelableExtra("data");
            // Coordinates default to 0 when the picker omits them, and they are sent as strings on
            // submit.
            lat = data.getDoubleExtra("lat", 0);
            lng = data.getDoubleExtra("lng", 0);
            selectaddress.setText("" + mCurSelectAddress.getFormatAddress());
        }

    }

    @NonNull
    private Intent CutForPhoto(Uri uri) {

        try {
            //直接裁剪
            Intent intent = new Intent("com.android.camera.action.CROP");
            // The file name gets a random prefix in 0..999, so an existing file with that name is
            // deleted and recreated.
            int i = (int) (Math.random() * 1000);
            //设置路径
            File file = new File(Environment.getExternalStorageDirectory().getPath(), i + "cutcamera.png");
            //检查图片是否存在
            if (file.exists()) {
                //删除图片
                file.delete();
            }
            file.createNewFile();
            Log.d(TAG, "CutForPhoto: " + file);

            //改变Uri
            Uri outputUri = Uri.fromFile(file);

            // The crop destination is kept in mCutUri so a later step can find the cropped image.
            mCutUri = outputUri;

            Log.d(TAG, "mCameraUri: " + mCutUri);


            //设置裁剪
            intent.putExtra("crop", true);

            // aspectX , aspectY :宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            // outputX , outputY : 裁剪图片宽高
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            //true:不返回uri，false：返回uri
            intent.putExtra("return-data", false);

            // 裁剪前的uri路径
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }

            // 裁剪后的输出路径
            if (outputUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }

            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when the output file cannot be created.
        return null;
    }

    @NonNull
    private Intent CutForCamera(String path, String name) {

        try {
            //设置路径
            File file = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + "_ss.png");
            //检查图片是否存在
            if (file.exists()) {
                //删除图片
                file.delete();
            }
            file.createNewFile();

            final Intent intent = new Intent("com.android.camera.action.CROP");
            final File cameraFile = new File(path, name);
            //改变Uri，7.0以上使用FileProvider，authority注意和xml中的一致
            Uri uri;
            // From Android 7.0 on, the source file is shared through a FileProvider with authority
            // "<package>.fileprovider" and read permission is granted. Earlier versions pass a
            // plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
            } else {
                uri = Uri.fromFile(cameraFile);
            }

            Uri outputUri = Uri.fromFile(file);

            mCutUri = outputUri;

            //设置裁剪
            intent.putExtra("crop", true);

            // aspectX , aspectY :宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            // outputX , outputY : 裁剪图片宽高
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);

            intent.putExtra("scale", true);

            //true:不返回uri，false：返回uri  可以设置为true来设置返回来的数据，
            //简单的来说当它是false的时候，则会调用你设置的output属性，如果是true，则不会输出到output，则需要setResult()
            intent.putExtra("return-data", false);

            // 裁剪前的uri路径
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }

            // 裁剪后的输出路径
            if (outputUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }

            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Each submit creates a fresh MyHandler bound to the wait dialog and posts its runnable. The
     * upload thread removes that runnable once the request returns or fails.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "SendGongQiuMessageActivity", null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    MyHandler.MyRunnable run;
    MyHandler myHandler;

    /**
     * The first empty field shows its toast and stops the submit, in the order name, price,
     * quantity, description, contact, phone, then address and at least one photo. Only after all
     * checks pass are the wait dialog shown and the upload started.
     */
    public void addGongQiuMessage(final Handler mHandler) {
        String name_str = name.getText().toString();
        if (TextUtils.isEmpty(name_str)) {
            ToastUtils.showToast(getApplicationContext(), "请输入名称");
            return;
        }
        String price_str = price.getText().toString();
        if (TextUtils.isEmpty(price_str)) {
            ToastUtils.showToast(getApplicationContext(), "请输入价格");
            return;
        }
        String number_str = number.getText().toString();
        if (TextUtils.isEmpty(number_str)) {
            ToastUtils.showToast(getApplicationContext(), "请输入数量");
            return;
        }
        String detail_str = detail.getText().toString();
        if (TextUtils.isEmpty(detail_str)) {
            ToastUtils.showToast(getApplicationContext(), "请输入描述");
            return;
        }
        String contact_str = username.getText().toString();
        if (TextUtils.isEmpty(contact_str)) {
            ToastUtils.showToast(getApplicationContext(), "请输入联系人");
            return;
        }
        String phone_str = phonenumber.getText().toString();
        if (TextUtils.isEmpty(phone_str)) {
            ToastUtils.showToast(getApplicationContext(), "请输电话号码");
            return;
        }
        // The address must have been picked through the request-code-10 screen, because typing
        // cannot set it.
        if (mCurSelectAddress == null) {
            ToastUtils.showToast(getApplicationContext(), "请选择地址");
            return;
        }


        //上传图片
        final List<File> files = new ArrayList<>();
        // Every entry not starting with "file" is a compressed photo path, so only the placeholder
        // is skipped. For example, [p1, p2, add] yields two files.
        for (String url : picUrlList) {
            if (!url.startsWith("file")) {
                files.add(new File(url));
            }
        }

        LogUtil.i(TAG, "addGongQiuMessage: " + files.size());

        // A post needs at least one photo, so a list holding only the placeholder stops here.
        if (files.size() == 0) {
            ToastUtils.showToast(getApplicationContext(), "请选择图片");
            return;
        }
        // The dialog field is set before any upload result can arrive, and cases 3 and 4 dismiss
        // it.
        dialog = DialogUtil.showWaitDialog(this);

        final Map map = new HashMap<String, String>();
        map.put("username", App.getUserName());
        map.put("title", name_str);
        map.put("price", price_str);
        map.put("num", number_str);
        map.put("unit", "件");
        // The day count is put as an Integer, while the other values are strings. The raw Map type
        // allows this.
        map.put("expired", this.curSelectQiXian);
        // The category chosen in the dialog is used unless it is missing or has id -1. Otherwise
        // the first entry of the current selection's list is sent.
        if (gongQiuCatorgryDialog != null && gongQiuCatorgryDialog.getmCurCatgegoryBean() != null && gongQiuCatorgryDialog.getmCurCatgegoryBean().getId() != -1) {
            map.put("categoryId", "" + gongQiuCatorgryDialog.getmCurCatgegoryBean().getId());
        } else {
            map.put("categoryId", "" + mCurSelectCategoryBean.getList().get(0).getId());
        }

        // The area comes from the application-wide App.loc value, not from the picked address.
        map.put("areaId", App.loc);
        map.put("message", detail_str);
        map.put("contacts", contact_str);
        map.put("phone", phone_str);
        map.put("lat", "" + lat);
        map.put("lng", "" + lng);
        map.put("forumId", "0");

        map.put("address", mCurSelectAddress.getFormatAddress());
        Log.e("ExchangeGoodsBean", "shangchuanshuju :" + map.toString());
        // The overTime runnable is posted before the thread starts, so myHandler and run are set
        // by the time the thread calls removeCallbacks.
        overTime();


        // The network call runs off the UI thread and only passes message codes back through
        // mHandler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    String result_str = ServiceCore.uploadFile2(ServiceCore.BASE_URL + "forum/postmessageUploadFiles", files, map);

                    // The runnable is removed as soon as a response string arrives, before it is
                    // parsed.
                    myHandler.removeCallbacks(run);
                    Log.e("tag", "shangchuanshuju :" + "返回數據:" + result_str);

                    JSONObject jo = new JSONObject(result_str);
                    int status_int = jo.getInt("code");
                    // A non-zero code is reported as a failure through case 4 below.
                    if (status_int == 0) {
                        mHandler.sendEmptyMessage(3);
                    } else {
                        mHandler.sendEmptyMessage(4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, from the network or from JSON parsing, is reported the same
                    // way as a non-zero code.
                    myHandler.removeCallbacks(run);
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();


    }


    SelectPhotoDialog mSelectPhotoDialog;
    /**
     * 拍照后，相片路径
     */
    private String curPicName;
    /**
     * 截图的保存路径
     */
    Uri mCutUri;

    @Override
    public void doHandlerMessage(Message message) {
        super.doHandlerMessage(message);


        // Codes 1 and 2 come from the photo dialog, which is given mHandler. Codes 3 and 4 come
        // from the upload thread.
        switch (message.what) {
            case 1:
                // Codes 1 and 2 both hand takePhoto and the value 5 to CustomHelper and differ
                // only in the first argument.
                customHelper.onClick(1, takePhoto, 5);

                break;
            case 2:
                customHelper.onClick(2, takePhoto, 5);


                break;
            // On success the wait dialog is closed and the screen finishes. On failure (case 4)
            // the user stays on the form with the entered data.
            case 3:
                dialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), " 消息发布成功");
                finish();
                break;
            case 4:
                ToastUtils.showToast(SendGongQiuMessageActivity.this, "提交失败，请检查网络");
                dialog.dismiss();
                break;

            default:
                break;


        }


    }

    /**
     * Binds picUrlList to thumbnails. The last cell is the add tile, and every other cell can be
     * deleted.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_send_gong_qiu_pic_item, parent, false);
            AutoUtils.auto(inflate);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {


            // Glide loads both the asset placeholder URI and the plain file paths of taken photos.
            Glide.with(SendGongQiuMessageActivity.this).load(picUrlList.get(position)).into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The add tile opens the photo dialog only while it sits at index 3 or lower.
                    // For example, with 3 photos the tile is at index 3 and responds, and with 4
                    // photos it is at index 4 and does not.
                    if (position == picUrlList.size() - 1 && position < 4) {
                        if (mSelectPhotoDialog == null) {
                            mSelectPhotoDialog = new SelectPhotoDialog(SendGongQiuMessageActivity.this, R.style.MyDialogStyle2);
                            mSelectPhotoDialog.setmHandler(mHandler);
                        }

                        mSelectPhotoDialog.show();
                    }


                }
            });

            // The delete icon is hidden on the last cell, so the add tile cannot be removed this
            // way.
            if (position == picUrlList.size() - 1) {
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.delete.setVisibility(View.VISIBLE);
            }

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.delete.setVisibility(View.GONE);
                    // The position captured at bind time is removed, then the whole list is
                    // redrawn so every cell rebinds with fresh positions.
                    picUrlList.remove(position);
                    notifyDataSetChanged();
                }
            });


        }

        @Override
        public int getItemCount() {
            return picUrlList.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView image;
            private ImageView delete;

            public MyViewHolder(View itemView) {
                super(itemView);
                image = ((ImageView) itemView.findViewById(R.id.image));
                delete = (ImageView) itemView.findViewById(R.id.delete);
            }
        }


    }


}
