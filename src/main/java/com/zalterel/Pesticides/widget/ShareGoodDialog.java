/*
 * Bottom dialog that shows a product from a GoodsDetail response, taking the spec text and prices
 * from its first spec entry, and offers two actions. The close button clears the clipboard and
 * dismisses. The detail text clears the clipboard the same way, dismisses, then opens
 * CommodityDetail2Activity with the goods id and the clipContent given to the constructor. All
 * views are looked up and filled in onCreateView, so the detail must hold a goods entry with at
 * least one spec by then.
 */
package com.zalterel.Pesticides.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.Bean.GoodsDetail;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shop.CommodityDetail2Activity;
import com.zalterel.Pesticides.util.GlideLoadUtils;
import com.zalterel.Pesticides.widget.dialog.dialog.widget.base.BottomBaseDialog;

public class ShareGoodDialog extends BottomBaseDialog<ShareGoodDialog> {
    private Context context;
    View view;
    LayoutInflater inflater;
    GoodsDetail detail;
    ImageView img_icon;
    TextView tv_goodname;
    TextView tv_formt;
    TextView tv_shareprice;
    TextView tv_saleprice;
    TextView tv_detail;
    /**
     * Not shown in this dialog; it is handed on unchanged to the detail screen as an intent extra.
     */
    String clipContent;

    public ShareGoodDialog(Context context, GoodsDetail bean, String clipContent) {
        super(context, null);
        this.context = context;
        this.detail = bean;
        this.clipContent = clipContent;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View onCreateView() {
        view = inflater.inflate(R.layout.sharegood_layout, null, false);
        // These layout params make the inflated view fill its parent instead of wrapping its
        // content.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        img_icon = (ImageView) view.findViewById(R.id.img_icon);
        tv_goodname = (TextView) view.findViewById(R.id.tv_goodname);
        tv_formt = (TextView) view.findViewById(R.id.tv_formt);
        tv_shareprice = (TextView) view.findViewById(R.id.tv_shareprice);
        tv_saleprice = (TextView) view.findViewById(R.id.tv_saleprice);
        tv_detail = (TextView) view.findViewById(R.id.tv_detail);
        view.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (null != clip) {
                    try {
                        // The current clip is set back, then the text is overwritten with null.
                        // Any exception is swallowed so that dismiss still runs.
                        ClipData data = clip.getPrimaryClip();
                        clip.setPrimaryClip(data);
                        clip.setText(null);
                    } catch (Exception e) {
                    }
                }
                dismiss();
            }
        });
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first does not end the context, so the clipboard work and activity
                // start below still run.
                dismiss();
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (null != clip) {
                    try {
                        ClipData data = clip.getPrimaryClip();
                        clip.setPrimaryClip(data);
                        clip.setText(null);

                    } catch (Exception e) {
                    }
                }
                Intent intent = new Intent(context, CommodityDetail2Activity.class);
                // The detail screen receives the goods id and clipContent under the keys goodsId
                // and clipContent.
                intent.putExtra("goodsId", detail.getJsonResult().getGoods().getGoodsId());
                intent.putExtra("clipContent", clipContent);
                context.startActivity(intent);
            }
        });
        GlideLoadUtils.getInstance().glideLoad(context, detail.getJsonResult().getGoods().getGoodsImg(), img_icon, -1);
        tv_goodname.setText(detail.getJsonResult().getGoods().getGoodsName());
        // get(0) reads the first spec; an empty spec list throws IndexOutOfBoundsException here,
        // before the view is returned.
        tv_formt.setText(detail.getJsonResult().getGoods().getGspec().getList().get(0).getGspecInfo());
        tv_shareprice.setText("¥" + detail.getJsonResult().getGoods().getGspec().getList().get(0).getMemberPrice());
        tv_saleprice.setText("销售价：¥" + detail.getJsonResult().getGoods().getGspec().getList().get(0).getPrice());
        return view;
    }

    /**
     * Empty; the content is filled in onCreateView.
     */
    @Override
    public void setUiBeforShow() {

    }
}
