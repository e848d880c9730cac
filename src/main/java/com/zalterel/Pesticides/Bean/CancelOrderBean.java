/*
 * Flat holder for nine order-related values (ids, order number, amount, reason code, remark and
 * two status codes), each read and written by a plain accessor with no validation.
 */
package com.zalterel.Pesticides.Bean;

public class CancelOrderBean {

    /**
     * addressId, reason and shippingStatus start at -1 instead of Java's default 0, so a getter
     * returning -1 means the setter was never called while 0 can still be a real value; orderId
     * and status have no such marker and read 0 when unset.
     */
    private int addressId = -1;
    /**
     * amount is a float, so decimal values are approximate binary fractions; 0.1f, for example, is
     * not exactly one tenth.
     */
    private float amount;
    private String orderGoodsId;
    private int orderId;
    private String orderNumber;
    private int reason = -1;
    private String remark;
    private int shippingStatus = -1;
    private int status;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getOrderGoodsId() {
        return orderGoodsId;
    }

    public void setOrderGoodsId(String orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getShippingStatus() {
        return shippingStatus;
    }

    public void setShippingStatus(int shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
