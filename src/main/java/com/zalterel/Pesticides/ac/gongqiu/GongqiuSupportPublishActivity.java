/*
 * Builds a supply-listing form, validates it and posts it with its pictures as a multipart upload
 * to the forum service. initData must run first: it reads the category tree from the intent, binds
 * the views, starts the unit-config query and sets up the image grid. Worker threads never touch
 * views; they post to mHandler, whose doHandlerMessage runs on the main thread: 3000 fills the
 * unit list, 3 closes the screen on success, and 4 shows an error text. picUrlList holds the
 * picked image paths followed by an asset placeholder tile that works as the add button. The
 * upload thread removes the MyHandler runnable that overTime posts just before the request starts.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zalterel.Pesticides.Bean.CategoryBean;
import com.zalterel.Pesticides.Bean.SystemConfBean;
import com.zalterel.Pesticides.Bean.UnitBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.dialog.SelectPhotoDialog;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.CommonUtils;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.PhoneUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.OvalImageView;
import com.zalterel.Pesticides.widget.dialog_classic;
import com.zalterel.Pesticides.widget.imgpicker.ImageLoader;
import com.zalterel.Pesticides.widget.imgpicker.ImgSelActivity;
import com.zalterel.Pesticides.widget.imgpicker.ImgSelConfig;
import com.zalterel.Pesticides.widget.imgpicker.utils.LogUtils;
import com.zalterel.Pesticides.widget.timepicker.builder.OptionsPickerBuilder;
import com.zalterel.Pesticides.widget.timepicker.builder.TimePickerBuilder;
import com.zalterel.Pesticides.widget.timepicker.listener.CustomListener;
import com.zalterel.Pesticides.widget.timepicker.listener.OnOptionsSelectListener;
import com.zalterel.Pesticides.widget.timepicker.listener.OnTimeSelectListener;
import com.zalterel.Pesticides.widget.timepicker.view.OptionsPickerView;
import com.zalterel.Pesticides.widget.timepicker.view.TimePickerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 *
 * 发布公求供应
 */
public class GongqiuSupportPublishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Form views. All of them are null until initView binds them, so nothing may use them before
     * initData has run.
     */
    RelativeLayout rela_class, rela_supportgood_unit, rela_productprice_unit, rela_location, rela_longtime;
    RecyclerView recycleview;
    EditText edt_title, edt_product_desc, edt_goodprice, edt_goodnum, edt_contactname, edt_contactphone;
    LinearLayout linear_startdate, linear_enddate, linear_date;
    TextView tv_productclass, tv_loactiontip, tv_tip2, tv_descnum, tv_itemnumunit, tv_itempriceunit, tv_startdate, tv_enddate, tv_datetip, tv_imgcount;
    Button btn_publish;

    /**
     * Created during construction on the main thread, so messages sent from the worker threads are
     * handled there and can safely update views through doHandlerMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };
    /**
     * Given to the image picker's config so it can draw its thumbnails; any path string accepted
     * by Glide works here.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    };

    /**
     * Set only by a successful result for request code 5. Publishing is refused while it is null,
     * and its formatted address is sent as "address".
     */
    RegeocodeAddress mCurAddress; //当前地址
    CommonAdapter commonAdapter;
    /**
     * A single unit chosen from either unit row; it labels both the price and the quantity and is
     * sent as "unit".
     */
    UnitBean mUnitBean;
    /**
     * Built once, on the first tap of either unit row, and then shared by both rows, because both
     * install the same listener.
     */
    dialog_classic mdialognum;
    SelectPhotoDialog mSelectPhotoDialog;
    /**
     * Both take the default 0 when the location result carries no coordinates, and they are sent
     * as strings.
     */
    double lat, lng;

    /**
     * First-level and second-level category picked in the options picker. productType2 stays null
     * when the chosen parent has no children, and publishing requires it.
     */
    CategoryBean.JsonResultBean.ListBean productType1, productType2;
    /**
     * Dates in "yyyy-MM-dd" form, stored only after they pass the range checks in the picker
     * callback; null until picked.
     */
    String startTime, endTime; //开始时间  结束时间
    /**
     * Local paths of the chosen images plus the trailing placeholder URI, so the number of real
     * images is size() - 1.
     */
    List<String> picUrlList = new ArrayList<>();//保存图片的地址
    CategoryBean mTargetCategoryBean;
    /**
     * Stays empty until the config reply arrives (message 3000). While it is empty, taps on the
     * unit rows do nothing.
     */
    List<UnitBean> unitBeans = new ArrayList<>();//单位数据

    ImageView img_longtime;  //选择长期可用与、选择上市开始结束时间
    /**
     * Toggled by rela_longtime. When it is true the date rows are hidden, no dates are required,
     * and isTimeless is sent as "0" instead of "1" with the dates.
     */
    boolean longTimeSupport; //是否需要选择长期可用

    View view_mask;
    int TopicId;
    /**
     * Wait dialog shown for the duration of an upload. It is dismissed by message 3 or 4 and is
     * also handed to MyHandler in overTime.
     */
    Dialog dialog;
    /**
     * Both are recreated on each publish by overTime. The upload thread removes run from myHandler
     * once the request returns or fails.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    /**
     * Set by whichever date row was tapped, just before the picker is built; the picker callback
     * reads it to decide which field to fill.
     */
    boolean isStartDate;  //是否上市开始时间
    /**
     * Rebuilt on every date-row tap and shown straight away; the OK and cancel buttons of its
     * custom layout refer to it.
     */
    private TimePickerView pvTime;

    /**
     * The order matters: initView binds recycleview and tv_imgcount, which initImageAdapter needs.
     * The activity must be started with extras, because getExtras() is dereferenced directly;
     * "classData" feeds the category picker.
     */
    @Override
    public void initData() {
        mTargetCategoryBean = (CategoryBean) getIntent().getExtras().getSerializable("classData");
        initView();
        queryConf();
        initImageAdapter();
    }

    /**
     * Seeds the list with the placeholder and shows it in a 4-column grid. Each bound cell is
     * either the add tile (an asset URI) or a picked image that has a delete button.
     */
    private void initImageAdapter() {
        picUrlList.add("file:///android_asset/fbgy_tianjia.png");
        recycleview.setLayoutManager(new GridLayoutManager(context, 4));
        commonAdapter = new CommonAdapter<String>(context, R.layout.item_gongqiu_support_image_layout, picUrlList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
               // Glide loads asset URIs and local file paths alike, so one call covers both kinds
               // of cell.
               final OvalImageView imageView = holder.getView(R.id.image);
                Glide.with(GongqiuSupportPublishActivity.this)
                        .load(picUrlList.get(position))
                       .into(imageView);
                if (s.contains("file:///android_asset")) {
                    holder.setOnClickListener(R.id.image, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the last cell opens the picker, which is where the placeholder
                            // normally sits.
                            if (position == picUrlList.size() - 1) {
                                // The placeholder is counted in size(), so the limit is 8 real
                                // images. For example, 3 images plus the placeholder gives size 4,
                                // so the picker may add 9 - 4 = 5 more, for a total of 8.
                                if (picUrlList.size() < 9) {
                                    ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                                            // 是否多选
                                            .multiSelect(true)
                                            .rememberSelected(false)
                                            .titleBgColor(getResources().getColor(R.color.colorPrimary))
                                            .build();
                                    // Request code 1 routes the picked paths back to
                                    // onActivityResult.
                                    ImgSelActivity.startActivity(GongqiuSupportPublishActivity.this, config, 1, 9 - picUrlList.size());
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
                            // Removes by the position captured at bind time. notifyDataSetChanged
                            // then rebinds every cell, so the positions captured by the listeners
                            // are renewed. For example, with 3 images and the placeholder (size
                            // 4), deleting one leaves size 3 and the counter shows "2/8".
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

    /**
     * Writes the bitmap as a JPEG at quality 100 to filepath. It returns the File whether or not
     * the write succeeded; an IOException is only printed.
     */
    public static File saveBitmapFile(Bitmap bitmap, String filepath) {
        File file = new File(filepath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Binds the views, sets the hint and the red-asterisk label, sizes the status-bar spacer,
     * wires the click handlers, and installs the price-input filter.
     */
    private void initView() {
        View view = findViewById(R.id.view_status);
        tv_productclass = (TextView) findViewById(R.id.tv_productclass);
        tv_loactiontip = (TextView) findViewById(R.id.tv_loactiontip);
        edt_goodprice = (EditText) findViewById(R.id.edt_goodprice);
        tv_itemnumunit = (TextView) findViewById(R.id.tv_itemnumunit);
        tv_itempriceunit = (TextView) findViewById(R.id.tv_itempriceunit);
        tv_tip2 = (TextView) findViewById(R.id.tv_tip2);
        tv_enddate = (TextView) findViewById(R.id.tv_enddate);
        tv_startdate = (TextView) findViewById(R.id.tv_startdate);
        btn_publish = (Button) findViewById(R.id.btn_publish);
        edt_goodnum = (EditText) findViewById(R.id.edt_goodnum);
        tv_datetip = (TextView) findViewById(R.id.tv_datetip);
        view_mask = findViewById(R.id.view_mask);
        edt_contactphone = (EditText) findViewById(R.id.edt_contactphone);
        edt_contactname = (EditText) findViewById(R.id.edt_contactname);
        edt_product_desc = (EditText) findViewById(R.id.edt_product_desc);
        edt_product_desc.setHint("请参考以下内容对您的产品行进详细描述，违规违禁後敏感词将无法显示。\n" +
                "产品特色：如纯手工、自家种植、植保产品、产地直发等\n" +
                "发货说明：包装方式、运输方式、物流发货、当地面谈等\n" +
                "其他描述：如公司规模、荣誉资质、种植基地等");
        // tv_descnum is bound a few statements further down. The watcher only fires on later
        // edits, by which time the field is set.
        edt_product_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so "  ab " shows "2/300". The counter is only a display
                // and sets no length limit.
                int zongshu = edt_product_desc.getText().toString().trim().length();
                tv_descnum.setText(String.format("%s/300", zongshu));
            }
        });
        tv_descnum = (TextView) findViewById(R.id.tv_descnum);
        linear_date = (LinearLayout) findViewById(R.id.linear_date);
        rela_longtime = (RelativeLayout) findViewById(R.id.rela_longtime);
        linear_startdate = (LinearLayout) findViewById(R.id.linear_startdate);
        linear_enddate = (LinearLayout) findViewById(R.id.linear_enddate);
        rela_class = (RelativeLayout) findViewById(R.id.rela_class);
        SpannableString spannableString = new SpannableString("*上传图片");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.status_color));
        // Colors only the first character, the asterisk (span 0 to 1).
        spannableString.setSpan(colorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip2.setText(spannableString);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        tv_imgcount = (TextView) findViewById(R.id.tv_imgcount);
        // Gives the spacer view the exact status-bar height so the content starts below the bar.
        int height = DisplayUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(layoutParams);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edt_title = (EditText) findViewById(R.id.edt_title);
        rela_supportgood_unit = (RelativeLayout) findViewById(R.id.rela_supportgood_unit);
        rela_productprice_unit = (RelativeLayout) findViewById(R.id.rela_productprice_unit);
        // This lookup replaces the earlier assignment of recycleview, so the grid that
        // initImageAdapter fills is R.id.recy_image.
        recycleview = (RecyclerView) findViewById(R.id.recy_image);
        rela_location = (RelativeLayout) findViewById(R.id.rela_location);
        img_longtime = (ImageView) findViewById(R.id.img_longtime);
        rela_class.setOnClickListener(this);
        rela_supportgood_unit.setOnClickListener(this);
        rela_productprice_unit.setOnClickListener(this);
        rela_location.setOnClickListener(this);
        linear_startdate.setOnClickListener(this);
        linear_enddate.setOnClickListener(this);
        btn_publish.setOnClickListener(this);
        rela_longtime.setOnClickListener(this);
        edt_goodprice.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            // Whenever the text stops matching isOnlyPointNumber, the character just before the
            // cursor is removed. Typing a 5 at the end of "12.34" gives "12.345" with the cursor
            // at 6; index 5 is deleted and "12.34" is restored. The setText call fires the watcher
            // again, which stops once the text is valid.
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = edt_goodprice.getSelectionStart();
                selectionEnd = edt_goodprice.getSelectionEnd();
                // An empty field fails the pattern but has the cursor at 0, so clearing the field
                // is left alone.
                if (selectionStart > 0 && !isOnlyPointNumber(edt_goodprice.getText().toString())) {
                    s.delete(selectionStart - 1, selectionEnd);
                    edt_goodprice.setText(s);
                }

            }
        });
    }

    /**
     * 限制输入价格框
     *
     * @param number
     * @return
     */
    public static boolean isOnlyPointNumber(String number) {

        String regu = "^\\d+\\.?\\d{0,2}$";
        Pattern pattern = Pattern.compile(regu);
        Matcher matcher = pattern.matcher(number);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the layout resource id, boxed as an Object, for BaseActivity to inflate.
     */
    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gongqiu_support_publish;
    }

    /**
     * Runs on the main thread for the messages posted by the upload and config threads.
     */
    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);

        switch (msg.what) {
            case 3: //发送是否成功！
                // Message 3 comes only from the upload thread, which runs after dialog has been
                // assigned.
                dialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), "发布成功");
                finish();
                break;
            case 4:  //错误
                // Message 4 can also come from the config query, which runs before any upload has
                // created the dialog, hence the null check.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(GongqiuSupportPublishActivity.this, (String) msg.obj);
                break;
            case 3000: //发送请求获取单位分类
                SystemConfBean systemConfBean = (SystemConfBean) msg.obj;
                String data = systemConfBean.getJsonResult().getSysconfig().getSys_forum_unit();
                // The config value is a comma-separated list: "a,b" yields two UnitBeans. Each
                // delivery appends to unitBeans without clearing it.
                String[] units = data.split(",");
                for (int i = 0; i < units.length; i++) {
                    unitBeans.add(new UnitBean(units[i]));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a white navigation bar and light status-bar icons, then starts watching for the
        // soft keyboard so view_mask can follow it.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .init();
        setListenerToRootView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored for both request codes.
        if (data != null) {
            if (requestCode == 5 && resultCode == RESULT_OK) { //地址选择
                if (data != null) {
                    mCurAddress = data.getParcelableExtra("data");
                    lat = data.getDoubleExtra("lat", 0);
                    lng = data.getDoubleExtra("lng", 0);
                    tv_loactiontip.setText(mCurAddress.getFormatAddress());
                }
            } else if (requestCode == 1) {
                // Takes the placeholder out first, appends the picked paths, then puts the
                // placeholder back so it stays the last cell.
                for (int i = 0; i < picUrlList.size(); i++) {
                    String url = picUrlList.get(i);
                    if (url.contains("file:///android_asset")) {
                        picUrlList.remove(i);
                        break;
                    }
                }
                List<String> pathList = data.getStringArrayListExtra("result");
                for (int i = 0; i < pathList.size(); i++) {
                    LogUtils.i("ExchangeGoodsBean", "图片：" + pathList.get(i));
                    if (pathList.size() > 0) {
                        picUrlList.add(pathList.get(i));
                    }
                }
                picUrlList.add("file:///android_asset/fbgy_tianjia.png");
                // For example, 2 existing images plus 3 picked ones gives size 6, so the counter
                // shows "5/8".
                tv_imgcount.setText(String.format("%s/8", picUrlList.size() - 1));
                commonAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                uploadSupport();
                break;
            case R.id.linear_enddate:
                // Any view attached to the window supplies the token that hideInput needs;
                // tv_descnum serves only that purpose.
                hideInput(context, tv_descnum);
                isStartDate = false;
                initCustomTimePicker();
                break;
            case R.id.linear_startdate:
                hideInput(context, tv_descnum);
                isStartDate = true;
                initCustomTimePicker();
                break;
            case R.id.rela_class: //点击选择分类
                hideInput(context, tv_descnum);
                if (mTargetCategoryBean == null) {
                    return;
                }
                // The picker and its lists are built on the first tap only, so options and
                // options2 are filled once. getCounts() is used as the number of top-level entries
                // and must not exceed the size of getList().
                if (pvOptions == null) {
                    for (int i = 0; i < mTargetCategoryBean.getJsonResult().getCounts(); i++) {
                        options.add(mTargetCategoryBean.getJsonResult().getList().get(i).getName());
                    }
                    for (int i = 0; i < mTargetCategoryBean.getJsonResult().getCounts(); i++) {
                        List<String> options_two = new ArrayList<>();
                        // A second-level list is added for every category; it stays empty when the count is 0.
                        if (mTargetCategoryBean.getJsonResult().getList().get(i).getCounts() > 0) {
                            for (int j = 0; j < mTargetCategoryBean.getJsonResult().getList().get(i).getList().size(); j++) {
                                options_two.add(mTargetCategoryBean.getJsonResult().getList().get(i).getList().get(j).getName());
                            }
                        }
                        // One child list is added per parent so that options2 stays index-aligned
                        // with options.
                        options2.add(options_two);
                    }
                    pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            productType1 = mTargetCategoryBean.getJsonResult().getList().get(options1);
                            // A parent with no children clears any earlier child choice and shows
                            // only its own name; uploadSupport will still ask for a category.
                            if (productType1.getCounts() <= 0) {
                                productType2 = null;
                                tv_productclass.setText(productType1.getName());
                                return;
                            }
                            productType2 = mTargetCategoryBean.getJsonResult().getList().get(options1).getList().get(option2);
                            //返回的分别是三个级别的选中位置
                            String tx1 = mTargetCategoryBean.getJsonResult().getList().get(options1).getName();
                            String tx2 = mTargetCategoryBean.getJsonResult().getList().get(options1).getList().get(option2).getName();
                            tv_productclass.setText(tx1 + "/" + tx2);
                        }
                    }).build();
                    pvOptions.setPicker(options, options2);
                }
                pvOptions.show();
                break;
            case R.id.rela_location:
                Intent locationintent = new Intent(GongqiuSupportPublishActivity.this, SelectAddressActvity.class);
                // Request code 5 brings the chosen address and coordinates back to
                // onActivityResult.
                startActivityForResult(locationintent, 5);
                break;
            case R.id.rela_longtime:
                longTimeSupport = !longTimeSupport;
                if (longTimeSupport) {
                    img_longtime.setImageDrawable(getResources().getDrawable(R.drawable.check_on));
                    linear_date.setVisibility(View.GONE);
                    tv_datetip.setVisibility(View.GONE);
                } else {
                    img_longtime.setImageDrawable(getResources().getDrawable(R.drawable.check_off));
                    linear_date.setVisibility(View.VISIBLE);
                    tv_datetip.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rela_productprice_unit:  //点击选择商品价格
                hideInput(context, tv_descnum);
                // Both unit rows do the same thing: choosing one unit sets the price and the
                // quantity labels together.
                if (unitBeans.size() > 0) {
                    if (mdialognum == null) {
                        mdialognum = new dialog_classic(context, new dialog_classic.OnSelectListener() {
                            @Override
                            public void onselect(UnitBean unitBean) {
                                mUnitBean = unitBean;
                                tv_itempriceunit.setText(unitBean.getUnit());
                                tv_itemnumunit.setText(unitBean.getUnit());
                            }
                        }, unitBeans);
                    }
                    mdialognum.show();
                }
                break;
            case R.id.rela_supportgood_unit: //选择供货单位
                hideInput(context, tv_descnum);
                if (unitBeans.size() > 0) {
                    if (mdialognum == null) {
                        mdialognum = new dialog_classic(context, new dialog_classic.OnSelectListener() {
                            @Override
                            public void onselect(UnitBean unitBean) {
                                mUnitBean = unitBean;
                                tv_itempriceunit.setText(unitBean.getUnit());
                                tv_itemnumunit.setText(unitBean.getUnit());
                            }
                        }, unitBeans);
                    }
                    mdialognum.show();
                }
                break;
        }
    }

    /**
     * Null until the first category tap; it is then reused so the option lists are not added to
     * twice.
     */
    OptionsPickerView pvOptions;

    List<String> options = new ArrayList<>();
    List<List<String>> options2 = new ArrayList<>();

    /**
     * 弹出时间选择器
     */
    public void initCustomTimePicker() {
        // 可选范围：今年1月1日至30年后的12月28日（Calendar 月份从0开始）
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR), Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 30, Calendar.DECEMBER, 28);
        //时间选择器 ，自定义布局
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(date);
                time = time.split(" ")[0];
                final String year = time.split("-")[0];
                final String month = time.split("-")[1];
                final String day = time.split("-")[2];
                if (isStartDate) {
                    if (endTime != null) {
                        // A new start date is kept only if compareDate(start, end) and
                        // compareDate(today, start) both return at least 1. Otherwise a toast is
                        // shown and startTime stays unchanged.
                        int s = CommonUtils.compareDate(time, endTime, "yyyy-MM-dd");
                        if (s < 1) {
                            ToastUtils.showToast(context, "起始日期不能大于结束日期");
                            return;
                        }
                    }
                    String now = sdf.format(new Date());
                    int s = CommonUtils.compareDate(now, time, "yyyy-MM-dd");

                    if (s < 1) {
                        ToastUtils.showToast(context, "起始日期不能小于当前日期");
                        return;
                    }
                    startTime = time;
                    tv_startdate.setText(startTime);
                } else {
                    if (startTime != null) {
                        // A new end date is checked only against a start date already chosen, and
                        // only for a result of at least 1; it is not compared with today.
                        int s = CommonUtils.compareDate(startTime, time, "yyyy-MM-dd");
                        if (s < 1) {
                            ToastUtils.showToast(context, "起始日期不能大于结束日期");
                            return;
                        }
                    }

                    endTime = time;
                    tv_enddate.setText(endTime);
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_ok);
                TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData delivers the current wheel values to onTimeSelect, which is
                        // the only path that stores a date.
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.dismiss();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .setDividerColor(getResources().getColor(R.color.bgColor11))
                .setContentTextSize(15)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setOutSideCancelable(false)
                .build();
        pvTime.setKeyBackCancelable(true);
        pvTime.show();
    }


    /**
     * 校验并上传供应数据
     */
    public void uploadSupport() {

        // A size of 1 means only the placeholder is present.
        if (picUrlList.size() <= 1) {
            ToastUtils.showToast(context, "请选择图片");
            return;
        }
        if (edt_title.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请输入标题");
            return;
        }
        // This check passes when a parent with no children is chosen; the later productType2 check
        // then demands a second-level category.
        if (productType1 == null && productType2 == null) {
            ToastUtils.showToast(context, "请选择商品分类");
            return;
        }
        if (!longTimeSupport) {
            if (startTime == null) {
                ToastUtils.showToast(context, "请选择上市开始时间");
                return;
            }
            if (endTime == null) {
                ToastUtils.showToast(context, "请选择上市结束时间");
                return;
            }
        }
        if (edt_product_desc.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "商品描述为空");
            return;
        }
        if (mUnitBean == null) {
            ToastUtils.showToast(context, "请选择单位");
            return;
        }
        if (productType2 == null) {
            ToastUtils.showToast(context, "请选择商品分类");
            return;
        }
        if (mUnitBean == null) {
            ToastUtils.showToast(context, "请选择单位");
            return;
        }
        if (edt_goodprice.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请填写商品价格");
            return;
        }
        if (edt_goodnum.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请填写供货数量");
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
            ToastUtils.showToast(context, "联系人电话格式不对");
            return;
        }
        if (mCurAddress == null) {
            ToastUtils.showToast(context, "请选择位置");
            return;
        }
        dialog = DialogUtil.showWaitDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("username", App.getUserName()); // 用户名
        map.put("topicType", 0);
        map.put("title", edt_title.getText().toString().trim());
        map.put("price", edt_goodprice.getText().toString().trim());
        map.put("num", edt_goodnum.getText().toString().trim());
        map.put("unit", mUnitBean.getUnit());  //商品单位
        map.put("categoryId", productType2.getId() + "");
        map.put("areaId", App.loc);
        map.put("message", edt_product_desc.getText().toString().trim()); //描述
        map.put("contacts", edt_contactname.getText().toString().trim());
        map.put("phone", edt_contactphone.getText().toString().trim());
        map.put("lat", lat + "");
        map.put("lng", lng + "");
        map.put("forumId", "16");
        map.put("address", mCurAddress.getFormatAddress()); //获取具体地址
        // longTimeSupport sends "0" with no dates; otherwise "1" is sent together with both dates,
        // which the earlier checks guarantee are not null.
        if (longTimeSupport) {
            map.put("isTimeless", "0");
        } else {
            map.put("isTimeless", "1");
            map.put("startDate", startTime);
            map.put("endDate", endTime);
        }
        final List<File> files = new ArrayList<>();
        for (String path : picUrlList) {
            if (!path.startsWith("file")) {
                File file = new File(path);
                files.add(file);
            }
        }
        Log.i("ExchangeGoodsBean", "shangchuanshuju :" + map.toString());
        // Posted before the thread starts, so run is pending for the whole request; every exit
        // from the thread removes it.
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String res = ServiceCore.uploadFile2(ServiceCore.BASE_URL + "forum/postmessageUploadFiles", files, map);
                    myHandler.removeCallbacks(run); //移除消息
                    Log.e("tag", "shangchuanshuju :返回數據:" + res);
                    JSONObject resObj = new JSONObject(res);
                    int code = resObj.getInt("code");
                    // A code of 0 counts as success and closes the screen through message 3. Any
                    // other code passes the server's "msg" on as the error text.
                    if (code == 0) {
                        Message message = mHandler.obtainMessage();
                        message.obj = resObj.getString("msg");
                        message.what = 3;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.obj = resObj.getString("msg");
                        message.what = 4;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myHandler.removeCallbacks(run); //移除消息
                    Message message = mHandler.obtainMessage();
                    message.obj = "发布失败";
                    message.what = 4;
                    mHandler.sendMessage(message);

                }
            }
        }).start();
    }

    /**
     * Creates a fresh MyHandler for each publish, registers this activity, a tag and the wait
     * dialog with it, and posts a MyRunnable at once; its effect is defined in MyHandler.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "GongqiuSupportPublishActivity", null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run); //加载runnable
    }

    /**
     * Sends {"data":{}} to the config endpoint on a worker thread and parses the reply with Gson.
     * Success posts message 3000; every failure posts message 4 with the unit-load error text.
     */
    public void queryConf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", new JSONObject());
                    String result = ServiceCore.doAppRequest("archive/getsysconfig", jsonObject.toString());
                    Gson gson = new Gson();
                    SystemConfBean systemConfBean = gson.fromJson(result, SystemConfBean.class);
                    // No reply (a network error) or a refusal carries no config; it is reported
                    // like a reply that cannot be parsed.
                    if (systemConfBean == null || systemConfBean.getJsonResult() == null) {
                        throw new Exception("no config");
                    }
                    Message message = mHandler.obtainMessage();
                    message.what = 3000;
                    message.obj = systemConfBean;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = mHandler.obtainMessage();
                    message.obj = "获取单位失败";
                    message.what = 4;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * hideSoftInputFromWindow needs only the window token, so any attached view in the window will
     * do.
     */
    public static void hideInput(Context context, View view) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);//获取输入法管理对象
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏键盘
    }

    /**
     * The listener runs on every layout pass of the content view and keeps view_mask visible
     * exactly while the keyboard appears to be open.
     */
    private void setListenerToRootView() {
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
     * Treats the keyboard as open when the visible frame ends more than 100 dp above the view's
     * bottom. For example, at density 3 the threshold is 300 px, so an 800 px gap returns true.
     */
    private boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

}
