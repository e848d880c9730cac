/*
 * Describes a page payload as nested plain holders. The result links five sections: a banner list,
 * a buy section, an invite section, a menu list and a recharge section. HotBean, MainProduct and
 * ProductTopShow are declared alongside them using the same building blocks. Several sections
 * reach their entries through section, then subSection, then list, so reading one entry takes
 * three null-checked hops. No class computes or validates anything: getters return stored
 * references and unset primitives read 0.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class MainPageBean {

    /**
     * The top level has only the result and no code field, unlike MainMessage, so a caller cannot
     * read a status from this class.
     */
    private JsonResultBean jsonResult;

    public JsonResultBean getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(JsonResultBean jsonResult) {
        this.jsonResult = jsonResult;
    }

    public static class JsonResultBean {

        /**
         * Each of the five references is null until its setter runs, so callers check before
         * descending.
         */
        private BannerBean banner;
        private BuySkill buySkill;
        private FriendInvid friendInvid;
        /**
         * This field keeps the Bean suffix in its name, so its accessors are getMenuBean and
         * setMenuBean, while the banner field, typed BannerBean, uses getBanner.
         */
        private MenuBean menuBean;
        private Recharge recharge;

        /**
         * getBanner returns the shared BannerBean; changing its list through this reference
         * changes what every holder of this result sees.
         */
        public BannerBean getBanner() {
            return banner;
        }

        public void setBanner(BannerBean banner) {
            this.banner = banner;
        }

        public BuySkill getBuySkill() {
            return buySkill;
        }

        public void setBuySkill(BuySkill buySkill) {
            this.buySkill = buySkill;
        }

        public FriendInvid getFriendInvid() {
            return friendInvid;
        }

        public void setFriendInvid(FriendInvid friendInvid) {
            this.friendInvid = friendInvid;
        }

        public MenuBean getMenuBean() {
            return menuBean;
        }

        public void setMenuBean(MenuBean menuBean) {
            this.menuBean = menuBean;
        }

        public Recharge getRecharge() {
            return recharge;
        }

        public void setRecharge(Recharge recharge) {
            this.recharge = recharge;
        }

        public static class BannerBean {

            /**
             * Inside BannerBean, the simple name ListBean resolves to BannerBean.ListBean. Several
             * sections here declare their own ListBean and Java picks the innermost enclosing one,
             * so moving a field between sections silently changes its element type.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                /**
                 * picurl is lower case here while the BuySkill, HotBean and ProductTopShow entries
                 * use picUrl, so the accessor names differ (getPicurl versus getPicUrl).
                 */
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
         * Entries sit three levels down, at getSection().getSubSection().getList(). Each link is
         * null until set; for example, a buy section with a section but no subSection yields null
         * at the second hop.
         */
        public static class BuySkill {

            private SectionBean section;

            public SectionBean getSection() {
                return section;
            }

            public void setSection(SectionBean section) {
                this.section = section;
            }

            /**
             * section holds only a subSection link, so it adds one hop without carrying data of
             * its own.
             */
            public static class SectionBean {

                private SubSectionBean subSection;

                public SubSectionBean getSubSection() {
                    return subSection;
                }

                public void setSubSection(SubSectionBean subSection) {
                    this.subSection = subSection;
                }

                public static class SubSectionBean {

                    /**
                     * The fully qualified element type names the same class a bare ListBean would
                     * resolve to here; it only makes the choice explicit.
                     */
                    private List<MainPageBean.JsonResultBean.BuySkill.SectionBean.SubSectionBean.ListBean> list;

                    public List<MainPageBean.JsonResultBean.BuySkill.SectionBean.SubSectionBean.ListBean> getList() {
                        return list;
                    }

                    public void setList(List<MainPageBean.JsonResultBean.BuySkill.SectionBean.SubSectionBean.ListBean> list) {
                        this.list = list;
                    }

                    public static class ListBean {

                        private String picUrl;
                        private String redirecturl;
                        /**
                         * Unlike the HotBean and ProductTopShow entries, which carry only a
                         * picture and a redirect, each buy entry also carries a title.
                         */
                        private String title;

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

                        public String getTitle() {
                            return title;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }
                    }
                }
            }
        }

        /**
         * FriendInvid and Recharge have the same shape, one section with an img and a redirect
         * string, but their SectionBean classes are distinct types, so a value of one cannot be
         * assigned to the other.
         */
        public static class FriendInvid {

            /**
             * The SectionBean named here is FriendInvid.SectionBean, found as the nearest
             * enclosing declaration; BuySkill's SectionBean with the same simple name is
             * unrelated.
             */
            private SectionBean section;

            public SectionBean getSection() {
                return section;
            }

            public void setSection(SectionBean section) {
                this.section = section;
            }

            public static class SectionBean {

                /**
                 * img and redirecturl are stored as given, with no URL check or resolution here.
                 */
                private String img;
                private String redirecturl;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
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
         * Same three-hop shape as BuySkill, but its SectionBean, SubSectionBean and ListBean are
         * separate classes, so entries from the two cannot be mixed in one list.
         */
        public static class HotBean {

            private SectionBean section;

            public SectionBean getSection() {
                return section;
            }

            public void setSection(SectionBean section) {
                this.section = section;
            }

            public static class SectionBean {

                private SubSectionBean subSection;

                public SubSectionBean getSubSection() {
                    return subSection;
                }

                public void setSubSection(SubSectionBean subSection) {
                    this.subSection = subSection;
                }

                public static class SubSectionBean {

                    /**
                     * ListBean here resolves to HotBean.SectionBean.SubSectionBean.ListBean by the
                     * innermost-scope rule.
                     */
                    private List<ListBean> list;

                    public List<ListBean> getList() {
                        return list;
                    }

                    public void setList(List<ListBean> list) {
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
            }
        }

        /**
         * A flat list of product entries with no section layer, unlike BuySkill, HotBean and
         * ProductTopShow.
         */
        public static class MainProduct {

            /**
             * The setter keeps the caller's list object, so adding to it after setList shows up in
             * getList, since no copy is made.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                /**
                 * boutique, itemtype and sellers are ints with no allowed values defined here;
                 * each reads 0 when unset.
                 */
                private int boutique;
                private String goodsId;
                private String goodsImg;
                private String goodsName;
                private int itemtype;
                /**
                 * Both prices are binary doubles, so a value like 0.1 is held only approximately;
                 * adding 0.1 ten times gives 0.9999999999999999, not 1.0, so exact display needs
                 * rounding.
                 */
                private double marketPrice;
                private double price;
                /**
                 * redirecturl sits beside goodsId, and both are stored independently, so nothing
                 * here keeps them consistent.
                 */
                private String redirecturl;
                private int sellers;

                public int getBoutique() {
                    return boutique;
                }

                public void setBoutique(int boutique) {
                    this.boutique = boutique;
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

                public int getItemtype() {
                    return itemtype;
                }

                public void setItemtype(int itemtype) {
                    this.itemtype = itemtype;
                }

                public double getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(double marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getRedirecturl() {
                    return redirecturl;
                }

                public void setRedirecturl(String redirecturl) {
                    this.redirecturl = redirecturl;
                }

                public int getSellers() {
                    return sellers;
                }

                public void setSellers(int sellers) {
                    this.sellers = sellers;
                }
            }
        }

        public static class MenuBean {

            /**
             * Unlike MainMessage's MenuBean, whose list is one String, this menu holds a List of
             * entries, each with a name, an image and a URL.
             */
            private List<MainPageBean.JsonResultBean.MenuBean.ListBean> list;

            public List<MainPageBean.JsonResultBean.MenuBean.ListBean> getList() {
                return list;
            }

            public void setList(List<MainPageBean.JsonResultBean.MenuBean.ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                /**
                 * The menu name, image and menuUrl are kept as three separate strings, and no link
                 * between them is enforced here.
                 */
                private String menuImg;
                private String menuName;
                private String menuUrl;

                public String getMenuImg() {
                    return menuImg;
                }

                public void setMenuImg(String menuImg) {
                    this.menuImg = menuImg;
                }

                public String getMenuName() {
                    return menuName;
                }

                public void setMenuName(String menuName) {
                    this.menuName = menuName;
                }

                public String getMenuUrl() {
                    return menuUrl;
                }

                public void setMenuUrl(String menuUrl) {
                    this.menuUrl = menuUrl;
                }
            }
        }

        /**
         * ProductTopShow repeats HotBean's three-hop shape with picture-and-redirect entries,
         * again as its own distinct classes.
         */
        public static class ProductTopShow {

            private SectionBean section;

            public SectionBean getSection() {
                return section;
            }

            public void setSection(SectionBean section) {
                this.section = section;
            }

            public static class SectionBean {

                private SubSectionBean subSection;

                public SubSectionBean getSubSection() {
                    return subSection;
                }

                public void setSubSection(SubSectionBean subSection) {
                    this.subSection = subSection;
                }

                public static class SubSectionBean {

                    /**
                     * ListBean resolves to ProductTopShow.SectionBean.SubSectionBean.ListBean
                     * here.
                     */
                    private List<ListBean> list;

                    public List<ListBean> getList() {
                        return list;
                    }

                    public void setList(List<ListBean> list) {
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
            }
        }

        /**
         * Recharge's section holds one img and one redirect string. The section is null until set,
         * so getRecharge().getSection().getImg() throws a NullPointerException when either link is
         * missing.
         */
        public static class Recharge {

            private SectionBean section;

            public SectionBean getSection() {
                return section;
            }

            public void setSection(SectionBean section) {
                this.section = section;
            }

            public static class SectionBean {

                private String img;
                private String redirecturl;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getRedirecturl() {
                    return redirecturl;
                }

                public void setRedirecturl(String redirecturl) {
                    this.redirecturl = redirecturl;
                }
            }
        }
    }
}
