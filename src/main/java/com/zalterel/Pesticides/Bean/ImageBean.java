/*
 * Holds a single nested result whose only content is a list of URL strings, read as
 * getJsonResult().getUrl(); both links stay null until set.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class ImageBean {

    private JsonResultBean jsonResult;

    public JsonResultBean getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(JsonResultBean jsonResult) {
        this.jsonResult = jsonResult;
    }

    public static class JsonResultBean {

        private List<String> url;

        public List<String> getUrl() {
            return url;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }
    }
}
