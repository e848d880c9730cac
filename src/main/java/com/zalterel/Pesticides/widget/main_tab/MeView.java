package com.zalterel.Pesticides.widget.main_tab;

/**
 * The first "me" tab, replaced by Me2View; what remains is its reply bean, which other screens
 * still parse plain {code, msg} answers with.
 */
public class MeView {

    /**
     * A server answer read for its code (0 = success) and msg only.
     */
    public static class QianDao {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
