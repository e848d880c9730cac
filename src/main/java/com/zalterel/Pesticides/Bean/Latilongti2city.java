/*
 * Wraps an int code and a result that pairs a numeric city id and a string store id with a nested
 * city object holding only a name. The name is read as getJsonResult().getCity().getName(); each
 * step returns null when that part was never set, while the int fields fall back to 0.
 */
package com.zalterel.Pesticides.Bean;

public class Latilongti2city {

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

    public static class JsonResultBean {

        private CityBean city;
        /**
         * The city id is an int but the store id is a String, so comparing or combining them needs
         * an explicit conversion.
         */
        private int cityId;
        private String storeId;

        public CityBean getCity() {
            return city;
        }

        public void setCity(CityBean city) {
            this.city = city;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public static class CityBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
