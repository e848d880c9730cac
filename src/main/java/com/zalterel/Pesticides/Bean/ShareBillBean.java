/*
 * Groups MyWalletBean.JsonResultBean.ListBean bills under one date string; the list starts empty
 * and is filled through the reference getBills returns.
 */
package com.zalterel.Pesticides.Bean;

import java.util.ArrayList;
import java.util.List;

public class ShareBillBean {

    private String Date;

    private List<MyWalletBean.JsonResultBean.ListBean> bills = new ArrayList<>();

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }


    public List<MyWalletBean.JsonResultBean.ListBean> getBills() {
        return bills;
    }

   
}
