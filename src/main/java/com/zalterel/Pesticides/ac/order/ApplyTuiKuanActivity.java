/*
 * Builds and submits a refund request for one item of an order. The starting intent supplies the
 * order and the item, and the user picks a goods state, a reason, a return address and evidence
 * photos. Chosen values are copied into the shared mCancelOrderBean as they are picked, and that
 * bean is read only when submitting. Photos come back through a crop step in onActivityResult into
 * picUrlList, which MyAdapter renders with the add-picture placeholder kept last. One main-thread
 * Handler receives address lists, photo-source choices and upload outcomes, so the upload thread
 * reports back to the screen only through messages 3 (success, close) and 4 (failure, stay).
 */
package com.zalterel.Pesticides.ac.order;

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

import org.json.JSONObject;

/**
 * 申请退款页面
 */
public class ApplyTuiKuanActivity extends BaseActivity
{
    /**
     * Renders picUrlList as a horizontal strip of thumbnails. The last entry is the add-picture
     * tile and every other entry is a chosen photo with a delete button.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        /**
         * Created on the first tap of the add tile and reused for later taps. It is wired to the
         * activity's mHandler, so whatever it reports is handled in doHandlerMessage.
         */
        SelectPhotoDialog mSelectPhotoDialog;

        class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView image;
            private ImageView delete;

            public MyViewHolder(View view) {
                super(view);
                this.image = (ImageView) view.findViewById(R.id.image);
                this.delete = (ImageView) view.findViewById(R.id.delete);
            }
        }

        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_send_gong_qiu_pic_item, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        /**
         * Both click listeners capture the position of this bind. Every list change here is
         * followed by notifyDataSetChanged, which rebinds all rows with their current positions.
         */
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            Glide.with(ApplyTuiKuanActivity.this).load(ApplyTuiKuanActivity.this.picUrlList.get(position)).into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Only the placeholder tile opens the picker, and only while its index is
                    // below 4, so at most four photos can be added. For example, with four photos
                    // the list size is 5 and the placeholder sits at index 4, so the tap is
                    // ignored.
                    if (position == ApplyTuiKuanActivity.this.picUrlList.size() - 1 && position < 4) {
                        if (MyAdapter.this.mSelectPhotoDialog == null) {
                            MyAdapter.this.mSelectPhotoDialog = new SelectPhotoDialog(ApplyTuiKuanActivity.this, R.style.MyDialogStyle2);
                            MyAdapter.this.mSelectPhotoDialog.setmHandler(ApplyTuiKuanActivity.this.mHandler);
                        }
                        MyAdapter.this.mSelectPhotoDialog.show();
                    }
                }
            });
            // The placeholder row has no delete button, so it can never be removed from the list.
            if (position == ApplyTuiKuanActivity.this.picUrlList.size() - 1) {
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.delete.setVisibility(View.VISIBLE);
            }
            holder.delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    holder.delete.setVisibility(View.GONE);
                    // Removes by bound position and then refreshes the whole strip, so the
                    // placeholder stays last and later rows shift down one index.
                    ApplyTuiKuanActivity.this.picUrlList.remove(position);
                    MyAdapter.this.notifyDataSetChanged();
                }
            });
        }

        /**
         * The count includes the placeholder, so it is at least 1 once initData has run.
         */
        public int getItemCount() {
            return ApplyTuiKuanActivity.this.picUrlList.size();
        }
    }

    MyAdapter myAdapter;
    OrderDetail pageData;
    private String curPicName;
    Uri mCutUri;
    HeadLayout headLayout;
    private Button ok;
    OrderDetail.JsonResultBean.OrderGoodsBean.ListBeanX curData;
    EditText edt_remark;
    RelativeLayout rela_exchange;
    private RecyclerView recpic;
    private RelativeLayout reclayout;
    private TextView recphone;
    private TextView recaddress;
    private TextView recname;
    /**
     * Holds local file paths of cropped photos followed by one asset URL used as the add tile. The
     * upload skips the last element for that reason.
     */
    List<String> picUrlList = new ArrayList();
    EditText edt_money;
    private TextView pleaseselecttv;
    private RelativeLayout selectpricelayout;
    private RelativeLayout selectreasonlayout;
    private TextView slectreasontv;
    private RelativeLayout selecttrspstatelayout;
    private TextView selectstatetv;
    private TextView goodinfo;
    private TextView goodname;
    private ImageView goodimage;
    private HeadLayout headview;
     CollectGoodsAddress.JsonResultBean.ListBean mCurAddress;
    /**
     * 从哪个页面来的跳转，1仅退款，2退货退款
     */
    int select_type;
    /**
     * 货物状态
     */
    int selectstate = -1;
    /**
     * 退货理由
     */
    int selectreason = -1;
    /**
     * Created while the activity is constructed on the main thread. Messages sent to it from the
     * upload thread are therefore processed on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            ApplyTuiKuanActivity.this.doHandlerMessage(msg);
        }
    };
    /**
     * Shown when the user submits, and dismissed by messages 3 and 4, or at once when no user is
     * signed in. It is also handed to MyHandler in overTime.
     */
    private Dialog waitDialog;
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    CancelOrderBean mCancelOrderBean;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The layout resource id is returned boxed as an Integer.
     */
    public Object getActivityView(Bundle savedInstanceState) {
        return Integer.valueOf(R.layout.activity_apply_tui_kuan);
    }

    /**
     * Binds every view, then fills the screen from the intent extras, then installs the click
     * handlers that feed mCancelOrderBean.
     */
    public void initData() {
        this.ok = (Button) findViewById(R.id.ok);
        this.edt_remark = (EditText) findViewById(R.id.edt_remark);
        this.rela_exchange = (RelativeLayout) findViewById(R.id.rela_exchange);
        this.recpic = (RecyclerView) findViewById(R.id.rec_pic);
        this.reclayout = (RelativeLayout) findViewById(R.id.rec_layout);
        this.recphone = (TextView) findViewById(R.id.rec_phone);
        this.recaddress = (TextView) findViewById(R.id.rec_address);
        this.recname = (TextView) findViewById(R.id.rec_name);
        this.edt_money = (EditText) findViewById(R.id.edt_money);
        this.pleaseselecttv = (TextView) findViewById(R.id.please_select_tv);
        this.selectpricelayout = (RelativeLayout) findViewById(R.id.select_price_layout);
        this.selectreasonlayout = (RelativeLayout) findViewById(R.id.select_reason_layout);
        this.slectreasontv = (TextView) findViewById(R.id.slect_reason_tv);
        this.selecttrspstatelayout = (RelativeLayout) findViewById(R.id.select_trsp_state_layout);
        this.selectstatetv = (TextView) findViewById(R.id.select_state_tv);
        this.goodinfo = (TextView) findViewById(R.id.good_info);
        this.goodname = (TextView) findViewById(R.id.good_name);
        this.goodimage = (ImageView) findViewById(R.id.good_image);
        this.headview = (HeadLayout) findViewById(R.id.head_view);
        this.headLayout = (HeadLayout) findViewById(R.id.head_view);
        // Seeds the list with the placeholder, so the strip is never empty and the insert in
        // onActivityResult always has a last slot to insert before.
        this.picUrlList.add("file:///android_asset/add.png");
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recpic.setLayoutManager(layoutManager);
        this.myAdapter = new MyAdapter();
        this.recpic.setAdapter(this.myAdapter);
        // Both "allBean" and "curData" must be present in the intent, because the lines that
        // follow dereference them directly.
        this.pageData = (OrderDetail) getIntent().getSerializableExtra("allBean");
        this.curData = (OrderDetail.JsonResultBean.OrderGoodsBean.ListBeanX) getIntent().getSerializableExtra("curData");
        //退款类型
        this.select_type = getIntent().getIntExtra("select_type", 1);
        Glide.with(getApplicationContext()).load(this.curData.getGoodsImg()).into(this.goodimage);
        this.goodname.setText(this.curData.getGoodsName());
        this.goodinfo.setText(this.curData.getGspecInfo());
        this.recaddress.setText(this.pageData.getJsonResult().getAddress());
        this.recname.setText(this.pageData.getJsonResult().getConsignee());
        this.recphone.setText(this.pageData.getJsonResult().getTel());
        //订单的总价钱
        this.edt_money.setText(String.valueOf(this.pageData.getJsonResult().getOrderAmount()));
        this.reclayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ApplyTuiKuanActivity.this, CollectgoodsAddressActivity.class);
                // onActivityResult has no branch for request 15. When the user comes back,
                // onResume reloads the addresses and case 0 of doHandlerMessage applies the
                // default one.
                ApplyTuiKuanActivity.this.startActivityForResult(intent, 15);
            }
        });
        //请求参数
        this.mCancelOrderBean = new CancelOrderBean();
        this.rela_exchange.setVisibility(View.GONE);
        //status 7 退款 8退货
        if (this.select_type == 1) {
            headview.setTitle("仅退款");
            // Type 1 maps to status 7 and type 2 to status 8. Any other select_type leaves both
            // the status and the title unset.
            this.mCancelOrderBean.setStatus(7);
        } else if (this.select_type == 2) {
            headview.setTitle("退货退款");
            this.mCancelOrderBean.setStatus(8);
        }
        this.mCancelOrderBean.setOrderId(this.pageData.getJsonResult().getOrderId());
        this.mCancelOrderBean.setOrderNumber(this.pageData.getJsonResult().getOrderNumber());
        this.mCancelOrderBean.setOrderGoodsId(String.valueOf(this.curData.getOrderGoodsId()));
        // Starts the reason code at 5, the code of the first listed reason. Submitting still
        // requires selectreason to be set through the dialog.
        this.mCancelOrderBean.setReason(5);
        this.selectreasonlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final CharSequence[] items = new String[]{"商品需要维修", "收到的商品破损", "商品错发/漏发", "收到假货", "退运费", "收到的商品不符", " 发票问题", " 商品质量问题", "七天无理由退货换", "未按约定时间发货", "未收到货"};
                new AlertDialog.Builder(ApplyTuiKuanActivity.this).setTitle("退款原因").setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ApplyTuiKuanActivity.this.selectreason = which;
                        // The reason code is the list index plus 5, so the first item sends 5 and
                        // the eleventh sends 15. selectreason keeps the raw index for the check on
                        // submit.
                        ApplyTuiKuanActivity.this.mCancelOrderBean.setReason(which + 5);
                        ApplyTuiKuanActivity.this.slectreasontv.setText(items[which]);
                        ApplyTuiKuanActivity.this.slectreasontv.setCompoundDrawables(null, null, null, null);
                    }
                }).create().show();
            }
        });
        // Checks the goods state first, then the reason. Only when both are chosen does it show
        // the wait dialog and start the upload.
        this.ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ApplyTuiKuanActivity.this.selectstate == -1) {
                    ToastUtils.showToast(ApplyTuiKuanActivity.this.context, "请选择货物状态");
                } else if (ApplyTuiKuanActivity.this.selectreason == -1) {
                    if (ApplyTuiKuanActivity.this.select_type == 1) {
                        ToastUtils.showToast(ApplyTuiKuanActivity.this.context, "请选择退款原因");
                    } else if (ApplyTuiKuanActivity.this.select_type == 2) {
                        ToastUtils.showToast(ApplyTuiKuanActivity.this.context, "请选择退货退款原因");
                        ApplyTuiKuanActivity.this.headview.setTitle("退货退款");
                        ApplyTuiKuanActivity.this.mCancelOrderBean.setStatus(8);
                    }
                } else {
                    // The dialog is created before changeOrderState, so overTime can pass it to
                    // MyHandler.
                    ApplyTuiKuanActivity.this.waitDialog = DialogUtil.showWaitDialog(ApplyTuiKuanActivity.this);
                    ApplyTuiKuanActivity.this.changeOrderState(ApplyTuiKuanActivity.this.mCancelOrderBean);
                }
            }
        });
        this.selecttrspstatelayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final CharSequence[] items = new String[]{"未收货", "已签收", "未签收"};
                new AlertDialog.Builder(ApplyTuiKuanActivity.this).setTitle("货物状态").setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ApplyTuiKuanActivity.this.selectstate = which;
                        // The shipping status is the list index plus 1, so 未收货 sends 1, 已签收 sends
                        // 2 and 未签收 sends 3. selectstate keeps the index for validation.
                        ApplyTuiKuanActivity.this.mCancelOrderBean.setShippingStatus(which + 1);
                        ApplyTuiKuanActivity.this.selectstatetv.setText(items[which]);
                        ApplyTuiKuanActivity.this.selectstatetv.setCompoundDrawables(null, null, null, null);
                    }
                }).create().show();
            }
        });
    }

    /**
     * Message 0 comes from the address load started in onResume. Messages 1 and 2 come from the
     * photo dialog, and messages 3 and 4 come from the upload thread.
     */
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            case 0:
                //地址
                //使用默认的那一个地址信息
                CollectGoodsAddress addressBean = (CollectGoodsAddress) msg.obj;

                // Takes the first address flagged default. If none is flagged, mCurAddress keeps
                // whatever it held before, which is null on the first load.
                for (CollectGoodsAddress.JsonResultBean.ListBean listBean : addressBean.getJsonResult().getList()) {
                    if (listBean.getIsdefault() == 1) {
                        mCurAddress = listBean;
                        break;
                    }
                }
                if (null != mCurAddress) {
                    // Without a default address the bean's addressId is left as it was, and
                    // changeOrderState omits addressId whenever that value is -1.
                    this.mCancelOrderBean.setAddressId(mCurAddress.getAddressId());
                    this.recphone.setText(mCurAddress.getTel());
                    this.recname.setText(mCurAddress.getConsignee());
                    this.recaddress.setText(mCurAddress.getAddress());
                }
                break;
            //拍照
            case 1:
                // Without camera permission, this call only asks for it and does not start the
                // camera.
                if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    // Request code 100 is the same value that onActivityResult tests for.
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 100);
                    return;
                }
                // The name is kept in a field because case 2 of onActivityResult rebuilds the
                // photo's path from getExternalCacheDir() and this name.
                this.curPicName = System.currentTimeMillis() + "cur_pic";
                SelectPhotoDialog.startCarmera(this, this.curPicName);
                return;
            case 2:
                SelectPhotoDialog.startAlbum(this);
                return;
            case 3:
                if (this.waitDialog != null) {
                    this.waitDialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), "" + msg.obj);
                // Success closes the screen after showing the server's message.
                finish();
                return;
            case 4:
                if (this.waitDialog != null) {
                    this.waitDialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), "" + msg.obj);
                return;
            default:
                return;
        }
    }

    /**
     * A fresh MyHandler is built on each submit with this activity and the wait dialog. Its
     * runnable is posted before the upload starts, and the upload thread removes it with
     * removeCallbacks once the server has answered.
     */
    public void overTime() {
        this.myHandler = new MyHandler();
        this.myHandler.getInstence(this.myHandler, this, "ApplyTuiKuanActivity", null, null, this.waitDialog);
        this.run = this.myHandler.new MyRunnable();
        this.myHandler.post(this.run);
    }

    /**
     * Uploads only when App.sUser is set. Otherwise it just closes the wait dialog and sends
     * nothing.
     */
    public void changeOrderState(final CancelOrderBean bean) {
        if (App.sUser != null) {
            overTime();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        List<File> files = new ArrayList();
                        // Every entry except the last becomes a File to upload. For example, [a,
                        // b, placeholder] yields files a and b, and a list holding only the
                        // placeholder uploads no files.
                        for (int i = 0; i < ApplyTuiKuanActivity.this.picUrlList.size(); i++) {
                            if (i != ApplyTuiKuanActivity.this.picUrlList.size() - 1) {
                                files.add(new File(ApplyTuiKuanActivity.this.picUrlList.get(i)));
                            }
                        }
                        Map<String, String> data = new HashMap();
                        data.put("username", App.getUserName());
                        data.put("orderId", String.valueOf(bean.getOrderId()));
                        data.put("orderNumber", bean.getOrderNumber());
                        data.put("status", String.valueOf(bean.getStatus()));
                        // Optional fields are sent only when set: a non-empty item id, and a
                        // shipping status, reason or address id other than -1.
                        if (!TextUtils.isEmpty(bean.getOrderGoodsId())) {
                            data.put("orderGoodsId", bean.getOrderGoodsId());
                        }
                        if (bean.getShippingStatus() != -1) {
                            data.put("shippingStatus", String.valueOf(bean.getShippingStatus()));
                        }
                        if (bean.getReason() != -1) {
                            data.put("reason", String.valueOf(bean.getReason()));
                        }
                        data.put("remark", ApplyTuiKuanActivity.this.edt_remark.getText().toString());
                        if (bean.getAddressId() != -1) {
                            data.put("addressId", String.valueOf(bean.getAddressId()));
                        }
                        // The amount is the full order total, sent only for the refund statuses 7
                        // and 8.
                        if (bean.getStatus() == 7 || bean.getStatus() == 8) {
                            data.put("amount", String.valueOf(ApplyTuiKuanActivity.this.pageData.getJsonResult().getOrderAmount()));
                        }
                        // A blocking network call, which is why the request runs on its own
                        // thread. Its JSON reply is parsed twice: once into OrderInfo for the
                        // message, and once to read the numeric code.
                        String result = ServiceCore.uploadFile("order/updatestatus", files, data);
                        ApplyTuiKuanActivity.this.myHandler.removeCallbacks(ApplyTuiKuanActivity.this.run);
                        OrderInfo orderInfo = JSON.parseObject(result, OrderInfo.class);
                        LogUtil.i("ExchangeGoodsBean", "data:" + data.toString() + ",run: " + result);
                        // Code 0 sends message 3, which closes the screen. Any other code sends
                        // message 4, which keeps the form open with the server's message.
                        if (new JSONObject(result).getInt("code") == 0) {
                            Message msg = ApplyTuiKuanActivity.this.mHandler.obtainMessage();
                            msg.what = 3;
                            msg.obj = orderInfo.getMsg();
                            ApplyTuiKuanActivity.this.mHandler.sendMessage(msg);
                            return;
                        }
                        Message message = ApplyTuiKuanActivity.this.mHandler.obtainMessage();
                        message.obj = orderInfo.getMsg();
                        message.what = 4;
                        ApplyTuiKuanActivity.this.mHandler.sendMessage(message);
                    } catch (Exception e) {
                        // Any parse or network exception is reported as message 4 with a generic text.
                        ApplyTuiKuanActivity.this.mHandler.sendMessage(ApplyTuiKuanActivity.this.mHandler.obtainMessage(4, "提交失败"));
                    }
                }
            }).start();
        } else if (this.waitDialog != null) {
            this.waitDialog.dismiss();
        }
    }

    /**
     * Any result that is not OK is ignored. Request 100 with OK only clears the drawable beside
     * the prompt text.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is handled as an album pick, 2 as a camera shot and 3 as the cropped result.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            this.pleaseselecttv.setCompoundDrawables(null, null, null, null);
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The URI from the picked image goes straight into a crop request. CutForPhoto
                // also points mCutUri at the crop output.
                case 1:
                    //选择图库照片
                    startActivityForResult(CutForPhoto(data.getData()), 3);
                    return;
                case 2:
                    //照相机照相后的照片
                    Intent cutIntent = CutForCamera(getExternalCacheDir().getPath(), this.curPicName);
                    // CutForCamera returns null when its output file can't be created. In that
                    // case no crop is started and the user sees a toast.
                    if (cutIntent != null) {
                        startActivityForResult(cutIntent, 3);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "图片处理失败");
                    }
                    return;
                case 3:
                    String curFilePath = this.mCutUri.toString().replace("file://", "");
                    // Inserts just before the placeholder. For example, [a, placeholder] of size 2
                    // gets the new path at index 1 and becomes [a, new, placeholder].
                    this.picUrlList.add(this.picUrlList.size() - 1, curFilePath);
                    this.myAdapter.notifyDataSetChanged();
                    return;
                default:
                    return;
            }
        }
    }

    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the address screen, the camera and the crop
        // step. Each time the address display may be reset to the default entry.
        CollectgoodsAddressActivity.getAllAddress(mHandler);
    }

    /**
     * Builds a crop intent for a gallery image that writes a 200 by 200, one-to-one JPEG into a
     * new file under the external cache directory. return-data is false, so the result is read
     * from that file through mCutUri rather than from the intent. Returns null if the file can't
     * be created.
     */
    @NonNull
    private Intent CutForPhoto(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            // The name is a timestamp, and deleting then recreating it ensures the crop writes
            // into an empty file.
            File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            Uri uriPath = Uri.fromFile(file);
            this.mCutUri = uriPath;
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (uriPath != null) {
                intent.putExtra("output", uriPath);
            }
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a crop intent whose input is the camera photo dirPath/name and whose output is a new
     * timestamped file at the root of external storage, recorded in mCutUri. It uses the same 200
     * by 200 JPEG settings as CutForPhoto and returns null if the output file can't be created.
     */
    @NonNull
    private Intent CutForCamera(String dirPath, String name) {
        try {
            File newFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + "_ss.png");
            if (newFile.exists()) {
                newFile.delete();
            }
            newFile.createNewFile();
            Intent intent = new Intent("com.android.camera.action.CROP");
            File file = new File(dirPath, name);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Uri enduri = Uri.fromFile(newFile);
            this.mCutUri = enduri;
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (enduri != null) {
                intent.putExtra("output", enduri);
            }
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
