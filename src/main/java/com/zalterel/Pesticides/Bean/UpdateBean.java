/*
 * Mutable holder for a reply carrying an int code, a msg string and a jsonResult. The jsonResult
 * has a title, description, url, version, target size and two int fields, status and type. Members
 * are plain getter and setter pairs with no checks, so unset ints read 0 and unset objects read
 * null.
 */
package com.zalterel.Pesticides.Bean;

public class UpdateBean {

    /**
     * Defaults to 0 when never set, so a reply that lacks it reads the same as one carrying 0.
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

    /**
     * Static nested, so instances need no enclosing UpdateBean; version and targetSize are
     * strings, so any ordering of versions or arithmetic on sizes has to parse them first.
     */
    public static class JsonResultBean {

        private String description;
        private int status;
        private String targetSize;
        private String title;
        private int type;
        private String url;
        private String version;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTargetSize() {
            return targetSize;
        }

        public void setTargetSize(String targetSize) {
            this.targetSize = targetSize;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
