/*
 * Collects a return request for one order item and submits it to the server. initData fills the
 * item and delivery details from the intent extras and wires the reason picker, spec picker,
 * address row, photo strip and submit button. Photos come from the camera or album, pass through
 * the system crop screen and are inserted into picUrlList ahead of a trailing add-button entry.
 * mHandler routes the photo dialog's choices, the address lookup and the upload result into
 * doHandlerMessage on the main thread. Submitting needs a chosen reason, shows a wait dialog, then
 * uploads the photos and form fields on a background thread.
 */
package com.zalterel.Pesticides.ac.order;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.Bean.CancelOrderBean;
import com.zalterel.Pesticides.Bean.CollectGoodsAddress;
import com.zalterel.Pesticides.Bean.GoodsDetail;
import com.zalterel.Pesticides.Bean.OrderDetail;
import com.zalterel.Pesticides.Bean.OrderInfo;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.CollectgoodsAddressActivity;
import com.zalterel.Pesticides.ac.user.dialog.SelectPhotoDialog;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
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

import org.json.JSONObject;

/**
 * 申请退货
 */
public class ApplyRefoundGoodActivity extends BaseActivity {
    private TextView slectreasontv;
    private RecyclerView recpic;
    private RelativeLayout selectreasonlayout;
    Button mOk;
    private HeadLayout headview;
    private TextView recname;
    private TextView recphone;
    private TextView recaddress;
    private RelativeLayout reclayout;
    /**
     * Spec chosen on SelectRefoundGoodParaActivity, copied from that class's static field when
     * request 100 returns.
     */
    GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX mCurGespec;
    /**
     * Request being assembled: the reason dialog sets the reason code, message 0 may set the
     * address, and the submit handler sets the remaining fields just before upload.
     */
    CancelOrderBean mCancelOrderBean;
    private TextView pleaseselecttv;
    /**
     * Default address found by the lookup in doHandlerMessage case 0; when non-null it takes
     * precedence over the order's own address at submit.
     */
    CollectGoodsAddress.JsonResultBean.ListBean mCurAddress;
    MyAdapter myAdapter;
    private ImageView goodimage;
    private TextView goodname;
    private TextView goodinfo;
    /**
     * Both curData and pageData come from the "curData" and "allBean" extras and are dereferenced
     * directly in initData, so the caller must supply both.
     */
    OrderDetail.JsonResultBean.OrderGoodsBean.ListBeanX curData;
    OrderDetail pageData;
    /**
     * Shown by the submit button and dismissed by messages 3 and 4 or by the not-logged-in early
     * return in changeOrderState.
     */
    private Dialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * The layout manager is created midway but attached only at the end, after the submit listener
     * is set up.
     */
    @Override
    public void initData() {
        recpic = (RecyclerView) findViewById(R.id.rec_pic);
        reclayout = (RelativeLayout) findViewById(R.id.rec_layout);
        recphone = (TextView) findViewById(R.id.rec_phone);
        recaddress = (TextView) findViewById(R.id.rec_address);
        recname = (TextView) findViewById(R.id.rec_name);
        pleaseselecttv = (TextView) findViewById(R.id.please_select_tv);
        selectreasonlayout = (RelativeLayout) findViewById(R.id.select_reason_layout);
        slectreasontv = (TextView) findViewById(R.id.slect_reason_tv);
        goodinfo = (TextView) findViewById(R.id.good_info);
        goodname = (TextView) findViewById(R.id.good_name);
        goodimage = (ImageView) findViewById(R.id.good_image);
        headview = (HeadLayout) findViewById(R.id.head_view);
        pageData = (OrderDetail) getIntent().getSerializableExtra("allBean");
        curData = (OrderDetail.JsonResultBean.OrderGoodsBean.ListBeanX) getIntent().getSerializableExtra("curData");
        Glide.with(this.getApplicationContext()).load(curData.getGoodsImg()).into(goodimage);
        goodname.setText(curData.getGoodsName());
        goodinfo.setText(curData.getGspecInfo());
        mOk = (Button) findViewById(R.id.ok);
        // Starts with the order's stored recipient; message 0 overwrites these three views if a
        // default address is found.
        recaddress.setText(pageData.getJsonResult().getAddress());
        recname.setText(pageData.getJsonResult().getConsignee());
        recphone.setText(pageData.getJsonResult().getTel());
        reclayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inte = new Intent(ApplyRefoundGoodActivity.this, CollectgoodsAddressActivity.class);
                // onActivityResult has no branch for request code 15; the shown address is
                // refreshed instead by the lookup onResume starts when this screen comes back.
                startActivityForResult(inte, 15);

            }
        });
        // The add-button image is always the last entry; the adapter, the crop result and the
        // upload all treat the final index as this placeholder.
        picUrlList.add("file:///android_asset/add.png");
        mCancelOrderBean = new CancelOrderBean();
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectreasonlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CharSequence[] items = {"商品需要维修", "收到的商品破损", "商品错发/漏发", "收到假货", "退运费", "收到的商品不符", " 发票问题", " 商品质量问题", "七天无理由退货换", "未按约定时间发货", "未收到货"};
                new AlertDialog.Builder(ApplyRefoundGoodActivity.this).setTitle("申请换货").setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        // Kept apart from the bean so the submit handler can tell whether any
                        // reason was picked, since it stays -1 until then.
                        selectreason = i;
                        // The server's reason code is the list index plus 5, e.g. "收到假货" at index
                        // 3 is sent as 8.
                        mCancelOrderBean.setReason(i + 5);
                        slectreasontv.setText(items[i]);
                        slectreasontv.setCompoundDrawables(null, null, null, null);
                    }
                }).create().show();


            }
        });
        findViewById(R.id.slect_goodTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ApplyRefoundGoodActivity.this, SelectRefoundGoodParaActivity.class);
                intent.putExtra("goodsId", curData.getGoodsId());
                // The chosen spec comes back through the request-code-100 branch of
                // onActivityResult.
                startActivityForResult(intent, 100);
            }
        });
        final EditText edittext = (EditText) findViewById(R.id.refound_reason);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason is the only required input; an empty remark and zero photos are still
                // submitted.
                if (selectreason == -1) {
                    ToastUtils.showToast(context, "请选择换货原因");
                    return;
                }
                mCancelOrderBean.setRemark(edittext.getText().toString());
                mCancelOrderBean.setOrderId(pageData.getJsonResult().getOrderId());
                mCancelOrderBean.setOrderNumber(pageData.getJsonResult().getOrderNumber());
                mCancelOrderBean.setOrderGoodsId(String.valueOf(curData.getOrderGoodsId()));
                // Status 4 and shipping status 2 are fixed for every request sent from this
                // screen.
                mCancelOrderBean.setStatus(4);
                if (mCurAddress != null) {
                    mCancelOrderBean.setAddressId(mCurAddress.getAddressId());
                } else {
                    mCancelOrderBean.setAddressId(pageData.getJsonResult().getAddressId());

                }
                mCancelOrderBean.setShippingStatus(2);
                // The wait dialog must exist before changeOrderState runs, because that method
                // dismisses it both on its early return and through messages 3 and 4.
                waitDialog = DialogUtil.showWaitDialog(ApplyRefoundGoodActivity.this);
                changeOrderState(mCancelOrderBean);

            }
        });
        recpic.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter();
        recpic.setAdapter(myAdapter);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the spec picker; codes 1 and 2 are album and camera results, and 3 is the
        // crop result; any other code, or a result other than RESULT_OK, is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The result intent's data is not read; the spec is taken from the static field the
            // picker left behind.
            mCurGespec = SelectRefoundGoodParaActivity.mCurGespec;
            pleaseselecttv.setText(mCurGespec.getGspecInfo());
            pleaseselecttv.setCompoundDrawables(null, null, null, null);
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 如果是直接从相册获取
                case 1:
                    startActivityForResult(CutForPhoto(data.getData()), 3);
                    break;
                //如果是调用相机拍照时
                case 2:
                    // The camera photo is looked up in the external cache dir under curPicName,
                    // which doHandlerMessage case 1 set before starting the camera.
                    Intent cutIntent = CutForCamera(getExternalCacheDir().getPath(), curPicName);
                    if (cutIntent != null) {
                        startActivityForResult(cutIntent, 3);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "图片处理失败");
                    }
                    break;
                case 3:
                    String path = mCutUri.toString().replace("file://", "");

                    // Inserts before the placeholder so it stays last, e.g. [a, add] becomes [a,
                    // p, add].
                    picUrlList.add(picUrlList.size() - 1, path);
                    myAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the address lookup repeats each time the screen returns; its
        // reply arrives as message 0.
        CollectgoodsAddressActivity.getAllAddress(mHandler);
    }

    /**
     * Creates an empty timestamped file in the external cache dir, stores its Uri in mCutUri for
     * the crop result, and returns a system crop intent asking for a 200x200 square written to
     * that file; an IOException makes it return null.
     */
    @NonNull
    private Intent CutForPhoto(Uri uri) {
        try {
            // 直接调用系统的裁剪功能
            Intent intent = new Intent("com.android.camera.action.CROP");

            // 设置裁剪之后的图片路径文件
            File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
            // Deleting and recreating guarantees the crop output starts as an empty file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            Uri cutUri = Uri.fromFile(file);
            mCutUri = cutUri;
            // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
            intent.putExtra("crop", true);
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);

            // 去黑边
            intent.putExtra("scale", true);

            intent.putExtra("return-data", false);

            if (uri != null) {
                // 设置源路径
                intent.setDataAndType(uri, "image/*");
            }
            if (cutUri != null) {


                intent.putExtra(MediaStore.EXTRA_OUTPUT, cutUri);
            }
            intent.putExtra("noFaceDetection", true); // no face detection
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    Uri mCutUri;

    @NonNull
    private Intent CutForCamera(String dirPath, String curPicName) {
        try {
            // 裁剪后的图片
            File file = new File(Environment.getExternalStorageDirectory()
                    .getPath(), System.currentTimeMillis() + "_ss.png");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // 调用系统的裁剪
            Intent intent = new Intent("com.android.camera.action.CROP");
            // 拍照留下的图片
            File camerafile = new File(dirPath, curPicName);
            // 与上面的文件名要一致
            Uri cameraUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", camerafile);
            } else {
                cameraUri = Uri.fromFile(camerafile);
            }
            Uri cutUri = Uri.fromFile(file);
            mCutUri = cutUri;
            // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
            intent.putExtra("crop", true);
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);

            // 去除黑边
            intent.putExtra("scale", true);

            intent.putExtra("return-data", false);
            if (cameraUri != null)
                // 设置源路径
                intent.setDataAndType(cameraUri, "image/*");
            if (cutUri != null) {
                // 剪切后的输出地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cutUri);
            }
            intent.putExtra("noFaceDetection", true); // no face detection
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_apply_refound_good;
    }

    /**
     * Shared by the adapter, onActivityResult and the upload thread; entries are plain file paths
     * except the final asset URL.
     */
    List<String> picUrlList = new ArrayList<String>();

    /**
     * Shows one cell per picUrlList entry; the last cell acts as the add button and every other
     * cell gets a delete icon.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_send_gong_qiu_pic_item, parent, false);
            AutoUtils.auto(convertView);
            return new MyViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            Glide.with(ApplyRefoundGoodActivity.this).load(picUrlList.get(position)).into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when bound; this stays correct because every change
                    // calls notifyDataSetChanged and rebinds all cells. Only the placeholder opens
                    // the dialog, and only below index 4, so with four photos the placeholder sits
                    // at 4 and taps are ignored.
                    if (position == picUrlList.size() - 1 && position < 4) {
                        if (mSelectPhotoDialog == null) {
                            // Built once and reused; it gets mHandler, whose messages reach
                            // doHandlerMessage, where cases 1 and 2 start the camera and the
                            // album.
                            mSelectPhotoDialog = new SelectPhotoDialog(ApplyRefoundGoodActivity.this, R.style.MyDialogStyle2);
                            mSelectPhotoDialog.setmHandler(mHandler);
                        }
                        mSelectPhotoDialog.show();

                    }
                }
            });
            if (position == picUrlList.size() - 1) {
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.delete.setVisibility(View.VISIBLE);
            }
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.delete.setVisibility(View.GONE);
                    // Removes by the bound index; the full rebind then shifts later photos down
                    // one place.
                    picUrlList.remove(position);
                    notifyDataSetChanged();
                }
            });

        }

        SelectPhotoDialog mSelectPhotoDialog;

        @Override
        public int getItemCount() {
            return picUrlList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * 图片
             */
            private ImageView image;
            private ImageView delete;

            public MyViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                delete = (ImageView) itemView.findViewById(R.id.delete);
            }
        }
    }

    /**
     * Runs on the main thread for every mHandler message: 0 address list, 1 camera, 2 album, 3
     * submit succeeded, 4 submit failed.
     */
    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);

        switch (msg.what) {
            case 0:
                final CollectGoodsAddress mCollectGoodsAddress = (CollectGoodsAddress) msg.obj;
                List<CollectGoodsAddress.JsonResultBean.ListBean> mListBeen = mCollectGoodsAddress.getJsonResult().getList();
                // The first entry with isdefault 1 wins; if none matches, mCurAddress keeps its
                // earlier value and the views are left unchanged.
                for (CollectGoodsAddress.JsonResultBean.ListBean mListBean : mListBeen) {
                    if (mListBean.getIsdefault() == 1) {
                        mCurAddress = mListBean;
                        break;
                    }
                }
                if (mCurAddress != null) {
                    mCancelOrderBean.setAddressId(mCurAddress.getAddressId());
                    recphone.setText(mCurAddress.getTel());
                    recname.setText(mCurAddress.getConsignee());
                    recaddress.setText(mCurAddress.getAddress());
                }


                break;
            case 1:
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                // Without camera permission this only requests it (request code 100) and does not
                // start the camera.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    // Stored in the field so the request-code-2 branch of onActivityResult can
                    // find the captured photo.
                    curPicName = System.currentTimeMillis()
                            + "cur_pic";
                    SelectPhotoDialog.startCarmera(this, curPicName);
                }
                break;
            case 2:
                SelectPhotoDialog.startAlbum(this);
                break;
            case 3:
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), "" + msg.obj);
                // Success closes the screen after showing the server's message.
                finish();
                break;
            case 4:
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), "" + msg.obj);
                break;
            default:
                break;
        }

    }

    private String curPicName;
    /**
     * Built during activity construction on the main thread, so it uses the main looper and the
     * upload thread can post results to it safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };

    int selectreason = -1;

    /**
     * Does nothing but dismiss the wait dialog when no user is logged in. Otherwise a background
     * thread collects every photo except the placeholder, builds the form map and calls
     * ServiceCore.uploadFile; a "code" of 0 posts message 3, any other code posts 4, and any
     * exception posts 4 with a network-failure text.
     */
    public void changeOrderState(final CancelOrderBean bean) {

        if (App.sUser == null) {
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String url = "order/updatestatus";
                    List<File> list = new ArrayList<>();

                    // 最后一项是添加按钮，不上传
                    for (int i = 0; i < picUrlList.size(); i++) {
                        if (i != picUrlList.size() - 1) {
                            list.add(new File(picUrlList.get(i)));
                        }
                    }

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("username", App.getUserName());
                    map.put("orderId", String.valueOf(bean.getOrderId()));
                    map.put("orderNumber", bean.getOrderNumber());
                    map.put("status", String.valueOf(bean.getStatus()));
                    // A value of -1, or an empty order goods id, marks a field as unset and leaves
                    // it out of the form.
                    if (!TextUtils.isEmpty(bean.getOrderGoodsId())) {
                        map.put("orderGoodsId", bean.getOrderGoodsId());
                    }
                    if (bean.getShippingStatus() != -1) {
                        map.put("shippingStatus", String.valueOf(bean.getShippingStatus()));
                    }

                    if (bean.getReason() != -1) {
                        map.put("reason", String.valueOf(bean.getReason()));
                    }

                    // The remark is always sent, even when empty.
                    map.put("remark", bean.getRemark());
                    if (bean.getAddressId() != -1) {
                        map.put("addressId", String.valueOf(bean.getAddressId()));
                    }

                    String result = ServiceCore.uploadFile(url, list, map);

                    // The reply is parsed twice: fastjson supplies the message text and org.json
                    // reads "code"; a reply without "code" throws and ends in the catch block.
                    OrderInfo mOrderInfo = JSON.parseObject(result, OrderInfo.class);

                    LogUtil.i("ExchangeGoodsBean", "data:" + map.toString() + ",run: " + result);
                    int code = new JSONObject(result).getInt("code");
                    if (code == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 3;
                        msg.obj = mOrderInfo.getMsg();
                        mHandler.sendMessage(msg);
                    } else {
                        Message mMessage = mHandler.obtainMessage();
                        mMessage.obj = mOrderInfo.getMsg();
                        mMessage.what = 4;
                        mHandler.sendMessage(mMessage);

                    }
                } catch (Exception e) {
                    LogUtil.i("ExchangeGoodsBean", "submit failed: " + e);
                    // Case 4 closes the wait dialog and shows this text.
                    Message mMessage = mHandler.obtainMessage();
                    mMessage.what = 4;
                    mMessage.obj = "提交失败，请检查网络后重试";
                    mHandler.sendMessage(mMessage);
                }


            }


        }).start();
    }
}
