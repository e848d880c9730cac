/*
 * Shows a bottom sheet menu with six entries, for products, farm work and land, each split into a
 * request and a support entry. Tapping an entry calls the matching method on the MenuListener
 * passed to the constructor. Only the close row dismisses the sheet. The six entries leave it open
 * unless the listener closes it.
 */
package com.zalterel.Pesticides.ac.gongqiu.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.widget.dialog.dialog.widget.base.BottomBaseDialog;
import com.zhy.autolayout.utils.AutoUtils;

public class MenuDialog extends BottomBaseDialog<MenuDialog> {
    LayoutInflater inflater;
    MenuListener mMenuListener;

    public MenuDialog(Context context, View animateView, final MenuListener menuListener) {
        // animateView goes straight to the base dialog.
        super(context, animateView);
        inflater = LayoutInflater.from(context);
        mMenuListener = menuListener;
    }

    @Override
    public View onCreateView() {
        View view = inflater.inflate(R.layout.gongqiu_menu_layout, null, false);
        // The height comes from AutoUtils.getPercentHeightSize(610) rather than a raw pixel count.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(610)));
        view.findViewById(R.id.rela_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.rela_product_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These calls have no null check, so the menuListener passed to the constructor
                // must be non-null.
                mMenuListener.onProductRequest();
            }
        });
        view.findViewById(R.id.rela_product_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuListener.onProductSupport();
            }
        });
        view.findViewById(R.id.rela_farm_work_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuListener.onFarmWorkSupport();
            }
        });
        view.findViewById(R.id.rela_farm_work_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuListener.onFarmWorkRequest();
            }
        });
        view.findViewById(R.id.rela_land_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuListener.onLandSupport();
            }
        });
        view.findViewById(R.id.rela_land_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuListener.onLandRequest();
            }
        });

        return view;
    }

    @Override
    public void setUiBeforShow() {

    }

    /**
     * One method per menu entry. The names pair with the row ids wired in onCreateView.
     */
    public interface MenuListener {
        void onProductRequest();

        void onProductSupport();

        void onFarmWorkSupport();

        void onFarmWorkRequest();

        void onLandSupport();

        void onLandRequest();
    }
}
