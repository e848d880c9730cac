/*
 * Lists the signed-in user's delivery addresses and lets them add, edit, delete, or mark one as
 * default. onResume shows the shared wait dialog and calls getAllAddress, whose worker thread
 * posts what 0 or 1 to mHandler. doHandlerMessage then swaps in the new list and refreshes
 * MyAdapter. In each row, the delete and set-default buttons start worker requests with their own
 * MyHandler runnables; delete answers with what 3/4 and set-default with 5/6. Add and edit open
 * CollectGoodsAddressEditActivity, and the reload in onResume picks up the changes on return. When
 * the screen is opened with inter set to 1, a successful set-default returns the chosen bean to
 * the caller with result code 100.
 */
package com.zalterel.Pesticides.ac.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.CollectGoodsAddress;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.common.ImageTextRadioButton;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CollectgoodsAddressActivity extends BaseActivity {
    private RecyclerView rec;
    private Button add;
    private HeadLayout headview;
    /**
     * The most recently created instance. onDestroy clears the static dialog only while this is
     * still that instance, so destroying an older screen does not dismiss a newer screen's dialog.
     */
    static CollectgoodsAddressActivity instance;
    /**
     * Backing list read by MyAdapter; it is replaced as a whole on each successful load.
     */
    List<CollectGoodsAddress.JsonResultBean.ListBean> mDataList = new ArrayList<>();
    MyAdapter myAdapter;
    CollectGoodsAddress mAddress;
    /**
     * The row chosen in the last set-default click; case 5 returns it to the caller.
     */
    CollectGoodsAddress.JsonResultBean.ListBean defaultlistBean;
    MyHandler myHandler,myHandler1;
    MyHandler.MyRunnable run,run1;
    /**
     * Static wait dialog shared by the load, delete and set-default actions. The handler checks it
     * for null because onDestroy can clear it.
     */
    static Dialog dialog;
    /**
     * Mode flag from the "inter" extra, -1 when absent. Only the value 1 makes a set-default close
     * the screen.
     */
    int inter;
    /**
     * Created on the main thread, so worker threads use it to deliver results to doHandlerMessage
     * on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CollectgoodsAddressActivity.this.doHandlerMessage(msg);
        }
    };
    private static final String TAG="CollectgoodsAddressActi";

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        // what codes: 0/1 load succeeded/failed, 3/4 delete succeeded/failed, 5/6 set-default
        // succeeded/failed.
        switch (msg.what) {
            //获取地址信息成功
            case 0:
                mAddress = (CollectGoodsAddress) msg.obj;
                // Replacing the field is enough, because the adapter reads mDataList on every bind
                // and item count.
                mDataList = mAddress.getJsonResult().getList();
                myAdapter.notifyDataSetChanged();
                if (dialog != null)
                    dialog.dismiss();
                break;
            //获取地址信息失败
            case 1:
                if (dialog != null)
                    dialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), "获取地址信息失败");
                break;
            //删除地址成功
            case 3:
                if (dialog != null)
                    dialog.dismiss();
                // arg1 holds the adapter position captured when delete was clicked, and removal is
                // by int index. For example, arg1 2 removes the third row.
                mDataList.remove(msg.arg1);
                myAdapter.notifyDataSetChanged();
                break;
            //删除地址失败
            case 4:
                if (dialog != null)
                    dialog.dismiss();
                // obj is either the server's msg or the fixed fallback text from deleteAddress's
                // catch.
                ToastUtils.showToast(getApplicationContext(), String.valueOf(msg.obj));
                break;
            case 5:
                if (dialog != null)
                    dialog.dismiss();
                // Reloads the list so every row's default label matches the server state.
                getAllAddress(mHandler);
                // Picker mode: the chosen bean is handed back under "address" with result code
                // 100, and the screen closes without waiting for the reload.
                if (inter==1&&defaultlistBean!=null){
                    Intent intent = new Intent();
                    intent.putExtra("address",defaultlistBean);
                    setResult(100,intent);
                    finish();
                }
                break;
            case 6:
                if (dialog != null)
                    dialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), "设置模式收货地址失败");
                break;
        }
    }

    @Override
    public void initData() {
        instance= this;
        inter=getIntent().getIntExtra("inter",-1);
        add = ((Button) findViewById(R.id.add));
        rec = ((RecyclerView) findViewById(R.id.rec));
        headview = ((HeadLayout) findViewById(R.id.head_view));
        rec.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        myAdapter = new MyAdapter();
        rec.setAdapter(myAdapter);
        dialog = DialogUtil.showWaitDialog(this);
        //新建地址
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result; the list refreshes through onResume when the editor
                // closes.
                Intent intent = new Intent(CollectgoodsAddressActivity.this, CollectGoodsAddressEditActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Handler and runnable for the set-default request. They are set up before the call and passed
     * to setDefaultAddress, which removes the runnable when the reply arrives.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "CollectgoodsAddressActivity", null, null, dialog);
        run = myHandler.new MyRunnable();
        run.time = 30;
        myHandler.post(run);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each return to the screen reloads the whole list behind the wait dialog.
        dialog.show();
        getAllAddress(mHandler);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            if (dialog != null)
                dialog.dismiss();
            dialog = null;
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_collect_goods_address;
    }

    //获取地址列表
    public static void getAllAddress(final Handler handler) {
        // Static so it works with any handler. Its worker thread posts what 0 with the parsed
        // CollectGoodsAddress when code is 0. Otherwise it posts what 1, including when the
        // request or the parse throws.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Log.d(TAG, "获取默认收货地址: ");
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    obj.put("data", Utils.encodeJsonParam(data));
                    String s = ServiceCore.doAppRequest("user/getaddresslist", obj.toString());
                    LogUtil.i("ExchangeGoodsBean", "s:" + s);
                    CollectGoodsAddress addressslist = JSON.parseObject(s, CollectGoodsAddress.class);
                    if (addressslist.getCode() == 0) {
                        Message msg = handler.obtainMessage();
                        msg.what = 0;
                        msg.obj = addressslist;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                    //出现异常，返回失败信息
                }
            }
        }).start();
    }

    /**
     * A separate handler and runnable for delete, so a set-default running at the same time cannot
     * overwrite the fields that deleteAddress later removes.
     */
    public void overTime1() {
        myHandler1 = new MyHandler();
        myHandler1.getInstence(myHandler1, this, "CollectgoodsAddressActivity", null, null, dialog);
        run1 = myHandler1.new MyRunnable();
        run1.time = 30;
        myHandler1.post(run1);
    }

    //删除地址
    public void deleteAddress(final int pos, final int addressId, final Handler handler) {
        // Must come before the thread starts, so that myHandler1 and run1 are set before
        // removeCallbacks is reached.
        overTime1();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject o = new JSONObject();
                    JSONObject obj = new JSONObject();
                    obj.put("storeId", App.areaId);
                    obj.put("username", App.getUserName());
                    obj.put("addressId", addressId);
                    o.put("data", Utils.encodeJsonParam(obj));
                    String s = ServiceCore.doAppRequest("user/deleteaddress", o.toString());
                    myHandler1.removeCallbacks(run1);
                    CollectGoodsAddress activityAddress = JSON.parseObject(s, CollectGoodsAddress.class);
                    if (activityAddress.getCode() == 0) {
                        Message msg = handler.obtainMessage();
                        msg.what = 3;
                        msg.obj = activityAddress;
                        // pos is echoed back in arg1 so case 3 knows which row to drop.
                        msg.arg1 = pos;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = 4;
                        // The server's msg text becomes the failure toast; an exception sends a
                        // fixed text instead.
                        msg.obj = activityAddress.getMsg();
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = handler.obtainMessage();
                    msg.what = 4;
                    msg.obj = "无法删除";
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Binds mDataList rows. Each row's buttons start requests whose replies come back through
     * mHandler.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {


        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_collect_goos_address_item, parent, false);
            AutoUtils.auto(inflate);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final MyAdapter.MyViewHolder holder, final int position) {
            // The click listeners below capture this bind's position and bean.
            final CollectGoodsAddress.JsonResultBean.ListBean listBean = mDataList.get(position);
            holder.phone.setText(listBean.getTel());
            holder.address.setText(listBean.getAddress() + "  " + listBean.getHouseNumber());
            holder.name.setText(listBean.getConsignee());
            // isdefault 1 shows a checked button labelled as the default address. Any other value
            // shows an unchecked button that offers to make it the default.
            if (listBean.getIsdefault() == 1) {
                holder.select.setChecked(true);

                holder.select.setText("默认地址");
            } else {
                holder.select.setChecked(false);
                holder.select.setText("设为默认");
            }
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.show();
                    //删除地址
                    deleteAddress(position, mDataList.get(position).getAddressId(), mHandler);
                }
            });
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Creates myHandler and run first, because they are passed into
                    // setDefaultAddress. The row is recorded so that case 5 can return it.
                    dialog.show();
                    overTime();
                    holder.select.setOnCheckedChangeListener(null);
                    defaultlistBean=listBean;
                    // Always requests isdefault 1 for this address; the reply arrives at mHandler
                    // as what 5 or 6.
                    CollectGoodsAddressEditActivity.setDefaultAddress(listBean.getAddressId(),1,mHandler,myHandler,run);
                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //修改地址
                    Intent intent = new Intent(CollectgoodsAddressActivity.this, CollectGoodsAddressEditActivity.class);
                    // Passes the row bean under "data"; the editor reads it to prefill its form
                    // and to keep the address id.
                    intent.putExtra("data",mDataList.get(position));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the current mDataList on each call, so a list swapped in by case 0 is counted.
            return mDataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView delete;
            private TextView edit;
            private ImageTextRadioButton select;
            private TextView address;
            private TextView phone;
            private TextView name;
            private RelativeLayout rela_title;

            public MyViewHolder(View inflate) {
                super(inflate);
                delete = ((TextView) inflate.findViewById(R.id.delete));
                edit = ((TextView) inflate.findViewById(R.id.edit));
                select = ((ImageTextRadioButton)inflate.findViewById(R.id.select));
                address = ((TextView) inflate.findViewById(R.id.address));
                phone = ((TextView) inflate.findViewById(R.id.phone));
                name = ((TextView) inflate.findViewById(R.id.name));
                rela_title = ((RelativeLayout)inflate.findViewById(R.id.rela_title));
            }
        }
    }
}
