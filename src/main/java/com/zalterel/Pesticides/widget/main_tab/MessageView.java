/*
 * Runs a tab page: a RecyclerView of topics with a header that holds a banner pager, a row of
 * category tiles, a category checkbox list and a phone form. Each `onResume` starts three worker
 * threads that fetch banners, categories and topics. Each thread posts its parsed result to
 * `mHandler` under a `what` code, and the handler fills the banner, rebuilds the category views or
 * replaces the topic list. The checkboxes built in `initCategory` keep at most one category in
 * `categorybean`. The OK button sends that category and the entered phone number to
 * `SendGongQiuMessageActivity`, once the category response has arrived and a category is checked.
 */
package com.zalterel.Pesticides.widget.main_tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.AutoScolllerVpData;
import com.zalterel.Pesticides.Bean.CategoryBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuActivity;
import com.zalterel.Pesticides.ac.gongqiu.SendGongQiuMessageActivity;
import com.zalterel.Pesticides.ac.gongqiu.dialog.GongQiuCatorgryDialog;
import com.zalterel.Pesticides.ac.shop.SearchHintActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.GlideLoadUtils;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.GongQiuView.BanKuaiList;
import com.zalterel.Pesticides.widget.GongQiuView.MyAdapter;
import com.zalterel.Pesticides.widget.common.AutoScollerVp;
import com.zalterel.Pesticides.widget.common.CircleImageView;
import com.zalterel.Pesticides.widget.common.DrawableCenterTextView;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MessageView extends BaseMainView {
    public MessageView(Context context) {
        super(context);

        inflater=LayoutInflater.from(context);
        // The header goes into the RecyclerView through the wrapper below. Only `contentview` is
        // attached to this view.
        View headerview= View.inflate(context,R.layout.message_header_layout,null);
       View contentview= View.inflate(context,R.layout.view_message,null);
       rec=  contentview.findViewById(R.id.rec);
        name=headerview.findViewById(R.id.name);
        linear_menucontent=headerview.findViewById(R.id.linear_menucontent);
        ok=headerview.findViewById(R.id.ok);

       ok.setOnClickListener(new OnClickListener(){
           // Checks run in order: categories must be loaded and one checked, then the phone must
           // match. Each failure shows a toast and stops.
           @Override
           public void onClick(View v) {

               Pattern pattern = Pattern
                       .compile("^((1[3-9]))\\d{9}$");//正则表达式
               Matcher matcher = pattern
                       .matcher(inputphone.getText().toString());// 输入手机号码校验
               if (mTargetCategoryBaen==null||categorybean==null) {
                   ToastUtils.showToast(getContext(), "请选择分类");
                   return;
               }

               if (TextUtils.isEmpty(inputphone.getText().toString()) || !matcher.matches()) {
                   ToastUtils.showToast(getContext(),"手机号码不正确");
               }
               else {
                   Intent intent = new Intent(getContext(),SendGongQiuMessageActivity.class);
                   // `index` is the field initialised to 0. `curSelect` carries the checked
                   // category.
                   intent.putExtra("index",index);
                   intent.putExtra("curSelect",categorybean);
                   intent.putExtra("phone",inputphone.getText().toString());
                   getContext().startActivity(intent);
               }
           }
       });
       // Assigned after the OK listener is set. The listener reads `inputphone` only when tapped,
       // so it is set by then.
       inputphone=headerview.findViewById(R.id.input_phone);
        linear_content=headerview.findViewById(R.id.linear_content);
        searchtv=  contentview.findViewById(R.id.search_tv);
        vp = headerview.findViewById(R.id.vp);
        addView(contentview);
        searchtv.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchHintActivity.class);
                intent.putExtra("entertype",1);
                getContext().startActivity(intent);

            }
        });

       myAdapter= new MyAdapter(getContext());
       // Wraps `MyAdapter` so the header scrolls as the first item of the topic list.
       mHeaderAndFooterWrapper=new HeaderAndFooterWrapper(myAdapter);
       mHeaderAndFooterWrapper.addHeaderView(headerview);
        rec.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        rec.setAdapter(mHeaderAndFooterWrapper);
    }

    private AutoScollerVp vp;
    List<View> views;


    LayoutInflater inflater;
    /**
     * Last category response, stored by handler case 47. It stays null until that response
     * arrives, which blocks the OK button.
     */
    CategoryBean mTargetCategoryBaen;
    private int index=0;

    private CircleImageView image1;
    private TextView name;
    private CircleImageView image2;
    private CircleImageView image3;
    private TextView message1;
    private TextView message2;
    private TextView message3;
    private LinearLayout linear_menucontent;
  private TextView classtype;
  private  Button ok;
    private EditText inputphone;
    private LinearLayout linear_content;
    private DrawableCenterTextView searchtv;
    GongQiuCatorgryDialog gongQiuCatorgryDialog;
    /**
     * Category whose checkbox is checked, or null when none is. Set only by the checkbox listeners
     * and reset on each rebuild.
     */
    CategoryBean.JsonResultBean.ListBean categorybean ;
    private RecyclerView rec;
    com.zalterel.Pesticides.widget.GongQiuView.MyAdapter myAdapter;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Rebuilds both category areas from `mTargetCategoryBaen`. Each list entry k gets a checkbox
     * row in `linear_content` and a tile in `linear_menucontent`, added in the same order.
     */
    private void initCategory() {
        // Each tile is one third of the screen width. For example, a 1080-pixel-wide screen gives
        // 360-pixel tiles, so three fit across.
        int width=   DisplayUtil.getScreenWidth(getContext())/3;
        // With no response or an empty list, the existing views and selection are left unchanged.
        if(mTargetCategoryBaen!=null&& mTargetCategoryBaen.getJsonResult().getList().size()>0) {

           // Clearing before adding stops repeated `onResume` calls from stacking duplicate rows.
           // It also drops a selection that points into the old data.
           linear_content.removeAllViews();
           categorybean=null;
            linear_menucontent.removeAllViews();
           for(int k=0;k< mTargetCategoryBaen.getJsonResult().getList().size();k++) {
               View v=  inflater.inflate(R.layout.item_gongqiu_layout,null,false);
               CategoryBean.JsonResultBean.ListBean categorybean1=  mTargetCategoryBaen.getJsonResult().getList().get(k);
              CheckBox checkBox = v.findViewById(R.id.check_1);
              TextView textView=v.findViewById(R.id.tv_name);
              textView.setText(mTargetCategoryBaen.getJsonResult().getList().get(k).getName());
               textView.setOnClickListener(new OnClickListener(){
                   // Tapping the name only checks the box and never unchecks it. An already
                   // checked box therefore stays checked.
                   @Override
                   public void onClick(View v) {
                     checkBox.setChecked(true);
                   }
               });
               final int boxIndex=k;
              checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                  @Override
                  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                     if (isChecked) {
                           // Child i of `linear_content` is the row built for entry i, so
                           // comparing with `boxIndex` skips this row. Unchecking the others fires
                           // their listeners with false, which sets `categorybean` to null.
                           int childCount = linear_content.getChildCount();
                         for (int i = 0; i < childCount; i++) {
                             if (boxIndex!=(i)){
                                CheckBox otherBox= linear_content.getChildAt(i).findViewById(R.id.check_1);
                                otherBox.setChecked(false);

                            }
                         }
                      // Runs after the loop, so the null written by the unchecked boxes is
                      // overwritten by this row's category.
                      categorybean=categorybean1;
                         LogUtil.i("ExchangeGoodsBean","Name:"+categorybean.getName());
                         }else {
                  // Unchecking the selected box, by tapping it or through another box being
                  // checked, clears the selection.
                  categorybean=null;
                     }
                  }

              });
              linear_content.addView(v);
               View v1=  inflater.inflate(R.layout.message_menu_layout,null,false);
               v1.setLayoutParams(new LinearLayout.LayoutParams(width,LayoutParams.WRAP_CONTENT));
                TextView textView2=  v1.findViewById(R.id.message1);
                CircleImageView circleImageView=v1.findViewById(R.id.image1);
                    // An image is requested only for a non-null, non-empty URL. Otherwise the tile
                    // keeps the layout's default image.
                    if (categorybean1.getImg()!=null&&categorybean1.getImg().length()>0){
                    GlideLoadUtils.getInstance().glideLoad(getContext(), categorybean1.getImg(), circleImageView,-1);
                }
                textView2.setText(categorybean1.getName());
                final int categoryIndex=k;
                v1.setOnClickListener(new OnClickListener(){

                   public void onClick(View v) {
                       Intent intent = new Intent(getContext(),GongQiuActivity.class);
                       // Passes the tile's position in the category list, not any id from the
                       // bean.
                       intent.putExtra("pageType",categoryIndex);
                   getContext().startActivity(intent);
               }
               });
               linear_menucontent.addView(v1);
           }
          }

    }




    @Override
    public void onResume() {
        ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Starts the three fetches in parallel on separate threads. Their results can reach
        // `mHandler` in any order.
        getBannerData(2);
        getcategorylist();
        getGongQiuMessage();
    }

    @Override
    public void onPause() {
        Activity activity = (Activity) getContext();
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    @Override
    public void onDestroy() {

    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 47:
                    mTargetCategoryBaen = (CategoryBean) msg.obj;
                    initCategory();
                    break;
                case 5:
                    BanKuaiList commonBean5 = (BanKuaiList) msg.obj;
                    myAdapter.setmDataList(commonBean5.getJsonResult().getList());
                    break;
                case 0:
                    AutoScolllerVpData commonBean = (AutoScolllerVpData) msg.obj;

                    // Drops banners whose picture URL is null, empty or the text "null" in any
                    // case, before the pager gets the list.
                    for       (int i = 0; i<commonBean.getJsonResult().getList().size(); i++) {

                        if (commonBean.getJsonResult().getList().get(i).getPicUrl() == null || commonBean.getJsonResult().getList().get(i).getPicUrl().length() == 0 || commonBean.getJsonResult().getList().get(i).getPicUrl().equalsIgnoreCase("null")) {
                            commonBean.getJsonResult().getList().remove(i);
                            // Steps back after a removal so the element that moved into slot i is
                            // checked too. For example, in [a, bad, b], removing index 1 moves b
                            // to index 1, and i returns to 1 on the next pass.
                            i--;
                        }
                    }
                    vp.setPageData(commonBean.getJsonResult().getList(), 0);
                    break;
            }
        }
    };




    /**
     * Posts code 0 with the parsed banners when the server code is 0. Otherwise, or on any
     * exception in building the request, the call or parsing, it posts code 1.
     */
    public void getBannerData(final int types) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", new JSONObject() {
                        {
                            put("username", App.getUserName());
                            // Passing -1 omits the `types` field, so only `username` is sent.
                            if (types != -1) {
                                put("types", types);
                            }
                        }
                    });
                    String str = ServiceCore.doAppRequest("archive/getbannerlist", jsonObject.toString());
                    Log.e("tag", "图片资源2：：" + str);
                    AutoScolllerVpData bannerData = JSON.parseObject(str, AutoScolllerVpData.class);
                    if (bannerData.getCode() == 0) {
                        Log.d ("MessageView", "run: hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh"+bannerData.getJsonResult().getList ().toString () );
                        Message msg = mHandler.obtainMessage();
                        msg.what = 0;
                        msg.obj = bannerData;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(1);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Posts code 47 with the parsed categories when the server code is 0. Otherwise, or on any
     * exception, it posts code 6.
     */
    public void getcategorylist() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", new JSONObject() {
                        {
                            put("username", App.getUserName());


                        }
                    });
                    String str = ServiceCore.doAppRequest("forum/getcategorylist", jsonObject.toString());
                    Log.e("tag", "图片资源1：：" + str);
                    CategoryBean categoryData = JSON.parseObject(str, CategoryBean.class);
                    if (categoryData.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 47;
                        msg.obj = categoryData;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(6);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(6);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Fetches topics for the area in `App.loc`. Posts code 5 with the result when the server code
     * is 0, and code 6 otherwise or on any exception.
     */
    public void getGongQiuMessage() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", new JSONObject() {
                        {
                            put("username", App.getUserName());
                            put("areaId",App.loc);
                            // Always asks for page 1. Each resume replaces the adapter's data with
                            // that page.
                            put("page",1);


                        }
                    });
                    String str = ServiceCore.doAppRequest("forum/gettopiclist", jsonObject.toString());
                    Log.e("tag", "图片资源：：" + str);
                    BanKuaiList commonBean = JSON.parseObject(str, BanKuaiList.class);
                    if (commonBean.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 5;
                        msg.obj = commonBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(6);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(6);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    private static final String TAG = "MessageView";


}
