/*
 * Pairs a list of ItemBean with a pinYin string; both are plain properties, null until set, and
 * the getter returns the stored list itself.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class gongQiuRightBean {

    private List<ItemBean> itemBeans;
    private String pinYin;

    public List<ItemBean> getItemBeans() {
        return itemBeans;
    }

    public void setItemBeans(List<ItemBean> itemBeans) {
        this.itemBeans = itemBeans;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }
}
