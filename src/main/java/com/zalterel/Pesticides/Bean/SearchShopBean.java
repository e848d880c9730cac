/*
 * Holds search criteria as plain fields: attrIds and attrValues texts, a keyword, and the integers
 * classifyId, isAscending, isHot, sort and storeId. Each has a getter and a setter, and none are
 * checked.
 */
package com.zalterel.Pesticides.Bean;

public class SearchShopBean {

    /**
     * attrIds and attrValues are separate Strings, and nothing here pairs or splits them, so
     * keeping them in step is up to the caller.
     */
    private String attrIds;
    private String attrValues;
    private int classifyId;
    /**
     * isAscending and isHot are ints rather than booleans, and every int field starts at 0, so an
     * unset criterion cannot be told apart from an explicit 0.
     */
    private int isAscending;
    private int isHot;
    private String keyword;
    private int sort;
    private int storeId;

    public String getAttrIds() {
        return attrIds;
    }

    public void setAttrIds(String attrIds) {
        this.attrIds = attrIds;
    }

    public String getAttrValues() {
        return attrValues;
    }

    public void setAttrValues(String attrValues) {
        this.attrValues = attrValues;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public int getIsAscending() {
        return isAscending;
    }

    public void setIsAscending(int isAscending) {
        this.isAscending = isAscending;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
