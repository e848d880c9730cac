/*
 * Shows a bottom-anchored dialog where the user picks one value in each spec group of a product,
 * then matches that choice against the product's spec combinations to show price, stock and image
 * and to let the user pick a quantity. The constructor binds the views and fills mSelectIdList
 * with one -1 slot per group. MyAdapter draws each group as a row of ShopParaSlectItemView chips.
 * A chip tap updates mSelectIdList, builds an id key, looks up mCurGespec and recomputes the
 * purchase caps. The buy, add-to-cart and ok buttons then check stock and caps before dismissing
 * and handing off to the host activity. dismiss re-runs the same checks so callers can read status
 * and mark afterwards.
 */
package com.zalterel.Pesticides.ac.shop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.Bean.GoodsDetail;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shop.CommodityDetailActivity;
import com.zalterel.Pesticides.ac.shop.CommodityGroupDetailActivity;
import com.zalterel.Pesticides.ac.shop.CommodityMiaoShaDetailActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.MyElideTextView;
import com.zalterel.Pesticides.widget.common.FlexBoxLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

//选择跳出框
public class ProductSelectionDialog extends Dialog {
    private static final String TAG = "ProductSelectionDialog";
    private Button reduce;
    private Button buy;
    private Button add;
    private ImageView close;
    private TextView price;
    private TextView selectcolor;
    private TextView listNum;
    private EditText num;
    private RecyclerView typelistrec;
    private ImageView shopiamge;
    private Button addcart;
    /**
     * The chosen spec combination. It is null until a selection matches a combination, and again
     * after any group is cleared or a selection matches no combination.
     */
    GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX mCurGespec;
    MyAdapter myAdapter;
    /**
     * Product data passed to the constructor. Every check reads its seckill and buyings flags, and
     * seckill wins when both are 1.
     */
    GoodsDetail detail;
    /**
     * Spec groups, one adapter row each. The constructor replaces the empty list with the list
     * inside detail.
     */
    List<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX> mDataList = new ArrayList<>();
    /**
     * One slot per spec group, parallel to mDataList. Each slot holds the index of the chosen
     * value in that group, or -1 when none is chosen. checkHaveSelectPara counts the non -1 slots.
     */
    List<Integer> mSelectIdList = new ArrayList<>();
    /**
     * Chosen quantity. It starts at 1, reduce and the text watcher keep it at 1 or more, and it
     * resets to 1 whenever a chip changes the combination.
     */
    private int curAdd = 1;
    /**
     * Read only by the ok button. 1 hands off to the seckill activity, 2 to the group-buy
     * activity, and 0 just closes the dialog.
     */
    private int fromFlag = 0; //来源标志
    /**
     * Group-buy cap: the smallest of the combination's buying stock, allowBuys and the group's
     * snumber minus onumber. For example, stock 10, allowBuys 5 and 8 - 5 = 3 remaining gives 3.
     * It is recomputed on a match and on each + click, and stays 0 until then.
     */
    private int max = 0;
    /**
     * Seckill cap, worked out like max but from seckill stock and the seckill info's remaining
     * count. For example, allowBuys 5, stock 3 and 10 remaining gives 3.
     */
    private int maxcount = 0;
    /**
     * 1 shows the cart and buy pair of buttons, and any other value shows the single ok button. It
     * also chooses which price field a matched combination displays.
     */
    private int mType;
    /**
     * 0 when the last buy, add-to-cart or dismiss check passed, and 1 when it failed.
     */
    public int status ;
    /**
     * Message of the last failed check. It is left unchanged when a check passes.
     */
    public String  mark;
    /**
     * tv_unit and shop_oldprice are made visible only when a member price is shown, and are hidden
     * otherwise.
     */
    TextView tv_unit;
    MyElideTextView shop_oldprice;

    /**
     * The value is read when ok is tapped, so it must be set before then to route the hand-off.
     */
    public void setFromFlag(int fromFlag){
        this.fromFlag=fromFlag;
    }

    /**
     * Returns the quantity last accepted by the buttons or the text watcher.
     */
    public int getCurAdd(){
        return curAdd;
    }

    public GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX getmCurGespec(){
        return  mCurGespec;
    }


    //type-1购物车，2,即买，3秒杀，4团购
    public ProductSelectionDialog(@NonNull Activity context, int themeResId, GoodsDetail detail, int type) {
        super(context, themeResId);
        this.mType = type;
        setContentView(R.layout.dialog_product_selection);
        buy = (Button) findViewById(R.id.buy);
        // Buy needs every group chosen and a matching combination. It then checks the chosen
        // quantity against the stock and cap of the active sale mode before passing the purchase
        // to the activity.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tests are needed, because a full selection can still match no combination,
                // which leaves mCurGespec null.
                if (checkHaveSelectPara() && mCurGespec != null) {
                   String num_str= num.getText().toString().trim();
                    int num = 0;
                    // An empty field counts as 0, so it passes every cap check.
                    if (num_str.length() > 0) {
                      num = Integer.parseInt(num_str);
                    }

                    if(detail.getJsonResult().getGoods().getSeckill()==1){
                        if(mCurGespec.getSeckillStock() == 0){
                            status = 1;
                            mark = "库存为0，不能购买！";
                            ToastUtils.showToast(context, mark);
                            return ;
                        }else{
                            // maxcount was set when the combination matched. With maxcount 3, a
                            // quantity of 4 is rejected here.
                            if(num > maxcount){
                                status = 1;
                                mark = "不能超过最大允许购买数量！";
                                ToastUtils.showToast(context, mark);
                                return ;
                            }
                        }
                    }else if(detail.getJsonResult().getGoods().getBuyings()==1){
                        if(mCurGespec.getBuyingStock() == 0){
                            status = 1;
                            mark = "库存为0，不能购买！";
                            ToastUtils.showToast(context, mark);
                            return ;
                        }else{
                            // max was set when the combination matched. With max 3, a quantity of
                            // 4 is rejected here.
                            if(num > max){
                                status = 1;
                                mark = "不能超过最大允许购买数量！";
                                ToastUtils.showToast(context, mark);
                                return ;
                            }
                        }
                    }else{
                        if(mCurGespec.getExstock() == 0){
                            status = 1;
                            mark = "库存为0，不能购买！";
                            ToastUtils.showToast(context, mark);
                            return ;
                        }else{
                            // Normal sale caps the quantity by the combination's exstock directly.
                            // It has no separate limit field.
                            if(num >mCurGespec.getExstock()){
                                status = 1;
                                mark = "不能超过最大允许购买数量！";
                                ToastUtils.showToast(context, mark);
                                return ;
                            }
                        }
                    }
                    // The dismiss call re-runs these checks and sets status. The status = 0 that
                    // follows leaves it 0 whatever dismiss computed.
                    CommodityDetailActivity commodityDetailActivity= (CommodityDetailActivity) context;
                    dismiss();
                    status = 0;
                    // Hands the purchase to the host activity after the dialog has closed.
                    commodityDetailActivity.commonToMyCart();
                } else {
                    status = 1;
                    mark = "请选择商品规格！";
                    ToastUtils.showToast(context, mark);
                }
            }
        });

        // Runs the same validation as buy. It then passes this dialog and the activity's handler
        // to addToMyCart, so the activity can read getCurAdd and getmCurGespec.
        addcart = (Button) findViewById(R.id.add_cart);
        addcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkHaveSelectPara() && mCurGespec != null) {
                    String num_str= num.getText().toString().trim();
                    int num = 0;
                    if (num_str.length() > 0) {
                        num = Integer.parseInt(num_str);
                    }

                    if(detail.getJsonResult().getGoods().getSeckill()==1){
                        if(mCurGespec.getSeckillStock() == 0){
                            status = 1;
                            mark = "库存为0，不能购买！";
                            ToastUtils.showToast(context, mark);
                            return ;
                        }else{
                            if(num > maxcount){
                                status = 1;
                                mark = "不能超过最大允许购买数量！";
                                ToastUtils.showToast(context, mark);
                                return ;
                            }
                        }
                    }else if(detail.getJsonResult().getGoods().getBuyings()==1){
                        if(mCurGespec.getBuyingStock() == 0){
                            status = 1;
                            mark = "库存为0，不能购买！";
                            ToastUtils.showToast(context, mark);
                            return ;
                        }else{
                            if(num > max){
                                status = 1;
                                mark = "不能超过最大允许购买数量！";
                                ToastUtils.showToast(context, mark);
                                return ;
                            }
                        }
                    }else{
                        if(mCurGespec.getExstock() == 0){
                            status = 1;
                            mark = "库存为0，不能购买！";
                            ToastUtils.showToast(context, mark);
                            return ;
                        }else{
                            if(num > mCurGespec.getExstock()){
                                status = 1;
                                mark = "不能超过最大允许购买数量！";
                                ToastUtils.showToast(context, mark);
                                return ;
                            }
                        }
                    }
                    CommodityDetailActivity commodityDetailActivity= (CommodityDetailActivity) context;
                    dismiss();
                    status = 0;
                    // The dialog is passed in so the activity can read the quantity and
                    // combination; the handler comes from the same activity.
                    commodityDetailActivity.addToMyCart(detail, ProductSelectionDialog.this,  ((CommodityDetailActivity) context).getmHandler());

                } else {
                    status = 1;
                    mark = "请选择商品规格！";
                    ToastUtils.showToast(context, mark);
                }
            }
        });

        add = (Button) findViewById(R.id.add);


        num = findViewById(R.id.num);
        tv_unit = findViewById(R.id.tv_unit);
        shop_oldprice = findViewById(R.id.shop_oldprice);
        reduce = findViewById(R.id.reduce);

        // Shows the starting quantity of 1.
        num.setText(curAdd + "");
        num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    int temp;
                    try {
                        temp = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        num.setText(curAdd + "");
                        return;
                    }
                    if (temp < 1) {
                        num.setText("1");
                    }else{
                        curAdd=temp;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("ExchangeGoodsBean", "");
            }
        });
        // The + button needs a matched combination. For seckill and group-buy it recomputes the
        // cap from current data on every click, then increments only while curAdd is below that
        // cap.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurGespec == null){
                    ToastUtils.showToast(getContext(), "请选择商品规格");
                } else {
                    if(detail.getJsonResult().getGoods().getSeckill()==1){//商品判断是否秒杀
                        // Seckill caps depend on seckill info; if that info is absent the click
                        // does nothing.
                        if (detail.getJsonResult().getGoods() != null && detail.getJsonResult().getGoods().getSeckillinfo() != null) {
                            int num = detail.getJsonResult().getAllowBuys();
                            int seckill = mCurGespec.getSeckillStock();
                            // Remaining quota of the activity: total count minus count already
                            // taken.
                            int snum = detail.getJsonResult().getGoods().getSeckillinfo().getSnumber() - detail.getJsonResult().getGoods().getSeckillinfo().getOnumber();
                            if (num > seckill) {
                                maxcount = seckill;
                            } else {
                                maxcount = num;
                            }
                            if(maxcount > snum){
                                maxcount = snum;
                            }
                            // The cap is still stored even when stock is 0. Only the increment is
                            // refused.
                            if(seckill == 0){
                                ToastUtils.showToast(context, "库存为0，不能购买！");
                            }else {

                                if (curAdd < maxcount) {
                                    curAdd++;
                                    ProductSelectionDialog.this.num.setText(curAdd + "");
                                } else {
                                    ToastUtils.showToast(context, "不能超过最大允许购买数量");
                                }
                            }
                            LogUtil.i("ExchangeGoodsBean", "秒杀max:" + maxcount);
                        }
                    }else if(detail.getJsonResult().getGoods().getBuyings()==1){//判断是否团购
                        int num = mCurGespec.getBuyingStock();
                        int allownum = detail.getJsonResult().getAllowBuys();
                        // Remaining quota of the group-buy activity: total count minus count
                        // already taken.
                        int snum = detail.getJsonResult().getGoods().getGroup().getSnumber() - detail.getJsonResult().getGoods().getGroup().getOnumber();

                        if(allownum > num){
                            max = num;
                        }else {
                            max = allownum;
                        }
                        if(max > snum){
                            max = snum;
                        }
                        // The cap is still stored even when stock is 0. Only the increment is
                        // refused.
                        if(num == 0){
                            ToastUtils.showToast(context, "库存为0，不能购买！");
                        }else {

                            if (curAdd < max) {
                                curAdd++;
                                ProductSelectionDialog.this.num.setText(curAdd + "");
                            } else {
                                ToastUtils.showToast(context, "不能超过最大允许购买数量");
                            }
                        }
                        LogUtil.i("ExchangeGoodsBean", "团购max:" + max);
                    }else{
                        // Normal sale is bounded by exstock. At the limit the click does nothing
                        // and shows no toast.
                        if(mCurGespec.getExstock() > 0){
                            if(curAdd < mCurGespec.getExstock()){
                                curAdd++;
                                ProductSelectionDialog.this.num.setText(curAdd + "");
                            }
                        }else{
                            ToastUtils.showToast(context, "库存为0，不能购买！");
                        }
                    }
                }
            }
        });


        // The - button needs a matched combination and never takes the quantity below 1.
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurGespec == null){
                    ToastUtils.showToast(getContext(), "请选择商品规格");
                } else {
                    if (curAdd > 1) {
                        curAdd--;
                        ProductSelectionDialog.this.num.setText(curAdd + "");
                    }
                }
            }
        });
        typelistrec = (RecyclerView) findViewById(R.id.type_list_rec);
        close = (ImageView) findViewById(R.id.close);
        // The close icon and the cancel control both go through the overridden dismiss, so status
        // and mark are refreshed.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        findViewById(R.id.tv_unit);
        selectcolor = (TextView) findViewById(R.id.select_color);
        listNum = (TextView) findViewById(R.id.listNum);


        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        price = (TextView) findViewById(R.id.price);
        shopiamge = (ImageView) findViewById(R.id.shop_iamge);
        // Anchors the window to the bottom of the screen at full width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        myAdapter = new MyAdapter();
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        typelistrec.setLayoutManager(layoutManager);
        typelistrec.setAdapter(myAdapter);
        // The adapter reads mDataList for rows and detail for its item count, so both are set
        // before the notify.
        this.detail = detail;
        mDataList = detail.getJsonResult().getGoods().getSpec().getList();
        myAdapter.notifyDataSetChanged();
        // Adds one unselected slot per group so that slot indices line up with adapter positions.
        for (int i = 0; i < mDataList.size(); i++) {
            GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX data = mDataList.get(i);
            mSelectIdList.add(-1);
        }
        // Starts with the product's main image until a chip with its own image is chosen.
        Glide.with(App.sThis.getApplicationContext()).load(detail.getJsonResult().getGoods().getGoodsImg()).into(shopiamge);
        // Type 1 shows the cart and buy pair. Other types show the ok button, which is wired only
        // in that case.
        if (mType == 1) {
            findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.ok).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ok).setVisibility(View.VISIBLE);
            findViewById(R.id.button_layout).setVisibility(View.GONE);
            // Unlike buy, ok requires only a matched combination, not checkHaveSelectPara. It also
            // refuses when getIsGet is 1, which means the user already joined the seckill or group
            // activity. It then applies the same stock and cap checks before dismissing and
            // routing by fromFlag.
            findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurGespec != null) {
                        String num_str= num.getText().toString().trim();
                        int num = 0;
                        if (num_str.length() > 0) {
                            num = Integer.parseInt(num_str);
                        }
                        if(detail.getJsonResult().getGoods().getSeckill()==1){//商品判断是否秒杀
                            if(detail.getJsonResult().getIsGet()==1){
                                ToastUtils.showToast(context, "已参加该秒杀活动，不能再参加！");
                                return;
                            }else{
                                if(mCurGespec.getSeckillStock() == 0){
                                    ToastUtils.showToast(context, "库存为0，不能购买！");
                                    return ;
                                }else {
                                    if(num > maxcount){
                                        ToastUtils.showToast(context, "不能超过最大允许购买数量！");
                                        return ;
                                    }
                                }
                            }
                        }else if(detail.getJsonResult().getGoods().getBuyings()==1){//判断是否团购
                            if(detail.getJsonResult().getIsGet()==1){
                                ToastUtils.showToast(context, "已参加该团购活动，不能再参加！");
                                return;
                            }else{
                                if(mCurGespec.getBuyingStock() == 0){
                                    ToastUtils.showToast(context, "库存为0，不能购买！");
                                    return ;
                                }else{
                                    if(num > max){
                                        ToastUtils.showToast(context, "不能超过最大允许购买数量！");
                                        return ;
                                    }
                                }
                            }
                        }else{
                            if(mCurGespec.getExstock() == 0){
                                ToastUtils.showToast(context, "库存为0，不能购买！");
                                return ;
                            }else{
                                if(num > mCurGespec.getExstock()){
                                    ToastUtils.showToast(context, "不能超过最大允许购买数量！");
                                    return ;
                                }
                            }
                        }
                        ProductSelectionDialog.this.dismiss();
                        if(fromFlag==0){
                            //来源普通商品
                            ProductSelectionDialog.this.dismiss();
                        }else if(fromFlag==1){
                            //来源于秒杀
                            ProductSelectionDialog.this.dismiss();
                            // Seckill purchase hand-off; the context must be a
                            // CommodityMiaoShaDetailActivity.
                            CommodityMiaoShaDetailActivity commodityDetailActivity = (CommodityMiaoShaDetailActivity) context;
                            commodityDetailActivity.copmmonBuy(2);  //秒杀购买
                        }else if(fromFlag==2){
                            //来源于团购
                            ProductSelectionDialog.this.dismiss();
                            // Group-buy hand-off, passing the current mType; the context must be a
                            // CommodityGroupDetailActivity.
                            CommodityGroupDetailActivity commodityGroupDetailActivity = (CommodityGroupDetailActivity) context;
                            commodityGroupDetailActivity.copmmonBuy(mType,0);
                        }

                    } else {
                        ToastUtils.showToast(context, "请选择规格！");

                    }
                }
            });
        }
    }

    /**
     * Affects only the price label chosen on later matches. Button visibility was fixed in the
     * constructor and is not redone.
     */
    public void setType(int mType) {
        this.mType = mType;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (checkHaveSelectPara() && mCurGespec != null) {
            String num_str= num.getText().toString().trim();
            int num = 0;
            if (num_str.length() > 0) {
                num = Integer.parseInt(num_str);
            }

            if(detail.getJsonResult().getGoods().getSeckill()==1){
                if(mCurGespec.getSeckillStock() == 0){
                    status = 1;
                    mark = "库存为0，不能购买！";
                    return ;
                }else{
                    if(num > maxcount){
                        status = 1;
                        mark = "不能超过最大允许购买数量！";
                        return ;
                    }
                }
            }else if(detail.getJsonResult().getGoods().getBuyings()==1){
                if(mCurGespec.getBuyingStock() == 0){
                    status = 1;
                    mark = "库存为0，不能购买！";
                    return ;
                }else{
                    if(num > max){
                        status = 1;
                        mark = "不能超过最大允许购买数量！";
                        return ;
                    }
                }
            }else{
                if(mCurGespec.getExstock() == 0){
                    status = 1;
                    mark = "库存为0，不能购买！";
                    return ;
                }else{
                    if(num >mCurGespec.getExstock()){
                        status = 1;
                        mark = "不能超过最大允许购买数量！";
                        return ;
                    }
                }
            }
            status = 0;
        } else {
            status = 1;
            mark = "请选择商品规格！";
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 获取文字的长度
     *
     * @param s    求取长度的文字
     * @param size 字体大小
     * @return 文字长度
     */
    public static int getCharacterWidth(String s, float size) {
        // Returns 0 for null or empty text. Otherwise it measures the text with a fresh Paint at
        // the given size (pixels) and truncates the float width to an int.
        int width = 0;
        if (null != s && !"".equals(s)) {
            Paint paint = new Paint();
            paint.setTextSize(size);
            //测量渲染宽度
            width = (int) paint.measureText(s);

        }
        return width;
    }

    /**
     * One row per spec group. Each row is a name label above a FlexBoxLayout of value chips, and
     * the chips' clicks drive all matching.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_select_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.name.setText(mDataList.get(position).getName());
            // Spacing between chips scales with screen size through AutoUtils percentages.
            holder.rec.setHorizontalSpace(AutoUtils.getPercentWidthSize(18));
            holder.rec.removeAllViews();
            holder.rec.setVerticalSpace(AutoUtils.getPercentHeightSize(20));
            List<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX> list = mDataList.get(position).getList();
            for (int i = 0; i < list.size(); i++) {
                final GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX data = list.get(i);
                final ShopParaSlectItemView tv = new ShopParaSlectItemView(getContext());
                tv.setData(false, data);
                holder.rec.addView(tv);
                final int finalI = i;
                // Taps act as single choice within a group. Every chip in the row is reset to
                // unselected, then the tapped chip is toggled. Selecting also records its index;
                // tapping the already selected chip clears the slot back to -1.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captures the state before the reset loop, because that loop overwrites
                        // tv.select.
                        boolean select = tv.select;
                        for (int j = 0; j < holder.rec.getChildCount(); j++) {
                            ShopParaSlectItemView temp = (ShopParaSlectItemView) holder.rec.getChildAt(j);
                            temp.setData(false, list.get(j));
                        }
                        LogUtil.i(TAG, "onClick: "+tv.select);
                        if (select) {
                            mSelectIdList.set(position, -1);
                            tv.setData(false, data);
                        } else {
                            tv.setData(true, data);
                            mSelectIdList.set(position, finalI);
                        }

                        // Builds a key by joining the chosen value ids in group order with "_".
                        // For example, ids 12 and 30 give "12_30". Groups without a choice are
                        // skipped, so a partial selection yields a shorter key that can still
                        // match a combination.
                        if (!select) {
                            // 按已选规格值id拼出组合键，匹配对应的规格组合
                            String attriPids = "";
                            for (int j = 0; j < mSelectIdList.size(); j++) {
                                if (mSelectIdList.get(j) != -1) {
                                    attriPids += detail.getJsonResult().getGoods().getSpec().getList().get(j).getList().get(mSelectIdList.get(j)).getId();
                                    attriPids += "_";
                                }
                            }
                            // Removes the trailing separator added after the last id.
                            if (attriPids.endsWith("_")) {
                                attriPids = attriPids.substring(0, attriPids.length() - 1);
                            }

                            List<GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX> glist = detail.getJsonResult().getGoods().getGspec().getList();
                            // The first combination whose attriPids equals the key wins. The
                            // return inside skips the clearing code below.
                            for (GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX gspec : glist) {
                                if (attriPids.equals(gspec.getAttriPids())) {
                                    mCurGespec = gspec;
                                    LogUtil.i(TAG, "onClick: "+mCurGespec.getGspecInfo());
                                    // Falls back to the product image when the chosen value has no
                                    // image, including the literal text "null".
                                    if(tv.mData.getImage()==null||tv.mData.getImage().length()==0||tv.mData.getImage().equals("null")) {
                                        Glide.with(App.sThis.getApplicationContext()).load(detail.getJsonResult().getGoods().getGoodsImg()).into(shopiamge);
                                    }else{
                                        Glide.with(App.sThis.getApplicationContext()).load(tv.mData.getImage()).into(shopiamge);
                                    }
                                    // Type 1 shows the member price, with the regular price beside
                                    // it, only for a logged-in user when either user group id is
                                    // above 0 and the combination's member price is above 0. In
                                    // all other cases the plain price stays and the extra labels
                                    // are hidden.
                                    if (mType == 1) {
                                        //普通购买类型
                                        price.setText("¥ " + mCurGespec.getPrice());
                                        if (App.sUser != null && App.sUser.isLogin()&&App.sUser.getJsonResult()!=null) {

                                            if(App.sUser.getJsonResult().getUserGroupId()>0||detail.getJsonResult().getUserGroupId()>0) {
                                                if (mCurGespec.getMemberPrice() > 0) {
                                                    price.setText("折让价：¥ " + mCurGespec.getMemberPrice());
                                                    tv_unit.setVisibility(View.VISIBLE);
                                                    shop_oldprice.setVisibility(View.VISIBLE);
                                                    shop_oldprice.setText(mCurGespec.getPrice()+"");
                                                } else {
                                                    price.setText("¥ " + mCurGespec.getPrice());
                                                    tv_unit.setVisibility(View.GONE);
                                                    shop_oldprice.setVisibility(View.GONE);

                                                }
                                            }else{
                                                price.setText("¥ " + mCurGespec.getPrice());
                                                tv_unit.setVisibility(View.GONE);
                                                shop_oldprice.setVisibility(View.GONE);

                                            }
                                        }else {
                                            tv_unit.setVisibility(View.GONE);
                                            shop_oldprice.setVisibility(View.GONE);
                                        }

                                    } else if(mType == 2){
                                        //即买
                                        price.setText("¥ " + mCurGespec.getPrice());
                                    }else if(mType == 3){
                                        //秒杀
                                        price.setText("¥ " + mCurGespec.getSeckill());
                                    }else if(mType == 4){
                                        //团购
                                        price.setText("¥ " + mCurGespec.getBuying());
                                    }
                                    // Stock shown is from the active sale mode, matching the stock
                                    // used by the button checks.
                                    selectcolor.setText("已选择 " + mCurGespec.getGspecInfo());
                                    if(detail.getJsonResult().getGoods().getSeckill()==1){//商品判断是否秒杀
                                        listNum.setText("库存 " + mCurGespec.getSeckillStock() + "件");
                                    }else if(detail.getJsonResult().getGoods().getBuyings()==1) {//判断是否团购
                                        listNum.setText("库存 " + mCurGespec.getBuyingStock() + "件");
                                    }else{
                                        listNum.setText("库存 " + mCurGespec.getExstock() + "件");
                                    }
                                    LogUtil.i("ExchangeGoodsBean", "SeckillStock："+ mCurGespec.getSeckillStock()+
                                            ",BuyingStock:"+mCurGespec.getBuyingStock()+
                                            ",Stock:"+ mCurGespec.getExstock());
                                    // A new combination restarts the quantity at 1 and refreshes
                                    // the seckill or group-buy cap, so the button checks use this
                                    // combination's numbers.
                                    curAdd = 1;
                                    num.setText(curAdd + "");
                                    if(detail.getJsonResult().getGoods().getSeckill()==1){
                                        if (detail.getJsonResult().getGoods() != null && detail.getJsonResult().getGoods().getSeckillinfo() != null) {
                                            int num = detail.getJsonResult().getAllowBuys();
                                            int seckill = mCurGespec.getSeckillStock();
                                            int snum = detail.getJsonResult().getGoods().getSeckillinfo().getSnumber() - detail.getJsonResult().getGoods().getSeckillinfo().getOnumber();
                                            if (num > seckill) {
                                                maxcount = seckill;
                                            } else {
                                                maxcount = num;
                                            }
                                            if(maxcount > snum){
                                                maxcount = snum;
                                            }

                                            LogUtil.i("ExchangeGoodsBean", "秒杀max:" + maxcount);
                                        }
                                    }else if(detail.getJsonResult().getGoods().getBuyings()==1){//判断是否团购
                                        int num = mCurGespec.getBuyingStock();
                                        int allownum = detail.getJsonResult().getAllowBuys();
                                        int snum = detail.getJsonResult().getGoods().getGroup().getSnumber() - detail.getJsonResult().getGoods().getGroup().getOnumber();
                                        if(allownum > num){
                                            max = num;
                                        }else {
                                            max = allownum;
                                        }
                                        if(max > snum){
                                            max = snum;
                                        }
                                        LogUtil.i("ExchangeGoodsBean", "团购max:" + max);
                                    }
                                    return;
                                }
                            }
                            // Reached when no combination matches the key.
                            mCurGespec = null;
                        } else {
                            // Deselecting a value drops the combination and resets the quantity.
                            mCurGespec = null;
                            curAdd = 1;
                            num.setText(curAdd + "");
                        }

                        // Runs after a deselect or a failed match. It updates the image and blanks
                        // price, selection and stock labels, while the member-price labels keep
                        // their last visibility.
                        if(tv.mData.getImage()==null||tv.mData.getImage().length()==0||tv.mData.getImage().equals("null")) {
                            Glide.with(App.sThis.getApplicationContext()).load(detail.getJsonResult().getGoods().getGoodsImg()).into(shopiamge);
                        }else{
                            Glide.with(App.sThis.getApplicationContext()).load(tv.mData.getImage()).into(shopiamge);
                        }
                        price.setText("");
                        selectcolor.setText("");
                        listNum.setText("");

                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // Counts groups from detail directly. This equals mDataList's size, since the
            // constructor took that list from the same place.
            return detail.getJsonResult().getGoods().getSpec().getList().size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private FlexBoxLayout rec;


            public MyViewHolder(View itemView) {
                super(itemView);
                rec = itemView.findViewById(R.id.rec);
                name = itemView.findViewById(R.id.name);
            }
        }

    }

    /**
     * Chip for one spec value. It keeps its own selected flag and value data, which the click
     * handler reads back.
     */
    class ShopParaSlectItemView extends AppCompatTextView {
        boolean select;
        GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX mData;

        /**
         * Both the flag and data are replaced on every call. Selected chips get the red background
         * with white text, others the gray background with dark text, and the label is always the
         * value text.
         */
        public void setData(boolean select, GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX data) {
            mData = data;
            this.select = select;
            if (select) {
                setBackgroundResource(R.drawable.red_shape_67px);
                setTextColor(Color.WHITE);
            } else {
                setBackgroundResource(R.drawable.gray_shape_67px);
                setTextColor(Color.parseColor("#FF333333"));

            }
            LogUtil.i(TAG, "setData: " + select);
            setText(data.getValue());


        }

        /**
         * Text size and padding are AutoUtils percentage sizes, so chips scale with screen width.
         */
        public ShopParaSlectItemView(Context context) {
            super(context);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(42));
            setGravity(Gravity.CENTER);
            setPadding(AutoUtils.getPercentWidthSize(48), AutoUtils.getPercentWidthSize(18), AutoUtils.getPercentWidthSize(48), AutoUtils.getPercentWidthSize(18));

        }
    }

    /**
     * True only when every slot holds a choice. For example, slots [0, -1] give false. An empty
     * list, as for a product with no spec groups, gives 0 == 0 and so true.
     */
    public boolean checkHaveSelectPara() {
        int selectCount = 0;
        for (Integer data : mSelectIdList) {
            if (data != -1) {
                selectCount++;
            }
        }
        return selectCount == mSelectIdList.size();
    }
}
