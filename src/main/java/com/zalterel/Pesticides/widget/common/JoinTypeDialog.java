/*
 * Two-option picker dialog. Tapping either row marks its check icon, unmarks the other and reports
 * the choice to OnCheckListener as a code and a label: 1 for the region-company row, 4 for the
 * delivery-store row. The code never dismisses the dialog after a choice.
 */
package com.zalterel.Pesticides.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalterel.Pesticides.R;

public class JoinTypeDialog extends Dialog {
Context context;
    /**
     * The listener is called without a null check, so it must not be null. The layout is set
     * before the findViewById calls, which need it.
     */
    public JoinTypeDialog(@NonNull Context context, @StyleRes int themeResId, OnCheckListener onCheckListener) {
        super(context, themeResId);
        this.context=context;
        setContentView(R.layout.jointype_layout);
        this.onCheckListener=onCheckListener;
        rela_regioncompany=((RelativeLayout) findViewById(R.id.rela_regioncompany));
        rela_deliverystore=((RelativeLayout) findViewById(R.id.rela_deliverystore));
        img_regioncompanycheck=((ImageView)findViewById(R.id.img_regioncompanycheck));
        img_deliverystorecheck=((ImageView)findViewById(R.id.img_deliverystorecheck));
        rela_deliverystore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both icons are set on each tap, so exactly one row shows as checked after the
                // first tap; before that the icons are whatever the layout defines.
                img_regioncompanycheck.setImageDrawable(context.getResources().getDrawable(R.drawable.join_uncheck));
                img_deliverystorecheck.setImageDrawable(context.getResources().getDrawable(R.drawable.join_check));
                onCheckListener.onCheck(4,"配送门店");
            }
        });
        rela_regioncompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_deliverystorecheck.setImageDrawable(context.getResources().getDrawable(R.drawable.join_uncheck));
                img_regioncompanycheck.setImageDrawable(context.getResources().getDrawable(R.drawable.join_check));
                onCheckListener.onCheck(1,"区域公司");
            }
        });

    }

    RelativeLayout rela_regioncompany,rela_deliverystore;
    ImageView img_regioncompanycheck,img_deliverystorecheck;
    public interface  OnCheckListener{
        public void onCheck(int jointype,String message);
    }
    OnCheckListener onCheckListener;
}
