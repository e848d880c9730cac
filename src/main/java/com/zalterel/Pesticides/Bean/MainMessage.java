/*
 * Describes a payload as a tree of plain holders: a top level with an int code and one result,
 * whose eight fields each point to a section type nested below it. Most sections wrap a list of
 * small entries carrying image paths, redirect strings, titles or names, and ColumnBean nests a
 * second list inside each entry. Nothing is computed or validated: every getter returns the stored
 * reference, unset objects read null and unset ints read 0, so callers walking the tree need a
 * null check at each level.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class MainMessage {

    /**
     * code is a primitive int, so a value that was never set cannot be told apart from a real 0.
     */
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
     * Some fields are declared with fully qualified types such as
     * MainMessage.JsonResultBean.ArticleBean and others with simple names; both forms name the
     * same nested classes, so either spelling works when editing.
     */
    public static class JsonResultBean {

        /**
         * album points to AlbumBean; like the other seven section fields it is null until set, and
         * setting it replaces the whole section rather than merging into it.
         */
        private AlbumBean album;
        private MainMessage.JsonResultBean.ArticleBean article;
        private BannerBean banner;
        private ColumnBean column;
        private MainMessage.JsonResultBean.JinribituanBean jinribituan;
        /**
         * menu's type is the MenuBean declared at the end of this class, whose list is a single
         * String, unlike the list field of every other section here, which is a List.
         */
        private MenuBean menu;
        private NavigationBean navigation;
        /**
         * seckill is the only section here without a list field: it holds a name, an end time as
         * text and an int switch status.
         */
        private MainMessage.JsonResultBean.SeckillBean seckill;

        public AlbumBean getAlbum() {
            return album;
        }

        public void setAlbum(AlbumBean album) {
            this.album = album;
        }

        public MainMessage.JsonResultBean.ArticleBean getArticle() {
            return article;
        }

        public void setArticle(MainMessage.JsonResultBean.ArticleBean article) {
            this.article = article;
        }

        public BannerBean getBanner() {
            return banner;
        }

        public void setBanner(BannerBean banner) {
            this.banner = banner;
        }

        public ColumnBean getColumn() {
            return column;
        }

        public void setColumn(ColumnBean column) {
            this.column = column;
        }

        public MainMessage.JsonResultBean.JinribituanBean getJinribituan() {
            return jinribituan;
        }

        public void setJinribituan(MainMessage.JsonResultBean.JinribituanBean jinribituan) {
            this.jinribituan = jinribituan;
        }

        public MenuBean getMenu() {
            return menu;
        }

        public void setMenu(MenuBean menu) {
            this.menu = menu;
        }

        public NavigationBean getNavigation() {
            return navigation;
        }

        public void setNavigation(NavigationBean navigation) {
            this.navigation = navigation;
        }

        public MainMessage.JsonResultBean.SeckillBean getSeckill() {
            return seckill;
        }

        public void setSeckill(MainMessage.JsonResultBean.SeckillBean seckill) {
            this.seckill = seckill;
        }

        /**
         * AlbumBean entries pair a picture URL with a redirect string. The getter here is
         * getPicUrl, but BannerBean's entries use getPicurl, so the two entry types are not
         * interchangeable even though they carry the same two values.
         */
        public static class AlbumBean {

            private List<MainMessage.JsonResultBean.AlbumBean.ListBean> list;

            public List<MainMessage.JsonResultBean.AlbumBean.ListBean> getList() {
                return list;
            }

            public void setList(List<MainMessage.JsonResultBean.AlbumBean.ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                private String picUrl;
                private String redirecturl;

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                }

                public String getRedirecturl() {
                    return redirecturl;
                }

                public void setRedirecturl(String redirecturl) {
                    this.redirecturl = redirecturl;
                }
            }
        }

        public static class ArticleBean {

            /**
             * counts is kept separately from list and is not updated when the list changes, so the
             * two can differ.
             */
            private int counts;
            /**
             * list holds ListBeanX article entries; the setter keeps the caller's list object, so
             * edits to it after setting show through getList.
             */
            private List<MainMessage.JsonResultBean.ArticleBean.ListBeanX> list;

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public List<MainMessage.JsonResultBean.ArticleBean.ListBeanX> getList() {
                return list;
            }

            public void setList(List<MainMessage.JsonResultBean.ArticleBean.ListBeanX> list) {
                this.list = list;
            }

            public static class ListBeanX {

                private String title;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * Banner entries spell the field picurl in lower case, so any code that refers to this
         * property by name must use picurl, not picUrl.
         */
        public static class BannerBean {

            private List<ListBeanXX> list;

            public List<ListBeanXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXX> list) {
                this.list = list;
            }

            public static class ListBeanXX {

                private String picurl;
                private String redirecturl;

                public String getPicurl() {
                    return picurl;
                }

                public void setPicurl(String picurl) {
                    this.picurl = picurl;
                }

                public String getRedirecturl() {
                    return redirecturl;
                }

                public void setRedirecturl(String redirecturl) {
                    this.redirecturl = redirecturl;
                }
            }
        }

        /**
         * Two levels of lists: each ListBeanXXXX has its own img and a list of ListBeanXXX, and
         * each of those has an img, a topUrl and an int type. Visiting every inner entry takes
         * nested loops; for example, two outer entries with 4 and 2 inner entries give 6 inner
         * entries.
         */
        public static class ColumnBean {

            private List<MainMessage.JsonResultBean.ColumnBean.ListBeanXXXX> list;

            public List<MainMessage.JsonResultBean.ColumnBean.ListBeanXXXX> getList() {
                return list;
            }

            public void setList(List<MainMessage.JsonResultBean.ColumnBean.ListBeanXXXX> list) {
                this.list = list;
            }

            public static class ListBeanXXXX {

                /**
                 * The outer img belongs to the outer entry and is separate from each inner entry's
                 * img; setting one never changes the other.
                 */
                private String img;
                private List<MainMessage.JsonResultBean.ColumnBean.ListBeanXXXX.ListBeanXXX> list;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public List<MainMessage.JsonResultBean.ColumnBean.ListBeanXXXX.ListBeanXXX> getList() {
                    return list;
                }

                public void setList(List<MainMessage.JsonResultBean.ColumnBean.ListBeanXXXX.ListBeanXXX> list) {
                    this.list = list;
                }

                public static class ListBeanXXX {

                    private String img;
                    private String topUrl;
                    /**
                     * type is a raw int with no set of allowed values defined here; an unset entry
                     * reads 0.
                     */
                    private int type;

                    public String getImg() {
                        return img;
                    }

                    public void setImg(String img) {
                        this.img = img;
                    }

                    public String getTopUrl() {
                        return topUrl;
                    }

                    public void setTopUrl(String topUrl) {
                        this.topUrl = topUrl;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }
                }
            }
        }

        /**
         * GoodsBean has no fields itself and only serves as the enclosing class of its
         * ListBeanXXXXXX entry type.
         */
        public static class GoodsBean {

            public static class ListBeanXXXXXX {

                /**
                 * buyings and seckill are ints while shopPrice stays a String, so price arithmetic
                 * needs parsing first, unlike the double prices in MainPageBean's MainProduct
                 * entries.
                 */
                private int buyings;
                private String goodsId;
                private String goodsImg;
                private String goodsName;
                private int seckill;
                private String shopPrice;

                public int getBuyings() {
                    return buyings;
                }

                public void setBuyings(int buyings) {
                    this.buyings = buyings;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getGoodsImg() {
                    return goodsImg;
                }

                public void setGoodsImg(String goodsImg) {
                    this.goodsImg = goodsImg;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public int getSeckill() {
                    return seckill;
                }

                public void setSeckill(int seckill) {
                    this.seckill = seckill;
                }

                public String getShopPrice() {
                    return shopPrice;
                }

                public void setShopPrice(String shopPrice) {
                    this.shopPrice = shopPrice;
                }
            }
        }

        /**
         * img belongs to this section as a whole and sits next to its entry list rather than
         * inside any entry.
         */
        public static class JinribituanBean {

            private String img;
            private List<MainMessage.JsonResultBean.JinribituanBean.ListBeanXXXXXXXX> list;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public List<MainMessage.JsonResultBean.JinribituanBean.ListBeanXXXXXXXX> getList() {
                return list;
            }

            public void setList(List<MainMessage.JsonResultBean.JinribituanBean.ListBeanXXXXXXXX> list) {
                this.list = list;
            }

            public static class ListBeanXXXXXXXX {
            }
        }

        /**
         * Navigation entries carry a name and two image strings, navImg and simg, stored
         * independently; nothing here picks between them.
         */
        public static class NavigationBean {

            private List<MainMessage.JsonResultBean.NavigationBean.ListBeanXXXXXXXXXX> list;

            public List<MainMessage.JsonResultBean.NavigationBean.ListBeanXXXXXXXXXX> getList() {
                return list;
            }

            public void setList(List<MainMessage.JsonResultBean.NavigationBean.ListBeanXXXXXXXXXX> list) {
                this.list = list;
            }

            public static class ListBeanXXXXXXXXXX {

                private String navImg;
                private String navName;
                private String simg;

                public String getNavImg() {
                    return navImg;
                }

                public void setNavImg(String navImg) {
                    this.navImg = navImg;
                }

                public String getNavName() {
                    return navName;
                }

                public void setNavName(String navName) {
                    this.navName = navName;
                }

                public String getSimg() {
                    return simg;
                }

                public void setSimg(String simg) {
                    this.simg = simg;
                }
            }
        }

        public static class SeckillBean {

            /**
             * endTime is kept as a raw String, so no time zone or format is applied here, and
             * comparing two end times compares text.
             */
            private String endTime;
            private String name;
            /**
             * switchStatus is an int; an unset value reads 0, and no constants for it are defined
             * in this class.
             */
            private int switchStatus;

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSwitchStatus() {
                return switchStatus;
            }

            public void setSwitchStatus(int switchStatus) {
                this.switchStatus = switchStatus;
            }
        }

        public static class MenuBean {

            /**
             * This field is a single String, not a List, and callers get back exactly the text
             * that was set.
             */
            private String list;

            public String getList() {
                return list;
            }

            public void setList(String list) {
                this.list = list;
            }
        }
    }
}
