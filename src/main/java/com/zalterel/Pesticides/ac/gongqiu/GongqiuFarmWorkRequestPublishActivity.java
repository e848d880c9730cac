/*
 * Collects a farm-work job posting through a form and uploads it together with the picked photos.
 * initData binds the views and sets up the photo grid. It also starts a worker thread that fetches
 * the land and work category trees; these reach the main thread through mHandler as message 1.
 * Crop categories come from the CategoryBean passed in the intent under "classData". Each selector
 * row fills one nullable category or type field, and the location picker fills mCurAddress, lat
 * and lng. uploadSupport checks the fields in order, then posts the form map and files from a
 * worker thread, whose outcome returns as message 3 (success, screen closes) or 4 (error text
 * shown).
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
import com.zalterel.Pesticides.Bean.CategoryBean;
import com.zalterel.Pesticides.Bean.WorkCategoryBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.gongqiu.dialog.DropDownSelectDialog;
import com.zalterel.Pesticides.ac.gongqiu.dialog.SalaryDateSelectDialog;
import com.zalterel.Pesticides.ac.gongqiu.dialog.WorkTypeSelectDialog;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.enums.CategoryType;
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

//发布农活的界面
public class GongqiuFarmWorkRequestPublishActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout rl_select_tip;
    RelativeLayout rl_crop_classification;
    RelativeLayout rl_landType;

    TextView tv_tip2;
    TextView tv_imgcount;
    Button btn_publish;
    TextView tv_cropsclass;
    TextView tv_landTypeclass;
    TextView tv_workClassTip2;
    TextView tv_teamType;
    TextView tv_workType;
    TextView tv_salaryDate;
    TextView tv_descnum;
    private TextView tv_workCategory;
    View view_mask;

    RelativeLayout rela_work_type;
    RelativeLayout rl_salary_date;
    RelativeLayout rela_location;

    /**
     * Photo grid contents: chosen image paths followed by one asset placeholder that serves as the
     * add tile. The placeholder is kept as the last item, so the photo count is size minus one.
     */
    List<String> picUrlList = new ArrayList<>();
    RecyclerView recycleview;
    TextView tv_loactiontip;
    CommonAdapter commonAdapter;
    /**
     * Set only by the location picker result. uploadSupport refuses to post while it is null, and
     * its formatted address is sent as "address".
     */
    RegeocodeAddress mCurAddress;
    RelativeLayout rl_workClass;

    EditText edt_title;
    EditText ed_company;
    EditText edt_goodnum;
    EditText edt_salary;
    EditText edt_product_desc;
    EditText edt_contactname;
    EditText edt_contactphone;
    /**
     * Coordinates from the location picker. They stay 0.0 until a location is chosen, and a result
     * missing them also yields 0.0.
     */
    double lat;
    double lng;
    /**
     * Wait dialog created by uploadSupport and dismissed by the handler when the upload reports
     * back.
     */
    Dialog dialog;
    private static final String TAG = "GongqiuFarmWorkRequestP";

    /**
     * Each of these stays null until its selector sets it. uploadSupport treats null as not chosen
     * and stops with a prompt.
     */
    private Integer cropsCategory;//作物分类
    private Integer landCategory;//耕地类型
    private Integer workCategory;//工作分类
    private Integer teamType;//个人/团队
    private Integer workType;//工作类型
    private Integer salaryDate;//日月小时

    private DropDownSelectDialog teamTypeDialog;
    private WorkTypeSelectDialog workTypeDialog;
    private SalaryDateSelectDialog salaryDateDialog;
    /**
     * Filled on the main thread by message 1 once the category request succeeds. While it is null,
     * the land and work pickers return without opening.
     */
    private WorkCategoryBean workCategoryBean;
    /**
     * Each picker is built on its first tap and then reused, so the option lists below are filled
     * only once.
     */
    OptionsPickerView cropOptionsView;
    OptionsPickerView landOptionsView;
    OptionsPickerView workOptionsView;

    /**
     * Each inner list of a second-level list holds the child names of the first-level entry at the
     * same index. This is how a picker's (options1, options2) maps back to the category tree.
     */
    List<String> cropOptions = new ArrayList<>();
    List<List<String>> cropOptions2 = new ArrayList<>();
    List<String> landOptions = new ArrayList<>();
    List<List<String>> landOptions2 = new ArrayList<>();
    List<String> workOptions = new ArrayList<>();
    List<List<String>> workOptions2 = new ArrayList<>();
    /**
     * Crop category tree read from the intent extra "classData" in initData.
     */
    private CategoryBean mTargetCategoryBean;
    /**
     * Created by overTime just before the upload thread starts. That thread removes run from
     * myHandler once the request returns or throws.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets a white navigation bar and light status bar icons, then watches layout passes to
        // toggle the keyboard mask.
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).
                navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .init();
        setListenerToRootView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        // Message 1 carries the parsed category tree, 3 reports a successful post, and 4 a failed
        // one with the text to show. Other codes, such as the 5 sent when the category request
        // fails, get nothing here beyond the superclass call.
        switch (msg.what) {
            case 1:
                workCategoryBean = (WorkCategoryBean) msg.obj;
                break;
            case 3:
                // dialog is set by this point: only the upload thread sends 3, and uploadSupport
                // assigns dialog before starting that thread.
                dialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), "发布成功");
                finish();
                break;
            case 4:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(this, ((String) msg.obj));
                break;
        }
    }

    @Override
    public void initData() {
        // getExtras() is dereferenced directly, so the intent must carry extras. A missing
        // "classData" leaves the field null, and the crop picker then ignores taps.
        mTargetCategoryBean = (CategoryBean) getIntent().getExtras().getSerializable("classData");
        // initView must run first: initImageAdapter uses recycleview and tv_imgcount, which are
        // only looked up there.
        initView();
        initImageAdapter();
        initWorkCategory();
    }

    private void initWorkCategory() {
        // The request runs off the main thread and hands its result to mHandler, so
        // workCategoryBean is written only on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("storeId", App.areaId);
                    jsonObject1.put("username", App.getUserName());
                    // The inner object with store id and user name is encoded by
                    // Utils.encodeJsonParam and sent as the single "data" field.
                    jsonObject.put("data", Utils.encodeJsonParam(jsonObject1));
                    WorkCategoryBean categoryBean = JSON.parseObject(ServiceCore.doAppRequest("forum/getOtherCategoryList", jsonObject.toString()), WorkCategoryBean.class);
                    // Only code 0 counts as success. Any other code, or an exception from the
                    // request or parsing, sends message 5 and leaves workCategoryBean null.
                    if (categoryBean.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        msg.obj = categoryBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(5);
                }

            }
        }).start();
    }

    private void initImageAdapter() {
        // The asset placeholder is the add-photo tile. It starts as the only item, so no photos
        // are counted yet.
        picUrlList.add("file:///android_asset/fbgy_tianjia.png");
        recycleview.setLayoutManager(new GridLayoutManager(context, 4));
        commonAdapter = new CommonAdapter<String>(context, R.layout.item_gongqiu_support_image_layout, picUrlList) {

            @Override
            protected void convert(final ViewHolder holder, String s, final int position) {
                OvalImageView image = holder.getView(R.id.image);
                Glide.with(GongqiuFarmWorkRequestPublishActivity.this).load(picUrlList.get(position)).into(image);
                // Items whose path contains the asset prefix are treated as the add tile: their
                // delete button is hidden and a tap may open the image picker.
                if (s.contains("file:///android_asset")) {
                    holder.setOnClickListener(R.id.image, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only a tap at the last position reacts, which is where the
                            // placeholder is kept.
                            if (position == picUrlList.size() - 1) {
                                // size includes the placeholder, so size < 9 means fewer than 8
                                // photos. Example: 3 photos give size 4, and the picker allows 9 -
                                // 4 = 5 more, topping out at 8.
                                if (picUrlList.size() < 9) {
                                    ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                                            .multiSelect(true)
                                            .rememberSelected(false)
                                            .titleBgColor(getResources().getColor(R.color.colorPrimary))
                                            .build();
                                    // Request code 1 routes the picked paths to onActivityResult.
                                    ImgSelActivity.startActivity(GongqiuFarmWorkRequestPublishActivity.this, config, 1, 9 - picUrlList.size());
                                } else {
                                    ToastUtils.showToast(context, "不能再选图片了");
                                }
                            }
                        }
                    });
                    holder.getView(R.id.delete).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.delete).setVisibility(View.VISIBLE);
                    // position is the one captured when this row was bound. notifyDataSetChanged
                    // then rebinds every row, so later rows pick up their shifted positions.
                    holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.getView(R.id.delete).setVisibility(View.GONE);
                            picUrlList.remove(position);
                            // The counter excludes the placeholder: with 4 items left it shows
                            // 3/8.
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
        edt_goodnum = (EditText) findViewById(R.id.edt_goodnum);
        view_mask = findViewById(R.id.view_mask);
        edt_contactphone = (EditText) findViewById(R.id.edt_contactphone);
        edt_contactname = (EditText) findViewById(R.id.edt_contactname);
        edt_product_desc = (EditText) findViewById(R.id.edt_product_desc);
        tv_teamType = (TextView) findViewById(R.id.tv_teamType);
        tv_workType = (TextView) findViewById(R.id.tv_workType);
        tv_salaryDate = (TextView) findViewById(R.id.tv_salary_date);
        tv_workCategory = (TextView) findViewById(R.id.tv_workCategory);//职业分类
        tv_cropsclass = (TextView) findViewById(R.id.tv_cropsclass);//作物分类
        tv_landTypeclass = (TextView) findViewById(R.id.tv_landTypeclass);//耕地类型
        tv_workClassTip2 = (TextView) findViewById(R.id.tv_workClassTip2);
        edt_product_desc.setHint("请参考以下内容对您的需求进详细描述，违规违禁後敏感词将无法显示。\n" +
                "工作经验要求：\n" +
                "能力要求：\n" +
                "工作环境描述：");
        // The watcher runs only on later edits, by which time tv_descnum below has been looked up.
        // It shows the trimmed length against 300, so leading and trailing spaces are not counted.
        edt_product_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_descnum.setText(String.format("%s/300", edt_product_desc.getText().toString().trim().length()));
            }
        });
        tv_descnum = (TextView) findViewById(R.id.tv_descnum);
        // Only the first character, the asterisk, gets the status colour, marking photos as
        // required.
        SpannableString spannableString = new SpannableString("*上传图片");
        spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.status_color)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip2.setText(spannableString);

        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        tv_imgcount = (TextView) findViewById(R.id.tv_imgcount);
        // The status placeholder view is sized to the real status bar height, so the content sits
        // below the immersive status bar.
        int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        view_status.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight));


        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edt_title = (EditText) findViewById(R.id.edt_title);
        ed_company = (EditText) findViewById(R.id.ed_company);
        edt_salary = (EditText) findViewById(R.id.edt_salary);
        // recycleview is reassigned here to recy_image. This second view is the one
        // initImageAdapter sets up, because that method runs after initView.
        recycleview = (RecyclerView) findViewById(R.id.recy_image);


        rl_select_tip = (RelativeLayout) findViewById(R.id.rl_select_tip);
        rl_salary_date = (RelativeLayout) findViewById(R.id.rl_salary_date);
        rela_work_type = (RelativeLayout) findViewById(R.id.rela_work_type);
        rela_location = (RelativeLayout) findViewById(R.id.rela_location);
        rl_crop_classification = (RelativeLayout) findViewById(R.id.rl_crop_classification);
        rl_landType = (RelativeLayout) findViewById(R.id.rl_landType);
        rl_workClass = (RelativeLayout) findViewById(R.id.rl_workClass);

        // Every selector row and the publish button route to onClick, which switches on the view
        // id.
        rl_select_tip.setOnClickListener(this);
        rl_salary_date.setOnClickListener(this);
        rela_work_type.setOnClickListener(this);
        rela_location.setOnClickListener(this);
        btn_publish.setOnClickListener(this);
        rl_crop_classification.setOnClickListener(this);
        rl_landType.setOnClickListener(this);
        rl_workClass.setOnClickListener(this);
    }

    @Override
    public Object getActivityView(Bundle arg0) {
        return R.layout.activity_gongqiu_farm_work_request_publish;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no intent changes nothing.
        if (data == null) {
            return;
        }
        // Request code 5 comes from the location picker started in onClick.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            if (data != null) {
                // The parcelable under "data" supplies the address text shown here and later
                // uploaded. lat and lng fall back to 0.0.
                mCurAddress = data.getParcelableExtra("data");
                lat = data.getDoubleExtra("lat", 0.00);
                lng = data.getDoubleExtra("lng", 0.00);
                tv_loactiontip.setText(mCurAddress.getFormatAddress());
                tv_loactiontip.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 1) {
            // The placeholder is pulled out before appending, so it can be re-added as the last
            // item.
            for (int i = 0; i < picUrlList.size(); i++) {
                if (picUrlList.get(i).contains("file:///android_asset")) {
                    picUrlList.remove(i);
                    break;
                }
            }
            // Any returned intent under request code 1 is used whatever the result code, and its
            // "result" list holds the picked paths.
            List<String> list = data.getStringArrayListExtra("result");
            for (int i = 0; i < list.size(); i++) {
                LogUtils.i("ExchangeGoodsBean", "图片：" + list.get(i));
                if (list.size() > 0) {
                    picUrlList.add(list.get(i));
                }
            }
            // Re-adding keeps the placeholder last. Example: 2 photos plus the placeholder, with 3
            // more picked, gives 5 photos then the placeholder: size 6, counter 5/8.
            picUrlList.add("file:///android_asset/fbgy_tianjia.png");
            tv_imgcount.setText(String.format("%s/8", picUrlList.size() - 1));
            commonAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onClick(View view) {
        // Each selector first hides the soft keyboard, then builds its dialog or picker on first
        // use and reuses it on later taps.
        switch (view.getId()) {
            case R.id.btn_publish:
                uploadSupport();
                break;
            case R.id.rela_location:
                // The result arrives in onActivityResult under request code 5.
                startActivityForResult(new Intent(this, SelectAddressActvity.class), 5);
                break;
            case R.id.rela_work_type:
                // Any attached view's window token is enough to close the keyboard; tv_descnum
                // serves for every selector.
                hideInput(context, tv_descnum);
                //工作类型选择  长季工和短季工
                if (workTypeDialog == null) {
                    workTypeDialog = new WorkTypeSelectDialog(context, new WorkTypeSelectDialog.OnSelectListener() {
                        @Override
                        public void onselect(String name) {
                            // A name matching neither known value leaves workType and the label
                            // unchanged.
                            if (CategoryType.LONGWORK.getName().equals(name)) {
                                tv_workType.setText(CategoryType.LONGWORK.getName());
                                tv_workType.setTextColor(context.getResources().getColor(R.color.holo_red_light));
                                workType = CategoryType.LONGWORK.getValue();
                            } else if (CategoryType.SHORTWORK.getName().equals(name)) {
                                tv_workType.setText(CategoryType.SHORTWORK.getName());
                                tv_workType.setTextColor(context.getResources().getColor(R.color.holo_red_light));
                                workType = CategoryType.SHORTWORK.getValue();
                            }
                        }
                    });
                }
                workTypeDialog.show();
                break;

            case R.id.rl_crop_classification://作物分类
                hideInput(context, tv_descnum);
                // Without the intent's category tree there is nothing to show, so the tap is
                // ignored.
                if (mTargetCategoryBean == null) {
                    return;
                }
                if (cropOptionsView == null) {
                    // getCounts() drives these loops, so it must not exceed the size of getList().
                    for (int i = 0; i < mTargetCategoryBean.getJsonResult().getCounts(); i++) {
                        cropOptions.add(mTargetCategoryBean.getJsonResult().getList().get(i).getName());
                    }
                    // A parent with no children gets an empty second-level list, so each list stays
                    // at its parent's index.
                    for (int i = 0; i < mTargetCategoryBean.getJsonResult().getCounts(); i++) {
                        List<String> list = new ArrayList<>();
                        if (mTargetCategoryBean.getJsonResult().getList().get(i).getCounts() > 0) {
                            for (int j = 0; j < mTargetCategoryBean.getJsonResult().getList().get(i).getList().size(); j++) {
                                list.add(mTargetCategoryBean.getJsonResult().getList().get(i).getList().get(j).getName());
                            }
                        }
                        cropOptions2.add(list);
                    }
                    cropOptionsView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            if (cropOptions2.get(options1).isEmpty()) {
                                return;
                            }
                            // Reached only when the chosen parent has children, so options2
                            // indexes a real child. The stored value is that child's id, and the
                            // label reads parent/child, e.g. "A/B".
                            cropsCategory = mTargetCategoryBean.getJsonResult().getList().get(options1).getList().get(options2).getId();
                            String tx1 = mTargetCategoryBean.getJsonResult().getList().get(options1).getName();
                            String tx2 = mTargetCategoryBean.getJsonResult().getList().get(options1).getList().get(options2).getName();
                            tv_cropsclass.setText(tx1 + "/" + tx2);
                        }
                    }).build();
                    // Both lists were filled in parallel above, so index i in the first has its
                    // children at index i in the second.
                    cropOptionsView.setPicker(cropOptions, cropOptions2);
                }
                cropOptionsView.show();
                break;


            case R.id.rl_landType://耕地分类
                hideInput(context, tv_descnum);
                // The land and work trees arrive asynchronously. Until message 1 has delivered
                // them, or if the land list is empty, the tap does nothing.
                if (workCategoryBean == null || workCategoryBean.getJsonResult() == null) {
                    return;
                }
                if (workCategoryBean.getJsonResult().getLandlist() == null || workCategoryBean.getJsonResult().getLandlist().size() == 0) {
                    return;
                }
                if (landOptionsView == null) {
                    for (int i = 0; i < workCategoryBean.getJsonResult().getLandlist().size(); i++) {
                        landOptions.add(workCategoryBean.getJsonResult().getLandlist().get(i).getName());
                    }
                    for (int i = 0; i < workCategoryBean.getJsonResult().getLandlist().size(); i++) {
                        List<String> list = new ArrayList<>();
                        // Each land entry needs a non-null child list here. An empty one yields an
                        // empty inner list, which the select callback then ignores.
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
                            //返回的分别是三个级别的选中位置
                            if (landOptions2.get(options1).isEmpty()) {
                                return;
                            }
                            // As with crops, landCategory stores the child's id and the label
                            // joins parent and child names.
                            landCategory = workCategoryBean.getJsonResult().getLandlist().get(options1).getListEntity().get(options2).getId();
                            String tx1 = workCategoryBean.getJsonResult().getLandlist().get(options1).getName();
                            String tx2 = workCategoryBean.getJsonResult().getLandlist().get(options1).getListEntity().get(options2).getName();
                            tv_landTypeclass.setText(tx1 + "/" + tx2);
                        }
                    }).build();
                    landOptionsView.setPicker(landOptions, landOptions2);
                }
                landOptionsView.show();
                break;

            case R.id.rl_salary_date:
                hideInput(context, tv_descnum);
                if (salaryDateDialog == null) {
                    salaryDateDialog = new SalaryDateSelectDialog(context, new SalaryDateSelectDialog.OnSelectListener() {
                        @Override
                        public void onselect(String name) {
                            // HOURS, DAY and MONTH are matched by display name; any other name
                            // keeps the previous choice.
                            if (CategoryType.HOURS.getName().equals(name)) {
                                tv_salaryDate.setText(CategoryType.HOURS.getName());
                                tv_salaryDate.setTextColor(context.getResources().getColor(R.color.holo_red_light));
                                salaryDate = CategoryType.HOURS.getValue();
                            } else if (CategoryType.DAY.getName().equals(name)) {
                                tv_salaryDate.setText(CategoryType.DAY.getName());
                                tv_salaryDate.setTextColor(context.getResources().getColor(R.color.holo_red_light));
                                salaryDate = CategoryType.DAY.getValue();
                            }else if (CategoryType.MONTH.getName().equals(name)) {
                                tv_salaryDate.setText(CategoryType.MONTH.getName());
                                tv_salaryDate.setTextColor(context.getResources().getColor(R.color.holo_red_light));
                                salaryDate = CategoryType.MONTH.getValue();
                            }
                        }
                    });
                }
                salaryDateDialog.show();
                break;
            case R.id.rl_select_tip:
                //个人模式 还是 团队模式
                hideInput(context, tv_descnum);
                if (teamTypeDialog == null) {
                    teamTypeDialog = new DropDownSelectDialog(context, new DropDownSelectDialog.OnSelectListener() {
                        @Override
                        public void onselect(String name) {
                            // Personal mode fixes the headcount at 1 and locks the field, while
                            // team mode clears and unlocks it for the user to fill. uploadSupport
                            // needs the field non-empty in both modes.
                            if (CategoryType.PERSONAL.getName().equals(name)) {
                                edt_goodnum.setText("1");
                                edt_goodnum.setVisibility(View.VISIBLE);
                                edt_goodnum.setEnabled(false);
                                tv_teamType.setText(CategoryType.PERSONAL.getName());
                                tv_teamType.setTextColor(context.getResources().getColor(R.color.holo_red_light));
                                teamType = CategoryType.PERSONAL.getValue();
                            } else if (CategoryType.TEAM.getName().equals(name)) {
                                edt_goodnum.setText("");
                                edt_goodnum.setEnabled(true);
                                edt_goodnum.setVisibility(View.VISIBLE);
                                tv_teamType.setText(CategoryType.TEAM.getName());
                                tv_teamType.setTextColor(context.getResources().getColor(R.color.holo_red_light));
                                teamType = CategoryType.TEAM.getValue();
                            }
                        }
                    });
                }
                teamTypeDialog.show();
                break;


            case R.id.rl_workClass://职业分类
                hideInput(context, tv_descnum);
                // Same guard as the land picker, applied to the worklist of the fetched tree.
                if (workCategoryBean == null || workCategoryBean.getJsonResult() == null) {
                    return;
                }
                if (workCategoryBean.getJsonResult().getWorklist() == null || workCategoryBean.getJsonResult().getWorklist().size() == 0) {
                    return;
                }
                if (workOptionsView == null) {
                    for (int i = 0; i < workCategoryBean.getJsonResult().getWorklist().size(); i++) {
                        workOptions.add(workCategoryBean.getJsonResult().getWorklist().get(i).getName());
                    }
                    for (int i = 0; i < workCategoryBean.getJsonResult().getWorklist().size(); i++) {
                        List<String> list = new ArrayList<>();
                        if (workCategoryBean.getJsonResult().getWorklist().get(i).getListEntity().size() > 0) {
                            for (int j = 0; j < workCategoryBean.getJsonResult().getWorklist().get(i).getListEntity().size(); j++) {
                                list.add(workCategoryBean.getJsonResult().getWorklist().get(i).getListEntity().get(j).getName());
                            }
                        }
                        workOptions2.add(list);
                    }
                    workOptionsView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            if (workOptions2.get(options1).isEmpty()) {
                                return;
                            }
                            // workCategory takes the child id, just like the crop and land
                            // pickers.
                            workCategory = workCategoryBean.getJsonResult().getWorklist().get(options1).getListEntity().get(options2).getId();
                            String tx1 = workCategoryBean.getJsonResult().getWorklist().get(options1).getName();
                            String tx2 = workCategoryBean.getJsonResult().getWorklist().get(options1).getListEntity().get(options2).getName();
                            tv_workClassTip2.setText(tx1 + "/" + tx2);
                        }
                    }).build();
                    workOptionsView.setPicker(workOptions, workOptions2);
                }
                workOptionsView.show();
                break;
        }
    }


    //发布农活
    public void uploadSupport() {
        // Checks run in form order and stop at the first missing field with a prompt. size <= 1
        // means only the placeholder is present, so no photo was chosen.
        if (picUrlList.size() <= 1) {
            ToastUtils.showToast(context, "请选择图片");
            return;
        }
        if (edt_title.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请输入标题");
            return;
        }
        if (ed_company.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请填写公司名称");
            return;
        }
        // These fields are set only by their selectors, so null means the user has not chosen yet.
        if (cropsCategory == null) {
            ToastUtils.showToast(context, "请选择作物分类");
            return;
        }
        if (landCategory == null) {
            ToastUtils.showToast(context, "请选择耕地类型");
            return;
        }
        if (workCategory == null) {
            ToastUtils.showToast(context, "请选择工作类型");
            return;
        }
        if (teamType == null) {
            ToastUtils.showToast(context, "请选择个人/团队");
            return;
        }
        // In personal mode this is the fixed "1"; in team mode it is the user's entry.
        if (edt_goodnum.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请填写团队人数");
            return;
        }
        if (workType == null) {
            ToastUtils.showToast(context, "请选择长工/短工");
            return;
        }
        if (salaryDate == null) {
            ToastUtils.showToast(context, "请选择工资类型");
            return;
        }
        if (edt_salary.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请填写工资待遇");
            return;
        }

        if (edt_product_desc.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请填写详情描述");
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
        // PhoneUtil.isMobileNO decides which phone formats are accepted.
        if (!PhoneUtil.isMobileNO(edt_contactphone.getText().toString().trim())) {
            ToastUtils.showToast(context, "请输入正确的联系电话");
            return;
        }

        if (mCurAddress == null) {
            ToastUtils.showToast(context, "请选择位置");
            return;
        }
        // The wait dialog is assigned before overTime, which hands it to MyHandler, and before the
        // thread starts, so the handler's dismiss finds it.
        dialog = DialogUtil.showWaitDialog(this);
        final Map<String, Object> map = new HashMap<>();
        map.put("areaId", App.loc);//区域
        map.put("username", App.getUserName());//用户名
        map.put("topicType", 1);
        map.put("title", edt_title.getText().toString().trim());
        map.put("companyName", ed_company.getText().toString().trim());//公司名称
        map.put("categoryId", cropsCategory);//作物分类
        map.put("workCategory", workCategory);//工作分类
        map.put("landCategoryId", landCategory);//耕地类型
        map.put("teamType", teamType);//个人/团队
        map.put("teamNum", edt_goodnum.getText().toString().trim());//团队人数
        map.put("workType", workType);//工作类型
        map.put("wagesType", salaryDate);//工资类型
        map.put("wages", edt_salary.getText().toString().trim());//工资待遇

        map.put("message", edt_product_desc.getText().toString().trim());
        map.put("contacts", edt_contactname.getText().toString().trim());
        map.put("phone", edt_contactphone.getText().toString().trim());

        // Coordinates are sent as strings; they are 0.0 only if the picker returned none.
        map.put("lat", lat + "");
        map.put("lng", lng + "");
        map.put("forumId", "15");
        map.put("address", mCurAddress.getFormatAddress());
        final List<File> files = new ArrayList<>();
        // Only chosen photos become files. The placeholder URL begins with "file", so it is
        // dropped, while picker paths without that prefix are kept.
        for (String url : picUrlList) {
            if (!url.startsWith("file")) {
                files.add(new File(url));
            }
        }
        Log.d(TAG, "上传的数据 :" + map.toString());
        // overTime must run before the thread starts, because the thread calls
        // myHandler.removeCallbacks(run) and both are created there.
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking request on this worker thread, sending the files and the form map
                    // to the forum post endpoint.
                    String result = ServiceCore.uploadFile2(ServiceCore.BASE_URL + "forum/postmessageUploadFiles", files, map);
                    // The posted runnable is withdrawn as soon as the server answers, whatever the
                    // code.
                    myHandler.removeCallbacks(run);

                    Log.d(TAG, "返回的数据:" + result);
                    JSONObject obj = new JSONObject(result);
                    // Code 0 leads to message 3, which closes the screen. Any other code sends the
                    // server's "msg" as message 4 for a toast.
                    if (obj.getInt("code") == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.obj = obj.getString("msg");
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = mHandler.obtainMessage();
                        msg.obj = obj.getString("msg");
                        msg.what = 4;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The runnable is also withdrawn on failure, including network errors and
                    // unparsable JSON, and a fixed failure text is shown instead.
                    myHandler.removeCallbacks(run);

                    Message msg = mHandler.obtainMessage();
                    msg.obj = "发布失败";
                    msg.what = 4;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    public void overTime() {
        // A fresh MyHandler and runnable are made for every publish attempt. The handler receives
        // this activity, a tag string and the wait dialog, and run is posted right away.
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "GongqiuSupportPublishActivity", null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * Image loader the picker uses for its thumbnails; it delegates to Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };


    /**
     * Static, so it needs only a context and any view attached to the window whose keyboard should
     * close.
     */
    public static void hideInput(Context mContext, View v) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Created on the main thread along with the activity, so messages sent from worker threads are
     * handled there and forwarded to doHandlerMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };


    private void setListenerToRootView() {
        // Listens on the content root, so every layout pass re-checks keyboard visibility.
        // view_mask, looked up in initView, is shown while the keyboard is open.
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isKeyboardShown(activityRootView)) {
                    // 键盘打开
                    view_mask.setVisibility(View.VISIBLE);
                } else {
                    // 键盘关闭
                    view_mask.setVisibility(View.GONE);
                }
            }
        });
    }
    // 判断键盘是否打开的方法
    private boolean isKeyboardShown(View rootView) {
        // The threshold is 100 dp, scaled by density. Example: at density 3.0 the limit is 300 px.
        // A root bottom of 2000 with the visible frame ending at 1200 gives 800 and counts as
        // open, while a difference of 0 counts as closed.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }


}
