/*
 * Screen for composing and posting a land listing with a title, land category, area, remaining
 * years, price, description, contact, map location and up to eight photos. initData wires the
 * views and the photo grid and starts a background fetch of the category tree, which returns
 * through mHandler and later fills a two-level picker. The address picker (request 5) and the
 * photo picker (request 1) report back through onActivityResult. uploadSupport checks each field
 * in turn, starts a MyHandler timeout runnable and sends a multipart upload on a worker thread.
 * The worker thread posts its outcome to mHandler, where doHandlerMessage runs it on the main
 * thread.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.app.Activity;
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
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

public class GongqiuLandSupportPublishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Wait dialog created in uploadSupport, handed to MyHandler in overTime and dismissed by the
     * what 3 and 4 branches of doHandlerMessage.
     */
    Dialog dialog;
    /**
     * Chosen photo paths, with the bundled "add" asset URI kept as the last item, so the photo
     * count is size minus one; three photos give size 4 and the label "3/8".
     */
    List<String> picUrlList=new ArrayList<>();
    /**
     * Assigned twice in initView; the later lookup of R.id.recy_image replaces the first, so the
     * adapter attaches to that view.
     */
    RecyclerView recycleview;
    CommonAdapter commonAdapter;
    TextView tv_imgcount;
    EditText edt_title, edt_product_desc, edt_contactname, edt_contactphone, ed_area, ed_durable_years, ed_price;
    /**
     * Id of the chosen child land category; it stays null until a picker choice that has a child,
     * and uploadSupport refuses to post while it is null.
     */
    private Integer landCategory;
    RelativeLayout rela_location, rl_landType;
    /**
     * Coordinates returned by the address picker, 0 until one is chosen, and sent as strings.
     */
    double lng, lat;
    /**
     * Address from the picker; null blocks upload and otherwise supplies the "address" field.
     */
    RegeocodeAddress mCurAddress;
    TextView tv_loactiontip, tv_descnum, tv_tip2, tv_landTypeclass;
    RelativeLayout rl_loaction;
    Button btn_publish;
    View view_mask;
    /**
     * Two-level category picker, built on first use and then reused.
     */
    OptionsPickerView landOptionsView;
    /**
     * Category tree delivered by message what 1; null until the fetch succeeds, and onClick
     * ignores the land-type row until then.
     */
    private WorkCategoryBean workCategoryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a white navigation bar and light status-bar text for this screen.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .init();
        // Shows view_mask whenever the soft keyboard is detected as open.
        setListenerToRootView();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void doHandlerMessage(android.os.Message msg) {
        super.doHandlerMessage(msg);
        // Branches: 1 stores the fetched category tree, 3 reports success and closes the screen, 4
        // dismisses the dialog and toasts the text carried in msg.obj.
        switch (msg.what) {
            case 1:
                workCategoryBean= (WorkCategoryBean) msg.obj;
                break;
            case 3:
                dialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), "发布成功");
                finish();
                break;
            case 4:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // msg.obj is either the server's "msg" field or the fixed failure text set in
                // uploadSupport's exception branch.
                ToastUtils.showToast(this, (String) msg.obj);
                break;

        }
    }

    @Override
    public void initData() {
        initView();
        initImageAdapter();
        initWorkCategory();

    }

    private void initWorkCategory() {
        // The request runs on its own thread and hands its result back through mHandler, because
        // the view fields may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj=new JSONObject();
                JSONObject obj1=new JSONObject();
                try {
                    obj1.put("storeId",App.areaId);
                    obj1.put("username",App.getUserName());
                    // The parameters are encoded by Utils.encodeJsonParam and placed under a
                    // single "data" key of the request body.
                    obj.put("data",Utils.encodeJsonParam(obj1));
                    WorkCategoryBean bean=JSON.parseObject(ServiceCore.doAppRequest("forum/getOtherCategoryList", obj.toString()),WorkCategoryBean.class);
                    // Only code 0 delivers the bean; a non-zero code or any exception sends an
                    // empty what 5 message instead.
                    if (bean.getCode()==0){
                        Message message=mHandler.obtainMessage();
                        message.what=1;
                        message.obj=bean;
                        mHandler.sendMessage(message);
                    }else {
                        mHandler.sendEmptyMessage(5);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(5);
                }
            }
        }).start();
    }

    private void initImageAdapter() {
        // Seeds the list with the add placeholder, so an empty form shows just the add tile.
        picUrlList.add("file:///android_asset/fbgy_tianjia.png");
        recycleview.setLayoutManager(new GridLayoutManager(context, 4));
        // convert decides a row's role by content: paths without the asset prefix are real photos
        // and get a delete button, and the placeholder opens the photo picker.
        commonAdapter=new CommonAdapter<String>(context, R.layout.item_gongqiu_support_image_layout, picUrlList) {
            @Override
            protected void convert(final ViewHolder holder, final String o, final int position) {
                OvalImageView oval = holder.getView(R.id.image);
                Glide.with(GongqiuLandSupportPublishActivity.this).load(picUrlList.get(position)).into(oval);
                if (!o.contains("file:///android_asset")) {
                    holder.getView(R.id.delete).setVisibility(View.VISIBLE);
                    holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.getView(R.id.delete).setVisibility(View.GONE);
                            // Uses the position captured at bind time; notifyDataSetChanged then
                            // rebinds every row, so the captured positions are refreshed. Removing
                            // one of three photos leaves size 3 and the label "2/8".
                            picUrlList.remove(position);
                            tv_imgcount.setText(String.format("%s/8", picUrlList.size() - 1));
                            notifyDataSetChanged();
                        }
                    });

                } else {
                    //addview
                    holder.setOnClickListener(R.id.image, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the last item, which is the placeholder, reacts to a tap.
                            if (position == picUrlList.size() - 1) {
                                // A size below 9 means fewer than eight real photos. The picker is
                                // asked for 9 - size more, so with three photos (size 4) it allows
                                // five. Request code 1 is matched in onActivityResult.
                                if (picUrlList.size() < 9) {
                                    ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                                            .multiSelect(true)
                                            .rememberSelected(false)
                                            .titleBgColor(getResources().getColor(R.color.colorPrimary))
                                            .build();
                                    ImgSelActivity.startActivity(GongqiuLandSupportPublishActivity.this, config, 1, 9-picUrlList.size());
                                } else {
                                    ToastUtils.showToast(context, "不能再选图片了");
                                }
                            }
                        }
                    });
                    holder.getView(R.id.delete).setVisibility(View.GONE);
                }
            }
        };
        recycleview.setAdapter(commonAdapter);

    }

    /**
     * Glide-backed loader handed to the photo picker's config to draw thumbnails.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context)             //配置上下文
                    .load(path)           //设置图片路径
                    .into(imageView);       //需要加载的ImageView
        }
    };
    private void initView() {
        final View v= findViewById(R.id.view_status);
        tv_loactiontip=findViewById(R.id.tv_loactiontip);
        tv_tip2= findViewById(R.id.tv_tip2);
        btn_publish=findViewById(R.id.btn_publish);
        view_mask=findViewById(R.id.view_mask);
        edt_contactphone= findViewById(R.id.edt_contactphone);
        edt_contactname= findViewById(R.id.edt_contactname);
        edt_product_desc=findViewById(R.id.edt_product_desc);
        ed_area=findViewById(R.id.ed_area);
        ed_durable_years=findViewById(R.id.ed_durable_years);
        ed_price=findViewById(R.id.ed_price);
        tv_landTypeclass=findViewById(R.id.tv_landTypeclass);
        edt_product_desc.setHint("请对土地信息进行简要描述。\n");
        // Shows the trimmed description length as "n/300". tv_descnum is looked up after this
        // registration; that order holds because the watcher only runs on later edits.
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
        tv_descnum=findViewById(R.id.tv_descnum);
        Spannable span = new SpannableString("*上传图片");
        // Colors only the leading asterisk, the span from index 0 to 1.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip2.setText(span);
        recycleview=findViewById(R.id.recycleview);
        tv_imgcount=findViewById(R.id.tv_imgcount);
        // Sizes the placeholder view at the top to the status bar's height in pixels.
        int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,statusBarHeight);
        v.setLayoutParams(layoutParams);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edt_title = (EditText) findViewById(R.id.edt_title);
        recycleview = (RecyclerView) findViewById(R.id.recy_image);
        rela_location = findViewById(R.id.rela_location);
        rl_loaction = findViewById(R.id.rl_loaction);
        rl_landType=findViewById(R.id.rl_landType);
        // Location row, publish button and land-type row are all routed to the onClick switch.
        rela_location.setOnClickListener(this);
        btn_publish.setOnClickListener(this);
        rl_landType.setOnClickListener(this);

    }

    @Override
    public Object getActivityView(Bundle bundle) {
        return R.layout.activity_gongqiu_land_support_publish;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, such as from a cancelled picker, ends handling before either request
        // branch.
        if (data == null) {
            return;
        }
        // Address result: stores the address and its coordinates, then shows the formatted
        // address.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mCurAddress = data.getParcelableExtra("data");
                lat = data.getDoubleExtra("lat", 0);
                lng = data.getDoubleExtra("lng", 0);
                tv_loactiontip.setText(mCurAddress.getFormatAddress());
                rl_loaction.setVisibility(View.VISIBLE);
            }
        }
        else  if (requestCode == 1) {
            // Removes the placeholder first so new photos are appended after the existing ones and
            // before the placeholder is re-added at the end.
            for (int i = 0; i < picUrlList.size(); i++) {
                if (picUrlList.get(i).contains("file:///android_asset")) {
                    picUrlList.remove(i);
                    break;
                }
            }
            List<String> resultList = data.getStringArrayListExtra("result");
            for (int i = 0; i < resultList.size(); i++) {
                LogUtils.i("ExchangeGoodsBean", "图片：" + resultList.get(i));
                if (resultList.size() > 0) {
                    picUrlList.add(resultList.get(i));
                }
            }
            // Re-adds the placeholder last; for example, [a, P] plus results [b, c] becomes [a, b,
            // c, P], and the label reads "3/8".
            picUrlList.add("file:///android_asset/fbgy_tianjia.png");
            tv_imgcount.setText(String.format("%s/8",picUrlList.size()-1));
            commonAdapter.notifyDataSetChanged();
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view registered with this listener in initView.
        switch (v.getId()){
            case R.id.rela_location:
                startActivityForResult(new Intent(this,SelectAddressActvity.class), 5);
                break;
            case R.id.btn_publish:
                uploadSupport();
                break;
            case R.id.rl_landType:
                // Hides the keyboard first so the picker is not covered by it.
                hideInput(context,tv_descnum);
                // Does nothing while the category tree is missing or has no parents.
                if (workCategoryBean==null|| workCategoryBean.getJsonResult()==null){
                    return;
                }
                if (workCategoryBean.getJsonResult().getLandlist()==null||workCategoryBean.getJsonResult().getLandlist().size()==0){
                    return;
                }

                // The label lists are filled once, alongside the picker. landOptions index i
                // matches landlist index i, and landOptions2 holds one child-name list per parent.
                if (landOptionsView==null){
                    for (int i=0;i<workCategoryBean.getJsonResult().getLandlist().size();i++){
                        landOptions.add(workCategoryBean.getJsonResult().getLandlist().get(i).getName());
                    }
                    for (int i=0;i<workCategoryBean.getJsonResult().getLandlist().size();i++){
                        List<String> list=new ArrayList<>();
                        // A parent with no children gets an empty entry in landOptions2.
                        if (workCategoryBean.getJsonResult().getLandlist().get(i).getListEntity().size()>0){
                            for (int j=0;j<workCategoryBean.getJsonResult().getLandlist().get(i).getListEntity().size();j++){
                                list.add(workCategoryBean.getJsonResult().getLandlist().get(i).getListEntity().get(j).getName());
                            }
                        }
                        landOptions2.add(list);
                    }
                    landOptionsView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // A parent without children has no child to pick, so the choice is
                            // ignored and landCategory stays as it was.
                            if (workCategoryBean.getJsonResult().getLandlist().get(options1).getListEntity().size()==0){
                                return;
                            }
                            // options2 indexes the child list of the parent chosen by options1;
                            // the label becomes "parent/child".
                            landCategory=workCategoryBean.getJsonResult().getLandlist().get(options1).getListEntity().get(options2).getId();
                            String typename=workCategoryBean.getJsonResult().getLandlist().get(options1).getName();
                            String typechild=workCategoryBean.getJsonResult().getLandlist().get(options1).getListEntity().get(options2).getName();
                            tv_landTypeclass.setText(typename+"/"+typechild);
                        }
                    }).build();
                    landOptionsView.setPicker(landOptions,landOptions2);
                }
                landOptionsView.show();
                break;
        }
    }
    /**
     * Picker labels: parent names and, at the same index, each parent's child names.
     */
    List<String> landOptions=new ArrayList<>();
    List<List<String>> landOptions2=new ArrayList<>();


    private static final String TAG = "GongqiuLandSupportPubli";

    /**
     * Closes the soft keyboard using the window token of the given view.
     */
    public static void hideInput(Context context, View v) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    public void uploadSupport(){
        // Checks run in order and the first failure toasts and returns. A size of 1 or less means
        // only the placeholder is present, so no photo has been chosen.
        if (picUrlList.size()<=1){
            ToastUtils.showToast(context, "请选择图片");
            return;
        }
        if (edt_title.getText().toString().trim().length()==0){
            ToastUtils.showToast(context, "请输入标题");
            return;
        }
        if (landCategory==null){
            ToastUtils.showToast(context,"请选择耕地类型");
            return;
        }
        if (ed_area.getText().toString().trim().length()==0){
            ToastUtils.showToast(context,"请输入面积");
            return;
        }
        if (ed_durable_years.getText().toString().trim().length()==0){
            ToastUtils.showToast(context,"请输入剩余使用年限");
            return;
        }
        if (ed_price.getText().toString().trim().length()==0){
            ToastUtils.showToast(context,"请输入价格");
            return;
        }
        if (edt_product_desc.getText().toString().trim().length()==0){
            ToastUtils.showToast(context,"请输入土地描述");
            return;
        }
        if (edt_contactname.getText().toString().trim().length()==0){
            ToastUtils.showToast(context, "请填写联系人姓名");
            return;
        }
        if (edt_contactphone.getText().toString().trim().length()==0){
            ToastUtils.showToast(context, "请填写联系人电话");
            return;
        }
        // After the empty check, the phone must also pass PhoneUtil.isMobileNO.
        if (!PhoneUtil.isMobileNO(edt_contactphone.getText().toString().trim())){
            ToastUtils.showToast(context, "联系人电话格式不对");
            return;
        }
        if (mCurAddress == null) {
            ToastUtils.showToast(context, "请选择位置");
            return;
        }
        // The dialog is created before overTime, because overTime passes it to MyHandler.
        dialog=DialogUtil.showWaitDialog(this);
        final Map<String,Object> map=new HashMap<>();
        map.put("username", App.getUserName());
        // areaId is taken from App.loc, while the category request used App.areaId; topicType and
        // forumId are fixed values.
        map.put("areaId", App.loc);
        map.put("topicType",2);
        map.put("title",  edt_title.getText().toString().trim());
        map.put("landCategoryId", landCategory);
        map.put("area", ed_area.getText().toString().trim());
        map.put("years",ed_durable_years.getText().toString().trim());
        map.put("price",ed_price.getText().toString().trim());
        map.put("message", edt_product_desc.getText().toString().trim());
        map.put("contacts", edt_contactname.getText().toString().trim());
        map.put("phone", edt_contactphone.getText().toString().trim());
        map.put("lat", ""+lat);
        map.put("lng", ""+lng);
        map.put("forumId", "16");
        map.put("address", mCurAddress.getFormatAddress());
        final  List<File> files=new ArrayList<>();
        // Skips paths starting with "file", which drops the asset placeholder; the remaining
        // picker paths are uploaded as files.
        for (String path :picUrlList){
            if (!path.startsWith("file")){
                files.add(new File(path));

            }
        }
        Log.d(TAG, "上传数据 :"+map.toString());
        // Posts the timeout runnable before the worker starts, so the worker can cancel it.
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    String result= ServiceCore.uploadFile2(ServiceCore.BASE_URL+"forum/postmessageUploadFiles", files, map);
                    // Cancels the timeout runnable once any response arrives; the exception branch
                    // cancels it too.
                    myHandler.removeCallbacks(run);
                    Log.d(TAG, "返回数据:"+result);
                    JSONObject obj=new JSONObject(result);
                    // Code 0 sends what 3, and any other code sends what 4 with the server's msg.
                    // A parse or network exception sends what 4 with a fixed failure text.
                    if (obj.getInt("code")==0){
                        Message message=mHandler.obtainMessage();
                        message.obj=obj.getString("msg");
                        message.what=3;
                        mHandler.sendMessage(message);
                    }else {
                        Message message=mHandler.obtainMessage();
                        message.obj=obj.getString("msg");
                        message.what=4;
                        mHandler.sendMessage(message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    myHandler.removeCallbacks(run);
                    Message message=mHandler.obtainMessage();
                    message.obj="发布失败";
                    message.what=4;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    /**
     * Each call builds a new MyHandler configured with this activity, a tag and the wait dialog,
     * then posts its MyRunnable. The runnable is kept in run so the upload thread can remove it.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "GongqiuSupportPublishActivity", null, null,dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }
    /**
     * Created while the activity is constructed on the main thread, so messages sent from worker
     * threads are handled there and forwarded to doHandlerMessage.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            doHandlerMessage(msg);
        }
    };

    /**
     * Add the ViewTreeObserver
     */
    private void setListenerToRootView(){
        // Watches layout changes of the content root, which fire when the keyboard resizes the
        // window.
        final View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
               if (isKeyboardShown(rootView)){
                   view_mask.setVisibility(View.VISIBLE);
               }else {
                   view_mask.setVisibility(View.GONE);
               }
            }
        });
    }

    /**
     * Is the keyboard shown ?
     */
    private boolean isKeyboardShown(View rootView) {
        // Compares the root's bottom with the bottom of the visible window frame. With density 3
        // the threshold is 300 px, so an 800 px keyboard gives a difference of 800 and returns
        // true.
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();

        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > 100 * dm.density;
    }
}
