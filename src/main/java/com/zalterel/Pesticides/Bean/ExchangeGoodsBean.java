/*
 * Pairs an int status code with a wrapper that holds one cart id string. The code reads 0 and the
 * wrapper reads null until their setters run, so getJsonResult().getCartId() needs a null check
 * first.
 */
package com.zalterel.Pesticides.Bean;

public class ExchangeGoodsBean {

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

        private String cartId;

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }
    }
}
