/*
 * Builds the form for publishing a farm-work supply post. The user picks up to eight images, a
 * work category, team type and size, work type, wage period and amount, a description, contact
 * details and a map location, and the post goes out as one file upload with a parameter map. At
 * startup a background thread fetches the category list. That result, like the upload result,
 * returns as a Message to mHandler, so the main thread updates fields and views. Choices made in
 * lazily created dialogs are kept in fields that uploadSupport checks in a fixed order before
 * building the request. picUrlList always keeps an asset placeholder as its last entry that opens
 * the image picker, and every image count shown subtracts it.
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
import com.zalterel.Pesticides.Bean.CategoryBean;
import com.zalterel.Pesticides.Bean.UnitBean;
import com.zalterel.Pesticides.Bean.WorkCategoryBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.gongqiu.dialog.DropDownSelectDialog;
import com.zalterel.Pesticides.ac.gongqiu.dialog.SalaryDateSelectDialog;
import com.zalterel.Pesticides.ac.gongqiu.dialog.WorkCategoryDialog;
import com.zalterel.Pesticides.ac.gongqiu.dialog.WorkTypeSelectDialog;
import com.zalterel.Pesticides.ac.user.dialog.SelectPhotoDialog;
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles clicks for the five selectable form rows and the publish button, routed through onClick
 * by view id.
 */
public class GongqiuFarmWorkSupportPublishActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GongqiuFarmWorkSupportP";
    Button                                 btn_publish;
    CommonAdapter                          commonAdapter;
    Dialog                                 dialog;
    EditText                               edt_contactname;
    EditText                               edt_contactphone;
    EditText                               edt_goodnum;
    private EditText                       edt_salary;
    EditText                               edt_product_desc;
    EditText                               edt_title;
    int                                    TopicId;
    /**
     * Name of the first category group from the server, used as the title of the category dialog.
     */
    private String                         categoryTitle;
    /**
     * Address returned by the location picker; uploadSupport refuses to publish while it is null
     * and sends its formatted address.
     */
    RegeocodeAddress                       mCurAddress;
    SelectPhotoDialog                      mSelectPhotoDialog;
    CategoryBean                           mTargetCategoryBean;
    /**
     * Created anew by overTime on each publish; the upload thread removes run from it once the
     * request ends.
     */
    MyHandler                              myHandler;
    RecyclerView                           recycleview;
    RelativeLayout                         rela_class;
    RelativeLayout                         rela_location;
    RelativeLayout                         rela_work_type;
    RelativeLayout rl_salary_date;
    RelativeLayout                         rl_select_tip;
    MyHandler.MyRunnable                   run;
    /**
     * Wage period value taken from CategoryType (hours, day or month); null until chosen, and a
     * null value blocks publishing.
     */
    private Integer                        salaryDate;
    private SalaryDateSelectDialog salaryDateDialog;
    String                                 startTime;
    private DropDownSelectDialog teamTypeDialog;
    /**
     * Team type value from CategoryType (personal or team); null until chosen, and a null value
     * blocks publishing.
     */
    private Integer                        teamType;
    TextView                               tv_descnum;
    TextView                               tv_imgcount;
    TextView                               tv_itemnumunit;
    TextView                               tv_itempriceunit;
    TextView                               tv_loactiontip;
    private TextView                       tv_salaryDate;
   TextView                               tv_tip2;
    private TextView                       tv_teamType;
    private TextView                       tv_workType;
    View                                   view_mask;
    /**
     * Work type value from CategoryType (long or short work); null until chosen, and a null value
     * blocks publishing.
     */
    private Integer                        workType;
    private WorkTypeSelectDialog workTypeDialog;
    private WorkCategoryDialog             workCategoryDialog;
    /**
     * Comma-joined ids of the chosen categories, for example "3,7"; it stays empty until a
     * selection is made, and an empty value blocks publishing.
     */
    private String                         workCategory         = "";
    /**
     * Entries shown in the image grid: picked paths followed by one asset placeholder, so the
     * number of real images is size - 1, capped at eight by the picker logic.
     */
    List<String>                           picUrlList           = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so worker threads send results here and
     * doHandlerMessage runs them on the UI thread.
     */
    private Handler                        mHandler             = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };
    /**
     * Handed to the picker config so the picker draws its thumbnails with Glide.
     */
    private ImageLoader                    loader               = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };
    private TextView tv_workCategory;
    /**
     * Id/name pairs of the first category group's entries, rebuilt on each category response and
     * passed to the category dialog.
     */
    private List<UnitBean> unitBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a white navigation bar and turns off dark status bar text.
        ImmersionBar.with(GongqiuFarmWorkSupportPublishActivity.this).
                navigationBarColor(R.color.white).
                statusBarDarkFont(false).
                init();
        // Watches layout passes so view_mask is shown while the soft keyboard is open.
        setListenerToRootView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Dispatches results from both worker threads: 1 carries the category list, 3 a successful
     * publish, 4 a failure text to show, and 5 a failed category request, which is ignored.
     */
    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            case 1:
                // Cleared first so a repeated response replaces the entries instead of appending
                // to them.
                unitBeans.clear();
                WorkCategoryBean workCategoryBean = (WorkCategoryBean) msg.obj;
                // Only the first group of the work list is used. A null bean or an empty list
                // leaves unitBeans empty, and the category row then does nothing when tapped.
                if (workCategoryBean != null && workCategoryBean.getJsonResult().getWorklist().size()>0){
                    List<WorkCategoryBean.JsonResultBean.WorklistBean> worklist = workCategoryBean.getJsonResult().getWorklist();
                    categoryTitle = worklist.get(0).getName();
                    List<WorkCategoryBean.JsonResultBean.WorklistBean.ListEntityBeanX> listEntity = workCategoryBean.getJsonResult().getWorklist().get(0).getListEntity();
                    for (int i = 0; i < listEntity.size(); i++) {
                        unitBeans.add(new UnitBean(listEntity.get(i).getId(), listEntity.get(i).getName()));
                    }
                }
                break;
            case 3:
                // Message 3 is only sent by the upload thread, which starts after uploadSupport
                // has assigned dialog.
                dialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), "发布成功");
                // Closes the form once the server accepts the post.
                finish();
                break;
            case 4:
                // Guarded because the wait dialog may already have been dismissed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(GongqiuFarmWorkSupportPublishActivity.this, (String) msg.obj);
                break;
            case 5:

                break;
        }

    }

    @Override
    public void initData() {
        // Expects extras holding a serializable "classData" entry; getExtras returns null when the
        // intent has no extras, and this line then throws.
        mTargetCategoryBean = (CategoryBean) getIntent().getExtras().getSerializable("classData");

        // initView must run first because initImageAdapter uses the recycler view it looks up.
        initView();
        initImageAdapter();
        initWorkCategory();
    }

    /**
     * Fetches the category list on a new thread. The parameters are wrapped by
     * Utils.encodeJsonParam under "data" and the reply is parsed with fastjson. Code 0 sends
     * message 1; any other code or any exception sends 5.
     */
    private void initWorkCategory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("storeId", App.areaId);
                    jsonObject.put("username", App.getUserName());
                    object.put("data", Utils.encodeJsonParam(jsonObject));
                    String result = ServiceCore.doAppRequest("forum/getOtherCategoryList", object.toString());
                    WorkCategoryBean workCategoryBean = JSON.parseObject(result, WorkCategoryBean.class);
                    if (workCategoryBean.getCode() == 0) {
                        Message m = mHandler.obtainMessage();
                        m.what = 1;
                        m.obj = workCategoryBean;
                        mHandler.sendMessage(m);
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
        // Seeds the placeholder so the grid starts with only the add tile, four columns wide.
        picUrlList.add("file:///android_asset/fbgy_tianjia.png");
        recycleview.setLayoutManager(new GridLayoutManager(context, 4));
        commonAdapter = new CommonAdapter<String>(context, R.layout.item_gongqiu_support_image_layout,
                                                  picUrlList) {
            @Override
            protected void convert(final ViewHolder holder, String s, final int position) {
                OvalImageView   imageView = (OvalImageView) holder.getView(R.id.image);
                Glide.with(GongqiuFarmWorkSupportPublishActivity.this).
                        load(picUrlList.get(position)).into(imageView);
                if (s.contains("file:///android_asset")) {

                    holder.setOnClickListener(R.id.image, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the last tile opens the picker. Below size nine there are at
                            // most seven real images, and 9 - size allows the rest up to eight.
                            // For example, three images plus the tile give size 4, so up to five
                            // more may be picked, under request code 1.
                            if (position == picUrlList.size() - 1) {
                                if (picUrlList.size() < 9) {
                                    ImgSelConfig config = new ImgSelConfig.Builder(context, loader).
                                            multiSelect(true).
                                            rememberSelected(false).
                                            titleBgColor(getResources().getColor(R.color.colorPrimary)).
                                            build();
                                    ImgSelActivity.
                                            startActivity(GongqiuFarmWorkSupportPublishActivity
                                                                  .this, config, 1,
                                                          9 -
                                                          picUrlList.size());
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
                        public void onClick(View v) {
                            holder.getView(R.id.delete).setVisibility(View.GONE);
                            // Removes the entry at the position captured when this row was bound,
                            // then refreshes the count, which excludes the placeholder (size 3
                            // shows 2/8), and rebinds all rows.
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
        View view = findViewById(R.id.view_status);
        tv_loactiontip = (TextView) findViewById(R.id.tv_loactiontip);
        tv_itemnumunit = (TextView) findViewById(R.id.tv_itemnumunit);
        tv_itempriceunit = (TextView) findViewById(R.id.tv_itempriceunit);
        tv_tip2 = (TextView) findViewById(R.id.tv_tip2);
        btn_publish = (Button) findViewById(R.id.btn_publish);
        edt_goodnum = (EditText) findViewById(R.id.edt_goodnum);
        edt_salary = (EditText) findViewById(R.id.edt_salary);
        view_mask = findViewById(R.id.view_mask);
        edt_contactphone = (EditText) findViewById(R.id.edt_contactphone);
        edt_contactname = (EditText) findViewById(R.id.edt_contactname);
        edt_product_desc = (EditText) findViewById(R.id.edt_product_desc);
        tv_teamType = (TextView) findViewById(R.id.tv_teamType);
        tv_workType = (TextView) findViewById(R.id.tv_workType);
        tv_salaryDate = (TextView) findViewById(R.id.tv_salary_date);
        tv_workCategory = (TextView) findViewById(R.id.tv_workCategory);

        // The hint includes a trailing newline, so the empty field shows an extra blank line.
        edt_product_desc.setHint("请输入对个人/团队的简单介绍和描述。\n");
        edt_product_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed description, so leading and trailing spaces don't count: "
                // abc " shows 3/300. tv_descnum is looked up just below, which is in time because
                // the watcher only fires on later edits.
                String s1 = edt_product_desc.getText().toString().trim();
                int i = s1.length();
                tv_descnum.setText(String.format("%s/300", i));
            }
        });
        tv_descnum = (TextView) findViewById(R.id.tv_descnum);
        rela_class = (RelativeLayout) findViewById(R.id.rela_class);
        Spannable sp = new SpannableString("*上传图片");
        // Colors only the leading asterisk, the span from character 0 to 1.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 1,
                   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip2.setText(sp);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        tv_imgcount = (TextView) findViewById(R.id.tv_imgcount);
        int statusBarHeight = DisplayUtil.getStatusBarHeight(GongqiuFarmWorkSupportPublishActivity.this);
        // Sizes the status placeholder view to the real status bar height.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                             statusBarHeight));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edt_title = (EditText) findViewById(R.id.edt_title);
        // This second lookup replaces the recycleview found above, so the image grid is bound to
        // recy_image.
        recycleview = (RecyclerView) findViewById(R.id.recy_image);
        rl_select_tip = (RelativeLayout) findViewById(R.id.rl_select_tip);
        rl_salary_date = (RelativeLayout) findViewById(R.id.rl_salary_date);
        rela_work_type = (RelativeLayout) findViewById(R.id.rela_work_type);
        rela_location = (RelativeLayout) findViewById(R.id.rela_location);
        // All five rows and the publish button share this activity's onClick.
        rela_class.setOnClickListener(this);
        rl_select_tip.setOnClickListener(this);
        rl_salary_date.setOnClickListener(this);
        rela_work_type.setOnClickListener(this);
        rela_location.setOnClickListener(this);
        btn_publish.setOnClickListener(this);
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        // Supplies the layout resource id for this screen.
        return R.layout.activity_gongqiu_farm_work_support_publish;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without data is ignored, including a cancelled picker.
        if (data == null) {
            return;
        }
        // Request 5 is the location picker opened from rela_location. Its parcel fills
        // mCurAddress, and the coordinates default to 0.0 when absent.
        if (requestCode == 5 && resultCode == RESULT_OK) {

            if (data != null) {
                mCurAddress = data.getParcelableExtra("data");
                lat = data.getDoubleExtra("lat", 0.0);
                lng = data.getDoubleExtra("lng", 0.0);
                tv_loactiontip.setText(mCurAddress.getFormatAddress());
                tv_loactiontip.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 1) {

            // Removes the placeholder first so the new paths go before it; it is re-added at the
            // end and stays last.
            for (int i = 0; i < picUrlList.size(); i++) {
                if (picUrlList.get(i).contains("file:///android_asset")) {
                    picUrlList.remove(i);
                    break;
                }
            }

            List<String> dataList = data.getStringArrayListExtra("result");
            for (int i = 0; i < dataList.size(); i++) {
                LogUtils.i("ExchangeGoodsBean", "图片：" + dataList.get(i));
                if (dataList.size() > 0) {
                    picUrlList.add(dataList.get(i));
                }

            }
            picUrlList.add("file:///android_asset/fbgy_tianjia.png");
            // The count excludes the placeholder: two old images plus three new give size 6 and
            // show 5/8.
            tv_imgcount.setText(String.format("%s/8", picUrlList.size() - 1));
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                uploadSupport();
                break;
            case R.id.rela_class:

                // Each dialog row hides the keyboard first, using tv_descnum's window token.
                hideInput(context, tv_descnum);
                // Tapping does nothing until the category response has filled unitBeans.
                if (unitBeans.size()>0){
                    // Built once, on first use, with the list and title as they stand then; later
                    // taps reuse the same dialog.
                    if (workCategoryDialog == null) {
                        workCategoryDialog = new WorkCategoryDialog(context, new WorkCategoryDialog.OnSelectListener() {

                            @Override
                            public void onselect(List<UnitBean> entries) {
                                // Joins ids and names in selection order with commas and no
                                // trailing comma: ids 3 and 7 give "3,7". An empty selection
                                // resets workCategory to empty, which publishing rejects.
                                String category = "";
                                workCategory = "";
                                for (int i = 0; i < entries.size(); i++) {
                                    if (i == entries.size() - 1) {
                                        workCategory += entries.get(i).getId();
                                        category += entries.get(i).getUnit();
                                    } else {
                                        workCategory += entries.get(i).getId() + ",";
                                        category += entries.get(i).getUnit() + ",";
                                    }
                                }
                                tv_workCategory.setText(category);
                                tv_workCategory.setVisibility(View.VISIBLE);
                            }
                        }, unitBeans, categoryTitle);
                    }
                    workCategoryDialog.show();
                }

                break;
            case R.id.rela_location:
                // The chosen address returns to onActivityResult under request code 5.
                startActivityForResult(new Intent(this, SelectAddressActvity.class), 5);
                break;
            case R.id.rela_work_type:
                hideInput(context, tv_descnum);
                if (workTypeDialog == null) {
                    workTypeDialog = new WorkTypeSelectDialog(context, new WorkTypeSelectDialog.OnSelectListener() {

                        @Override
                        public void onselect(String name) {
                            // A name matching neither known work type leaves workType and the
                            // label unchanged.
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
            case R.id.rl_salary_date:
                hideInput(context, tv_descnum);
                if (salaryDateDialog == null) {
                    salaryDateDialog = new SalaryDateSelectDialog(context, new SalaryDateSelectDialog.OnSelectListener() {
                        @Override
                        public void onselect(String name) {
                            // A name matching none of the three wage periods leaves salaryDate and
                            // the label unchanged.
                            if (CategoryType.HOURS.getName().equals(name)) {
                                tv_salaryDate.setText(CategoryType.HOURS.getName());
                                tv_salaryDate.setTextColor(context.getResources().getColor(R.color.holo_red_light));
                                salaryDate = CategoryType.HOURS.getValue();
                            } else if (CategoryType.DAY.getName().equals(name)) {
                                tv_salaryDate.setText(CategoryType.DAY.getName());
                                tv_salaryDate.setTextColor(context.getResources().getColor(R.color.holo_red_light));
                                salaryDate = CategoryType.DAY.getValue();
                            } else if (CategoryType.MONTH.getName().equals(name)) {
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
                hideInput(context, tv_descnum);
                if (teamTypeDialog == null) {
                    teamTypeDialog = new DropDownSelectDialog(context, new DropDownSelectDialog.OnSelectListener() {

                        @Override
                        public void onselect(String name) {
                            // A personal post fixes the headcount at 1 and locks the field. A team
                            // post clears it and lets the user type a count.
                            if (CategoryType.PERSONAL.getName().equals(name)) {
                                edt_goodnum.setText("1");
                                edt_goodnum.setVisibility(View.VISIBLE);
                                edt_goodnum.setEnabled(false);
                                tv_teamType.setText(CategoryType.PERSONAL.getName());
                                tv_teamType.setTextColor(context.getResources().getColor(R.color.holo_red_light));
                                teamType = CategoryType.PERSONAL.getValue();
                            } else if (CategoryType.TEAM.getName().equals(name)) {
                                edt_goodnum.setVisibility(View.VISIBLE);
                                edt_goodnum.setText("");
                                edt_goodnum.setEnabled(true);
                                tv_teamType.setText(CategoryType.TEAM.getName());
                                tv_teamType.setTextColor(context.getResources().getColor(R.color.holo_red_light));
                                teamType = CategoryType.TEAM.getValue();
                            }
                        }
                    });

                }
                teamTypeDialog.show();
                break;
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first gap with a toast. Then it shows a
     * wait dialog, builds the request map and uploads on a new thread.
     */
    public void uploadSupport() {
        // Size 1 means only the placeholder is present.
        if (picUrlList.size() <= 1) {
            ToastUtils.showToast(context, "请选择图片");
            return;
        }
        if (edt_title.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请输入标题");
            return;
        }

        if (workCategory.length() == 0 || workCategory == "") {
            ToastUtils.showToast(context, "请选择期望农务");
            return;
        }
        // A blank headcount, a literal "0" or no team type chosen are all reported as a missing
        // count.
        if (edt_goodnum.getText().toString().trim().length() == 0 || edt_goodnum.getText().toString().trim().equals("0") || teamType == null) {
            ToastUtils.showToast(context, "请填写人数");
            return;
        }
        if (workType == null) {
            ToastUtils.showToast(context, "请选择工作类型");
            return;
        }
        if (salaryDate == null) {
            ToastUtils.showToast(context, "请选择薪资类型");
            return;
        }
        if (edt_salary.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请填写薪资");
            return;
        }
        if (edt_product_desc.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请填写个人/团队介绍");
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
        // The trimmed phone must also pass PhoneUtil's mobile-number check.
        if (!PhoneUtil.isMobileNO(edt_contactphone.getText().toString().trim())) {
            ToastUtils.showToast(context, "联系人电话格式不对");
            return;
        }
        if (mCurAddress == null) {
            ToastUtils.showToast(context, "请选择位置");
            return;
        }
        // Kept in a field so messages 3 and 4 can dismiss it and overTime can pass it to
        // MyHandler.
        dialog = DialogUtil.showWaitDialog(this);
        final Map<String, Object> map = new HashMap<>();

        map.put("username", App.getUserName());
        // The area sent here is App.loc, while the category request sends App.areaId as storeId.
        map.put("areaId", App.loc);
        map.put("topicType", 1);
        map.put("title", edt_title.getText().toString().trim());
        map.put("workCategory", workCategory);
        map.put("teamType", teamType);
        map.put("teamNum", edt_goodnum.getText().toString().trim());
        map.put("workType", workType);
        map.put("wagesType", salaryDate);
        map.put("wages", edt_salary.getText().toString().trim());
        map.put("message", edt_product_desc.getText().toString().trim());
        map.put("contacts", edt_contactname.getText().toString().trim());
        map.put("phone", edt_contactphone.getText().toString().trim());
        // Coordinates are sent as strings and hold 0.0 when the picker result carried none.
        map.put("lat", lat + "");
        map.put("lng", lng + "");
        map.put("forumId", "16");
        map.put("address", mCurAddress.getFormatAddress());
        final List<File> files = new ArrayList<>();

        // Entries starting with "file", which includes the asset placeholder, are skipped; all
        // others are uploaded as local file paths.
        for (String str : picUrlList) {
            if (!str.startsWith("file")) {
                files.add(new File(str));
            }

        }
        // Sets myHandler and run, which the upload thread below uses, so it has to run before the
        // thread starts.
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = ServiceCore.uploadFile2(ServiceCore.BASE_URL + "forum/postmessageUploadFiles", files, map);
                    // Removed as soon as the request returns, before parsing, and again in the
                    // catch in case parsing throws.
                    myHandler.removeCallbacks(run);
                    JSONObject jsonObject = new JSONObject(result);
                    // Code 0 sends message 3; any other code sends 4 with the server's msg text to
                    // show.
                    if (jsonObject.getInt("code") == 0) {
                        Message m = mHandler.obtainMessage();
                        m.obj = jsonObject.getString("msg");
                        m.what = 3;
                        mHandler.sendMessage(m);
                    } else {
                        Message m = mHandler.obtainMessage();
                        m.obj = jsonObject.getString("msg");
                        m.what = 4;
                        mHandler.sendMessage(m);
                    }
                } catch (Exception e) {
                    // Network and JSON failures alike are reported with a fixed failure text.
                    e.printStackTrace();
                    myHandler.removeCallbacks(run);
                    Message m = mHandler.obtainMessage();
                    m.obj = "发布失败";
                    m.what = 4;
                    mHandler.sendMessage(m);
                }
            }
        }).start();


    }

    public void overTime() {
        // Creates a fresh MyHandler for this publish, gives it this activity, a tag and the wait
        // dialog, and posts its runnable at once.
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "GongqiuSupportPublishActivity", null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * 隐藏软件盘
     */
    public static void hideInput(Context context, View view) {
        // Any view attached to the window works here, since only its window token is used.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService
                (Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void setListenerToRootView() {
        // Listening on the content view means every layout pass re-evaluates the mask, including
        // the pass caused by the keyboard resizing the window.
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

    private boolean isKeyboardShown(View rootView) {
        // The keyboard counts as open when the visible frame ends more than 100 dp above the
        // root's bottom; at density 3 the gap must exceed 300 px.
        final int SOFT_KEYBOARD_HEIGHT_DP_SHOW = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > SOFT_KEYBOARD_HEIGHT_DP_SHOW * dm.density;
    }

    /**
     * Filled from the location picker result and sent with the post as strings.
     */
    double lat;
    double lng;
    boolean longTimeSupport;
    String endTime;
}
