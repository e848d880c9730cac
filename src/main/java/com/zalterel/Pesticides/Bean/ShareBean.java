/*
 * Holds two ints, goodsId and number, each with a getter and a setter, a default of 0 and no
 * checks.
 */
package com.zalterel.Pesticides.Bean;

public class ShareBean {

    private int goodsId;
    private int number;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
