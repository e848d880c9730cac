/*
 * A mutable name/detail pair with a selection flag that starts false and changes only through
 * setCheck.
 */
package com.zalterel.Pesticides.Bean;

public class ItemBean {

    private String detail;
    private String name;
    private boolean check;

    public ItemBean() {
    }
    
    /**
     * Arguments come in name-then-detail order, the reverse of the field order, so swapping them
     * silently stores each string in the other field.
     */
    public ItemBean(String name, String detail) {
        this.name = name;
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
