/*
 * Wraps a single image string under a code: the outer object holds the code and one JsonResultBean
 * whose only field is showImg, with values passed through unchanged.
 */
package com.zalterel.Pesticides.Bean;

public class ChongZhiImageShow {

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

        private String showImg;

        public String getShowImg() {
            return showImg;
        }

        public void setShowImg(String showImg) {
            this.showImg = showImg;
        }
    }
}
