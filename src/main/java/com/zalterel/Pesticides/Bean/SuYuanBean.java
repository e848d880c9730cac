package com.zalterel.Pesticides.Bean;

import java.util.List;

public class SuYuanBean {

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

        private List<SuYuanBean.JsonResultBean.ToppingListBean> toppingList;
        private List<SuYuanBean.JsonResultBean.UnToppingListBean> unToppingList;

        public List<SuYuanBean.JsonResultBean.ToppingListBean> getToppingList() {
            return toppingList;
        }

        public void setToppingList(List<SuYuanBean.JsonResultBean.ToppingListBean> toppingList) {
            this.toppingList = toppingList;
        }

        public List<SuYuanBean.JsonResultBean.UnToppingListBean> getUnToppingList() {
            return unToppingList;
        }

        public void setUnToppingList(List<SuYuanBean.JsonResultBean.UnToppingListBean> unToppingList) {
            this.unToppingList = unToppingList;
        }

        public static class ToppingListBean {

            private List<String> farmBanner;
            private String farmName;
            private int id;

            public List<String> getFarmBanner() {
                return farmBanner;
            }

            public void setFarmBanner(List<String> farmBanner) {
                this.farmBanner = farmBanner;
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
        }

        public static class UnToppingListBean {

            private List<String> farmBanner;
            private double farmEvaluate;
            private String farmName;
            private String id;
            private double landEvaluate;
            private double pesticideResidues;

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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public double getLandEvaluate() {
                return landEvaluate;
            }

            public void setLandEvaluate(double landEvaluate) {
                this.landEvaluate = landEvaluate;
            }

            public double getPesticideResidues() {
                return pesticideResidues;
            }

            public void setPesticideResidues(double pesticideResidues) {
                this.pesticideResidues = pesticideResidues;
            }
        }
    }
}
