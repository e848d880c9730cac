/*
 * Holds a code and one JsonResultBean with two strings, a download address and an invite code,
 * read and written through plain accessors.
 */
package com.zalterel.Pesticides.Bean;

public class CodeBean {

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

    /**
     * Both strings are stored exactly as set, with no format or null check; an unset field reads
     * null.
     */
    public static class JsonResultBean {

        private String downloadUrl;
        private String invitecode;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getInvitecode() {
            return invitecode;
        }

        public void setInvitecode(String invitecode) {
            this.invitecode = invitecode;
        }
    }
}
