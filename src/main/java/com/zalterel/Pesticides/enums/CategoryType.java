package com.zalterel.Pesticides.enums;

/**
 * The kinds a supply-and-demand topic is sorted by, each with the value the server stores and the
 * name the screens show (the names are the literals the selection dialogs report).
 */
public enum CategoryType {
    /** topicType: agricultural products, farm work, land */
    AGRICULTURALPRODUCTS(0, "农产品"),
    FARMWORK(1, "农活"),
    LAND(2, "土地"),
    /** wagesType: paid by the hour, day or month */
    HOURS(1, "小时"),
    DAY(2, "日"),
    MONTH(3, "月"),
    /** workType: long-term or short-term work */
    LONGWORK(1, "长工"),
    SHORTWORK(2, "短工"),
    /** teamType: one person or a team */
    PERSONAL(1, "个人"),
    TEAM(2, "团队");

    private final int value;
    private final String name;

    CategoryType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
