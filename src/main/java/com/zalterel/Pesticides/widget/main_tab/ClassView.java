/*
 * Shows a two-pane shop category screen: a left list of top-level category names and a right list
 * where each category shows its sub-categories as image tags in a flow layout. Each onResume
 * starts getShopFenLei on a worker thread, which posts the parsed ShopClass to mHandler, and the
 * handler refills mDataList and refreshes both lists. Both adapters read the same mDataList, so a
 * row index means the same category on the left and the right. Tapping a left row scrolls the
 * right list, and scrolling the right list moves the left highlight. The host context must be an
 * Activity, because onResume and onPause cast it.
 */
package com.zalterel.Pesticides.widget.main_tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalterel.Pesticides.Bean.ShopClass;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shop.SearchActivity;
import com.zalterel.Pesticides.ac.shop.SearchHintActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.widget.common.ImageTextButton;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClassView extends BaseMainView {
    private static final String TAG = "ClassView";
    /**
     * Kept so the adapters and inner classes can inflate views and size the flow layout.
     */
    Context context;
    private ImageTextButton searchtv;
    private RecyclerView detailrec;
    private RecyclerView classrec;
    LeftClassAdapter mLeftClassAdapter;
    CommonAdapter mDetailAdapter;
    /**
     * Single source of categories for both lists; it is only changed inside handleMessage.
     */
    List<ShopClass.JsonResultBean.ListBeanX> mDataList=new ArrayList<>();
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 carries data; the what 1 messages sent on failure match no branch, so a
            // failed load leaves the lists as they were.
            if (msg.what == 0) {
                ShopClass data = (ShopClass) msg.obj;
                // Refills the shared list in place. The left adapter reads the field on every bind and
                // count, so notifying it is enough to show the new data.
                mDataList.clear();
                mDataList.addAll(data.getJsonResult().getList());
                mLeftClassAdapter.notifyDataSetChanged();
                // The detail adapter is built on the first successful load; later loads only
                // notify it.
                if (mDetailAdapter == null) {
                    mDetailAdapter = new CommonAdapter<ShopClass.JsonResultBean.ListBeanX>(context, R.layout.adapter_class_view_right_detail_item, mDataList) {
                        @Override
                        protected void convert(ViewHolder holder, final ShopClass.JsonResultBean.ListBeanX listBeanX, int position) {
                            holder.setText(R.id.title_name, listBeanX.getName());
                            final TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tagFloLayout);
                            // The tag area is as wide as the screen less a scaled 387 units, which
                            // matches the width used in the constructor to size each tag.
                            tagFlowLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(context) -  AutoUtils.getPercentWidthSize(387), LinearLayout.LayoutParams.WRAP_CONTENT));
                            // Each category row gets its own TagAdapter over that category's child
                            // list, so the tag positions below index into listBeanX.getList().
                            tagFlowLayout.setAdapter(new TagAdapter<ShopClass.JsonResultBean.ListBeanX.ListBean>(listBeanX.getList()) {
                                @Override
                                public View getView(FlowLayout parent, int position, final ShopClass.JsonResultBean.ListBeanX.ListBean bean) {
                                    View itemView = View.inflate(context,R.layout.item_class_layout,null);
                                    final ImageView img_class = (ImageView)itemView.findViewById(R.id.img_class);
                                    TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                                    tv_title.setText(bean.getName());
                                    // Each tag is width wide (a third of the tag area) and a
                                    // scaled 402 units tall.
                                    itemView.setLayoutParams(new RelativeLayout.LayoutParams(width, AutoUtils.getPercentWidthSize(402)));
                                    RequestOptions options = new RequestOptions();
                                    options.diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .centerCrop();
                                    // Loads the image as a Bitmap with full disk caching and a
                                    // center crop, then sets it on the ImageView when Glide
                                    // delivers it; until then the tag shows only its title.
                                    Glide.with(getContext())
                                            .asBitmap()
                                            .apply(options)
                                            .load(bean.getImg())
                                            .into(new SimpleTarget<Bitmap>() {

                                                @Override
                                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                                    img_class.setImageDrawable(new BitmapDrawable(bitmap));

                                                }
                                            });
                                    return itemView;
                                }
                            });

                            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    Intent intent=new Intent(getContext(), SearchActivity.class);
                                    // The tapped tag's position selects the child category, and
                                    // its id is passed as the search type with intertype "class".
                                    intent.putExtra("type",listBeanX.getList().get(position).getId());
                                    intent.putExtra("intertype","class");
                                    getContext().startActivity(intent);
                                    // Returning true marks the tag click as handled.
                                    return true;
                                }
                            });
                        }
                    };
                    detailrec.setAdapter(mDetailAdapter);
                } else {
                    mDetailAdapter.notifyDataSetChanged();
                }
                LogUtil.i(TAG,"handleMessage: "+mDataList.size()+"   ---    ");
            }
        }
    };

    public ClassView(Context context) {
        super(context);
        this.context=context;
        View view= View.inflate(context, R.layout.view_class,null);
        // Tag width is a third of the tag area: for example, on a 1080-pixel screen where the
        // scaled 387 comes to 360, the area is 720 and each tag is 240 wide.
        width = (DisplayUtil.getScreenWidth(context) -  AutoUtils.getPercentWidthSize(387))/3;
        Log.i("ExchangeGoodsBean","screen:"+DisplayUtil.getScreenWidth(context)+",width:"+width);
        detailrec=(RecyclerView)view.findViewById(R.id.detail_rec);
        classrec=(RecyclerView) view. findViewById(R.id.class_rec);
        searchtv=(ImageTextButton)view. findViewById(R.id.search_tv);
        // The search button opens the search hint screen, not the result screen that the tags
        // open.
        searchtv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchHintActivity.class);
                getContext().startActivity(intent);
            }
        });
        // Both lists use vertical linear managers; the detail list's manager is also what the
        // scroll listener checks for below.
        LinearLayoutManager layoutManager=new RecyclerViewNoBugLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        classrec.setLayoutManager(layoutManager);
        mLeftClassAdapter = new LeftClassAdapter();
        classrec.setAdapter(mLeftClassAdapter);
        LinearLayoutManager layoutManager1=new RecyclerViewNoBugLinearLayoutManager(getContext());
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        detailrec.setLayoutManager(layoutManager1);
        addView(view);
        // Keep the left category selection in sync with the first fully visible detail item
        detailrec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                    // Returns RecyclerView.NO_POSITION (-1) when no detail item is fully visible,
                    // and a curPos of -1 matches no row, so the left list then shows no highlight.
                    int position = linearManager.findFirstCompletelyVisibleItemPosition();
                    // Called on every scroll event, so each one rebinds the whole left list.
                    mLeftClassAdapter.setCurSelPos(position);

                }
            }
        });
    }
    /**
     * The field initializer runs before the constructor body, so the width computed there is not
     * overwritten by this 0.
     */
    int width=0;

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {
        ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // -1 leaves pid out of the request, and the list is fetched again on every resume.
        getShopFenLei(-1);

    }

    @Override
    public void onPause() {
        Activity activity = (Activity) getContext();
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Drawing the system bar backgrounds is needed for the light status bar flag set above to
        // take effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
    /**
     * Builds a request of the form {"data": {"username", "storeId", optional "pid"}}, sends it to
     * goods/getcategorylist off the main thread, and posts the parsed result to mHandler.
     */
    public void getShopFenLei(final int pid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject obj1 = new JSONObject();
                    obj1.put("username", App.getUserName());
                    obj1.put("storeId", App.areaId);
                    if(pid!=-1){
                        obj1.put("pid", pid);
                    }
                    obj.put("data", obj1);
                    LogUtil.i("ExchangeGoodsBean", "obj:" +   obj.toString());
                    String s = ServiceCore.doAppRequest("goods/getcategorylist", obj.toString());
                    LogUtil.i("ExchangeGoodsBean", "obj:" +  obj.toString() +",s:"+s);
                    // A null or malformed response makes parsing or the code check throw, and the
                    // catch turns that into a what 1 message.
                    ShopClass data = JSON.parseObject(s, ShopClass.class);
                    // Only response code 0 is treated as success; any other code sends what 1.
                    if (data.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        LogUtil.i(TAG, "run: "+data.getJsonResult().getList().size());
                        msg.what = 0;
                        msg.obj = data;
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
     * Left column adapter; curPos starts at 0, so the first category is highlighted until a scroll
     * or a tap changes it.
     */
    class LeftClassAdapter extends RecyclerView.Adapter<LeftClassAdapter.MyViewHolder> {
        private int curPos;

        /**
         * Rebinds every row so that the old highlight is cleared and the new one drawn.
         */
        public void setCurSelPos(int pos) {
            curPos = pos;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_view_left_item, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The selected row shows its marker view, red text and a grey background; the others
            // hide the marker and use dark text on white.
            if (curPos == position) {
                holder.selectview.setVisibility(VISIBLE);
                holder.name.setTextColor(Color.parseColor("#D0362A"));
                holder.name.setBackgroundColor(Color.parseColor("#F0F0F0"));
            } else {
                holder.selectview.setVisibility(INVISIBLE);
                holder.name.setTextColor(Color.parseColor("#FF333333"));
                holder.name.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            LogUtil.i(TAG,"onBindViewHolder: "+mDataList.size()+"     "+mDataList.get(position).getName());
            holder.name.setText(mDataList.get(position).getName());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights the tapped row and scrolls the detail list to the same index,
                    // which holds the same category because both lists read mDataList; the scroll
                    // then updates curPos again through the scroll listener.
                    setCurSelPos(position);
                    detailrec.smoothScrollToPosition(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Backed directly by mDataList, so the count follows each refill once the adapter is
            // notified.
            return mDataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private View selectview;
            private TextView name;

            public MyViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                selectview = itemView.findViewById(R.id.select_view);
            }
        }
    }
}
