/*
 * Collects a required suggestion text, an optional phone number and up to four cropped photos,
 * then posts them as feedback. picUrlList holds the chosen image paths followed by one placeholder
 * asset that serves as the add button, so the real photo count is its size minus one. Photos come
 * from the camera or the album through SelectPhotoDialog. Each one passes through the system crop
 * activity into a cache file whose URI is kept in mCutUri, and the result is inserted before the
 * placeholder. On submit, any images are uploaded on a worker thread and the returned ids are
 * passed to feedBack; both threads report back through mHandler with message 3 for success or 4
 * for failure.
 */
package com.zalterel.Pesticides.ac.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.dialog.SelectPhotoDialog;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.main_tab.MeView;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SuggestionActivity extends BaseActivity {
    private EditText sug;
    private EditText phonenumber;
    private RecyclerView rec;
    private TextView picnum;
    private Button ok;

    List<String> picUrlList = new ArrayList<>();
    private String curPicName;

    Uri mCutUri;
    private static final String TAG = "SuggestionActivity";

    private HeadLayout headview;

    MyAdapter myAdapter;

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            case 1://拍照
                // Without camera permission only the request (code 100) is made, and the capture
                // is not started on this pass.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    // Case 2 of onActivityResult looks for the camera image under this name in the
                    // external cache directory, so the name is also saved across recreation.
                    curPicName = System.currentTimeMillis() + "cur_pic";
                    SelectPhotoDialog.startCarmera(this, curPicName);
                }
                break;
            case 2://选择照片
                SelectPhotoDialog.startAlbum(SuggestionActivity.this);
                break;
            case 3://反馈成功
                if (dialog != null)
                    dialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), "感谢反馈");
                finish();
                break;
            case 4://反馈失败
                if (dialog != null)
                    dialog.dismiss();
                // The catch paths send message 4 with no obj, which shows the generic network
                // toast; otherwise the server's own msg text is shown.
                if (TextUtils.isEmpty((String) msg.obj))
                    ToastUtils.showToast(getApplicationContext(), "网络异常");
                else
                    ToastUtils.showToast(getApplicationContext(), (String) msg.obj);
                break;
        }
    }

    @Override
    public void initData() {
        // The placeholder must stay the last element, because the adapter treats the last position
        // as the add cell and submit drops it with subList.
        picUrlList.add("file:///android_asset/add.png");
        ok = (Button) findViewById(R.id.ok);
        phonenumber = (EditText) findViewById(R.id.phone_number);
        rec = (RecyclerView) findViewById(R.id.rec);
        picnum = (TextView) findViewById(R.id.pic_num);
        sug = (EditText) findViewById(R.id.sug);
        headview = (HeadLayout) findViewById(R.id.head_view);
        RecyclerView.LayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        rec.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter();
        rec.setAdapter(myAdapter);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the suggestion text is required; an empty phone field is sent as it is.
                if (TextUtils.isEmpty(sug.getText().toString())) {
                    ToastUtils.showToast(getApplicationContext(), "建议不能为空");
                } else {
                    dialog = DialogUtil.showWaitDialog(SuggestionActivity.this);
                    // overTime sets myHandler and run before any worker thread starts, so the
                    // removeCallbacks calls in those threads find them assigned.
                    overTime();
                    if (picUrlList.size() > 1) {//有图片
                        // Drops the trailing placeholder. For example, [a, b, add.png] has size 3,
                        // and subList(0, 2) gives [a, b], which is copied into files at once.
                        List<String> picPaths = picUrlList.subList(0, picUrlList.size() - 1);
                        final List<File> files = new ArrayList<>();
                        for (String str : picPaths) {
                            File file = new File(str);
                            files.add(file);
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("username", App.getUserName());
                                    // The files are sent with the user name, and the JSON reply is
                                    // mapped onto uploadPic.
                                    String s = ServiceCore.uploadFile2(ServiceCore.BASE_URL + "goods/uploadpicfiles", files, params);
                                    uploadPic bean = JSON.parseObject(s, uploadPic.class);
                                    // Code 0 means the upload succeeded. Each returned cimgId
                                    // becomes a string id in list order, and feedBack, called from
                                    // this worker thread, starts its own thread.
                                    if (bean.getCode() == 0) {
                                        List<String> imgIds = new ArrayList<>();
                                        List<uploadPic.JsonResultBean.ListBean> list = bean.getJsonResult().getList();
                                        for (uploadPic.JsonResultBean.ListBean l : list) {
                                            imgIds.add(l.getCimgId() + "");
                                        }
                                        feedBack(sug.getText().toString(), phonenumber.getText().toString(), imgIds, mHandler);

                                    } else {
                                        // On an upload failure, the pending runnable is removed
                                        // and the server's msg is shown through message 4.
                                        myHandler.removeCallbacks(run);
                                        Message message = mHandler.obtainMessage();
                                        message.obj = bean.getMsg();
                                        message.what = 4;
                                        mHandler.sendMessage(message);
                                    }
                                } catch (Exception e) {
                                    // Any exception, such as a missing jsonResult in the reply,
                                    // ends as an empty message 4, which shows the generic toast.
                                    e.printStackTrace();
                                    myHandler.removeCallbacks(run);
                                    mHandler.sendEmptyMessage(4);
                                }
                            }
                        }).start();
                    } else {//没有图片

                        // With no photos, ids is null, so feedBack sends no cimgIds field.
                        feedBack(sug.getText().toString(), phonenumber.getText().toString(), null, mHandler);
                    }

                }
            }
        });
    }
    /**
     * Each call replaces myHandler and run with new instances, hands the current wait dialog to
     * MyHandler, and posts the runnable. The request threads cancel it with removeCallbacks once a
     * reply arrives.
     */
    public void overTime(){
        myHandler=new MyHandler();
        myHandler.getInstence(myHandler,this,"SuggestionActivity",null,null,dialog);
        run=myHandler.new MyRunnable();
        myHandler.post(run);
    }

    MyHandler myHandler;
    MyHandler.MyRunnable run;
    Dialog dialog;
    /**
     * Binds each picUrlList entry to an image cell. The last cell is the add button and has no
     * delete icon.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        /**
         * Created on the first tap of the add cell and reused after that, so its handler is set
         * only once.
         */
        SelectPhotoDialog mSelectPhotoDialog;

        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_send_gong_qiu_pic_item, parent, false);
            AutoUtils.auto(convertView);
            return new MyViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(final MyAdapter.MyViewHolder holder, final int position) {

            // Glide loads both the placeholder's asset URL and the plain file paths of cropped
            // images.
            Glide.with(SuggestionActivity.this).load(picUrlList.get(position)).into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Only the last cell opens the picker, and only while its position is below 4,
                    // that is, while fewer than four photos are held. With four photos, the
                    // placeholder sits at position 4 and tapping it does nothing.
                    if (position == picUrlList.size() - 1 && position < 4) {
                        if (mSelectPhotoDialog == null) {
                            mSelectPhotoDialog = new SelectPhotoDialog(SuggestionActivity.this, R.style.MyDialogStyle2);
                            mSelectPhotoDialog.setmHandler(mHandler);
                        }
                        mSelectPhotoDialog.show();
                    }
                }
            });
            if (position == picUrlList.size() - 1)
                holder.delete.setVisibility(View.GONE);
            else
                holder.delete.setVisibility(View.VISIBLE);
            // Rewritten on every bind to show the photo count out of 4; for example, a list size
            // of 3 gives "2/4".
            picnum.setText((picUrlList.size() - 1) + "/4");
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.delete.setVisibility(View.GONE);
                    // Removes the entry at the position captured when this cell was bound.
                    // notifyDataSetChanged then rebinds every cell, so the captured positions are
                    // renewed after each removal.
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
                image = itemView.findViewById(R.id.image);
                delete = itemView.findViewById(R.id.delete);
            }
        }
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file name and crop target while the camera or crop activity is
        // in front, in case this activity is recreated.
        outState.putString("curPicName", curPicName);
        outState.putParcelable("mCutUri", mCutUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        curPicName = savedInstanceState.getString("curPicName");
        mCutUri = savedInstanceState.getParcelable("mCutUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and leave the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1://相册数据
                // Request code 1 is the album pick. Its URI is fed to the crop activity, which
                // answers with request code 3.
                startActivityForResult(CutForPhoto(data.getData()), 3);
                break;
            case 2://相机数据
                // Request code 2 is the camera shot. The photo is found again as curPicName in the
                // external cache directory.
                String cameraDir = getExternalCacheDir().getPath();
                LogUtil.i(TAG, "onActivityResult: " + cameraDir);
                Intent cutIntent = CutForCamera(cameraDir, curPicName);
                // CutForCamera returns null only when creating the crop output file throws.
                if (cutIntent != null) {
                    startActivityForResult(cutIntent, 3);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "图片处理失败");
                }
                break;
            case 3://裁剪完成的返回数据
                String path = mCutUri.toString().replace("file://", "");
                // Inserting at size - 1 keeps the placeholder last; for example, [a, add.png]
                // becomes [a, b, add.png].
                picUrlList.add(picUrlList.size() - 1, path);
                myAdapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * 裁剪第一步，参数uri是裁剪前的图片
     *
     * @param uri
     */
    @NonNull
    private Intent CutForPhoto(Uri uri) {
        // Builds a crop intent for the picked image, asking for a 1:1 crop of 200 by 200 written
        // to a new timestamped cache file. On an IOException it returns null.
        try {
            //直接裁剪
            Intent intent = new Intent("com.android.camera.action.CROP");    //系统URI
            //创建一个文件存放裁剪后的图片
            File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
            if (file.exists())
                file.delete();
            file.createNewFile();
            Log.d(TAG, "CutForPhoto: " + file);
            //获得图片文件的URl路径
            Uri imageUri = Uri.fromFile(file);
            // Must be set before the crop starts, because case 3 of onActivityResult reads it to
            // find the result.
            mCutUri = imageUri;
            Log.d(TAG, "mCameraUri: " + mCutUri);
            intent.putExtra("crop", true);
            //宽高比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            //输出尺寸
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            // With return-data false, the cropped image is written to the EXTRA_OUTPUT file
            // instead of being returned in the result intent.
            intent.putExtra("return-data", false);
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    private Intent CutForCamera(String path, String name) {
        // Works like CutForPhoto, but the source is the camera file built from path and name. It
        // returns null on an IOException.
        try {
            //创建一个文件存放裁剪后的图片
            File file = new File(getExternalCacheDir(), System.currentTimeMillis() + "cutcamera.png");
            if (file.exists())
                file.delete();
            file.createNewFile();
            Intent intent = new Intent("com.android.camera.action.CROP");    //系统URI
            File picture = new File(path, name);
            //获得图片文件的URl路径
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageUri = FileProvider.getUriForFile(SuggestionActivity.this, getPackageName() + ".fileprovider", picture);
            } else {
                imageUri = Uri.fromFile(picture);
            }

            Uri cropUri = Uri.fromFile(file);
            mCutUri = cropUri;
            intent.putExtra("crop", true);
            //宽高比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            //输出尺寸
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            if (imageUri != null) {
                intent.setDataAndType(imageUri, "image/*");
            }
            if (cropUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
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
     * Uses the looper of the thread that builds the activity, the main thread, so worker threads
     * can hand results to doHandlerMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    /**
     * Sends the feedback on its own thread and reports through handler: message 3 on code 0,
     * message 4 with the server msg otherwise, and an empty message 4 on any exception.
     */
    private void feedBack(final String opinion, final String mobile, final List<String> ids, final Handler handler) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                JSONObject param = new JSONObject();
                try {
                    param.put("storeId", App.areaId);
                    param.put("username", App.getUserName());
                    // The text is URL-encoded with the platform default charset before it is
                    // packed.
                    param.put("content", URLEncoder.encode(opinion));
                    String idstr = "";
                    if (ids != null) {
                        // Joins the ids with commas; for example, ["4", "5", "6"] gives "4,5,6".
                        // Null or empty ids leave idstr empty, and cimgIds is then omitted.
                        for (int i = 0; i < ids.size(); i++) {
                            idstr += ids.get(i);
                            if (i < ids.size() - 1)
                                idstr += ",";
                        }
                    }
                    param.put("storeStar", 5);
                    if (!TextUtils.isEmpty(idstr))
                        param.put("cimgIds", idstr);
                    param.put("phone", mobile);
                    // The parameters travel inside the data field in the form produced by
                    // Utils.encodeJsonParam.
                    jsonObject.put("data", Utils.encodeJsonParam(param));
                    String s = ServiceCore.doAppRequest("archive/postfeedback", jsonObject.toString());
                    // Once the server answers, the pending runnable is removed before the reply is
                    // parsed.
                    myHandler.removeCallbacks(run);
                    // Only the code and msg of the parsed reply are read.
                    MeView.QianDao qianDao = com.alibaba.fastjson.JSON.parseObject(s, MeView.QianDao.class);
                    if (qianDao.getCode() == 0) {//反馈成功
                        Message message=handler.obtainMessage();
                        message.what=3;
                        handler.sendMessage(message);
                    } else {//反馈失败
                        Message message = handler.obtainMessage();
                        message.obj = qianDao.getMsg();
                        message.what = 4;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {

                    handler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    /**
     * The fastjson bean for the upload reply, filled through its setters. This screen reads only
     * code, msg and each list entry's cimgId.
     */
    public static class uploadPic {


        /**
         * jsonResult : {"cimgIds":"4,5,6","list":[...],"counts":3}
         * msg : succ
         */

        private int code;
        private JsonResultBean jsonResult;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public JsonResultBean getJsonResult() {
            return jsonResult;
        }

        public void setJsonResult(JsonResultBean jsonResult) {
            this.jsonResult = jsonResult;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Holds the returned images. The comma-joined cimgIds and the counts are kept but not read
         * here.
         */
        public static class JsonResultBean {
            /**
             * cimgIds : 4,5,6
             * list : [{"cimgId":4,"picUrl":...},...]
             * counts : 3
             */

            private String cimgIds;
            private int counts;
            private List<ListBean> list;

            public String getCimgIds() {
                return cimgIds;
            }

            public void setCimgIds(String cimgIds) {
                this.cimgIds = cimgIds;
            }

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One uploaded image: its id, which is sent with the feedback, and its URL.
             */
            public static class ListBean {
                /**
                 * cimgId : 4
                 */

                private int cimgId;
                private String picUrl;

                public int getCimgId() {
                    return cimgId;
                }

                public void setCimgId(int cimgId) {
                    this.cimgId = cimgId;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                }
            }
        }
    }
}
