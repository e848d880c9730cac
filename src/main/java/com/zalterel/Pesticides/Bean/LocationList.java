/*
 * Groups two location types under one outer class that has no state of its own. LocBean describes
 * one place with an id, a level, coordinates and several name forms. LocationBean wraps a code
 * plus a counted list of id/level/name entries, each with a selection flag. Every nested class
 * implements Serializable, so a whole LocationBean graph can go through Java serialization,
 * provided the List instance stored in it is serializable too.
 */
package com.zalterel.Pesticides.Bean;

import java.io.Serializable;
import java.util.List;

public class LocationList implements Serializable {

    /**
     * Coordinates are Strings and level is an int, so a place whose level was never set reads 0.
     */
    public static class LocBean implements Serializable {

        private String first;
        private int id;
        private String lat;
        private int level;
        private String lng;
        private String name;
        /**
         * Pinyin, short name and first are free text, and nothing here derives them from name, so
         * each must be set separately.
         */
        private String pinyin;
        private String shortname;

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getShortname() {
            return shortname;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }
    }

    /**
     * Shares its simple name with the top-level LocationBean in the same package. Inside this file
     * the name means this nested type; elsewhere it must be written LocationList.LocationBean to
     * pick this one.
     */
    public static class LocationBean implements Serializable {

        private int code;
        private JsonResultBean jsonResult;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public JsonResultBean getJsonResult() {
            return jsonResult;
        }

        public void setJsonResult(JsonResultBean jsonResult) {
            this.jsonResult = jsonResult;
        }

        public static class JsonResultBean implements Serializable {

            /**
             * counts is stored apart from list and nothing keeps them in step, so a result with
             * counts 5 and a two-entry list is representable and the two can disagree.
             */
            private int counts;
            private List<ListBean> list;

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean implements Serializable {

                private int id;
                private int level;
                private String name;
                /**
                 * The selection flag starts false for every new entry and changes only through
                 * setCheck.
                 */
                private boolean check;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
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
        }
    }
}
