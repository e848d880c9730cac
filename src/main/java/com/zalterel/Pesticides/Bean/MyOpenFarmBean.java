package com.zalterel.Pesticides.Bean;

import java.util.List;

public class MyOpenFarmBean {

    private String code;
    private JsonResultBean jsonResult;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public JsonResultBean getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(JsonResultBean jsonResult) {
        this.jsonResult = jsonResult;
    }

    public static class JsonResultBean {

        private List<MyOpenFarmBean.JsonResultBean.ListBean> list;

        public List<MyOpenFarmBean.JsonResultBean.ListBean> getList() {
            return list;
        }

        public void setList(List<MyOpenFarmBean.JsonResultBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private List<String> farmBanner;
            private double farmEvaluate;
            private String farmName;
            private int id;
            private boolean selected;

            public List<String> getFarmBanner() {
                return farmBanner;
            }

            public void setFarmBanner(List<String> farmBanner) {
                this.farmBanner = farmBanner;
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

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
