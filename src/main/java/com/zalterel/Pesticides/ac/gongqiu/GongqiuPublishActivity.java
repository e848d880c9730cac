/*
 * Lets the user fill in and publish a supply or demand post: pictures, title, description,
 * quantity with a unit, product category, place of origin, contact details and a map location,
 * which are sent together with the image files in one multipart request. initData reads the
 * category tree from the launching intent, starts a background config request for the unit list,
 * binds the views and then builds the image grid. Two worker threads, one for the config and one
 * for the upload, report back by posting Messages to mHandler. doHandlerMessage then switches on
 * the message code: 3000 fills the unit list, 3 is a successful publish and 4 is any failure text
 * to toast. The category picker, the unit dialog and the origin dialog are each built on first tap
 * and reused after that, while the location and the images come back through onActivityResult.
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
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.PhoneUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.OvalImageView;
import com.zalterel.Pesticides.widget.SourceAddressDialog;
import com.zalterel.Pesticides.widget.dialog_classic;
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

public class GongqiuPublishActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GongqiuPublishActivity";
    ImageView img_back;
    TextView tv_tip2;
    RelativeLayout rela_class;
    RelativeLayout rela_itemsource;
    EditText edt_requirenum;
    TextView tv_sourceaddress;
    TextView tv_itemnumunit;
    TextView tv_productclass;
    RelativeLayout rela_supportgood_unit;
    RelativeLayout rela_productprice_unit;
    RelativeLayout rela_location;
    Button btn_publish;
    RecyclerView recycleview;
    CommonAdapter commonAdapter;
    TextView tv_imgcount;
    TextView tv_loactiontip;
    RegeocodeAddress mCurAddress;
    EditText edt_contactphone;
    EditText edt_contactname;
    EditText edt_title;
    EditText edt_product_desc;
    TextView tv_descnum;
    dialog_classic mdialognum;

    /**
     * Request code for the address picker; onActivityResult matches it together with RESULT_OK
     * before it reads the address, lat and lng extras.
     */
    private final static int REQ_GROUNG = 5;
    double lat;
    double lng;

    String sourceitem;

    /**
     * Shown in the image grid. While images are added and deleted, its last entry is always the
     * asset "add" placeholder, so the number of real pictures is size() - 1.
     */
    List<String> picUrlList = new ArrayList<>();


    /**
     * Passed to the image selector config so that thumbnails are drawn through Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    /**
     * Filled by the category picker; productType2, the chosen second-level entry, supplies the
     * categoryId that uploadSupport sends and requires.
     */
    CategoryBean.JsonResultBean.ListBean productType1;
    CategoryBean.JsonResultBean.ListBean productType2;
    CategoryBean mTargetCategoryBean;
    OptionsPickerView pvOptions;

    /**
     * Parallel picker data: options holds the first-level names, and options2.get(i) holds the
     * child names of first-level entry i.
     */
    List<String> options = new ArrayList<>();
    List<List<String>> options2 = new ArrayList<>();

    SourceAddressDialog sourceAddressDialog;
    UnitBean mUnitBean;
    /**
     * Filled from the comma-separated unit setting in the config reply and handed to the unit
     * dialog when that dialog is first built.
     */
    List<UnitBean> unitBeans = new ArrayList<>();

    /**
     * Worker threads post results here, and each one is handled by doHandlerMessage on the thread
     * this handler belongs to.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    int TopicId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .init();
        setListenerToRootView();
    }

    @Override
    public void initData() {

        // Category tree supplied by the caller. When it is null, tapping the category row does
        // nothing.
        mTargetCategoryBean = (CategoryBean) getIntent().getExtras()
                .getSerializable("classData");

        TopicId = getIntent().getIntExtra("TopicId", 0);

        // Runs on its own thread, so the unit list may still be empty when the views appear.
        queryConf();

        // initView must run before initImageAdapter, because the adapter setup uses recycleview,
        // context and tv_imgcount, and the count updates read tv_imgcount.
        initView();
        initImageAdapter();
    }

    /**
     * Sets up a four-column grid in which every entry that is not the placeholder shows a delete
     * button, and the placeholder opens the multi-image selector.
     */
    private void initImageAdapter() {

        // Seeds the grid with the add tile alone. With only this entry the upload check sees no
        // pictures.
        picUrlList.add("file:///android_asset/fbgy_tianjia.png");

        recycleview.setLayoutManager(new GridLayoutManager(context, 4));
        commonAdapter = new CommonAdapter<String>(context, R.layout.item_gongqiu_support_image_layout
                , picUrlList) {
            @Override
            protected void convert(ViewHolder holder, String url, int position) {
                OvalImageView img_icon = holder.getView(R.id.image);
                Glide.with(GongqiuPublishActivity.this)
                        .load(picUrlList.get(position)).into(img_icon);
                // Any URL from the asset folder is treated as the add tile: it gets the picker
                // click and no delete button.
                if (url.contains("file:///android_asset")) {
                    holder.setOnClickListener(R.id.image, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker opens only from the last cell, which is where the add
                            // tile is always placed again.
                            if (position == picUrlList.size() - 1) {
                                // Size 9 means eight pictures plus the tile, which is the limit,
                                // so any further tap only shows the "no more images" toast.
                                if (picUrlList.size() < 9) {
                                    ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                                            .multiSelect(true)
                                            .rememberSelected(false)
                                            .titleBgColor(getResources()
                                                    .getColor(R.color.colorPrimary))
                                            .build();
                                    // Request code 1 is matched in onActivityResult. The allowance
                                    // is 9 minus size, so with the tile alone (size 1) up to 8
                                    // pictures may be chosen, and with 3 pictures (size 4) up to 5
                                    // more.
                                    ImgSelActivity.startActivity(GongqiuPublishActivity.this, config, 1, 9 - picUrlList.size());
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
                            // Removes the entry at the position bound to this cell, then redraws
                            // the grid so that every cell is bound again with its new index.
                            picUrlList.remove(position);
                            // The counter leaves out the add tile. For example, 4 pictures plus
                            // the tile (size 5) shows "4/8".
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
        tv_tip2 = (TextView) findViewById(R.id.tv_tip2);
        rela_class = (RelativeLayout) findViewById(R.id.rela_class);
        rela_itemsource = (RelativeLayout) findViewById(R.id.rela_itemsource);
        edt_requirenum = (EditText) findViewById(R.id.edt_requirenum);
        tv_sourceaddress = (TextView) findViewById(R.id.tv_sourceaddress);
        tv_itemnumunit = (TextView) findViewById(R.id.tv_itemnumunit);
        tv_productclass = (TextView) findViewById(R.id.tv_productclass);
        view_mask = findViewById(R.id.view_mask);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GongqiuPublishActivity.this.finish();
            }
        });
        rela_supportgood_unit = (RelativeLayout) findViewById(R.id.rela_supportgood_unit);
        rela_productprice_unit = (RelativeLayout) findViewById(R.id.rela_productprice_unit);
        rela_location = (RelativeLayout) findViewById(R.id.rela_location);
        tv_loactiontip = (TextView) findViewById(R.id.tv_loactiontip);
        edt_contactphone = (EditText) findViewById(R.id.edt_contactphone);
        edt_contactname = (EditText) findViewById(R.id.edt_contactname);
        edt_product_desc = (EditText) findViewById(R.id.edt_product_desc);
        edt_product_desc.setHint("请参考以下内容对您的产品行进详细描述，违规违禁後敏感词将无法显示。\n" +
                "产品特色：如纯手工、自家种植、植保产品、产地直发等\n" +
                "发货说明：包装方式、运输方式、物流发货、当地面谈等\n" +
                "其他描述：如公司规模、荣誉资质、种植基地等");
        edt_product_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so leading and trailing spaces are left out of the
                // "n/300" counter. This code does not enforce the limit.
                int len = edt_product_desc.getText().toString().trim().length();
                tv_descnum.setText(String.format("%s/300", len));
            }
        });
        tv_descnum = (TextView) findViewById(R.id.tv_descnum);
        // Colors only the first character, the asterisk, to mark the image field as required.
        Spannable span = new SpannableString("*上传图片");
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip2.setText(span);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        tv_imgcount = (TextView) findViewById(R.id.tv_imgcount);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GongqiuPublishActivity.this.finish();
            }
        });
        edt_title = (EditText) findViewById(R.id.edt_title);

        btn_publish = (Button) findViewById(R.id.btn_publish);
        // This lookup runs after the earlier one, so the grid the adapter is attached to is
        // R.id.recy_image.
        recycleview = (RecyclerView) findViewById(R.id.recy_image);
        rela_class.setOnClickListener(this);
        rela_supportgood_unit.setOnClickListener(this);
        rela_location.setOnClickListener(this);
        btn_publish.setOnClickListener(this);

        rela_itemsource.setOnClickListener(this);
    }

    /**
     * Can be called again from the unit row until a reply has filled the units. Each call starts a
     * new thread.
     */
    public void queryConf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    // The request body is an empty "data" object.
                    json.put("data", new JSONObject());
                    String data = ServiceCore.doAppRequest("archive/getsysconfig", json.toString());
                    Gson gson = new Gson();
                    SystemConfBean systemConfBean = gson.fromJson(data, SystemConfBean.class);
                    // No reply (a network error) or a refusal carries no config; it is reported
                    // like a reply that cannot be parsed.
                    if (systemConfBean == null || systemConfBean.getJsonResult() == null) {
                        throw new Exception("no config");
                    }

                    // Code 3000 carries the parsed config to doHandlerMessage, which splits out
                    // the units there.
                    Message s = mHandler.obtainMessage();
                    s.what = 3000;
                    s.obj = systemConfBean;

                    mHandler.sendMessage(s);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Message m = mHandler.obtainMessage();
                    m.obj = "获取单位失败";
                    m.what = 4;
                    mHandler.sendMessage(m);
                }
            }
        }).start();

    }



    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gongqiu_publish;
    }

    @Override
    public void onClick(View v) {
        //监听
        switch (v.getId()) {
            case R.id.btn_publish:
                uploadSupport();
                break;
            case R.id.rela_class:
                hideInput(context, tv_descnum);
                if (mTargetCategoryBean == null) {
                    return;
                }
                // The option lists are appended to only while pvOptions is null, so they are
                // filled once and the picker keeps that data for the life of the activity.
                if (pvOptions == null) {

                    // Builds the first level from the first getCounts() entries of the category
                    // list.
                    for (int i = 0; i < mTargetCategoryBean.getJsonResult().getCounts(); i++) {
                        options.add(mTargetCategoryBean.getJsonResult().getList().get(i).getName());
                    }

                    // For each first-level entry, collects the names of its children into one
                    // inner list, in the same order as options.
                    for (int i = 0; i < mTargetCategoryBean.getJsonResult().getCounts(); i++) {
                        List<String> options2_lab = new ArrayList<>();
                        for (int j = 0; j < mTargetCategoryBean.getJsonResult().getList().get(i).getList().size(); j++) {
                            options2_lab.add(mTargetCategoryBean.getJsonResult()
                                    .getList().get(i).getList().get(j).getName());
                        }
                        options2.add(options2_lab);
                    }

                    //条件选择器
                    pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // The picker returns indexes into the parallel lists, and these map
                            // back to the same positions in the category tree.
                            productType1 = mTargetCategoryBean.getJsonResult().getList().get(options1);
                            productType2 = mTargetCategoryBean.getJsonResult()
                                    .getList().get(options1).getList()
                                    .get(option2);
                            String tx1 = mTargetCategoryBean.getJsonResult().getList().get(options1).getName();
                            String tx2 = mTargetCategoryBean.getJsonResult().getList().get(options1)
                                    .getList().get(option2).getName();


                            // Shows the choice as "parent/child", for example "Fruit/Apple".
                            tv_productclass.setText(tx1 + "/" + tx2);
                        }
                    }).build();

                    pvOptions.setPicker(options, options2);//二级选择器
                }
                pvOptions.show();
                break;
            case R.id.rela_itemsource:
                hideInput(context, tv_descnum);
                if (sourceAddressDialog == null) {
                    sourceAddressDialog = new SourceAddressDialog(GongqiuPublishActivity.this,
                            new SourceAddressDialog.OnResultListener() {
                                @Override
                                public void onSelect(String sourceId) {
                                    // The chosen origin text is kept as it comes. uploadSupport
                                    // needs it to be set and treats the value "全国" specially.
                                    sourceitem = sourceId;
                                    tv_sourceaddress.setText(sourceId);
                                    sourceAddressDialog.dismiss();
                                }
                            });
                }
                sourceAddressDialog.show();
                break;
            case R.id.rela_location:
                hideInput(context, tv_descnum);
                // The result is handled in onActivityResult under REQ_GROUNG.
                startActivityForResult(new Intent(this, SelectAddressActvity.class), REQ_GROUNG);
                break;
            case R.id.rela_supportgood_unit:
                hideInput(context, tv_descnum);

                // Until the config reply has filled unitBeans, tapping the unit row requests the
                // config again. Once the dialog is built it keeps the list it was given.
                if (unitBeans.size() > 0) {
                    if (mdialognum == null) {
                        mdialognum = new dialog_classic(context, new dialog_classic.OnSelectListener() {
                            @Override
                            public void onselect(UnitBean unitBean) {
                                mUnitBean = unitBean;
                                tv_itemnumunit.setText(unitBean.getUnit());
                            }
                        }, unitBeans);
                    }

                    mdialognum.show();
                } else {
                    queryConf();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result carrying data replaces the address, so a cancelled pick leaves the
        // earlier location in place.
        if (requestCode == REQ_GROUNG && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                mCurAddress = data.getParcelableExtra("data");
                // Coordinates fall back to 0 when the extras are missing.
                lat = data.getDoubleExtra("lat", 0);
                lng = data.getDoubleExtra("lng", 0);
                tv_loactiontip.setText(mCurAddress.getFormatAddress());
            }
        } else if (requestCode == 1 && data != null) {

            // Takes the add tile out first so that the new pictures go in front of it. It stops
            // after the first match.
            for (int i = 0; i < picUrlList.size(); i++) {
                if (picUrlList.get(i).contains("file:///android_asset")) {
                    picUrlList.remove(i);
                    break;
                }
            }
            // Paths come back under the "result" key, and each one is appended after the pictures
            // already chosen.
            List<String> images = data.getStringArrayListExtra("result");
            for (int i = 0; i < images.size(); i++) {
                LogUtils.i("ExchangeGoodsBean", "图片：" + images.get(i));
                if (images.size() > 0) {
                    picUrlList.add(images.get(i));
                }
            }
            // Adds the tile back at the end, which keeps the rule that the last cell is always the
            // add tile.
            picUrlList.add("file:///android_asset/fbgy_tianjia.png");
            tv_imgcount.setText(String.format("%s/8", picUrlList.size() - 1));
            commonAdapter.notifyDataSetChanged();

        }
    }


    public void uploadSupport() {
        // Checks run in a fixed order and stop at the first failure, each with its own toast. A
        // size of 1 or less means only the add tile is present.
        if (picUrlList.size() <= 1) {
            ToastUtils.showToast(context, "请选择图片");
            return;
        }
        if (edt_title.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请输入标题");
            return;
        }
        if (edt_product_desc.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "商品描述为空");
            return;
        }
        if (sourceitem == null) {
            ToastUtils.showToast(context, "请选择货源地");
            return;
        }
        if (edt_contactname.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请填写联系人姓名");
            return;
        }
        if (edt_requirenum.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请填写需求数量");
            return;
        }
        if (edt_contactphone.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(context, "请填写联系人电话");
            return;
        }
        // After the emptiness check, the trimmed number must also pass the mobile number format
        // test in PhoneUtil.
        if (!PhoneUtil.isMobileNO(edt_contactphone.getText().toString().trim())) {
            ToastUtils.showToast(context, "联系人电话格式不对");
            return;
        }

        // The category, unit and location can only be set through their pickers, so they are
        // checked after the typed fields.
        if (productType2 == null) {
            ToastUtils.showToast(context,"请选择商品分类");
            return;
        }

        if (mUnitBean == null) {
            ToastUtils.showToast(context,"请选择单位");
            return;
        }
        if (mCurAddress == null) {
            ToastUtils.showToast(context,"请选择位置");
            return;
        }

        // The wait dialog must be shown before overTime, which hands it to MyHandler, and
        // doHandlerMessage dismisses it afterwards.
        dialog = DialogUtil.showWaitDialog(this);
        // Starts the timeout runnable. The upload thread removes it as soon as a reply or an
        // exception arrives.
        overTime();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    Map<String, Object> params = new HashMap<>();
                    params.put("username", App.getUserName());
                    // Fixed values: topicType 0 and forumId 15 go with every post made from this
                    // screen.
                    params.put("topicType", 0);
                    params.put("title", edt_title.getText().toString().trim());
                    params.put("num", edt_requirenum.getText().toString().trim());
                    params.put("unit", mUnitBean.getUnit());
                    params.put("areaId", App.loc);
                    params.put("message", edt_product_desc.getText().toString().trim());
                    params.put("contacts", edt_contactname.getText().toString().trim());
                    params.put("phone", edt_contactphone.getText().toString().trim());
                    // The coordinates are sent as strings. If no location extras came back, they
                    // are "0.0".
                    params.put("lat", lat+"");
                    params.put("lng", lng+"");
                    params.put("forumId", 15+"");
                    params.put("categoryId", productType2.getId()+"");
                    params.put("address", mCurAddress.getFormatAddress());
                    // The origin is sent only when it is not the nationwide choice "全国".
                    if (!sourceitem.equals("全国")) {
                        params.put("supplyOrigin", sourceitem);
                    }
                    // Entries whose text starts with "file", such as the asset add tile, are left
                    // out of the upload. Every other entry is sent as a local File.
                    List<File> files = new ArrayList<>();
                    for (String url : picUrlList) {
                        if (!url.startsWith("file")) {
                            files.add(new File(url));
                        }
                    }
                    // Sends the fields and the files in one request and reads the body as JSON
                    // with "code" and "msg".
                    String mResultStr = ServiceCore.uploadFile2(ServiceCore.BASE_URL + "forum/postmessageUploadFiles", files, params);
                    // The request has returned, so the pending timeout is cancelled before the
                    // reply is parsed.
                    myHandler.removeCallbacks(run);
                    JSONObject rootJson = new JSONObject(mResultStr);
                    int code = rootJson.getInt("code");
                    // Code 0 means success and becomes message 3. Any other code shows the
                    // server's msg through message 4.
                    if (code == 0) {
                        Message s = mHandler.obtainMessage();
                        s.obj = rootJson.getString("msg");
                        s.what = 3;
                        mHandler.sendMessage(s);
                    } else {
                        Message m = mHandler.obtainMessage();
                        m.obj = rootJson.getString("msg");
                        m.what = 4;
                        mHandler.sendMessage(m);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A network or parse error also cancels the timeout and reports a generic
                    // failure through message 4.
                    myHandler.removeCallbacks(run);
                    Message m = mHandler.obtainMessage();
                    m.obj = "发布失败";
                    m.what = 4;
                    mHandler.sendMessage(m);
                }
            }
        }).start();
    }

    Dialog dialog;
    MyHandler myHandler;
    MyHandler.MyRunnable run;

    /**
     * Creates a new MyHandler for each publish attempt, passes it the wait dialog and posts a
     * MyRunnable kept in run, so that the upload thread can remove that same runnable.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, TAG, null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);

        // Runs on the handler's thread after the base class has handled the message, so dialogs
        // and views may be changed here.
        switch (msg.what) {
            // Success: closes the wait dialog, toasts and finishes the activity. This code is only
            // sent by uploadSupport, after the dialog has been created.
            case 3:
                dialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), "发布成功");
                GongqiuPublishActivity.this.finish();
                break;
            // Failure text can come from the config request as well, when no wait dialog exists,
            // so the dismiss is guarded.
            case 4:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(this, (String) msg.obj);
                break;
            case 3000:
                SystemConfBean systemConfBean = (SystemConfBean) msg.obj;
                String sys_forum_unit = systemConfBean.getJsonResult().getSysconfig().getSys_forum_unit();
                // The unit setting is a comma-separated list, so "kg,t" becomes two units. Each
                // reply replaces the contents of unitBeans, so a second config reply does not
                // duplicate them.
                unitBeans.clear();
                String[] split = sys_forum_unit.split(",");
                for (int i = 0; i < split.length; i++) {
                    UnitBean unitBean = new UnitBean(split[i]);
                    unitBeans.add(unitBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard using the window token of the given view. The callers pass
     * tv_descnum just to reach this window.
     */
    public static void hideInput(Context paramContext, View paramView) {
        ((InputMethodManager) paramContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(paramView.getWindowToken(), 0);
    }

    View view_mask;

    /**
     * 监听Activity最外层View的变化
     */
    private void setListenerToRootView() {
        final View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Called on every layout pass. view_mask is shown only while the keyboard takes up
                // the bottom of the window.
                Boolean isShown = isKeyboardShown(rootView);
                if (isShown) {
                    view_mask.setVisibility(View.VISIBLE);
                    // 软键盘显示，做相应处理
                } else {
                    view_mask.setVisibility(View.GONE);
                    // 软键盘隐藏，做相应处理
                }
            }
        });
    }

    /**
     * 判断键盘是否处于显示状态的唯一条件是rootView::getBottom() - r.bottom > keyboardHeight
     *
     * @param rootView rootView
     * @return true 表示键盘是显示的
     */
    private boolean isKeyboardShown(View rootView) {
        // The threshold is 100 dp, converted to pixels by the screen density below.
        final int SOFT_KEYBOARD_MIN_HEIGHT = 100;

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // Example: root bottom 2000 px, visible frame bottom 1200 px, density 3. The gap of 800 is
        // greater than 300, so the keyboard counts as shown.
        int heightDiff = rootView.getBottom() - r.bottom;// 表示rootView底部到r.bottom的距离（键盘高度）
        return heightDiff > SOFT_KEYBOARD_MIN_HEIGHT * dm.density;
    }
}
