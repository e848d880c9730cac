/*
 * Describes one farm as a tree: the top level holds a status code, a message and a JsonResultBean,
 * which holds a single InfoBean with all the farm data. InfoBean mixes plain values, string lists,
 * a list of coordinate pairs, a list of environment entries, and two small objects of identical
 * shape with a start date, an end date and an open flag. All access goes through getters and
 * setters that store and return references unchanged, so a reader walks getJsonResult().getInfo()
 * and must check each level for null.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class FarmDetailsBean {

    /**
     * Stored as given; nothing in this class compares it with any particular value.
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

    public static class JsonResultBean {

        /**
         * The only member of this wrapper; if it is null, none of the farm fields can be reached.
         */
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {

            /**
             * Kept as a separate string from farmArea, so showing both means reading both; no unit
             * conversion happens here.
             */
            private String areaUnit;
            private CfrDataBean cfrData;
            /**
             * Each element carries its own open flag, date range, name and url, so one farm can
             * list several independent entries.
             */
            private List<FarmDetailsBean.JsonResultBean.InfoBean.EnvironmentJsonListBean> environmentJsonList;
            private String farmArea;
            /**
             * The banner lists hold plain strings and may be null, empty or contain duplicates;
             * nothing here filters them.
             */
            private List<String> farmBanner;
            private String farmCrop;
            /**
             * farmEvaluate, landEvaluate and pesticideResidues default to 0.0, so a getter
             * returning 0.0 may mean either unset or a real zero.
             */
            private double farmEvaluate;
            private String farmName;
            private String farmUnique;
            /**
             * An int flag, not a boolean; it reads 0 until setIsSelf is called and accepts any int
             * value.
             */
            private int isSelf;
            private List<String> landBannerList;
            private double landEvaluate;
            private List<String> landholdBannerList;
            /**
             * The list order is kept exactly as set; nothing here checks how many points it holds.
             */
            private List<LnglatJsonListBean> lnglatJsonList;
            private List<String> pesticideBannerList;
            private PesticideDataHashBean pesticideDataHash;
            private double pesticideResidues;

            public String getAreaUnit() {
                return areaUnit;
            }

            public void setAreaUnit(String areaUnit) {
                this.areaUnit = areaUnit;
            }

            public CfrDataBean getCfrData() {
                return cfrData;
            }

            public void setCfrData(CfrDataBean cfrData) {
                this.cfrData = cfrData;
            }

            public List<FarmDetailsBean.JsonResultBean.InfoBean.EnvironmentJsonListBean> getEnvironmentJsonList() {
                return environmentJsonList;
            }

            public void setEnvironmentJsonList(List<FarmDetailsBean.JsonResultBean.InfoBean.EnvironmentJsonListBean> environmentJsonList) {
                this.environmentJsonList = environmentJsonList;
            }

            public String getFarmArea() {
                return farmArea;
            }

            public void setFarmArea(String farmArea) {
                this.farmArea = farmArea;
            }

            public List<String> getFarmBanner() {
                return farmBanner;
            }

            public void setFarmBanner(List<String> farmBanner) {
                this.farmBanner = farmBanner;
            }

            public String getFarmCrop() {
                return farmCrop;
            }

            public void setFarmCrop(String farmCrop) {
                this.farmCrop = farmCrop;
            }

            public double getFarmEvaluate() {
                return farmEvaluate;
            }

            public void setFarmEvaluate(double farmEvaluate) {
                this.farmEvaluate = farmEvaluate;
            }

            public String getFarmName() {
                return farmName;
            }

            public void setFarmName(String farmName) {
                this.farmName = farmName;
            }

            public String getFarmUnique() {
                return farmUnique;
            }

            public void setFarmUnique(String farmUnique) {
                this.farmUnique = farmUnique;
            }

            public int getIsSelf() {
                return isSelf;
            }

            public void setIsSelf(int isSelf) {
                this.isSelf = isSelf;
            }

            public List<String> getLandBannerList() {
                return landBannerList;
            }

            public void setLandBannerList(List<String> landBannerList) {
                this.landBannerList = landBannerList;
            }

            public double getLandEvaluate() {
                return landEvaluate;
            }

            public void setLandEvaluate(double landEvaluate) {
                this.landEvaluate = landEvaluate;
            }

            public List<String> getLandholdBannerList() {
                return landholdBannerList;
            }

            public void setLandholdBannerList(List<String> landholdBannerList) {
                this.landholdBannerList = landholdBannerList;
            }

            public List<LnglatJsonListBean> getLnglatJsonList() {
                return lnglatJsonList;
            }

            public void setLnglatJsonList(List<LnglatJsonListBean> lnglatJsonList) {
                this.lnglatJsonList = lnglatJsonList;
            }

            public List<String> getPesticideBannerList() {
                return pesticideBannerList;
            }

            public void setPesticideBannerList(List<String> pesticideBannerList) {
                this.pesticideBannerList = pesticideBannerList;
            }

            public PesticideDataHashBean getPesticideDataHash() {
                return pesticideDataHash;
            }

            public void setPesticideDataHash(PesticideDataHashBean pesticideDataHash) {
                this.pesticideDataHash = pesticideDataHash;
            }

            public double getPesticideResidues() {
                return pesticideResidues;
            }

            public void setPesticideResidues(double pesticideResidues) {
                this.pesticideResidues = pesticideResidues;
            }

            /**
             * Compared with CfrDataBean and PesticideDataHashBean, this shape adds a name and a
             * url to the shared start date, end date and open flag.
             */
            public static class EnvironmentJsonListBean {

                private String endDate;
                /**
                 * The open flag is a string rather than a boolean, so tests on it must compare
                 * text with equals, not ==.
                 */
                private String isOpen;
                private String name;
                private String startDate;
                private String url;

                public String getEndDate() {
                    return endDate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

                public String getIsOpen() {
                    return isOpen;
                }

                public void setIsOpen(String isOpen) {
                    this.isOpen = isOpen;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getStartDate() {
                    return startDate;
                }

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Latitude and longitude are strings, so a caller parses them before any arithmetic; a
             * non-numeric value fails only at that parse, not here.
             */
            public static class LnglatJsonListBean {

                private String lat;
                private String lng;

                public String getLat() {
                    return lat;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }

                public String getLng() {
                    return lng;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }
            }

            /**
             * Has the same three fields as PesticideDataHashBean but is a separate type, so an
             * instance of one cannot be assigned where the other is expected.
             */
            public static class CfrDataBean {

                private String endDate;
                private String isOpen;
                private String startDate;

                public String getEndDate() {
                    return endDate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

                public String getIsOpen() {
                    return isOpen;
                }

                public void setIsOpen(String isOpen) {
                    this.isOpen = isOpen;
                }

                public String getStartDate() {
                    return startDate;
                }

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }
            }

            /**
             * Identical field for field to CfrDataBean; a change to one of these classes is not
             * carried over to the other.
             */
            public static class PesticideDataHashBean {

                private String endDate;
                private String isOpen;
                private String startDate;

                public String getEndDate() {
                    return endDate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

                public String getIsOpen() {
                    return isOpen;
                }

                public void setIsOpen(String isOpen) {
                    this.isOpen = isOpen;
                }

                public String getStartDate() {
                    return startDate;
                }

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }
            }
        }
    }
}
