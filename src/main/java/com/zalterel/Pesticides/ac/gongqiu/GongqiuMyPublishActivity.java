/*
 * Shows the signed-in user's own supply and demand posts, or their collected posts, in one
 * refreshable list. Tabs switch between the two lists, and the screen offers a multi-select edit
 * mode plus delete or uncollect buttons on each row. Pull-to-refresh and load-more run
 * getSupportlist or getCollectlist on a worker thread, chosen by isPublish. Each worker posts a
 * what code to mHandler, and doHandlerMessage then rebuilds or extends lists and the adapter on
 * the main thread. Deletes and uncollects go through detelePublish or collect, which post what=5
 * on success so the list reloads from page one. The fields gongQiuBean, currentPage, refreshing
 * and the edit and check-all flags are shared by the click handlers, the workers and both row
 * delegates, so each result is applied against whatever tab and mode are set when its message
 * arrives.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalterel.Pesticides.Bean.GongQiuBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.enums.CategoryType;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.GlideLoadUtils;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.DeleteDialog;
import com.zalterel.Pesticides.widget.OvalImageView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is itself the click listener for the tab, edit, select-all, bottom bar and operator
 * views wired in initView.
 */
public class GongqiuMyPublishActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recycleview;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Rows on screen, holding only items whose forum id is 15 or 16; the adapter is built over
     * this same list, so changes to it appear after notifyDataSetChanged.
     */
    List<GongQiuBean.JsonResultBean.ListBean> lists = new ArrayList<>();
    RelativeLayout rela_publish,rela_collect,rela_checkall,rela_bottom;
    TextView tv_collectmenu,tv_publishmenu,tv_search,tv_edit,tv_notip;
    ImageView img_totalcheck;
    Button btn_operator;
    /**
     * index is the starting tab from the launching intent (0 for published, any other value for
     * collected); currentPage is the one-based page sent with the next list request.
     */
    int index = 0,currentPage = 1;
    /**
     * isPublish picks the tab and therefore which request, row buttons and flags apply; refreshing
     * tells the result handler whether the last list request was a refresh (replace rows) or a
     * load-more (append); check-all and edit flags are kept separately per tab.
     */
    boolean isPublish = true,refreshing,isPublishCheckAll,isCollectCheckAll,isPublishEdit,isCollectEdit;
    /**
     * Last parsed list reply, written on a worker thread and read on the main thread when what=0
     * arrives.
     */
    GongQiuBean gongQiuBean;
    /**
     * myHandler and run belong to list requests, myHandler1 and run1 to delete and uncollect
     * requests; each pair is replaced on every overTime or overTime1 call.
     */
    MyHandler myHandler,myHandler1;
    MyHandler.MyRunnable run,run1;
    /**
     * Wait dialog shown during a delete or uncollect request and dismissed by what=3 or what=5.
     */
    Dialog dialog;
    /**
     * Null until the first successful list result, when doHandlerMessage creates it.
     */
    MultiItemTypeAdapter mAdapter;

    /**
     * Called by the base activity: reads the starting tab, binds views, then sets the search hint
     * and tab styling to match that tab.
     */
    @Override
    public void initData(){
        ImmersionBar.with(this).navigationBarColor(R.color.white).statusBarDarkFont(false)
                .init();
        index = getIntent().getIntExtra("index",0);
        // Must run before tv_search is used below, because initView assigns all the view fields.
        initView();
        if(index==0){
            isPublish = true;
            tv_search.setText("搜索我的发布供/求");
        }else {
            isPublish = false;
            tv_search.setText("搜索我的收藏");
        }
        menuChange();
    }

    /**
     * Sizes the status bar spacer to the device's status bar height, binds every view field and
     * click listener, attaches the refresh listener, and ends with autoRefresh to load the first
     * page.
     */
    private void initView() {
        int statusbarHeight;
        View statusBarView = findViewById(R.id.statusbar);
        statusbarHeight = DisplayUtil.getStatusBarHeight(this);
        statusBarView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusbarHeight));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_search = findViewById(R.id.tv_search);
        findViewById(R.id.tv_searchbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,GongqiuSearchActivity.class);
                // The search screen receives type 1 for the published tab and 2 for the collected
                // tab.
                if(isPublish){
                    intent.putExtra("type",1);
                }else {
                    intent.putExtra("type",2);
                }
                startActivity(intent);
            }
        });
        tv_notip = findViewById(R.id.tv_notip);
        tv_edit = findViewById(R.id.tv_edit);
        img_totalcheck = findViewById(R.id.img_check);
        rela_bottom = findViewById(R.id.rela_bottom);
        tv_collectmenu = findViewById(R.id.tv_collectmenu);
        tv_publishmenu = findViewById(R.id.tv_publishmenu);
        rela_publish = findViewById(R.id.rela_publish);
        rela_collect = findViewById(R.id.rela_collect);
        rela_checkall = findViewById(R.id.rela_checkall);
        btn_operator = findViewById(R.id.btn_operator);
        rela_publish.setOnClickListener(this);
        rela_collect.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        btn_operator.setOnClickListener(this);
        rela_checkall.setOnClickListener(this);
        rela_bottom.setOnClickListener(this);

        recycleview = findViewById(R.id.recycleview);
        smartRefreshLayout = findViewById(R.id.RefreshLayout);
        smartRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, R.color.white);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // refreshing false marks the coming result as an append; currentPage is raised
                // before the request so the worker sends the next page, e.g. 1 becomes 2, and a
                // failure in what=2 lowers it again.
                refreshing = false;
                currentPage++;
                // overTime runs before the worker starts so that myHandler and run already exist
                // when the worker calls removeCallbacks on them.
                overTime();
                if(isPublish){
                    getSupportlist();
                }else {
                    getCollectlist();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page one and marks the result as a replacement of every
                // row.
                refreshing = true;
                currentPage = 1;
                overTime();
                if(isPublish){
                    getSupportlist();
                }else {
                    getCollectlist();
                }
            }
        });
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        // Fires the refresh listener, so the first page loads without the user pulling.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gongqiu_my_publish;
    }

    /**
     * Only passes through to the base implementation.
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Fetches one page of the user's own posts from forum/getmytopiclist, with isAttachment "1"
     * and the page number wrapped in a "data" object. Code 0 posts what=0, a non-zero code posts
     * what=2 with the server msg, and any exception, such as a failed request or an unparsable
     * reply, posts what=2 with no text.
     */
    public void getSupportlist(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    JSONObject json1 = new JSONObject();
                    JSONObject json = new JSONObject();
                    json.put("username", App.getUserName());
                    json.put("isAttachment", "1");
                    // currentPage is read here on the worker thread, so the value set by onRefresh
                    // or onLoadMore just before the thread started is the one sent.
                    json.put("page", currentPage);
                    json1.put("data", json);
                    String message = ServiceCore.doAppRequest("forum/getmytopiclist", json1.toString());
                    // The runnable posted by overTime is removed as soon as the server answers,
                    // before parsing, so it is cleared even if parsing then throws.
                    myHandler.removeCallbacks(run);
                    // The reply goes into the shared field rather than into the message;
                    // doHandlerMessage reads gongQiuBean when what=0 arrives.
                    gongQiuBean = JSON.parseObject(message,GongQiuBean.class);
                    if(gongQiuBean.getCode()==0){
                        Message m = mHandler.obtainMessage();
                        m.what = 0;
                        mHandler.sendMessage(m);
                    }else {
                        Message m = mHandler.obtainMessage();
                        m.what = 2;
                        m.obj = gongQiuBean.getMsg();
                        mHandler.sendMessage(m);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Same flow as getSupportlist for the collected tab, posting only username and page to
     * forum/getmyfavorite.
     */
    public void getCollectlist(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    JSONObject json1 = new JSONObject();
                    JSONObject json = new JSONObject();
                    json.put("username", App.getUserName());
                    json.put("page", currentPage);
                    json1.put("data", json);
                    String message = ServiceCore.doAppRequest("forum/getmyfavorite", json1.toString());
                    myHandler.removeCallbacks(run);
                    gongQiuBean = JSON.parseObject(message,GongQiuBean.class);
                    if(gongQiuBean.getCode()==0){
                        mHandler.sendEmptyMessage(0);
                    }else {
                        Message m = mHandler.obtainMessage();
                        m.what = 2;
                        m.obj = gongQiuBean.getMsg();
                        mHandler.sendMessage(m);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Deletes one or more of the user's posts; topicsId is either one id from a row button or a
     * comma-joined list from the operator button. Code 0 posts what=5 to reload; another code
     * posts what=3 with the server msg; an exception posts what=3 with a fixed failure text.
     */
    public void detelePublish(String topicsId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("topicId",topicsId);
                    json.put("data", data);
                    String message = ServiceCore.doAppRequest("forum/deletetopic", json.toString());
                    // Clears the runnable started by overTime1, since delete requests are paired
                    // with myHandler1 rather than the list handler.
                    myHandler1.removeCallbacks(run1);
                    // This reply is read with org.json, so a missing code or msg key throws and is
                    // handled by the catch below.
                    JSONObject jsonObject = new JSONObject(message);
                    if(jsonObject.getInt("code")==0){
                        mHandler.sendEmptyMessage(5);
                    }else {
                        Message m = mHandler.obtainMessage();
                        m.what = 3;
                        m.obj = jsonObject.getString("msg");
                        mHandler.sendMessage(m);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(3, "请求失败").sendToTarget();
                }
            }
        }).start();
    }

    @Override
    public void doHandlerMessage(Message m) {
        // The base activity sees every message first.
        super.doHandlerMessage(m);
        switch (m.what) {
            case 0:
                // refreshing was set by the listener that started this request, so a refresh
                // result replaces the rows and a load-more result appends to them.
                if(refreshing){
                    // Rows are cleared only once new data has arrived, so a failed refresh leaves
                    // the old rows on screen.
                    lists.clear();
                    for (int i = 0; i < gongQiuBean.getJsonResult().getList().size();i++){
                        // Only forum ids 16 and 15 are kept, because those are what
                        // SupportItemDelagate and RequireItemDelagate accept; e.g. a page whose
                        // items have forum ids 16, 3 and 15 adds two rows.
                        if(gongQiuBean.getJsonResult().getList().get(i).getForumId()==15||gongQiuBean.getJsonResult().getList().get(i).getForumId()==16){
                            lists.add(gongQiuBean.getJsonResult().getList().get(i));
                        }
                    }
                    // A refresh always builds a new adapter over lists with both delegates
                    // registered, instead of notifying the old one.
                    mAdapter = new MultiItemTypeAdapter<>(context,lists);
                    mAdapter.addItemViewDelegate(new SupportItemDelagate());
                    mAdapter.addItemViewDelegate(new RequireItemDelagate());
                    recycleview.setAdapter(mAdapter);
                    smartRefreshLayout.finishRefresh();
                }else {
                    for (int i = 0; i < gongQiuBean.getJsonResult().getList().size();i++){
                        if(gongQiuBean.getJsonResult().getList().get(i).getForumId()==15||gongQiuBean.getJsonResult().getList().get(i).getForumId()==16){
                            lists.add(gongQiuBean.getJsonResult().getList().get(i));
                        }
                    }
                    // A load-more result can arrive before any refresh has built an adapter, so
                    // one is created here in that case.
                    if(mAdapter == null){
                        mAdapter = new MultiItemTypeAdapter<>(context,lists);
                        mAdapter.addItemViewDelegate(new SupportItemDelagate());
                        mAdapter.addItemViewDelegate(new RequireItemDelagate());
                        recycleview.setAdapter(mAdapter);
                    }else {
                        mAdapter.notifyDataSetChanged();
                    }
                    smartRefreshLayout.finishLoadMore();
                }
                // The empty hint follows the filtered list, so after a refresh where no item had
                // forum id 15 or 16 it is shown as well.
                if(lists.size()==0){
                    tv_notip.setText("暂无数据");
                    tv_notip.setVisibility(View.VISIBLE);
                }else {
                    tv_notip.setVisibility(View.GONE);
                }
                break;
            // what=2 carries a server message in m.obj, or none when the reply could not be read.
            // Only list loads send it. Which spinner is stopped depends on the refreshing flag
            // from the last list request.
            case 2:
                String error = (String) m.obj;
                if(error != null){
                    ToastUtils.showToast(context,error);
                }
                if(refreshing){
                    smartRefreshLayout.finishRefresh();
                }else {
                    // Undoes the increment from onLoadMore, e.g. page 3 failing returns
                    // currentPage to 2 so the next load-more asks for page 3 again.
                    currentPage--;
                    smartRefreshLayout.finishLoadMore();
                }
                break;
            // what=3 is the delete or collection removal failure. It closes the wait dialog opened
            // before the request and shows the server message.
            case 3:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(context,(String) m.obj);
                break;
            // Success of a delete or uncollect; autoRefresh goes through onRefresh, which reloads
            // page one and replaces every row, so removed items disappear.
            case 5:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                smartRefreshLayout.autoRefresh();
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Switching to the published tab resets its check-all and edit state, hides the bottom
            // bar and reloads page one; finishRefresh first ends any refresh still running before
            // the new one starts.
            case R.id.rela_publish:
                tv_search.setText("搜索我的发布供/求");
                smartRefreshLayout.finishRefresh();
                currentPage = 1;
                isPublish = true;
                isPublishCheckAll = false;
                img_totalcheck.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_nocheck));
                isPublishEdit = false;
                tv_edit.setText("编辑");
                rela_bottom.setVisibility(View.GONE);
                menuChange();
                smartRefreshLayout.autoRefresh();
                break;
            // Same reset for the collected tab, using the collection flags.
            case R.id.rela_collect:
                tv_search.setText("搜索我的收藏");
                smartRefreshLayout.finishRefresh();
                currentPage = 1;
                isPublish = false;
                isCollectCheckAll = false;
                img_totalcheck.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_nocheck));
                isCollectEdit = false;
                menuChange();
                tv_edit.setText("编辑");
                rela_bottom.setVisibility(View.GONE);
                smartRefreshLayout.autoRefresh();
                break;
            case R.id.tv_edit:
                // Edit mode needs rows, and this return also keeps mAdapter from being used while
                // it is null, since lists only gains rows where the adapter is created.
                if(lists.size()==0){
                    ToastUtils.showToast(context,"暂无数据");
                    return;
                }
                if(isPublish){
                    // Each tab has its own edit flag; the delegates read it on rebind to show or
                    // hide the row check boxes and attach their listeners.
                    isPublishEdit = !isPublishEdit;
                    if (isPublishEdit){
                        tv_edit.setText("取消");
                        btn_operator.setText("删除");
                        rela_bottom.setVisibility(View.VISIBLE);
                    }else {
                        // Leaving edit mode clears the check-all flag but leaves each row's own
                        // check state as it was.
                        isPublishCheckAll = false;
                        tv_edit.setText("编辑");
                        rela_bottom.setVisibility(View.GONE);
                    }
                }else {
                    // For the collected tab the text and bottom bar are first reset, then set
                    // again by the branch below according to the toggled flag.
                    isCollectEdit = !isCollectEdit;
                    tv_edit.setText("编辑");
                    isCollectCheckAll = false;
                    rela_bottom.setVisibility(View.GONE);
                    if (isCollectEdit){
                        tv_edit.setText("取消");
                        btn_operator.setText("取消收藏");
                        rela_bottom.setVisibility(View.VISIBLE);
                    }else {
                        tv_edit.setText("编辑");
                        isCollectCheckAll = false;
                        rela_bottom.setVisibility(View.GONE);
                    }
                }
                // Rebinding every row lets the delegates show or hide the check boxes for the new
                // mode.
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.rela_checkall:
                // Select-all flips the current tab's flag, then sets or clears every row's check
                // to match it and updates the header icon.
                if(isPublish){
                    isPublishCheckAll = !isPublishCheckAll;
                    if(isPublishCheckAll){
                        img_totalcheck.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_check));
                        for (int i = 0;i<lists.size();i++){
                            lists.get(i).setCheck(true);
                        }
                    }else {
                        for (int i = 0;i<lists.size();i++){
                            lists.get(i).setCheck(false);
                        }
                        img_totalcheck.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_nocheck));
                    }
                }else {
                    isCollectCheckAll = !isCollectCheckAll;
                    if(isCollectCheckAll){
                        img_totalcheck.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_check));
                        for (int i = 0;i<lists.size();i++){
                            lists.get(i).setCheck(true);
                        }
                    }else {
                        for (int i = 0;i<lists.size();i++){
                            lists.get(i).setCheck(false);
                        }
                        img_totalcheck.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_nocheck));
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_operator:
                // Builds a comma-joined string of checked row ids, e.g. rows 7 and 9 checked give
                // "7,9," and then "7,9" once the trailing comma is cut; an empty result means
                // nothing was checked.
                topicids = "";
                for (int i = 0;i<lists.size();i++){
                    if(lists.get(i).isCheck()){
                        topicids = topicids+lists.get(i).getId()+",";
                    }
                }
                if(topicids.length()==0){
                    ToastUtils.showToast(context,"未选中任何条目");
                    return;
                }
                else {
                    topicids = topicids.substring(0,topicids.length()-1);
                    // Deleting posts asks for confirmation in DeleteDialog first, while
                    // uncollecting starts at once; in both, the wait dialog and overTime1 are set
                    // up before the worker so that the worker can clear run1.
                    if(isPublish){
                        new DeleteDialog(context, R.style.MyDialogStyle2, new DeleteDialog.OnDeleteListener() {
                            @Override
                            public void onDelete() {
                                dialog = DialogUtil.showWaitDialog(context);
                                overTime1();
                                detelePublish(topicids);
                            }
                        }).show();
                    }else {
                        dialog = DialogUtil.showWaitDialog(context);
                        overTime1();
                        collect(topicids);
                    }
                }
                break;
        }
    }



    /**
     * Binds forum id 16 rows to item_support_edit_layout: fills the fields by topic type, opens
     * the support detail screen on tap, and shows the check box and the delete or collect button
     * according to the current tab and edit flag.
     */
    class SupportItemDelagate implements ItemViewDelegate<GongQiuBean.JsonResultBean.ListBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_support_edit_layout;
        }

        @Override
        public boolean isForViewType(GongQiuBean.JsonResultBean.ListBean item, int position) {
            return item.getForumId()==16;
        }

        @Override
        public void convert(ViewHolder holder, GongQiuBean.JsonResultBean.ListBean s, int position) {
            // The wage unit is used only by the farm-work branch; it stays empty when wagesType
            // matches none of the three CategoryType values.
            String unit = "";
            if(s.getWagesType()==CategoryType.HOURS.getValue()){
                unit = CategoryType.HOURS.getName();
            }else if(s.getWagesType()==CategoryType.DAY.getValue()){
                unit = CategoryType.DAY.getName();
            }else if(s.getWagesType()==CategoryType.MONTH.getValue()){
                unit = CategoryType.MONTH.getName();
            }
            OvalImageView img_product = holder.getView(R.id.img_product);
            GlideLoadUtils.getInstance().glideLoad(context,s.getPicUrl(),
                    img_product,-1);
            holder.setText(R.id.tv_name,s.getTitle());
            holder.setText(R.id.tv_date,"发布时间："+s.getCreateTime());
            // Fields differ by topic type; a topic type outside these three sets none of these
            // views, so they keep whatever they held before.
            if(s.getTopicType()==CategoryType.AGRICULTURALPRODUCTS.getValue()){
                holder.setText(R.id.tv_type,CategoryType.AGRICULTURALPRODUCTS.getName());
                holder.setText(R.id.tv_source,"货源地:"+s.getSupplyArea());
                holder.setText(R.id.tv_supporttip,"供货数量:");
                holder.setText(R.id.tv_supportnum,s.getNum()+s.getUnit());
                holder.setText(R.id.tv_price,String.valueOf(s.getPrice()));
                holder.setText(R.id.tv_unit,"元/"+s.getUnit());
                holder.getView(R.id.tv_work).setVisibility(View.GONE);
            }else if(s.getTopicType()==CategoryType.FARMWORK.getValue()){
                holder.setText(R.id.tv_type,CategoryType.FARMWORK.getName());
                holder.setText(R.id.tv_source,"工作地点:"+s.getSupplyArea());
                int teamtype =  s.getTeamType();
                String title = "";
                // Any team type other than PERSONAL is labelled as TEAM.
                if(teamtype==CategoryType.PERSONAL.getValue()){
                    title = CategoryType.PERSONAL.getName();
                }else {
                    title = CategoryType.TEAM.getName();
                }
                holder.setText(R.id.tv_supporttip,title+":");
                holder.setText(R.id.tv_supportnum,s.getTeamNum()+"人");
                holder.setText(R.id.tv_price,String.valueOf(s.getWages()));
                holder.setText(R.id.tv_unit,"元/"+unit);
                holder.setText(R.id.tv_work,"("+s.getWorkCategory()+")");
                holder.getView(R.id.tv_work).setVisibility(View.VISIBLE);
            }else if(s.getTopicType()==CategoryType.LAND.getValue()){
                holder.setText(R.id.tv_type,CategoryType.LAND.getName());
                holder.setText(R.id.tv_source,"位置:"+s.getSupplyArea());
                holder.setText(R.id.tv_supporttip,"土地面积:");
                holder.setText(R.id.tv_supportnum,s.getArea()+"亩");
                holder.setText(R.id.tv_price,String.valueOf(s.getPrice()));
                holder.setText(R.id.tv_unit,"元/亩");
                holder.getView(R.id.tv_work).setVisibility(View.GONE);
            }
            // The detail screen receives the supply area and the item id as a string.
            holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GongqiuSupportDetailActivity.class);
                    intent.putExtra("supportArea",s.getSupplyArea());
                    intent.putExtra("topicId",String.valueOf(s.getId()));
                    context.startActivity(intent);
                }
            });
            ImageView img_check = holder.getView(R.id.img_check);

            // The icon follows the row's own check flag, which lasts across rebinds because it is
            // stored on the list item.
            if(s.isCheck()){
                img_check.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_check));
            }else {
                img_check.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_nocheck));
            }
            if(isPublish){
                if(isPublishEdit){
                    img_check.setVisibility(View.VISIBLE);
                    // The listener closes over this row's item s, toggles it, then counts checked
                    // rows across lists; the header turns checked only when every row is, e.g. 3
                    // of 4 checked leaves it unchecked.
                    img_check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            s.setCheck(!s.isCheck());
                            int count = 0;
                            for (int i = 0;i<lists.size();i++){
                                if(lists.get(i).isCheck()){
                                    count++;
                                }
                            }
                            if(count==lists.size()){
                                isPublishCheckAll = true;
                                img_totalcheck.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_check));
                            }else {
                                isPublishCheckAll = false;
                                img_totalcheck.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_nocheck));
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }else {
                    img_check.setVisibility(View.GONE);
                }
            }else {
                if(isCollectEdit){
                    img_check.setVisibility(View.VISIBLE);
                    img_check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // In the collection tab a row tap toggles the check. The header then
                            // follows the same all-rows count.
                            s.setCheck(!s.isCheck());
                            int count = 0;
                            for (int i = 0;i<lists.size();i++){
                                if(lists.get(i).isCheck()){
                                    count++;
                                }
                            }
                            if(count==lists.size()){
                                isCollectCheckAll = true;
                                img_totalcheck.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_check));
                            }else {
                                isCollectCheckAll = false;
                                img_totalcheck.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_nocheck));
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }else {
                    img_check.setVisibility(View.GONE);
                }
            }
            Button btn_collect = holder.getView(R.id.btn_collect);
            Button btn_delete = holder.getView(R.id.btn_delete);
            // Published rows show a delete button guarded by a confirmation dialog; collected rows
            // show the collect button, which sends its request immediately.
            if(isPublish){
                btn_collect.setVisibility(View.GONE);
                btn_delete.setVisibility(View.VISIBLE);
                holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DeleteDialog(context, R.style.MyDialogStyle2, new DeleteDialog.OnDeleteListener() {
                            @Override
                            public void onDelete() {
                                dialog = DialogUtil.showWaitDialog(context);
                                overTime1();
                                detelePublish(String.valueOf(s.getId()));
                            }
                        }).show();
                    }
                });
            }else {
                btn_collect.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                holder.setOnClickListener(R.id.btn_collect, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog = DialogUtil.showWaitDialog(context);
                        overTime1();
                        collect(String.valueOf(s.getId()));
                    }
                });
            }
        }
    }

    /**
     * Counterpart of SupportItemDelagate for forum id 15 rows, using item_require_edit_layout and
     * the require detail screen; the check box and button handling is the same.
     */
    class RequireItemDelagate implements ItemViewDelegate<GongQiuBean.JsonResultBean.ListBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_require_edit_layout;
        }

        @Override
        public boolean isForViewType(GongQiuBean.JsonResultBean.ListBean item, int position) {
            return item.getForumId()==15;
        }

        @Override
        public void convert(ViewHolder holder, GongQiuBean.JsonResultBean.ListBean s, int position) {
            String unit = "";
            if(s.getWagesType()==CategoryType.HOURS.getValue()){
                unit = CategoryType.HOURS.getName();
            }else if(s.getWagesType()==CategoryType.DAY.getValue()){
                unit = CategoryType.DAY.getName();
            }else if(s.getWagesType()==CategoryType.MONTH.getValue()){
                unit = CategoryType.MONTH.getName();
            }
            OvalImageView img_product = holder.getView(R.id.img_product);
            GlideLoadUtils.getInstance().glideLoad(context,s.getPicUrl(),
                    img_product,-1);
            holder.setText(R.id.tv_name,s.getTitle());
            holder.setText(R.id.tv_date,"发布时间："+s.getCreateTime());
            // tv_num holds the quantity, wages or area depending on topic type, with the unit
            // label built beside it.
            if(s.getTopicType()==CategoryType.AGRICULTURALPRODUCTS.getValue()){
                holder.setText(R.id.tv_type,CategoryType.AGRICULTURALPRODUCTS.getName());
                holder.setText(R.id.tv_source,"期望货源地："+s.getSupplyArea());
                holder.setText(R.id.tv_requirenum,"需求数量:");
                holder.setText(R.id.tv_num,String.valueOf(s.getNum()));
                holder.setText(R.id.tv_unit,"元/"+s.getUnit());
                holder.getView(R.id.tv_work).setVisibility(View.GONE);
                holder.getView(R.id.tv_workTip).setVisibility(View.GONE);
            }else if(s.getTopicType()==CategoryType.FARMWORK.getValue()){
                holder.setText(R.id.tv_type,CategoryType.FARMWORK.getName());
                holder.setText(R.id.tv_source,"期望工作地点:"+s.getSupplyArea());
                holder.setText(R.id.tv_requirenum,"待遇:");
                holder.setText(R.id.tv_num,String.valueOf(s.getWages()));
                holder.setText(R.id.tv_unit,"元/"+unit);
                // tv_workTip is shown only for farm work, together with the work category.
                holder.setText(R.id.tv_work,s.getWorkCategory());
                holder.getView(R.id.tv_work).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_workTip).setVisibility(View.VISIBLE);
            }else if(s.getTopicType()==CategoryType.LAND.getValue()){
                holder.setText(R.id.tv_type,CategoryType.LAND.getName());
                holder.setText(R.id.tv_source,"期望位置:"+s.getSupplyArea());
                holder.setText(R.id.tv_requirenum,"需求面积:");
                holder.setText(R.id.tv_num,String.valueOf(s.getArea()));
                holder.setText(R.id.tv_unit,"元/亩");
                holder.getView(R.id.tv_work).setVisibility(View.GONE);
                holder.getView(R.id.tv_workTip).setVisibility(View.GONE);
            }
            holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GongqiuRequireDetailActivity.class);
                    intent.putExtra("supportArea",s.getSupplyArea());
                    intent.putExtra("topicId",String.valueOf(s.getId()));
                    context.startActivity(intent);
                }
            });
            ImageView img_check = holder.getView(R.id.img_check);
            if(s.isCheck()){
                img_check.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_check));
            }else {
                img_check.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_nocheck));
            }
            if(isPublish){
                if(isPublishEdit){
                    img_check.setVisibility(View.VISIBLE);
                    img_check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same toggle and count as the support rows, keeping the header and
                            // the published tab's check-all flag in step.
                            s.setCheck(!s.isCheck());
                            int count = 0;
                            for (int i = 0;i<lists.size();i++){
                                if(lists.get(i).isCheck()){
                                    count++;
                                }
                            }
                            if(count==lists.size()){
                                isPublishCheckAll = true;
                                img_totalcheck.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_check));
                            }else {
                                isPublishCheckAll = false;
                                img_totalcheck.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_nocheck));
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }else {
                    img_check.setVisibility(View.GONE);
                }
            }else {
                if(isCollectEdit){
                    img_check.setVisibility(View.VISIBLE);
                    img_check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same toggle and count for the collected tab's check-all flag.
                            s.setCheck(!s.isCheck());
                            int count = 0;
                            for (int i = 0;i<lists.size();i++){
                                if(lists.get(i).isCheck()){
                                    count++;
                                }
                            }
                            if(count==lists.size()){
                                isCollectCheckAll = true;
                                img_totalcheck.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_check));
                            }else {
                                isCollectCheckAll = false;
                                img_totalcheck.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_nocheck));
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }else {
                    img_check.setVisibility(View.GONE);
                }
            }
            Button btn_collect = holder.getView(R.id.btn_collect);
            Button btn_delete = holder.getView(R.id.btn_delete);
            if(isPublish){
                btn_collect.setVisibility(View.GONE);
                btn_delete.setVisibility(View.VISIBLE);
                holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DeleteDialog(context, R.style.MyDialogStyle2, new DeleteDialog.OnDeleteListener() {
                            @Override
                            public void onDelete() {
                                dialog = DialogUtil.showWaitDialog(context);
                                overTime1();
                                detelePublish(String.valueOf(s.getId()));
                            }
                        }).show();
                    }
                });
            }else {
                btn_collect.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                holder.setOnClickListener(R.id.btn_collect, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog = DialogUtil.showWaitDialog(context);
                        overTime1();
                        collect(String.valueOf(s.getId()));
                    }
                });
            }
        }
    }


    /**
     * Styles the tab labels: the selected tab gets the shape background with primary-colour text,
     * the other a flat primary background with white text.
     */
    public void menuChange(){
        if(isPublish){
            tv_publishmenu.setBackground(getResources().getDrawable(R.drawable.shape_gongqiu_bg));
            tv_publishmenu.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_collectmenu.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv_collectmenu.setTextColor(getResources().getColor(R.color.white));
        }else {
            tv_publishmenu.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv_publishmenu.setTextColor(getResources().getColor(R.color.white));
            tv_collectmenu.setBackground(getResources().getDrawable(R.drawable.shape_gongqiu_bg));
            tv_collectmenu.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Creates a new MyHandler for list requests, hands it the refresh layout and the current
     * dialog, and posts its runnable; the list workers remove run once the server replies. Called
     * before every list request, replacing the previous handler and runnable.
     */
    public void overTime(){
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler,context,"GongqiuMyPublicActivity",null,smartRefreshLayout,dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }


    /**
     * Like overTime, but for delete and uncollect requests, with no refresh layout; dialog is read
     * at this call, so callers assign the wait dialog first.
     */
    public void overTime1(){
        myHandler1 = new MyHandler();
        myHandler1.getInstence(myHandler1,context,"GongqiuMyPublicActivity",null,null,dialog);
        run1 = myHandler1.new MyRunnable();
        myHandler1.post(run1);
    }


    /**
     * Passes worker messages to doHandlerMessage; it is built without a Looper argument, so it
     * uses the looper of the thread that constructs the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            doHandlerMessage(m);
        }
    };

    /**
     * Sends one id or comma-joined ids to forum/addfavorite with isFavorite "0"; code 0 posts
     * what=5, another code posts what=3 with msg, and an exception posts what=3 with a fixed
     * failure text.
     */
    public void collect(final String topicids){
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json1 = new JSONObject();
                try{
                    JSONObject json = new JSONObject();
                    json.put("username", App.getUserName());
                    json.put("topicId", topicids);
                    json.put("isFavorite", "0");
                    json1.put("data", json);
                    String message = ServiceCore.doAppRequest("forum/addfavorite", json1.toString());
                    myHandler1.removeCallbacks(run1);
                    JSONObject jsonObject = new JSONObject(message);
                    int code = jsonObject.getInt("code");
                    // msg is read before code is checked, so a reply without msg goes to the catch
                    // even when code is 0.
                    String msg = jsonObject.getString("msg");
                    if(code==0){
                        mHandler.sendEmptyMessage(5);
                    }else {
                        Message m = mHandler.obtainMessage();
                        m.what = 3;
                        m.obj = msg;
                        mHandler.sendMessage(m);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mHandler.obtainMessage(3, "请求失败").sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Comma-joined ids built by the operator button; it is kept as a field so the delete dialog
     * callback reads the final value.
     */
    String topicids = "";
}
