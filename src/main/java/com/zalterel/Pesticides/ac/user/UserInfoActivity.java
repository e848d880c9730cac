/*
 * Shows the signed-in user's profile from the global App.sUser and lets them change their avatar,
 * link a QQ or WeChat account, open the address, nickname and pay-password screens, or log out.
 * For the avatar, tapping it opens SelectPhotoDialog, which posts message 1 or 2 to mHandler. That
 * message starts a TakePhoto pick, and takeSuccess uploads the compressed image on a worker
 * thread. getUserInfo then reloads the user and posts message 3 or 4 back to mHandler. For account
 * linking, qqLogin or wechatLogin asks Umeng for the platform profile, umAuthListener passes it to
 * otherLogin, and that worker thread reports through handler and doHandlerMessage. Two separate
 * wait dialogs are used: waitDialog for the avatar flow and waitdialog for the linking flow.
 */
package com.zalterel.Pesticides.ac.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.gongqiu.CustomHelper;
import com.zalterel.Pesticides.ac.user.dialog.SelectPhotoDialog;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.SPUtils;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.common.CircleImageView;
import com.zalterel.Pesticides.widget.common.HeadLayout;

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
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.json.JSONObject;

/**
 * Implements TakeResultListener so picked images come back to takeSuccess, takeFail or takeCancel.
 * Implements InvokeListener so the TakePhoto proxy asks invoke() for a permission check before
 * each call.
 */
public class UserInfoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private RelativeLayout userimagelayout;
    private CircleImageView userimage;
    private RelativeLayout nicknamelayout;
    private TextView nickname;
    private TextView number;
    private CustomHelper customHelper;
    private RelativeLayout dizhilayout;
    private HeadLayout headview;
    private TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that invoke() put on hold with a WAIT result, so
     * onRequestPermissionsResult can hand it back to PermissionManager once the user answers.
     */
    InvokeParam invokeParam;
    private Button logout;
    private RelativeLayout setpaypwdlayout;
    private TextView paypwd;
    TextView tv_phone, tv_qq, tv_wechat, tv_banding;
    RelativeLayout nick_qq_layout, nick_wechat_layout;
    private RelativeLayout nick_phone_layout;
    /**
     * Spinner for the avatar upload only. uploadPic shows it, and mHandler cases 3 and 4 dismiss
     * it; it is separate from waitdialog, which the account-linking flow uses.
     */
    Dialog waitDialog;
    private static final String TAG = "UserInfoActivity";

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so these cases may touch views even when the worker threads in uploadPic and
     * getUserInfo send the messages. Codes 1 and 2 come from SelectPhotoDialog through
     * setmHandler; codes 3 and 4 report the upload outcome.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Passes the dialog's choice code and the proxied takePhoto to CustomHelper.
                    // Whatever TakePhoto produces goes to this activity's result callbacks,
                    // because the TakePhotoImpl was built with this activity as listener.
                    customHelper.onClick(1, takePhoto, 1);
                    break;
                case 2:
                    customHelper.onClick(2, takePhoto, 1);
                    break;
                case 3:
                    // Case 3 runs after getUserInfo has replaced App.sUser, so the URL is the
                    // newly uploaded head picture. It uses a circle-crop transform, while
                    // setPageData uses centerCrop.
                    RequestOptions requestOptions = RequestOptions.circleCropTransform();
                    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(UserInfoActivity.this)
                            .asBitmap()
                            .apply(requestOptions)
                            .load(App.sUser.getJsonResult().getHeadUrl())
                            .into(userimage);
                    waitDialog.dismiss();
                    break;
                case 4:
                    waitDialog.dismiss();
                    // The toast says the avatar change failed. It covers a non-zero upload code, a
                    // failed user reload and any exception on the upload thread.
                    ToastUtils.showToast(getApplicationContext(), "头像更换失败");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle state) {
        // Creating the TakePhoto proxy here means takePhoto is non-null before any click or
        // message handler passes it on. It also lets TakePhoto restore its own state from the
        // bundle.
        getTakePhoto().onCreate(state);
        super.onCreate(state);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto store its in-progress capture state, so a pick that started before the
        // activity was recreated can still be completed.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // TakePhotoInvocationHandler wraps the implementation in a dynamic proxy typed as
            // TakePhoto. That proxy is what routes each call through invoke() before it runs.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume makes changes to App.sUser show when the user returns from
        // the edit screens started below.
        super.onResume();
        setPageData();
    }

    private void setPageData() {
        RequestOptions requestOptions = new RequestOptions();
        // The cache and crop options are applied to this RequestOptions instance before it is
        // passed to apply below.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
        // Only the display fields are skipped when there is no jsonResult; the logout listener is
        // still attached.
        if (App.sUser.getJsonResult() != null) {
            Glide.with(this)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(App.sUser.getJsonResult().getHeadUrl())
                    .into(userimage);
            number.setText(App.sUser.getJsonResult().getUsername());
            // Html.fromHtml renders any markup or entities stored in the nickname instead of
            // showing them as raw text.
            nickname.setText(Html.fromHtml(App.sUser.getJsonResult().getNickName()));
            // A flag of 0 means no pay password exists yet, so the row offers to set one; any
            // other value offers to change it.
            if (App.sUser.getJsonResult().getIsSettingPayPassword() == 0) {
                paypwd.setText("设置支付密码");
            } else {
                paypwd.setText("修改支付密码");
            }
        }

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLoginOut();
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    public void doLoginOut() {
        // The logout request runs on the AsyncTask worker thread. The wait dialog and the session
        // reset happen on the main thread in onPreExecute and onPostExecute.
        new AsyncTask<Void, Void, Void>() {
            Dialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = DialogUtil.showWaitDialog(UserInfoActivity.this);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                JSONObject object = new JSONObject();
                JSONObject data = new JSONObject();
                // Exceptions are only printed, so onPostExecute runs and the local session is
                // cleared whether or not the server call succeeded.
                try {
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    object.put("data", data);
                    String s = ServiceCore.doAppRequest(" /user/logout", object.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                dialog.dismiss();
                App.sUser.setLogin(false);
                // Overwrites the stored "User" JSON with an empty string. That is the same key
                // getUserInfo writes after a successful reload.
                SPUtils.setSharedStringData(context, "User", "");
                // Only starts LoginActivity; this activity is not finished here.
                toLogin();
            }
        }.execute();
    }

    private void toLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void initData() {
        customHelper = new CustomHelper();

        dizhilayout = (RelativeLayout) findViewById(R.id.dizhi_layout);
        dizhilayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserInfoActivity.this, CollectgoodsAddressActivity.class));
            }
        });
        nick_wechat_layout = (RelativeLayout) findViewById(R.id.nick_wechat_layout);
        nick_qq_layout = (RelativeLayout) findViewById(R.id.nick_qq_layout);
        nicknamelayout = (RelativeLayout) findViewById(R.id.nick_name_layout);
        nicknamelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserInfoActivity.this, UserInfoEditActivity.class));
            }
        });
        nickname = (TextView) findViewById(R.id.nick_name);
        number = (TextView) findViewById(R.id.number);
        userimagelayout = (RelativeLayout) findViewById(R.id.user_image_layout);
        userimagelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and reused. It is given mHandler so the user's choice
                // comes back as message 1 or 2.
                if (mSelectPhotoDialog == null) {
                    mSelectPhotoDialog = new SelectPhotoDialog(UserInfoActivity.this, R.style.MyDialogStyle2);
                    mSelectPhotoDialog.setmHandler(mHandler);
                }
                mSelectPhotoDialog.show();
            }
        });
        userimage = (CircleImageView) findViewById(R.id.user_image);
        headview = (HeadLayout) findViewById(R.id.head_view);
        logout = (Button) findViewById(R.id.logout);
        setpaypwdlayout = (RelativeLayout) findViewById(R.id.set_pay_pwd_layout);
        paypwd = (TextView) findViewById(R.id.pay_pwd);
        setpaypwdlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserInfoActivity.this, SetPayPwdActivityActivity.class));
            }
        });

        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_wechat = (TextView) findViewById(R.id.tv_wechat);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_banding = (TextView) findViewById(R.id.tv_banding);
        nick_phone_layout = (RelativeLayout) findViewById(R.id.nick_phone_layout);
        nick_phone_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A flag of 1 shows the bound phone number; any other value shows the unbound label.
        if (App.sUser.getJsonResult().getIsBindPhone() == 1) {
            tv_phone.setText(App.sUser.getJsonResult().getPhone());
        } else {
            tv_phone.setText("未绑定");
        }

        // Only an unbound WeChat row gets a click handler, so a bound row does nothing when
        // tapped. The QQ row below follows the same rule.
        if (App.sUser.getJsonResult().getIsBindWechat() == 0) {
            tv_wechat.setText("未绑定");
            nick_wechat_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wechatLogin();
                }
            });
        }
        if (App.sUser.getJsonResult().getIsBindQQ() == 0) {
            tv_qq.setText("未绑定");
            nick_qq_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qqLogin();
                }
            });
        }

        // Each entry's joinFrom picks the row: "2" fills the WeChat label and "1" fills the QQ
        // label. These match the logintype values "2" and "1" that umAuthListener sends. If two
        // entries share a joinFrom, the later one wins, and null entries are skipped.
        if (App.sUser.getJsonResult().getThirdparty() != null
                && App.sUser.getJsonResult().getThirdparty().getList() != null) {
            for (int i = 0; i < App.sUser.getJsonResult().getThirdparty().getList().size(); i++) {
                if (App.sUser.getJsonResult().getThirdparty().getList().get(i) != null) {

                    if (App.sUser.getJsonResult().getThirdparty().getList().get(i).getJoinFrom().equals("2")) {
                        tv_wechat.setText(Html.fromHtml(App.sUser.getJsonResult().getThirdparty().getList().get(i).getNickName()));
                    }
                    if (App.sUser.getJsonResult().getThirdparty().getList().get(i).getJoinFrom().equals("1")) {
                        tv_qq.setText(Html.fromHtml(App.sUser.getJsonResult().getThirdparty().getList().get(i).getNickName()));
                    }
                }
            }
        }

    }



    @Override
    public Object getActivityView(Bundle arg0) {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Both libraries get the result first, so Umeng can finish authorization and TakePhoto can
        // finish its own pick. After that, the codes handled below are checked.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);

        // Request 1 is a gallery pick and request 2 is a camera shot; each is sent to the system
        // cropper as request 3. A null crop intent means the output file could not be created.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://从相册
                    Intent photoCrop = CutForPhoto(data.getData());
                    if (photoCrop != null) {
                        startActivityForResult(photoCrop, 3);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "图片处理失败");
                    }
                    break;
                case 2://相机
                    // The camera original is looked for in the external cache directory under
                    // curPicName. onRequestPermissionsResult sets that name before it starts the
                    // camera.
                    String path = getExternalCacheDir().getPath();
                    LogUtil.i(TAG, "onActivityResult: " + path);
                    Intent cutIntent = CutForCamera(path, curPicName);
                    if (cutIntent != null) {
                        startActivityForResult(cutIntent, 3);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "图片处理失败");
                    }
                    break;
                case 3:
                    // When the crop comes back, its output location is known only through mCutUri;
                    // this case just logs it.
                    LogUtil.i("ExchangeGoodsBean", "onActivityResult: " + mCutUri);
                    break;
            }
        }
    }

    /**
     * File URI of cutcamera.jpg in external storage, where the cropper is asked to write. Both
     * CutForPhoto and CutForCamera set it.
     */
    Uri mCutUri;

    @NonNull
    private Intent CutForPhoto(Uri data) {
        try {
            //直接裁剪
            Intent intent1 = new Intent("com.android.camera.action.CROP");
            //设置裁剪之后的图片路径文件
            File cutfile = new File(Environment.getExternalStorageDirectory().getPath(),
                    "cutcamera.jpg");
            // Deleting and re-creating the file gives the cropper an empty target on every run, so
            // an old crop never stays in place.
            if (cutfile.exists()) { //如果已经存在，则先删除
                cutfile.delete();
            }
            cutfile.createNewFile();
            Log.d(TAG, "CutForPhoto: " + cutfile);
            //初始化 uri
            Uri outputUri = null; //真实的 uri
            outputUri = Uri.fromFile(cutfile);
            mCutUri = outputUri;
            Log.d(TAG, "mCameraUri: " + mCutUri);
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent1.putExtra("crop", true);

            // aspectX aspectY 是裁剪框宽高的比例
            intent1.putExtra("aspectX", 1);
            intent1.putExtra("aspectY", 1);

            // outputX outputY 是裁剪图片宽高
            intent1.putExtra("outputX", 200);
            intent1.putExtra("outputY", 200);
            intent1.putExtra("scale", true);

            intent1.putExtra("return-data", false);
            if (data != null) {
                // The MIME type image/jpg is set only when the gallery returned a URI; otherwise
                // the intent has no source data.
                intent1.setDataAndType(data, "image/jpg");
            }
            if (outputUri != null) {
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            intent1.putExtra("noFaceDetection", true); // no face detection
            intent1.putExtra("outputFormat", Bitmap.CompressFormat.JPEG
                    .toString());
            return intent1;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    String curPicName;

    @NonNull
    private Intent CutForCamera(String path, String fileName) {
        try {
            //设置裁剪之后的图片路径文件
            File cutfile = new File(Environment.getExternalStorageDirectory().getPath(),
                    "cutcamera.jpg");
            if (cutfile.exists()) { //如果已经存在，则先删除
                cutfile.delete();
            }
            cutfile.createNewFile();
            Intent intent2 = new Intent("com.android.camera.action.CROP");
            //相机拍下的原图
            File picture = new File(path, fileName);
            Uri imageUri = null; //返回来的 uri
            Uri outputUri = null; //真实的 uri
            boolean isCrop = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageUri = FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider", picture);
            } else {
                imageUri = Uri.fromFile(picture);
            }
            outputUri = Uri.fromFile(cutfile);
            mCutUri = outputUri;
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent2.putExtra("crop", isCrop);

            // aspectX aspectY 是裁剪框宽高的比例
            intent2.putExtra("aspectX", 1);
            intent2.putExtra("aspectY", 1);

            // outputX outputY 是裁剪图片宽高
            intent2.putExtra("outputX", 200);
            intent2.putExtra("outputY", 200);
            intent2.putExtra("scale", true);

            intent2.putExtra("return-data", false);
            if (imageUri != null) {
                intent2.setDataAndType(imageUri, "image/*");
            }
            if (outputUri != null) {
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            intent2.putExtra("noFaceDetection", true); // no face detection
            intent2.putExtra("outputFormat", Bitmap.CompressFormat.JPEG
                    .toString());
            return intent2;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or drops the TakePhoto call that invoke() held back while permission was asked.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
        if (requestCode == 100 && grantResults != null && grantResults.length == 1) {//表示选择“照相”选项
            // When the single result is a denial that Android would still explain, a new name is
            // built from the clock and the camera is started. A clock of 123, for example, gives
            // "123cur_pic". If Android would no longer ask, a hint dialog is shown instead.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    curPicName = System.currentTimeMillis() + "cur_pic";//先将 照相时 得到的图片存起来
                    SelectPhotoDialog.startCarmera(this, curPicName);
                } else {
                    //用户选择了“不再询问”，提示用户去手动打开权限
                    ChooseCityLocationActivity.showHintDialog(this);
                }
            }
        }
    }

    /**
     * The wait dialog is shown on the calling main thread, and the multipart upload with the
     * username runs on a new thread. A code of 0 leads to getUserInfo on that same thread. A
     * non-zero code or any exception, including unparseable JSON, posts message 4.
     */
    private void uploadPic(final String image) {
        waitDialog = DialogUtil.showWaitDialog(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> fileList = new ArrayList<>();
                File file = new File(image);
                fileList.add(file);
                Map<String, String> textMap = new HashMap<String, String>();
                textMap.put("username", App.getUserName());
                try {
                    String result = ServiceCore.uploadFile("user/uploadHeadpic", fileList, textMap);
                    LogUtil.i("ExchangeGoodsBean", result);
                    JSONObject js = new JSONObject(result);
                    int code = js.getInt("code");
                    if (code == 0) {
                        getUserInfo();
                        return;
                    }
                    mHandler.sendEmptyMessage(4);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Both the log line and the upload use the compressed path of the result's image.
        LogUtil.i("ExchangeGoodsBean", "takeSuccess：" + result.getImage().getCompressPath());
        uploadPic(result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.i("ExchangeGoodsBean", "takeFail：" + msg);
    }

    @Override
    public void takeCancel() {
        LogUtil.i("ExchangeGoodsBean", "takeCancel");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    SelectPhotoDialog mSelectPhotoDialog;
    /**
     * Spinner for the QQ/WeChat linking flow. onComplete creates it, and doHandlerMessage, onError
     * and onCancel dismiss it when it is set.
     */
    Dialog waitdialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI resources held for this activity.
        UMShareAPI.get(this).release();
    }

    MyHandler myHandler1;

    /**
     * Builds a MyHandler around the current waitdialog and posts its MyRunnable. otherLogin later
     * calls removeCallbacks(run1) once the server replies, so run1 and myHandler1 must exist
     * before that thread reaches that line.
     */
    public void overTime1() {
        myHandler1 = new MyHandler();
        myHandler1.getInstence(myHandler1, this, "UserInfoActivity", null, null,waitdialog);
        run1 = myHandler1.new MyRunnable();
        myHandler1.post(run1);
    }

    MyHandler.MyRunnable run1;
    /**
     * Main-thread handler that otherLogin's worker thread posts to; it hands every message to
     * doHandlerMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    @Override
    public void doHandlerMessage(Message msg) {
        // The base class handles the message first; this override then adds cases 200 and 400.
        super.doHandlerMessage(msg);

        switch (msg.what) {
            // For 200, obj is the source tag "qq" or "wechat" taken from params[10].
            case 200:
                if (waitdialog != null)
                    waitdialog.dismiss();
                String from = (String) msg.obj;
                if (from.equals("qq")) {
                    ToastUtils.showToast(getApplicationContext(), "该qq已经绑定过手机号！");
                } else if (from.equals("wechat")) {
                    ToastUtils.showToast(getApplicationContext(), "该微信已经绑定过手机号！");
                }
                break;

            // Case 400 carries the server's msg text; the toast is skipped when that text is null.
            case 400:
                if (waitdialog != null)
                    waitdialog.dismiss();
                if (msg.obj != null) {
                    ToastUtils.showToast(getApplicationContext(), String.valueOf(msg.obj));
                }
                break;
        }
    }

    /**
     * Receives the Umeng result for both platforms. onComplete turns the returned profile into the
     * eleven positional arguments that otherLogin expects.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUtil.i("ExchangeGoodsBean", "onComplete: " + share_media.getName());
            // The dialog is created before otherLogin calls overTime1, so MyHandler receives this
            // same dialog.
            waitdialog = DialogUtil.showWaitDialog(UserInfoActivity.this);
            // only the keys are logged, the values may hold access tokens
            for (String s : map.keySet())
                LogUtil.i(TAG, "onComplete: " + s);

            if (share_media == SHARE_MEDIA.QQ) {
                int sex = 0;
                // Gender text maps to "1" for 男, "2" for 女 and "0" for anything else, including a
                // missing key. A QQ profile with gender 女, for example, sends gender "2".
                if ("男".equals(map.get("gender")))
                    sex = 1;
                else if ("女".equals(map.get("gender")))
                    sex = 2;
                // Logintype "1" marks QQ and "2" marks WeChat. The unionid fills slot 9
                // (clientid), and the last slot is the tag doHandlerMessage uses to pick its
                // toast.
                otherLogin(map.get("openid"), map.get("name"), sex + "", map.get("iconurl"), "1", "android", "1.0", map.get("city"), map.get("province"), map.get("unionid"), "qq");
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                int sex = 0;
                if ("男".equals(map.get("gender")))
                    sex = 1;
                else if ("女".equals(map.get("gender")))
                    sex = 2;
                otherLogin(map.get("openid"), map.get("name"), sex + "", map.get("iconurl"), "2", "android", "1.0", map.get("city"), map.get("province"), map.get("unionid"), "wechat");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // waitdialog is only created in onComplete, so an error before any completion finds it
            // null or still holding the dialog from an earlier attempt.
            if (waitdialog != null)
                waitdialog.dismiss();
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            if (waitdialog != null)
                waitdialog.dismiss();
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();

        }
    };

    public void qqLogin() {
        // Shows a toast instead of starting authorization when the QQ app is not installed.
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {

            UMShareConfig config = new UMShareConfig();
            // Requests authorization as part of fetching the user info, so getPlatformInfo goes
            // through the platform's sign-in and the result reaches umAuthListener.
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);
            (UMShareAPI.get(this)).getPlatformInfo(UserInfoActivity.this, SHARE_MEDIA.QQ, umAuthListener);
        } else {
            ToastUtils.showToast(getApplicationContext(), "未安装QQ");
        }

    }

    private void wechatLogin() {
        // Same flow as qqLogin, but for the WeChat app and SHARE_MEDIA.WEIXIN.
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {

            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);
            (UMShareAPI.get(this)).getPlatformInfo(UserInfoActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
        } else {
            ToastUtils.showToast(getApplicationContext(), "未安装微信");
        }


    }


    /**
     * params must hold at least 11 entries, indexed 0 to 10, in the order used by umAuthListener.
     */
    private void otherLogin(final String... params) {
        // overTime1 must run first, because it sets the myHandler1 and run1 that the worker thread
        // cancels after the request.
        overTime1();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("username", params[0]);
                    // The nickname, city and province are URI-encoded before they go into the
                    // JSON; for example "a b" becomes "a%20b". The other fields are sent as given.
                    data.put("nickName", Uri.encode(params[1]));
                    data.put("gender", params[2]);
                    data.put("headurl", params[3]);
                    data.put("logintype", params[4]);
                    data.put("clientType", params[5]);
                    data.put("appCode", "101501");
                    data.put("version", params[6]);
                    data.put("city", Uri.encode(params[7]));
                    data.put("province", Uri.encode(params[8]));
                    data.put("clientid", params[9]);
                    object.put("data", data);
                    String backData = ServiceCore.doAppRequest("user/otherlogin", object.toString());

                    // Cancels the pending MyRunnable as soon as any reply arrives, before the
                    // reply is parsed.
                    myHandler1.removeCallbacks(run1);
                    LogUtil.i("ExchangeGoodsBean", "object:" + object.toString() + ",backData:" + backData);


                    User user = JSON.parseObject(backData, User.class);

                    // Code 10028 opens ForgetPwdActivity with type 6 and the openid as id. Code 0
                    // posts 200 with the source tag. Any other code posts 400 with the server's
                    // message.
                    if (user.getCode() == 10028) {
                        if (waitdialog != null)
                            waitdialog.dismiss();

                        Intent intent = new Intent(UserInfoActivity.this, ForgetPwdActivity.class);
                        intent.putExtra("type", 6);
                        intent.putExtra("id", params[0]);
                        startActivity(intent);
                    } else if (user.getCode() == 0) {
                        Message msg = new Message();
                        msg.what = 200;
                        msg.obj = params[10];
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 400;
                        msg.obj = user.getMsg();
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    // An exception here is only printed, so no 200 or 400 message is posted for
                    // that attempt.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs on the caller's thread and blocks on the network; its only caller is uploadPic's worker
     * thread. It returns without posting a message when App.sUser is null.
     */
    private void getUserInfo() {
        if (App.sUser == null) return;
        JSONObject obj = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("username", App.sUser.getJsonResult().getUsername());
            data.put("isThirdparty", "1");
            obj.put("data", data);
            String backData = ServiceCore.doAppRequest("user/getuserinfo", obj.toString());
            LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString() + "getuserinfo:" + backData);
            // A code of 0 replaces the global App.sUser, marks it logged in and saves the raw
            // reply under "User", which doLoginOut clears. Message 3 then reloads the avatar from
            // the new user. Any other code, or any exception, posts message 4.
            User user = JSON.parseObject(backData, User.class);

            //返回码成功
            if (user.getCode() == 0) {
                user.setLogin(true);
                App.sUser = user;
                App.sUser.setLogin(true);
                SPUtils.setSharedStringData(
                        context
                        , "User"
                        , backData
                );
                mHandler.sendEmptyMessage(3);
            } else {
                mHandler.sendEmptyMessage(4);
            }

        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(4);
        }

    }
}
