/*
 * Models a two-level list: the result holds outer groups, each group holds its own list of
 * entries, and each entry carries only an int cart id. Reaching every id takes two nested loops;
 * for example, groups of 3 and 1 entries yield 4 ids.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class IntegralMallExcangeBean {

    private JsonResultBean jsonResult;

    public JsonResultBean getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(JsonResultBean jsonResult) {
        this.jsonResult = jsonResult;
    }

    public static class JsonResultBean {

        /** The checkout's goods, grouped by store. */
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        public static class ListBeanX {
            /**
             * Each group owns its own inner list, and the setter stores the given reference, so
             * later changes to that list show through the getter.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /** One cart entry of the checkout. */
            public static class ListBean {
                private int cartId;

                public int getCartId() {
                    return cartId;
                }

                public void setCartId(int cartId) {
                    this.cartId = cartId;
                }
            }
        }
    }
}
