/*
 * Lets the user fill in a land demand post with a title, land category, area, years, price,
 * description, contact, location and up to eight pictures, then uploads it. initData finds the
 * views, seeds the picture grid with an "add" placeholder and fetches the land category tree on a
 * worker thread. Worker results come back through mHandler into doHandlerMessage on the main
 * thread. Location and picture picks return through onActivityResult, and the category picker sets
 * landCategory. uploadSupport checks every field before posting the form and files on another
 * worker thread, and message codes 1, 3 and 4 carry the category list, success and failure back to
 * the UI.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.zalterel.Pesticides.Bean.WorkCategoryBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.PhoneUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.OvalImageView;
import com.zalterel.Pesticides.widget.imgpicker.ImageLoader;
import com.zalterel.Pesticides.widget.imgpicker.ImgSelActivity;
import com.zalterel.Pesticides.widget.imgpicker.ImgSelConfig;
import com.zalterel.Pesticides.widget.imgpicker.utils.LogUtils;
import com.zalterel.Pesticides.widget.timepicker.builder.OptionsPickerBuilder;
import com.zalterel.Pesticides.widget.timepicker.listener.OnOptionsSelectListener;
import com.zalterel.Pesticides.widget.timepicker.view.OptionsPickerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own click listener for the location row, the land type row and the publish
 * button, all routed through onClick.
 */
public class GongqiuLandRequestPublishActivity extends BaseActivity implements View.OnClickListener {


    TextView tv_loactiontip;
    TextView tv_tip2;
    RelativeLayout rela_location;
    View view_mask;
    RelativeLayout rl_loaction;
    Button btn_publish;
    TextView tv_descnum;
    RecyclerView recycleview;
    EditText edt_contactphone;
    EditText edt_contactname;
    EditText edt_product_desc;
    EditText edt_title;
    /**
     * Address returned by the location picker; uploadSupport refuses to publish while it is null
     * and sends its formatted address.
     */
    RegeocodeAddress mCurAddress;
    /**
     * Coordinates returned by the location picker; they fall back to 0 when the result lacks them
     * and are sent as strings.
     */
    double lat;
    double lng;
    CommonAdapter commonAdapter;
    /**
     * Grid model holding the picked image paths followed by one asset placeholder, which is always
     * kept last and acts as the add button; size minus one is the picture count, so nine entries
     * means eight pictures.
     */
    List<String> picUrlList = new ArrayList<>();
    EditText ed_area;
    EditText ed_durable_years;
    EditText ed_price;
    RelativeLayout rl_landType;
    /**
     * Id of the chosen second-level land category; it stays null until the picker confirms a
     * selection, and publishing is blocked while it is null.
     */
    private Integer landCategory;
    TextView tv_landTypeclass;
    /**
     * Category tree delivered by message 1; the land type row does nothing while this or its land
     * list is missing or empty.
     */
    private WorkCategoryBean workCategoryBean;
    OptionsPickerView landOptionsView;
    /**
     * Picker data built once from workCategoryBean: landOptions holds the first-level names, and
     * landOptions2 at the same index holds that entry's second-level names, which may be an empty
     * list.
     */
    List<String> landOptions = new ArrayList<>();
    List<List<String>> landOptions2 = new ArrayList<>();
    TextView tv_imgcount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White navigation bar with light status bar text.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .init();
        // Installs the keyboard watcher that shows view_mask while the soft keyboard is up.
        setListenerToRootView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        // Codes sent by the worker threads; code 5 from a failed category load has no case here
        // and only reaches the base class.
        switch (msg.what) {
            case 1:
                workCategoryBean = (WorkCategoryBean) msg.obj;
                break;
            case 3: //成功回调
                // Closes the wait dialog opened by uploadSupport, then leaves the screen.
                dialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), "发布成功");
                finish();
                break;
            case 4:
                // Checked before dismissing, unlike case 3, so a failure report still works when
                // the dialog is absent or no longer showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(this, (String) msg.obj);
                break;
        }
    }

    private static final String TAG = "GongqiuLandRequestPubli";

    /**
     * Built with the looper of the thread that constructs the activity, the main thread, so
     * messages sent from the worker threads run doHandlerMessage on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);

        }
    };
    Dialog dialog;
    MyHandler myHandler;
    /**
     * Runnable posted by overTime; the upload thread removes it from myHandler as soon as the
     * request returns or throws.
     */
    MyHandler.MyRunnable run;

    @Override
    public void initData() {
        // Order matters: initImageAdapter uses recycleview and tv_imgcount, which initView looks
        // up first.
        initView();
        initImageAdapter();
        initWorkCategory();

    }

    /**
     * Loads the category lists off the main thread. The request's data field carries the encoded
     * storeId and username; a reply with code 0 goes to the UI as message 1, while any other code
     * or an exception sends message 5.
     */
    private void initWorkCategory() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    JSONObject object = new JSONObject();
                    object.put("storeId", App.areaId);
                    object.put("username", App.getUserName());
                    json.put("data", Utils.encodeJsonParam(object));
                    String result = ServiceCore.doAppRequest("forum/getOtherCategoryList", json.toString());
                    WorkCategoryBean workCategoryBean = JSON.parseObject(result, WorkCategoryBean.class);
                    if (workCategoryBean.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        msg.obj = workCategoryBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(5);
                }
            }
        });
        thread.start();
    }


    private void initImageAdapter() {
        // Seeds the grid with the placeholder only, so the first tap opens the picker.
        picUrlList.add("file:///android_asset/fbgy_tianjia.png");
        // Pictures are laid out four per row.
        recycleview.setLayoutManager(new GridLayoutManager(context, 4));


        commonAdapter = new CommonAdapter<String>(context, R.layout.item_gongqiu_support_image_layout, picUrlList) {
            @Override
            protected void convert(ViewHolder holder, final String s, final int position) {

                OvalImageView oval = holder.getView(R.id.image);
                Glide.with(GongqiuLandRequestPublishActivity.this).load(picUrlList.get(position)).into(oval);
                // Asset entries act as the add button and hide their delete icon; any other entry
                // is a picked picture and shows a delete icon instead.
                if (s.contains("file:///android_asset")) {
                    holder.setOnClickListener(R.id.image, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the last position reacts, because that is where the placeholder
                            // is kept.
                            if (position == picUrlList.size() - 1) {
                                if (picUrlList.size() < 9) {
                                    ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                                            // 是否多选
                                            .multiSelect(true)
                                            // 是否记住上次选中记录
                                            .rememberSelected(false)
                                            // TitleBar背景色
                                            .titleBgColor(getResources().getColor(R.color.colorPrimary))
                                            .build();
                                    // Request code 1 routes the result to the picture branch of
                                    // onActivityResult. The limit is 9 minus the current size:
                                    // with three pictures plus the placeholder (size 4), the
                                    // picker allows five more, for eight in total.
                                    ImgSelActivity.startActivity(GongqiuLandRequestPublishActivity.this, config, 1, 9 - picUrlList.size());
                                } else {
                                    ToastUtils.showToast(context, "不能再选图片了");
                                }
                            }
                        }
                    });
                    holder.getView(R.id.delete).setVisibility(View.GONE);
                } else {

                    holder.getView(R.id.delete).setVisibility(View.VISIBLE);
                    holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.getView(R.id.delete).setVisibility(View.GONE);
                            // Removes by the position bound to this row, then updates the counter
                            // the same way as onActivityResult and rebinds the whole grid.
                            picUrlList.remove(position);
                            tv_imgcount.setText(String.format("%s/8", picUrlList.size() - 1));
                            notifyDataSetChanged();

                        }
                    });
                }
            }


        };
        recycleview.setAdapter(commonAdapter);
    }

    private void initView() {
        View view_status = findViewById(R.id.view_status);
        tv_loactiontip = (TextView) findViewById(R.id.tv_loactiontip);
        tv_tip2 = (TextView) findViewById(R.id.tv_tip2);
        btn_publish = (Button) findViewById(R.id.btn_publish);
        view_mask = findViewById(R.id.view_mask);
        edt_contactphone = (EditText) findViewById(R.id.edt_contactphone);
        edt_contactname = (EditText) findViewById(R.id.edt_contactname);
        edt_product_desc = (EditText) findViewById(R.id.edt_product_desc);
        ed_area = (EditText) findViewById(R.id.ed_area);
        ed_durable_years = (EditText) findViewById(R.id.ed_durable_years);
        ed_price = (EditText) findViewById(R.id.ed_price);
        tv_landTypeclass = (TextView) findViewById(R.id.tv_landTypeclass);

        edt_product_desc.setHint("请对所需求的土地进行简要描述。\n");
        // The counter uses the trimmed text, so leading and trailing spaces are not counted: "
        // abc " shows 3/300.
        edt_product_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = edt_product_desc.getText().toString().trim().length();
                tv_descnum.setText(String.format("%s/300", length));
            }
        });
        // Looked up after the watcher is attached; this works because the watcher only reads it on
        // later text changes.
        tv_descnum = (TextView) findViewById(R.id.tv_descnum);

        Spannable tip2 = new SpannableString("*上传图片");
        // Colours only the first character, the asterisk, to mark the field as required.
        tip2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip2.setText(tip2);

        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        tv_imgcount = (TextView) findViewById(R.id.tv_imgcount);

        // Sizes the spacer view to the status bar height so the page content starts below the
        // status bar.
        int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        view_status.setLayoutParams(layoutParams);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        edt_title = (EditText) findViewById(R.id.edt_title);
        // Replaces the earlier lookup; recy_image is the view that initImageAdapter configures.
        recycleview = (RecyclerView) findViewById(R.id.recy_image);
        rela_location = (RelativeLayout) findViewById(R.id.rela_location);
        rl_loaction = (RelativeLayout) findViewById(R.id.rl_loaction);
        rl_landType = (RelativeLayout) findViewById(R.id.rl_landType);
        // Both rows and the publish button route to onClick.
        rl_landType.setOnClickListener(this);
        rela_location.setOnClickListener(this);

        btn_publish.setOnClickListener(this);


    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gongqiu_land_request_publish;
    }


    /**
     * Request code 5 is the location picker; any other request code 1 is the image picker. Results
     * that carry no Intent are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {


            // A location is accepted only with RESULT_OK.
            if (requestCode == 5 && resultCode == RESULT_OK) {
                if (data != null) {
                    mCurAddress = data.getParcelableExtra("data");
                    lat = data.getDoubleExtra("lat", 0);
                    lng = data.getDoubleExtra("lng", 0);
                    tv_loactiontip.setText(mCurAddress.getFormatAddress());
                    rl_loaction.setVisibility(View.VISIBLE);
                }

            } else {//图片选择
                // The picture branch checks the request code but not the result code.
                if (requestCode == 1) {
                    // Takes out the placeholder first so new paths land before it; it is appended
                    // again at the end, which keeps it last. Only the first asset entry is
                    // removed.
                    for (int i = 0; i < picUrlList.size(); i++) {
                        if (picUrlList.get(i).contains("file:///android_asset")) {
                            picUrlList.remove(i);
                            break;
                        }
                    }

                    // Example: [a, placeholder] with result [b, c] becomes [a, b, c, placeholder],
                    // and the counter shows 3/8.
                    List<String> images = data.getStringArrayListExtra("result");
                    for (int i = 0; i < images.size(); i++) {
                        LogUtils.i("ExchangeGoodsBean", "图片：" + images.get(i));
                        if (images.size() > 0) {
                            picUrlList.add(images.get(i));
                        }

                    }

                    picUrlList.add("file:///android_asset/fbgy_tianjia.png");
                    tv_imgcount.setText(String.format("%s/8", picUrlList.size() - 1));
                    commonAdapter.notifyDataSetChanged();
                }
            }

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_location:
                // Request code 5 matches the location branch of onActivityResult.
                startActivityForResult(new Intent(this, SelectAddressActvity.class), 5);
                break;

            case R.id.btn_publish:
                uploadSupport();
                break;
            case R.id.rl_landType:
                // Closes the soft keyboard before the picker opens.
                hideInput(context, tv_descnum);
                if (workCategoryBean == null || workCategoryBean.getJsonResult() == null) {
                    return;
                }
                if (workCategoryBean.getJsonResult().getLandlist() == null
                        || workCategoryBean.getJsonResult().getLandlist().size() == 0) {
                    return;
                }
                // The picker and its option lists are built only on the first tap; later taps
                // reuse them.
                if (landOptionsView == null) {
                    for (int i = 0; i < workCategoryBean.getJsonResult().getLandlist().size(); i++) {
                        landOptions.add(workCategoryBean.getJsonResult().getLandlist().get(i).getName());
                    }
                    for (int i = 0; i < workCategoryBean.getJsonResult().getLandlist().size(); i++) {
                        List<String> list = new ArrayList<>();

                        if (workCategoryBean.getJsonResult().getLandlist().get(i).getListEntity().size() > 0) {
                            for (int j = 0; j < workCategoryBean.getJsonResult().getLandlist().get(i).getListEntity().size(); j++) {
                                list.add(workCategoryBean.getJsonResult().getLandlist().get(i).getListEntity().get(j).getName());
                            }
                        }
                        landOptions2.add(list);
                    }
                    landOptionsView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // A first-level entry with no children has no valid second index, so
                            // that selection is ignored and landCategory keeps its previous value.
                            if (options2 < 0 || options2 >= workCategoryBean.getJsonResult().getLandlist().get(options1).getListEntity().size()) {
                                return;
                            }
                            landCategory = workCategoryBean.getJsonResult().getLandlist().get(options1).getListEntity().get(options2).getId();
                            String item1 = workCategoryBean.getJsonResult().getLandlist().get(options1).getName();
                            String item2 = workCategoryBean.getJsonResult().getLandlist().get(options1).getListEntity().get(options2).getName();
                            // Shows the choice as "first/second", for example parent name, slash,
                            // child name.
                            tv_landTypeclass.setText(item1 + "/" + item2);
                        }
                    }).build();

                    landOptionsView.setPicker(landOptions, landOptions2);
                }
                landOptionsView.show();
                break;


        }


    }

    /**
     * 关闭键盘事件
     *
     * @param mContext
     * @param v
     */
    public static void hideInput(Context mContext, View v) {
        // Uses the window token of the given view, so any view attached to this window can be
        // passed.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast. The picture check
     * comes first: a size of 1 or less means only the placeholder is present.
     */
    public void uploadSupport() {

        if (picUrlList.size() <= 1) {

            ToastUtils.showToast(context, "请选择图片");
            return;
        }

        if (edt_title.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请输入标题");
            return;
        }

        if (landCategory == null) {
            ToastUtils.showToast(context, "请选择耕地类型");
            return;
        }

        if (ed_area.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请输入需求面积");
            return;
        }
        if (ed_durable_years.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请输入使用年限");
            return;
        }
        if (ed_price.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请输入期望价格");
            return;
        }
        if (edt_product_desc.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请输入需求描述");
            return;
        }
        if (edt_contactname.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请填写联系人姓名");
            return;
        }


        if (edt_contactphone.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请填写联系人电话");
            return;
        }
        if (!PhoneUtil.isMobileNO(edt_contactphone.getText().toString().trim())) {
            ToastUtils.showToast(context, "请填写正确的联系电话");
            return;
        }

        if (mCurAddress == null) {
            ToastUtils.showToast(context, "请选择位置");
            return;
        }

        final List<File> files = new ArrayList<>();

        // The dialog is created before overTime, which hands it to MyHandler.
        dialog = DialogUtil.showWaitDialog(this);

        final Map<String, Object> map = new HashMap<>();
        //需要的参数
        map.put("areaId", App.loc);
        map.put("username", App.getUserName());
        map.put("topicType", 2);
        map.put("title", edt_title.getText().toString().trim());
        map.put("landCategoryId", landCategory);
        map.put("area", ed_area.getText().toString().trim());
        map.put("years", ed_durable_years.getText().toString().trim());
        map.put("price", ed_price.getText().toString().trim());
        map.put("message", edt_product_desc.getText().toString().trim());
        map.put("contacts", edt_contactname.getText().toString().trim());
        map.put("phone", edt_contactphone.getText().toString().trim());
        // Coordinates are concatenated into strings, so 30.5 becomes "30.5".
        map.put("lat", "" + lat);
        map.put("lng", "" + lng);
        map.put("forumId", "15");
        map.put("address", mCurAddress.getFormatAddress());


        // Skips entries beginning with "file", which excludes the asset placeholder; each
        // remaining path is wrapped as a File for upload.
        for (String url : picUrlList) {
            if (!url.startsWith("file")) {
                files.add(new File(url));
            }
        }



        Log.d(TAG, "上传数据 :" + map.toString());

        // Called before the thread starts, so myHandler and run are already set when the thread
        // calls removeCallbacks.
        overTime();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = ServiceCore.uploadFile2(ServiceCore.BASE_URL + "forum/postmessageUploadFiles", files, map);
                    // Removed before parsing, so both the success path and the failure path cancel
                    // the posted runnable.
                    myHandler.removeCallbacks(run);
                    JSONObject json = new JSONObject(result);
                    // Code 0 sends message 3; any other code sends message 4 carrying the server's
                    // msg, which doHandlerMessage shows as a toast.
                    if (json.getInt("code") == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.obj = json.getString("msg");
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = mHandler.obtainMessage();
                        msg.obj = json.getString("msg");
                        msg.what = 4;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Any exception, whether from the network call or from JSON parsing, ends as
                    // message 4 with a fixed failure text.
                    e.printStackTrace();
                    myHandler.removeCallbacks(run);
                    Message msg = mHandler.obtainMessage();
                    msg.obj = "发布失败";
                    msg.what = 4;
                    mHandler.sendMessage(msg);
                }
            }
        });

        thread.start();


    }


    /**
     * Each call creates a new MyHandler, configures it with this activity, a tag and the wait
     * dialog, and posts a new MyRunnable, replacing the myHandler and run fields.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "GongqiuSupportPublishActivity"
                , null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    private void setListenerToRootView() {
        // Watches the content view, whose layout changes whenever the visible window area changes.
        final View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (isKeyboardShown(rootView)) {
                    view_mask.setVisibility(View.VISIBLE);

                } else {
                    view_mask.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Compares the root view's bottom with the bottom of the visible window frame. The threshold
     * is 100 dp in pixels: at density 2.75 that is 275 px, so a 700 px keyboard gives a difference
     * of 700 and returns true.
     */
    private boolean isKeyboardShown(View rootView) {

        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }


    /**
     * Passed to ImgSelConfig in the grid's add button handler, so the picker renders its
     * thumbnails with Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        /**
         * @param context   上下文
         * @param path      显示的图片地址
         * @param imageView ImageView
         */
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {

            Glide.with(context).load(path).into(imageView);
        }
    };


}
