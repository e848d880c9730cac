/*
 * Holds one settings snapshot in memory as plain mutable objects. SystemConfBean carries an int
 * code, an int currentTime, a msg string and one JsonResultBean, which in turn carries one
 * SysconfigBean holding dozens of flat settings. Data enters only through setters and leaves only
 * through getters, and no method computes, validates, copies or converts anything. Reaching a
 * setting takes the chain getJsonResult().getSysconfig().getX(), and each link is null until its
 * setter has run. Unset int fields read back as 0 and unset String fields as null, so a read
 * cannot tell a stored 0 from a value never set.
 */
package com.zalterel.Pesticides.Bean;

/**
 * Each accessor reads or writes one non-volatile field directly, with no locking, so an instance
 * shared across threads gives no visibility guarantee between a set on one thread and a get on
 * another.
 */
public class SystemConfBean {

    /**
     * Stored exactly as set; nothing in this class reacts to a particular code value.
     */
    private int code;
    /**
     * An int, so it holds at most 2147483647; a larger number cannot be stored here without
     * changing the type. The class fixes no unit for it.
     */
    private int currentTime;
    /**
     * Null until setJsonResult runs, so a caller that chains into getSysconfig() must check it
     * first or get a NullPointerException.
     */
    private JsonResultBean jsonResult;
    /**
     * May be null; no default text is supplied.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this object.
     */
    public JsonResultBean getJsonResult() {
        return jsonResult;
    }

    /**
     * Stores the reference passed in, not a copy; passing null drops the nested settings.
     */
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
     * Static nested, so it can be built without an outer SystemConfBean. TixianDetailBean declares
     * its own nested class with this same simple name, so imports must name the enclosing class to
     * pick the right one.
     */
    public static class JsonResultBean {

        /**
         * A JsonResultBean whose sysconfig was never set returns null here, and the next getter in
         * a chain then throws a NullPointerException.
         */
        private SysconfigBean sysconfig;

        public SysconfigBean getSysconfig() {
            return sysconfig;
        }

        public void setSysconfig(SysconfigBean sysconfig) {
            this.sysconfig = sysconfig;
        }

        /**
         * Flat settings bag in which every field is either an int or a String, each with one
         * getter and one setter that store and return the value unchanged. No field depends on
         * another in code, so any pairing between settings, such as a minimum and a maximum, is
         * left to callers.
         */
        public static class SysconfigBean {

            /**
             * An int with no range check; 0 is also what an unset field returns.
             */
            private int sys_shopping_hours;
            private int sys_number;
            private int sys_jiedian;
            private int sys_distributiontype;
            private int sys_erp_pattern;
            private int sys_founder;
            private int sys_payment_to_account;
            /**
             * Held as a String, not a number, so a caller needing a count must parse it and handle
             * null or non-numeric text.
             */
            private String sys_activity_reward;//抽奖次数奖励<---------------------活动规则
            /**
             * Stored as a bare int; the class fixes no time unit, so callers must agree on one.
             */
            private int sys_callphone_time;//拨号等待时长<---------------------拨号等待时长的值
            /**
             * Only an int is kept; which value selects which screen is decided outside this class.
             */
            private int sys_discount_mode;//现货模式<---------------------发布页默认模式（决定进入出现的界面）
            /**
             * Unlike the int delivery durations further down, this duration is a String, so it
             * needs parsing before any arithmetic.
             */
            private String sys_deadline_time;//系统自动收货时长
            /**
             * Kept verbatim as a String, with no trimming or format check.
             */
            private String sys_jappkey;
            private String sys_jmastersecret;
            /**
             * A String, so any time it carries is neither parsed nor checked here.
             */
            private String sys_order_time;
            /**
             * Picture and link for an empty store are separate Strings; either can be null
             * independently of the other.
             */
            private String sys_store_vacant_pic;//默认店铺图片（空店铺）
            private String sys_store_vacant_url;//默认店铺网址(空店铺)
            private String sys_forum_unit;//发帖单位
            /**
             * The rate is a String while the fee cap and floor below are ints, so a fee
             * computation must parse this first; a null or malformed rate reaches callers
             * unchanged.
             */
            private String sys_withdraw_fee_rate;//提现费率
            /**
             * Any int is accepted; values other than the two listed are not rejected.
             */
            private int sys_app_upgrade_check_type;//APP升级检测方式（0Android端检测 1服务器端检测）
            private int sys_agent_display;//是否显示服务商按钮
            private int sys_commission_display;//是否显示代理商按钮
            /**
             * An int with no bound; a negative value is stored as given.
             */
            private int sys_decimals;
            private int sys_default_pid;//发布类别默认显示类别
            /**
             * Both delivery durations are plain ints with no unit recorded in this class.
             */
            private int sys_delivery_regional_time;//配送范围内时长
            private int sys_delivery_time;//超出配送范围时长
            private int sys_distribution_indirect;//分销有无间接上级
            private int sys_distribution_isupgrade;//分销商是否需要通过审核
            private int sys_distribution_repeat;//分销二级时的上下级分销模式
            private int sys_distribution_same;//下游分销无意义时的上级领取
            private int sys_distribution_top;//分销顶级设置
            private int sys_fenLevel;
            private int sys_fxs;//分销申请资质
            private String sys_fxs_name;//供货名称
            private int sys_goods_bar_code_auto_generate;//启用商品自动生成编号
            private int sys_ismemberlevel;
            private int sys_ismemberprice;
            private int sys_isdistribution;//是否启用分销
            /**
             * This interval pairs with the check type above and applies to its server-side value,
             * but the class does not enforce the link, so a period is stored and returned even
             * when the type is 0.
             */
            private int sys_app_upgrade_check_period;//APP升级检测时间间隔(天),针对服务器端检测
            /**
             * The bond goods is kept in two forms: an int id here and a String code below. A
             * String keeps any leading zeros that an int would drop.
             */
            private int sys_bond_goodsId;//保证金商品
            private String sys_bond_number;//保证金物料编码
            /**
             * Held as an int, so an account containing letters, or one beyond int range, cannot be
             * stored here.
             */
            private int sys_juhesms_backstage_login_id;//聚合短信平台后台登录账号
            private int sys_juhesms_tpl_id;//聚合短信平台的模板ID（需要在后台进行模板的申请，通过后才能够使用模版ID）
            private String sys_juhesms_appkey;//聚合短信平台appKey，通过它进行接口调用
            private int sys_luckdraw_condition;//额外获得抽奖次数条件
            /**
             * An int, so on and off are whatever values callers agree on; an unset field reads 0.
             */
            private int sys_luckdraw_refund;//是否启用抽奖未中奖自动退款
            private int sys_machine_pickup_expiration;//设置自提机取件有效期
            private int sys_upgrade;
            private int sys_user_archive_postfeedback;//是否实时向好友发送中奖信息
            /**
             * An int flag paired with the slogan String below; the slogan is kept even when the
             * flag is off, since nothing links the two.
             */
            private int sys_is_goods_qrcode;//是否启用商品二维码<---------------------控制商品是否显示二维码按钮
            private String sys_goods_qrcode_slogan;//商品二维码显示的标语
            private String sys_jifen_qiandao;
            /**
             * An int rather than a boolean, so callers decide which values count as enabled.
             */
            private int sys_isenabled_paypassword;
            private String sys_secretkey;
            private int sys_share_type;
            private int sys_staff_code;
            private int sys_user_promote_relation;
            /**
             * The cap and the floor are separate ints and nothing checks that the floor stays at
             * or below the cap; setting max to 3 and min to 5 stores both unchanged.
             */
            private int sys_withdraw_fee_max;//提现手续费封顶
            private int sys_withdraw_fee_min;//提现手续费保底
            /**
             * Count limit and minimum amount are independent ints; 0 is both a possible setting
             * and the value when never set.
             */
            private int sys_withdraw_total_limited;//提现总次数限制
            private int sys_withdraw_total_min;//提现最小金额
            /**
             * Lengths are ints with no lower bound; a zero or negative length is stored as given,
             * so code that builds codes from them must check.
             */
            private int sys_safety_captcha_length;//验证码长度
            private int sys_safety_invite_combination;//邀请码组合
            private int sys_safety_invite_length;//邀请码长度
            /**
             * Both intensity levels are bare ints; their scale is not defined in this class.
             */
            private int sys_safety_loginpwd_intensity;//登录密码强度
            private int sys_safety_paypwd_intensity;//交易密码强度
            /**
             * Nothing limits the stored value to the four listed codes; 7, for instance, would be
             * kept and returned.
             */
            private int sys_safety_captcha_combination;//验证码组合(0字母 1数字 2数字字母 3中文)

            /**
             * The accessors below do not follow field order, but each pair maps to exactly one
             * field of the same name.
             */
            public int getSys_withdraw_fee_max() {
                return sys_withdraw_fee_max;
            }

            /**
             * Stores any int, including a value below the fee floor.
             */
            public void setSys_withdraw_fee_max(int sys_withdraw_fee_max) {
                this.sys_withdraw_fee_max = sys_withdraw_fee_max;
            }

            public int getSys_withdraw_total_min() {
                return sys_withdraw_total_min;
            }

            public void setSys_withdraw_total_min(int sys_withdraw_total_min) {
                this.sys_withdraw_total_min = sys_withdraw_total_min;
            }

            public int getSys_withdraw_total_limited() {
                return sys_withdraw_total_limited;
            }

            public void setSys_withdraw_total_limited(int sys_withdraw_total_limited) {
                this.sys_withdraw_total_limited = sys_withdraw_total_limited;
            }

            public int getSys_withdraw_fee_min() {
                return sys_withdraw_fee_min;
            }

            public void setSys_withdraw_fee_min(int sys_withdraw_fee_min) {
                this.sys_withdraw_fee_min = sys_withdraw_fee_min;
            }

            public int getSys_user_promote_relation() {
                return sys_user_promote_relation;
            }

            public void setSys_user_promote_relation(int sys_user_promote_relation) {
                this.sys_user_promote_relation = sys_user_promote_relation;
            }

            public int getSys_staff_code() {
                return sys_staff_code;
            }

            public void setSys_staff_code(int sys_staff_code) {
                this.sys_staff_code = sys_staff_code;
            }

            public int getSys_share_type() {
                return sys_share_type;
            }

            public void setSys_share_type(int sys_share_type) {
                this.sys_share_type = sys_share_type;
            }

            public String getSys_secretkey() {
                return sys_secretkey;
            }

            public void setSys_secretkey(String sys_secretkey) {
                this.sys_secretkey = sys_secretkey;
            }

            public int getSys_isenabled_paypassword() {
                return sys_isenabled_paypassword;
            }

            public void setSys_isenabled_paypassword(int sys_isenabled_paypassword) {
                this.sys_isenabled_paypassword = sys_isenabled_paypassword;
            }

            /**
             * Returns a String, unlike the int settings around it, so a numeric value here needs
             * parsing.
             */
            public String getSys_jifen_qiandao() {
                return sys_jifen_qiandao;
            }

            public void setSys_jifen_qiandao(String sys_jifen_qiandao) {
                this.sys_jifen_qiandao = sys_jifen_qiandao;
            }

            public String getSys_jmastersecret() {
                return sys_jmastersecret;
            }

            public void setSys_jmastersecret(String sys_jmastersecret) {
                this.sys_jmastersecret = sys_jmastersecret;
            }

            public String getSys_jappkey() {
                return sys_jappkey;
            }

            public void setSys_jappkey(String sys_jappkey) {
                this.sys_jappkey = sys_jappkey;
            }

            public int getSys_isdistribution() {
                return sys_isdistribution;
            }

            public void setSys_isdistribution(int sys_isdistribution) {
                this.sys_isdistribution = sys_isdistribution;
            }

            public int getSys_upgrade() {
                return sys_upgrade;
            }

            public void setSys_upgrade(int sys_upgrade) {
                this.sys_upgrade = sys_upgrade;
            }

            public int getSys_user_archive_postfeedback() {
                return sys_user_archive_postfeedback;
            }

            public void setSys_user_archive_postfeedback(int sys_user_archive_postfeedback) {
                this.sys_user_archive_postfeedback = sys_user_archive_postfeedback;
            }

            public int getSys_is_goods_qrcode() {
                return sys_is_goods_qrcode;
            }

            public void setSys_is_goods_qrcode(int sys_is_goods_qrcode) {
                this.sys_is_goods_qrcode = sys_is_goods_qrcode;
            }

            public String getSys_goods_qrcode_slogan() {
                return sys_goods_qrcode_slogan;
            }

            public void setSys_goods_qrcode_slogan(String sys_goods_qrcode_slogan) {
                this.sys_goods_qrcode_slogan = sys_goods_qrcode_slogan;
            }

            public int getSys_machine_pickup_expiration() {
                return sys_machine_pickup_expiration;
            }

            public void setSys_machine_pickup_expiration(int sys_machine_pickup_expiration) {
                this.sys_machine_pickup_expiration = sys_machine_pickup_expiration;
            }

            public int getSys_luckdraw_refund() {
                return sys_luckdraw_refund;
            }

            public void setSys_luckdraw_refund(int sys_luckdraw_refund) {
                this.sys_luckdraw_refund = sys_luckdraw_refund;
            }

            public int getSys_luckdraw_condition() {
                return sys_luckdraw_condition;
            }

            public void setSys_luckdraw_condition(int sys_luckdraw_condition) {
                this.sys_luckdraw_condition = sys_luckdraw_condition;
            }

            public String getSys_juhesms_appkey() {
                return sys_juhesms_appkey;
            }

            public void setSys_juhesms_appkey(String sys_juhesms_appkey) {
                this.sys_juhesms_appkey = sys_juhesms_appkey;
            }

            public int getSys_juhesms_tpl_id() {
                return sys_juhesms_tpl_id;
            }

            public void setSys_juhesms_tpl_id(int sys_juhesms_tpl_id) {
                this.sys_juhesms_tpl_id = sys_juhesms_tpl_id;
            }

            public int getSys_juhesms_backstage_login_id() {
                return sys_juhesms_backstage_login_id;
            }

            public void setSys_juhesms_backstage_login_id(int sys_juhesms_backstage_login_id) {
                this.sys_juhesms_backstage_login_id = sys_juhesms_backstage_login_id;
            }

            public String getSys_bond_number() {
                return sys_bond_number;
            }

            public void setSys_bond_number(String sys_bond_number) {
                this.sys_bond_number = sys_bond_number;
            }

            public int getSys_bond_goodsId() {
                return sys_bond_goodsId;
            }

            public void setSys_bond_goodsId(int sys_bond_goodsId) {
                this.sys_bond_goodsId = sys_bond_goodsId;
            }

            /**
             * Returns the stored period even when the check type is 0, so callers read
             * getSys_app_upgrade_check_type first to know whether it applies.
             */
            public int getSys_app_upgrade_check_period() {
                return sys_app_upgrade_check_period;
            }

            public void setSys_app_upgrade_check_period(int sys_app_upgrade_check_period) {
                this.sys_app_upgrade_check_period = sys_app_upgrade_check_period;
            }

            public int getSys_goods_bar_code_auto_generate() {
                return sys_goods_bar_code_auto_generate;
            }

            public void setSys_goods_bar_code_auto_generate(int sys_goods_bar_code_auto_generate) {
                this.sys_goods_bar_code_auto_generate = sys_goods_bar_code_auto_generate;
            }

            public String getSys_fxs_name() {
                return sys_fxs_name;
            }

            public void setSys_fxs_name(String sys_fxs_name) {
                this.sys_fxs_name = sys_fxs_name;
            }

            public int getSys_fxs() {
                return sys_fxs;
            }

            public void setSys_fxs(int sys_fxs) {
                this.sys_fxs = sys_fxs;
            }

            public int getSys_ismemberprice() {
                return sys_ismemberprice;
            }

            public void setSys_ismemberprice(int sys_ismemberprice) {
                this.sys_ismemberprice = sys_ismemberprice;
            }

            public int getSys_ismemberlevel() {
                return sys_ismemberlevel;
            }

            public void setSys_ismemberlevel(int sys_ismemberlevel) {
                this.sys_ismemberlevel = sys_ismemberlevel;
            }

            public int getSys_fenLevel() {
                return sys_fenLevel;
            }

            public void setSys_fenLevel(int sys_fenLevel) {
                this.sys_fenLevel = sys_fenLevel;
            }

            public int getSys_distribution_top() {
                return sys_distribution_top;
            }

            public void setSys_distribution_top(int sys_distribution_top) {
                this.sys_distribution_top = sys_distribution_top;
            }

            public int getSys_distribution_same() {
                return sys_distribution_same;
            }

            public void setSys_distribution_same(int sys_distribution_same) {
                this.sys_distribution_same = sys_distribution_same;
            }

            public int getSys_distribution_repeat() {
                return sys_distribution_repeat;
            }

            public void setSys_distribution_repeat(int sys_distribution_repeat) {
                this.sys_distribution_repeat = sys_distribution_repeat;
            }

            public int getSys_distribution_isupgrade() {
                return sys_distribution_isupgrade;
            }

            public void setSys_distribution_isupgrade(int sys_distribution_isupgrade) {
                this.sys_distribution_isupgrade = sys_distribution_isupgrade;
            }

            public int getSys_distribution_indirect() {
                return sys_distribution_indirect;
            }

            public void setSys_distribution_indirect(int sys_distribution_indirect) {
                this.sys_distribution_indirect = sys_distribution_indirect;
            }

            public int getSys_delivery_time() {
                return sys_delivery_time;
            }

            public void setSys_delivery_time(int sys_delivery_time) {
                this.sys_delivery_time = sys_delivery_time;
            }

            public int getSys_delivery_regional_time() {
                return sys_delivery_regional_time;
            }

            public void setSys_delivery_regional_time(int sys_delivery_regional_time) {
                this.sys_delivery_regional_time = sys_delivery_regional_time;
            }

            public int getSys_default_pid() {
                return sys_default_pid;
            }

            public void setSys_default_pid(int sys_default_pid) {
                this.sys_default_pid = sys_default_pid;
            }

            /**
             * Returns the raw int; no rounding is applied anywhere in this class.
             */
            public int getSys_decimals() {
                return sys_decimals;
            }

            public void setSys_decimals(int sys_decimals) {
                this.sys_decimals = sys_decimals;
            }

            public int getSys_commission_display() {
                return sys_commission_display;
            }

            public void setSys_commission_display(int sys_commission_display) {
                this.sys_commission_display = sys_commission_display;
            }

            public int getSys_app_upgrade_check_type() {
                return sys_app_upgrade_check_type;
            }

            public void setSys_app_upgrade_check_type(int sys_app_upgrade_check_type) {
                this.sys_app_upgrade_check_type = sys_app_upgrade_check_type;
            }

            public int getSys_agent_display() {
                return sys_agent_display;
            }

            public void setSys_agent_display(int sys_agent_display) {
                this.sys_agent_display = sys_agent_display;
            }

            public int getSys_callphone_time() {
                return sys_callphone_time;
            }

            public void setSys_callphone_time(int sys_callphone_time) {
                this.sys_callphone_time = sys_callphone_time;
            }

            public int getSys_discount_mode() {
                return sys_discount_mode;
            }

            public void setSys_discount_mode(int sys_discount_mode) {
                this.sys_discount_mode = sys_discount_mode;
            }

            public String getSys_activity_reward() {
                return sys_activity_reward;
            }

            public void setSys_activity_reward(String sys_activity_reward) {
                this.sys_activity_reward = sys_activity_reward;
            }

            /**
             * Returns 0 when the setting was never set, the same as a stored 0.
             */
            public int getSys_shopping_hours() {
                return sys_shopping_hours;
            }

            public void setSys_shopping_hours(int sys_shopping_hours) {
                this.sys_shopping_hours = sys_shopping_hours;
            }

            public int getSys_number() {
                return sys_number;
            }

            public void setSys_number(int sys_number) {
                this.sys_number = sys_number;
            }

            public int getSys_jiedian() {
                return sys_jiedian;
            }

            public void setSys_jiedian(int sys_jiedian) {
                this.sys_jiedian = sys_jiedian;
            }

            public int getSys_distributiontype() {
                return sys_distributiontype;
            }

            public void setSys_distributiontype(int sys_distributiontype) {
                this.sys_distributiontype = sys_distributiontype;
            }

            public int getSys_erp_pattern() {
                return sys_erp_pattern;
            }

            public void setSys_erp_pattern(int sys_erp_pattern) {
                this.sys_erp_pattern = sys_erp_pattern;
            }

            public int getSys_founder() {
                return sys_founder;
            }

            public void setSys_founder(int sys_founder) {
                this.sys_founder = sys_founder;
            }

            public int getSys_payment_to_account() {
                return sys_payment_to_account;
            }

            public void setSys_payment_to_account(int sys_payment_to_account) {
                this.sys_payment_to_account = sys_payment_to_account;
            }

            public String getSys_deadline_time() {
                return sys_deadline_time;
            }

            public void setSys_deadline_time(String sys_deadline_time) {
                this.sys_deadline_time = sys_deadline_time;
            }

            public String getSys_order_time() {
                return sys_order_time;
            }

            public void setSys_order_time(String sys_order_time) {
                this.sys_order_time = sys_order_time;
            }

            public String getSys_store_vacant_pic() {
                return sys_store_vacant_pic;
            }

            public void setSys_store_vacant_pic(String sys_store_vacant_pic) {
                this.sys_store_vacant_pic = sys_store_vacant_pic;
            }

            public String getSys_store_vacant_url() {
                return sys_store_vacant_url;
            }

            public void setSys_store_vacant_url(String sys_store_vacant_url) {
                this.sys_store_vacant_url = sys_store_vacant_url;
            }

            public String getSys_forum_unit() {
                return sys_forum_unit;
            }

            public void setSys_forum_unit(String sys_forum_unit) {
                this.sys_forum_unit = sys_forum_unit;
            }

            /**
             * Returns the rate text unparsed; a value such as "0.006" comes back as that String,
             * not a number.
             */
            public String getSys_withdraw_fee_rate() {
                return sys_withdraw_fee_rate;
            }

            public void setSys_withdraw_fee_rate(String sys_withdraw_fee_rate) {
                this.sys_withdraw_fee_rate = sys_withdraw_fee_rate;
            }

            /**
             * Reads sys_api_deploy_url, which is declared after these two methods; Java lets
             * methods use a field declared later in the class body, so this order has no effect.
             */
            public String getSys_api_deploy_url() {
                return sys_api_deploy_url;
            }

            public void setSys_api_deploy_url(String sys_api_deploy_url) {
                this.sys_api_deploy_url = sys_api_deploy_url;
            }

            /**
             * If never set this is null, and string concatenation with it yields the text "null"
             * rather than an error.
             */
            private String sys_api_deploy_url;//服务器端Api部署的路径

            public int getSys_safety_captcha_length() {
                return sys_safety_captcha_length;
            }

            /**
             * Accepts zero or negative lengths without complaint.
             */
            public void setSys_safety_captcha_length(int sys_safety_captcha_length) {
                this.sys_safety_captcha_length = sys_safety_captcha_length;
            }

            public int getSys_safety_invite_combination() {
                return sys_safety_invite_combination;
            }

            public void setSys_safety_invite_combination(int sys_safety_invite_combination) {
                this.sys_safety_invite_combination = sys_safety_invite_combination;
            }

            public int getSys_safety_invite_length() {
                return sys_safety_invite_length;
            }

            public void setSys_safety_invite_length(int sys_safety_invite_length) {
                this.sys_safety_invite_length = sys_safety_invite_length;
            }

            public int getSys_safety_loginpwd_intensity() {
                return sys_safety_loginpwd_intensity;
            }

            public void setSys_safety_loginpwd_intensity(int sys_safety_loginpwd_intensity) {
                this.sys_safety_loginpwd_intensity = sys_safety_loginpwd_intensity;
            }

            public int getSys_safety_paypwd_intensity() {
                return sys_safety_paypwd_intensity;
            }

            public void setSys_safety_paypwd_intensity(int sys_safety_paypwd_intensity) {
                this.sys_safety_paypwd_intensity = sys_safety_paypwd_intensity;
            }

            /**
             * Like the rest, this pair returns the int as stored, so mapping it to the labels
             * listed at the field is up to the caller.
             */
            public int getSys_safety_captcha_combination() {
                return sys_safety_captcha_combination;
            }

            public void setSys_safety_captcha_combination(int sys_safety_captcha_combination) {
                this.sys_safety_captcha_combination = sys_safety_captcha_combination;
            }
        }
    }
}
