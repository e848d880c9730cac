/*
 * Lets the user rate a finished order: stars for the seller and for transport, plus a text
 * comment, a star rating and up to four cropped photos for each goods in it. The order arrives as
 * a serializable extra of one of two shapes; initData builds three parallel per-goods structures
 * from it: picList, commentBean's goods list and the adapter rows. Photos come from the camera or
 * album, pass through the system crop activity and are inserted into picList. On submit, a
 * background thread first uploads every photo, then spreads the returned image ids over the goods
 * in order. It then posts the comment through doCommentGood, which reports to mHandler with 1002
 * or 1003.
 */
package com.zalterel.Pesticides.ac.order;

import android.Manifest;
import android.app.Dialog;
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
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.Bean.CartBean;
import com.zalterel.Pesticides.Bean.CommentBean;
import com.zalterel.Pesticides.Bean.OrderDetail;
import com.zalterel.Pesticides.Bean.OrderInfo;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.ChooseCityLocationActivity;
import com.zalterel.Pesticides.ac.user.SuggestionActivity;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单评价
 */
public class PinJiaOrderActivity extends BaseActivity {

    private HeadLayout headview;
    private RecyclerView rec;
    private TextView shopname;
    /**
     * Transport rating; its star count, cut to a whole number, goes into commentBean's transport
     * star on submit.
     */
    private RatingBar rb2;
    /**
     * Seller rating; its star count, cut to a whole number, goes into commentBean's seller star on
     * submit.
     */
    private RatingBar rb1;
    /**
     * Submit button; its click handler checks, uploads and posts the comments.
     */
    private Button chongzhi;
    MyAdapter myAdapter;
    ImageView img_store;

    /**
     * Handles the messages that reach mHandler: 1 and 2 come from the photo dialog (camera or
     * album), 1002 and 1003 from the submit threads (success, or failure with a String in obj).
     */
    @Override
    public void doHandlerMessage(Message message) {
        super.doHandlerMessage(message);
        switch (message.what) {
            case 1:
                // 拍照：申请CAMERA权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 100 is matched in onRequestPermissionsResult, which opens the
                    // camera once the grant arrives.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
                    return;
                }
                // The timestamp keeps each photo name distinct; CutForCamera later looks for a
                // file with this name under the external cache directory.
                curPicName = System.currentTimeMillis() + "cur_pic";
                SelectPhotoDialog.startCarmera(this, curPicName);
                break;
            case 2:
                // 相册
                SelectPhotoDialog.startAlbum(this);
                break;
            // Success: close the wait dialog, tell the user and leave the screen.
            case 1002:
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), " 商品评论成功");
                finish();
                break;
            // Failure: obj holds the text to show, either the server's message or a fixed retry
            // hint.
            case 1003:
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(context, (String) message.obj);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * @参数 int        requestCode
     * @参数 String[]    permissions
     * @参数 int[]        grantResults
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a single-permission answer to request 100 is handled; other codes and lengths are
        // ignored.
        if (requestCode == 100 && grantResults != null && grantResults.length == 1) {
            //有权限，打开相机
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                curPicName = System.currentTimeMillis() + "cur_pic";
                SelectPhotoDialog.startCarmera(this, curPicName);
            }
            //被拒绝了
            else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //true: 表示没有被选择”禁止申请此权限“弹过一次后，我们再弹的时候就会变成可以选择了，如果放回为false代表点击了不在提示。
                //此时需要提醒用户需要权限。
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    // Without a rationale to show, no further request is made; a hint dialog is
                    // shown in its place.
                    ChooseCityLocationActivity.showHintDialog(this);
                    return;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so a cancelled crop adds no picture.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 相册返回，进行裁剪
                    Intent cutPhoto = CutForPhoto(data.getData());
                    // A null intent means the crop output file could not be created, so the crop
                    // step is skipped.
                    if (cutPhoto != null) {
                        startActivityForResult(cutPhoto, 3);
                    }
                    break;
                case 2:
                    // 拍照返回，进行裁剪
                    Intent cutCamera = CutForCamera(getExternalCacheDir().getPath(), curPicName);
                    if (cutCamera != null) {
                        startActivityForResult(cutCamera, 3);
                    }
                    break;
                case 3:
                    // 裁剪完成，插入到“添加”图片之前
                    String path = mCutUri.toString().replace("file://", "");
                    // Inserting at size minus one keeps the placeholder as the last entry; for
                    // example ["a", placeholder] becomes ["a", new, placeholder].
                    picList.get(curOpenId).add(picList.get(curOpenId).size() - 1, path);
                    // The adapter is given its data again only so notifyDataSetChanged rebinds the
                    // rows and the new picture shows.
                    if (this.allBean != null) {
                        myAdapter.setAllBean(allBean);
                    } else if (orderDetail != null) {
                        myAdapter.setAllBean(orderDetail.getJsonResult().getOrderGoods());
                    }

                    break;
            }
        }
    }

    /**
     * Builds a system crop intent for an album picture: it makes a fresh empty file in the
     * external storage root, records its Uri in mCutUri and asks for a square 200 by 200 JPEG
     * written there. It returns null when the file cannot be created.
     */
    @Nullable
    private Intent CutForPhoto(Uri uri) {
        try {
            //直接裁剪
            Intent intent = new Intent("com.android.camera.action.CROP");
            //设置裁剪之后的图片路径文件
            File cutfile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + "cutcamera.png"); //随便命名一个
            if (cutfile.exists()) { //如果已经存在，则先删除
                cutfile.delete();
            }
            // The crop activity writes into this file through EXTRA_OUTPUT, so it must exist
            // beforehand.
            cutfile.createNewFile();
            //初始化 uri
            Uri imageUri = Uri.fromFile(cutfile); //获取文件的Uri
            // Stored for onActivityResult, which reads the cropped picture's path from it when
            // request 3 returns.
            mCutUri = imageUri;
            intent.putExtra("crop", true);//进行修剪
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            //将剪切的图片保存到目标 Uri中
            intent.putExtra("return-data", false);
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
            intent.putExtra("noFaceDetection", true);//取消人脸识别功能
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//输出图片格式
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same crop setup as CutForPhoto, but the source is the camera photo named fileName inside
     * path. It returns null if the output file cannot be created.
     */
    @Nullable
    private Intent CutForCamera(String path, String fileName) {
        try {
            //创建裁剪结果文件
            File cutfile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + "_ss.png"); //随便命名一个
            if (cutfile.exists()) { //如果已经存在，则先删除
                cutfile.delete();
            }
            cutfile.createNewFile();
            Intent intent = new Intent("com.android.camera.action.CROP");
            //要裁剪的拍照图片文件
            File file = new File(path, fileName);
            Uri uri = null;
            // From Android N on, a file Uri cannot be handed to another app, so the photo is
            // shared through the app's FileProvider with a read grant; earlier versions use a
            // plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Uri imageUri = Uri.fromFile(cutfile); //获取文件的Uri
            mCutUri = imageUri;
            intent.putExtra("crop", true);//进行修剪
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            //将剪切的图片保存到目标 Uri中
            intent.putExtra("return-data", false);
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
            intent.putExtra("noFaceDetection", true);//取消人脸识别功能
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//输出图片格式
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Where the current crop will be written; set by both crop builders, read when request 3
     * returns.
     */
    Uri mCutUri;
    /**
     * One of the two possible sources of the order, filled from the "allBean" extra; at most one
     * of the two is non-null.
     */
    OrderInfo.JsonResultBean.AllBean.ListBeanX allBean;
    OrderDetail orderDetail;
    /**
     * The request sent on submit: both overall star counts, the order id, the user name and one
     * entry per goods, in the same order as picList.
     */
    CommentBean commentBean;

    @Override
    public void initData() {
        chongzhi = (Button) findViewById(R.id.chong_zhi);
        rb2 = (RatingBar) findViewById(R.id.rb_2);
        rb1 = (RatingBar) findViewById(R.id.rb_1);
        shopname = (TextView) findViewById(R.id.shop_name);
        rec = (RecyclerView) findViewById(R.id.rec);
        img_store = (ImageView) findViewById(R.id.img_store);
        headview = (HeadLayout) findViewById(R.id.head_view);
        // The "allBean" extra may hold either order type; the instanceof checks pick the field to
        // fill, and any other type leaves both null and the list empty.
        Serializable serializable = getIntent().getSerializableExtra("allBean");
        if (serializable instanceof OrderInfo.JsonResultBean.AllBean.ListBeanX) {
            allBean = (OrderInfo.JsonResultBean.AllBean.ListBeanX) getIntent()
                    .getSerializableExtra("allBean");
        } else if (serializable instanceof OrderDetail) {
            orderDetail = (OrderDetail) getIntent().getSerializableExtra("allBean");
        }
        if (this.orderDetail != null) {
            Glide.with(this).load(this.orderDetail.getJsonResult().getStoreLogoUrl()).into(img_store);
            shopname.setText(this.orderDetail.getJsonResult().getStoreName());
        } else if (this.allBean != null) {
            Glide.with(this).load(allBean.getLogoUrl()).into(img_store);
            shopname.setText(this.allBean.getStoreName());
        }
        commentBean = new CommentBean();
        // For each goods: one picture list in picList and one comment entry in commentList, so
        // index i means the same goods in picList, commentBean and the adapter rows.
        if (orderDetail != null) {
            List<OrderDetail.JsonResultBean.OrderGoodsBean.ListBeanX> list = orderDetail.getJsonResult()
                    .getOrderGoods().getList();
            for (OrderDetail.JsonResultBean.OrderGoodsBean.ListBeanX listBeanX : list) {
                picList.add(new ArrayList<String>());
                CommentBean.GoodsParamBean goodsParamBean = new CommentBean.GoodsParamBean();
                // Both ids are set from the goods id.
                goodsParamBean.setGoodsId(listBeanX.getGoodsId() + "");
                goodsParamBean.setGspecId(listBeanX.getGoodsId() + "");
                commentList.add(goodsParamBean);
                commentBean.setGoodsParam(commentList);
            }

        } else if (allBean != null) {
            List<OrderInfo.JsonResultBean.AllBean.ListBeanX.ListBean> list = allBean.getList();
            for (OrderInfo.JsonResultBean.AllBean.ListBeanX.ListBean listBean : list) {
                picList.add(new ArrayList<String>());
                CommentBean.GoodsParamBean goodsParamBean = new CommentBean.GoodsParamBean();
                goodsParamBean.setGoodsId(listBean.getGoodsId() + "");
                goodsParamBean.setGspecId(listBean.getGoodsId() + "");
                commentList.add(goodsParamBean);
                commentBean.setGoodsParam(commentList);
            }
        }
        // Each goods list ends with the asset image that acts as the "add picture" tile; it starts
        // with "file", which is how upload code skips it.
        for (List<String> list : picList) {
            list.add("file:///android_asset/add.png");
        }
        myAdapter = new MyAdapter();
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rec.setLayoutManager(manager);
        rec.setAdapter(myAdapter);
        // Row count follows whichever source is given; in this class orderDetail wins and allBean
        // is the fallback.
        if (this.allBean != null) {
            myAdapter.setAllBean(allBean);
        } else if (orderDetail != null) {
            myAdapter.setAllBean(orderDetail.getJsonResult().getOrderGoods());
        }
        chongzhi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast drops fractions, so 3.5 stars is sent as "3".
                commentBean.setSellerStar((int) rb1.getRating() + "");
                commentBean.setTransportStar((int) rb2.getRating() + "");
                List<CommentBean.GoodsParamBean> goodsParam = commentBean.getGoodsParam();
                // Every goods needs comment text; the first empty one stops the submit before any
                // dialog or thread starts.
                for (CommentBean.GoodsParamBean goodsParamBean : goodsParam) {
                    if (TextUtils.isEmpty(goodsParamBean.getContent())) {
                        ToastUtils.showToast(getApplicationContext(), "请输入建议");
                        return;
                    }
                }
                // The wait dialog is also handed to MyHandler in overTime, with a 30-unit
                // countdown started alongside the request.
                dialog = DialogUtil.showWaitDialog(PinJiaOrderActivity.this);
                overTime();
                // Network calls run off the main thread; results come back only through mHandler
                // messages.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (allBean != null) {
                            commentBean.setOrderId(allBean.getOrderId() + "");
                        } else if (orderDetail != null) {
                            commentBean.setOrderId(orderDetail.getJsonResult().getOrderId() + "");
                        }
                        // 收集待上传的图片
                        Map<String, String> params = new HashMap<>();
                        params.put("username", App.getUserName());
                        List<File> fileList = new ArrayList<>();
                        for (List<String> list : picList) {
                            for (String x : list) {
                                // Cropped pictures are plain paths, while the "add" tile is a
                                // "file:" Uri, so only real pictures are collected, in picList
                                // order.
                                if (!x.startsWith("file")) {
                                    fileList.add(new File(x));
                                }
                            }
                        }
                        try {
                            // Without pictures, the comment is posted at once and no image ids are
                            // set.
                            if (fileList.isEmpty()) {
                                // 直接评价
                                commentBean.setUsername(App.getUserName());
                                doCommentGood(commentBean, mHandler);
                            } else {
                                String response = ServiceCore.uploadFile2(
                                        ServiceCore.BASE_URL + "goods/uploadpicfiles", fileList,
                                        params);
                                SuggestionActivity.uploadPic uploadResult = JSON.parseObject(response,
                                        SuggestionActivity.uploadPic.class);

                                // With a non-zero code nothing is posted and no message is sent,
                                // so only the wait dialog and timeout remain.
                                if (uploadResult.getCode() == 0) {
                                    List<String> fileIds = new ArrayList<String>();
                                    for (SuggestionActivity.uploadPic.JsonResultBean.ListBean listBean : uploadResult
                                            .getJsonResult().getList()) {
                                        fileIds.add(listBean.getCimgId() + "");
                                    }
                                    List<List<String>> idsPerGoods = new ArrayList<List<String>>();
                                    // The ids are shared out in picList order: goods with 2, 0 and
                                    // 1 pictures and ids [a,b,c] give A the range 0 to 2 ("a,b"),
                                    // B the empty range 2 to 2, and C the range 2 to 3 ("c"). This
                                    // holds only if the id list follows the order of fileList.
                                    int start = 0, end = 0, p = 0;// 按商品顺序把上传得到的图片 id 分给各商品
                                    for (List<String> list : picList) {
                                        List<CommentBean.GoodsParamBean> goodsParam = commentBean.getGoodsParam();
                                        CommentBean.GoodsParamBean goodsParamBean = goodsParam.get(p++);
                                        // Each goods' range starts where the last one ended; end
                                        // then moves past this goods' real pictures.
                                        start = end;
                                        for (String string : list) {
                                            if (!string.startsWith("file")) {
                                                end += 1;
                                            }
                                        }
                                        // A goods with no pictures gets no cimgIds, but it still
                                        // gets an empty entry in idsPerGoods, so idsPerGoods stays aligned with
                                        // picList.
                                        if (end - start > 0) {
                                            idsPerGoods.add(fileIds.subList(start, end));
                                            // The ids are joined with commas and the trailing
                                            // comma is cut, so ["7","9"] becomes "7,9".
                                            String pic_str = "";
                                            for (String x : fileIds.subList(start, end)) {
                                                pic_str += x + ",";
                                            }
                                            if (pic_str.endsWith(",")) {
                                                pic_str = pic_str.substring(0, pic_str.length() - 1);
                                            }
                                            goodsParamBean.setCimgIds(pic_str);
                                            goodsParam.set(p - 1, goodsParamBean);
                                            commentBean.setGoodsParam(goodsParam);
                                        } else {
                                            idsPerGoods.add(new ArrayList<String>());
                                        }
                                    }
                                    commentBean.setUsername(App.getUserName());
                                    doCommentGood(commentBean, mHandler);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in upload or parsing stops the timeout and sends 1003
                            // with the retry hint.
                            e.printStackTrace();
                            myHandler.removeCallbacks(run);
                            Message message = mHandler.obtainMessage();
                            message.what = 1003;
                            message.obj = "评价失败，请重试！";
                            mHandler.sendMessage(message);
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Shared by reference with commentBean as its goods list, so editing either changes both.
     */
    List<CommentBean.GoodsParamBean> commentList = new ArrayList<>();


    /**
     * Shows one goods' picture list as a horizontal strip; the last cell is the "add" tile.
     * dataList is the same list object as picList.get(pos), so removing from one changes the
     * other.
     */
    public class MyPicAdapter extends RecyclerView.Adapter<MyPicAdapter.MyViewHolder> {

        List<String> dataList = new ArrayList<>();
        /**
         * Index of the goods this strip belongs to, used to route new pictures and deletions.
         */
        int pos;

        public MyPicAdapter(List<String> dataList, int pos) {
            this.dataList = dataList;
            this.pos = pos;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_send_gong_qiu_pic_item, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            Glide.with(PinJiaOrderActivity.this).load(dataList.get(position)).into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    curOpenId = pos;
                    // Only the last cell (the add tile) opens the photo dialog, and only while its
                    // index is below 4: after four pictures the tile sits at index 4 and no longer
                    // responds, so each goods holds at most four.
                    if (position == picList.get(curOpenId).size() - 1 && position < 4) {
                        if (mSelectPhotoDialog == null) {
                            mSelectPhotoDialog = new SelectPhotoDialog(PinJiaOrderActivity.this,
                                    R.style.MyDialogStyle2);
                            mSelectPhotoDialog.setmHandler(mHandler);
                        }
                        mSelectPhotoDialog.show();
                    }
                }
            });
            // The add tile cannot be deleted, so its delete icon is hidden.
            if (position == dataList.size() - 1) {
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.delete.setVisibility(View.VISIBLE);
            }
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.delete.setVisibility(View.GONE);
                    // Removes the picture from the shared list; the add tile is still last
                    // afterwards.
                    picList.get(pos).remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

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
     * Shows one row per goods: image, star rating, comment box and picture strip. Edits are
     * written straight into commentBean's entry at the row's index.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        OrderInfo.JsonResultBean.AllBean.ListBeanX allBean;

        /**
         * Set when the order came as OrderDetail; getItemCount and binding check it before
         * allBean.
         */
        OrderDetail.JsonResultBean.OrderGoodsBean orderGoods;

        public void setAllBean(OrderInfo.JsonResultBean.AllBean.ListBeanX allBean) {
            this.allBean = allBean;
            notifyDataSetChanged();
        }

        public void setAllBean(OrderDetail.JsonResultBean.OrderGoodsBean orderGoods) {
            this.orderGoods = orderGoods;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_pin_jia_item, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // With neither source set the list is empty.
            if (orderGoods != null) {
                return orderGoods.getList().size();
            } else if (allBean != null) {
                return allBean.getList().size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // A fresh picture adapter per bind, pointing at this goods' list in picList.
            MyPicAdapter adapter = new MyPicAdapter(picList.get(position), position);
            holder.rec.setAdapter(adapter);
            CommentBean.GoodsParamBean goodsParamBean = commentBean.getGoodsParam().get(position);
            // Relies on the entry's star text being a number string; the rating is restored from
            // commentBean so recycled rows show the right value.
            holder.rb.setRating(Float.parseFloat(goodsParamBean.getGoodsStar()));
            // The old watcher is removed before setText, so restoring this row's text does not
            // write it into the goods the recycled holder showed before.
            if (holder.watcher != null) {
                holder.advice.removeTextChangedListener(holder.watcher);
            }
            holder.advice.setText(goodsParamBean.getContent());
            if (orderGoods != null) {
                Glide.with(getApplicationContext()).load(orderGoods.getList().get(position).getGoodsImg()).into(holder.iamge);
            } else if (allBean != null) {
                OrderInfo.JsonResultBean.AllBean.ListBeanX.ListBean listBean = allBean.getList().get(position);
                Glide.with(getApplicationContext()).load(listBean.getGoodsImg()).into(holder.iamge);
            }
            holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    List<CommentBean.GoodsParamBean> goodsParam = commentBean.getGoodsParam();
                    CommentBean.GoodsParamBean goodsParamBean = goodsParam.get(position);
                    // Each keystroke copies the full text into this goods' comment entry, which
                    // submit later checks for emptiness.
                    goodsParamBean.setContent(holder.advice.getText().toString());
                    goodsParam.set(position, goodsParamBean);
                    commentBean.setGoodsParam(goodsParam);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.advice.addTextChangedListener(holder.watcher);
            // Each rating change is stored as text such as "4.0" in this goods' entry.
            holder.rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    List<CommentBean.GoodsParamBean> goodsParam = commentBean.getGoodsParam();
                    CommentBean.GoodsParamBean goodsParamBean = goodsParam.get(position);
                    goodsParamBean.setGoodsStar(rating + "");
                    goodsParam.set(position, goodsParamBean);
                    commentBean.setGoodsParam(goodsParam);
                    // Only a rating of 5 is handled; it clears the state text, which the holder
                    // hides from the start.
                    switch ((int) rating) {
                        case 5:
                            holder.state.setText("");
                            break;
                    }
                }
            });
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private RecyclerView rec;
            private EditText advice;
            private TextView state;
            private RatingBar rb;
            private ImageView iamge;
            private TextWatcher watcher;

            public MyViewHolder(View itemView) {
                super(itemView);
                rec = (RecyclerView) itemView.findViewById(R.id.rec);
                advice = (EditText) itemView.findViewById(R.id.advice);
                state = (TextView) itemView.findViewById(R.id.state);
                rb = (RatingBar) itemView.findViewById(R.id.rb);
                iamge = (ImageView) itemView.findViewById(R.id.iamge);
                // State starts hidden.
                state.setVisibility(View.GONE);
                RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(
                        PinJiaOrderActivity.this);
                manager.setOrientation(OrientationHelper.HORIZONTAL);
                rec.setLayoutManager(manager);
            }
        }
    }

    /**
     * Runs on the main thread's looper, so the worker threads can report here and doHandlerMessage
     * may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };
    /**
     * Name of the camera photo currently pending, set just before the camera opens.
     */
    private String curPicName;
    private SelectPhotoDialog mSelectPhotoDialog;
    /**
     * Index of the goods whose add tile was tapped last; the cropped picture is inserted into that
     * goods' list.
     */
    private int curOpenId = 0;
    /**
     * One picture list per goods, in goods order, each ending with the add tile.
     */
    List<List<String>> picList = new ArrayList<>();
    MyHandler myHandler;
    /**
     * The timeout task; both submit threads remove it from myHandler once a result or error is in.
     */
    MyHandler.MyRunnable run;
    Dialog dialog;

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_pin_jia_order;
    }

    /**
     * 设置超时
     */
    public void overTime() {
        // A new MyHandler is made on every submit and given the wait dialog and this activity.
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "PinJiaOrderActivity", null, null, dialog);
        run = myHandler.new MyRunnable();
        // Countdown length for the timeout task; the unit is decided by MyRunnable.
        run.time = 30;
        myHandler.post(run);
    }

    /**
     * 商品评论
     */
    public void doCommentGood(final CommentBean bean, final Handler sHandler) {
        // Without a logged-in user nothing is sent and no message is posted.
        if (App.sUser == null) {
            return;
        }
        final String erro = "评价失败，请重试！";
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    // The whole bean goes as a JSON string under "data".
                    obj.put("data", JSON.toJSONString(bean));
                    String s = ServiceCore.doAppRequest("goods/postbatchcomment", obj.toString());
                    // A response has arrived, so the timeout is stopped before parsing.
                    myHandler.removeCallbacks(run);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj + ",s:" + s);
                    CartBean cartBean = JSON.parseObject(s, CartBean.class);
                    // Code 0 sends 1002; any other code sends 1003 with the server's message.
                    if (cartBean.getCode() == 0) {
                        Message message = sHandler.obtainMessage();
                        message.what = 1002;
                        message.obj = cartBean;
                        sHandler.sendMessage(message);
                    } else {
                        Message message = sHandler.obtainMessage();
                        message.what = 1003;
                        message.obj = cartBean.getMsg();
                        sHandler.sendMessage(message);
                    }

                } catch (Exception e) {
                    // Network or parse failures are reported as 1003 with the fixed retry text.
                    e.printStackTrace();
                    Message message = sHandler.obtainMessage();
                    message.what = 1003;
                    message.obj = erro;
                    sHandler.sendMessage(message);
                }

            }
        }).start();
    }
}
