/*
 * Holds a single activity record: the outer object only wraps one JsonResultBean, whose four
 * fields are stored and returned unchanged by plain getters and setters with no checks.
 */
package com.zalterel.Pesticides.Bean;

public class ActivityDetailBean {

    private JsonResultBean jsonResult;

    public JsonResultBean getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(JsonResultBean jsonResult) {
        this.jsonResult = jsonResult;
    }

    public static class JsonResultBean {

        private String affiliate;
        private String cardStatus;
        private String id;
        /**
         * Kept as an int rather than a boolean, so any value the caller sets, not just 0 or 1,
         * comes back as is; it reads 0 until set.
         */
        private int needPushOnView;

        public String getAffiliate() {
            return affiliate;
        }

        public void setAffiliate(String affiliate) {
            this.affiliate = affiliate;
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(String cardStatus) {
            this.cardStatus = cardStatus;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getNeedPushOnView() {
            return needPushOnView;
        }

        public void setNeedPushOnView(int needPushOnView) {
            this.needPushOnView = needPushOnView;
        }
    }
}
