/*
 * Models a list of addresses: the outer object holds a code, a message and one JsonResultBean,
 * which pairs a counts value with a list of ListBean entries. Each entry stores its location both
 * as display names (province, city, district, street, house number) and as integer region codes,
 * plus consignee, tel, coordinates and a default flag. All levels implement Serializable, so a
 * single entry or the whole list can be serialized.
 */
package com.zalterel.Pesticides.Bean;

import java.io.Serializable;
import java.util.List;

public class CollectGoodsAddress implements Serializable {

    /**
     * code and msg sit beside jsonResult at the top level and are set independently; nothing links
     * a code value to whether jsonResult is null.
     */
    private int code;
    private JsonResultBean jsonResult;
    private String msg;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class JsonResultBean implements Serializable {

        /**
         * counts is a separate int that is not updated when list changes, so it can disagree with
         * list.size().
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

            private String address;
            /**
             * addressId reads 0 until set, so an unset entry cannot be told apart from one whose
             * id is 0.
             */
            private int addressId;
            private String cityName;
            private String consignee;
            private String districtName;
            private String houseNumber;
            /**
             * isdefault is an int flag; nothing here keeps at most one entry in the list marked
             * default, so that rule is left to callers.
             */
            private int isdefault;
            /**
             * latitude and longitude are strings, so a caller must parse them, for example with
             * Double.parseDouble, before any distance math; a malformed value is stored without
             * error.
             */
            private String latitude;
            private String longitude;
            private String provinceName;
            private String tel;
            /**
             * city, district and province hold integer codes beside cityName, districtName and
             * provinceName; the setters keep no link between a code and its name, so updating one
             * leaves the other stale.
             */
            private int city;
            private int district;
            private int province;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getAddressId() {
                return addressId;
            }

            public void setAddressId(int addressId) {
                this.addressId = addressId;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getDistrictName() {
                return districtName;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }

            public String getHouseNumber() {
                return houseNumber;
            }

            public void setHouseNumber(String houseNumber) {
                this.houseNumber = houseNumber;
            }

            public int getIsdefault() {
                return isdefault;
            }

            public void setIsdefault(int isdefault) {
                this.isdefault = isdefault;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public int getCity() {
                return city;
            }

            public void setCity(int city) {
                this.city = city;
            }

            public int getDistrict() {
                return district;
            }

            public void setDistrict(int district) {
                this.district = district;
            }

            public int getProvince() {
                return province;
            }

            public void setProvince(int province) {
                this.province = province;
            }
        }
    }
}
