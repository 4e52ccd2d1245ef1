/*
 * Gathers the remote addresses the client talks to into one class that holds nothing but static
 * string fields, read as ConstantsUrl.NAME without creating an instance. Most fields are complete
 * URLs grouped by backend host, covering accounts, homepage content, orders and payment, coupons,
 * shops, warranty cards and the wallet. A few are not ready to request as they stand. Some are
 * format templates, some are prefixes ending in a query key or a slash that need a value appended,
 * and some hold only a host. Each field is its own literal with no shared base, so a host or
 * scheme change must be made in every field that uses it.
 */
package com.obbetia.common;

public class ConstantsUrl {
    /**
     * Holds only a scheme and host with no path. URL_SEARCH_USER_FILMLIST repeats this host with
     * its own path instead of building on this constant, so moving the host means editing both.
     */
    public static final String URL_V400	= "http://api.tvpi.tvplatform.example";
    /**
     * Because it is static final and set from a literal, this and every other final field here is
     * a compile-time constant that the compiler copies into calling classes. After a value is
     * edited, those classes must be recompiled to pick it up.
     */
    public static final String URL_ACCESSTOKEN_VALIDATE	= "https://passport.app.backend.example/v1/account/accesstoken/validate";//获取是否验证
    public static final String URL_AUTO_LOGIN = "https://passport.app.backend.example/v1/account/autologin";
    public static final String URL_LOGIN = "https://passport.app.backend.example/v1/account/login/mobile";//登陆
    public static final String URL_MOBILE_LOGIN = "https://passport.app.backend.example/v1/account/reglogin/mobile";//手机号注册登录
    public static final String URL_REGISTER = "https://passport.app.backend.example/v1/user/register/mobile";//注册
    public static final String URL_FORGET_PASSWORD = "https://passport.app.backend.example/v1/user/password-reset/mobile";//忘记密码
    public static final String URL_VALIDATE_CAPTCHA = "https://passport.app.backend.example/v1/captcha/mobile/validate";//验证码验证
    public static final String URL_SEND_CAPTCHA = "https://passport.app.backend.example/v1/captcha/mobile/send";//发送验证码
    public static final String URL_LOGIN_THIRDACCOUNT = "https://passport.app.backend.example/v1/account/login/third_account";//第三方登陆
    public static final String URL_BIND_THIRDACCOUNT = "https://passport.app.backend.example/v1/account/bind/third_account";//第三方绑定
    public static final String URL_UNBIND_THIRDACCOUNT = "https://passport.app.backend.example/v1/account/unbind/third_account";//第三方解绑
    public static final String URL_BIND_MOBILE = "https://passport.app.backend.example/v1/account/bind/mobile";//绑定手机号码
    public static final String URL_AVATAR_UPLOAD = "https://passport.app.backend.example/v1/user/avatar-base64/upload";//上传头像
    public static final String URL_UPDATE_PROFILE = "https://passport.app.backend.example/v1/user/profile/update";// 修改用户资料
    public static final String URL_QUERY_PROFILE = "https://passport.app.backend.example/v1/user/profile/get";// 获取用户资料
    public static final String URL_QUERY_FRIEND = "https://passport.app.backend.example/v1/user/invitation-code/friends-query";// 好友申请
    public static final String URL_VALIDATE_INVITATION = "https://passport.app.backend.example/v1/user/invitation-code/validate";// 验证邀请码
    public static final String URL_QUERY_BINDACCOUNT = "https://passport.app.backend.example/v1/user/bind-account/query";//查询绑定账号
    public static final String URL_HOME_ZJ = "https://adop.app.backend.example/homepage/v1/get/data";//首页数据
    /**
     * Uses plain http while URL_HOME_ZJ on the same host uses https. The scheme belongs to each
     * constant, so changing one does not affect the other.
     */
    public static final String URL_SERVICE_ZJ = "http://adop.app.backend.example/servicepage/get";//服务页数据
    public static final String URL_CHANNEL = "https://adop.app.backend.example/homepage/v1/page/channel";	//栏目信息
    public static final String URL_USER_REMOTE_SYNC = "http://cloudsync.app.backend.example/v1/sync";	//用户遥控同步
    public static final String URL_UPLOAD_UMENG_DEVICE_TOKEN = "https://umengpush.app.backend.example/umeng/token/save/or/update";	//上传友盟设备token
    public static final String URL_QUIT_LOGIN_UMENG_USED = "https://umengpush.app.backend.example/umeng/token/quit/login";	//退出登录时调用
    /**
     * Writing the modifiers in the order final static means exactly the same in Java as static
     * final, so this is a compile-time constant like its neighbours.
     */
    public final static String URL_DETAIL = "https://service.app.backend.example/v1/page/detail"; 								//配置页面
    public static final String URL_PRICE_DETAIL = "https://service.app.backend.example/v1/service/price_detail";	//价格详情
    public static final String URL_QUERY_INTEGRAL_MALL_ORDER = "http://credit.app.backend.example/v1/integralmall/orderquery";// 积分订单列表
    public static final String URL_QUERY_SERVER_TIME = "https://adop.app.backend.example/client/time/check";//查询服务器时间
    public static final String URL_SHOPPING_CAR_ALL_SELECT	 = "https://service.app.backend.example/v1/shoppingcart/setselect";		//所有商品选中，未选中
    public static final String URL_ADD_GOOD_TO_CAR = "https://service.app.backend.example/v1/shoppingcart/insert"; //加入购物车
    public static final String URL_DELETE_SHOPPING_CAR_GOOD = "https://service.app.backend.example/v1/shoppingcart/delete"; //删除购物车商品
    public static final String URL_QUERY_SHOPPING_CAR_COUNT = "https://service.app.backend.example/v1/shoppingcart/total"; //查询购物车个数
    public static final String URL_QUERY_SHOPPING_CAR_DATA = "https://service.app.backend.example/v1/shoppingcart/list"; //查询购物车数据
    public static final String URL_CREATE_ORDER = "https://zjorder.app.backend.example/order/v1/create"; //创建订单
    public static final String URL_CREATE_ECOMMERCE_ORDER = "https://zjorder.app.backend.example/mall/client/create"; //创建电商订单
    public static final String URL_CREATE_WX_ORDER = "https://zjorder.app.backend.example/weixin/v1/apply/pay"; //创建微信支付
    public static final String URL_CREATE_FREE_ORDER = "https://zjorder.app.backend.example/order/v1/free"; //创建免费支付
    public static final String URL_CREATE_EVALUATE = "https://zjorder.app.backend.example/comment/v1/add"; //发表评论
    public static final String URL_CREATE_DIFFERENCE_PRICE = "https://zjorder.app.backend.example/order/v1/get/different-price-code"; //补差价
    public static final String URL_QUERY_CALL_SECKILL_INFO = "https://adop.app.backend.example/homepage/client/call-seckill/query"; //查询抢电话号码
    public static final String URL_SUBSCRIBER_CALL_SECKILL = "https://adop.app.backend.example/homepage/client/push/call"; //抢购电话
    public static final String URL_HOT_EVENTS_LIST = "http://adop.app.backend.example/hotactivity/get";	//热门活动
    public static final String URL_O2O_ORDER_LIST = "https://zjorder.app.backend.example/order/v1/order/list"; //线下订单列表
    public static final String URL_USER_O2O_ORDER_DETAIL = "https://zjorder.app.backend.example/order/v1/order-item/get"; //线下订单详情
    public static final String URL_EBUSINESS_ORDER_LIST = "https://zjorder.app.backend.example/mall/client/order/list"; //电商订单列表
    public static final String URL_USER_E_BUSINESS_ORDER_DETAIL = "https://zjorder.app.backend.example/mall/client/detail/get"; //电商订单详情
    public static final String URL_QUERY_RANKING = "http://credit.app.backend.example/v1/signin-rank/accum";//连续累计排名
    public static final String URL_LOTTERY = "http://credit.app.backend.example/v1/luckdraw/installapp"; // 幸运大抽奖
    public static final String URL_CITYID_LOCATION	= "https://openapi.backend.example/v1/location";//定位地区
    public static final String URL_IR_VERSION	= "http://hci.app.backend.example/voicesmart/ir_version.xml";
    public static final String URL_O2O_REFUND_APPLY	= "https://zjorder.app.backend.example/order/v1/apply/refund";	//o2o退款申请
    public static final String URL_QUERY_REFUND_MONEY	= "https://zjorder.app.backend.example/order/v1/query/refund-money";//退款查询退款金额
    public static final String URL_E_BUSINESS_REFUND_APPLY	= "https://zjorder.app.backend.example/mall/client/mall/refund"; //E-business退款申请
    public static final String URL_UPDATE_ORDER_STATUS	= "https://zjorder.app.backend.example/order/v1/update-status"; //更新订单状态
    public static final String URL_WX_ORDER_STATUS	= "https://zjorder.app.backend.example/weixin/v1/query/pay-status";	//微信查询订单状态
    public static final String URL_QUERY_ORDER_COUPONS	= "https://coupon.app.backend.example/v1/usercoupon/orderlist";	//查询一组可用的优惠券
    public static final String URL_QUERY_CAN_GET_COUPONS	= "https://coupon.app.backend.example/v1/coupon/querycoupon";	//查询可领取的优惠券
    public static final String URL_GET_ARTICLE_LIST	= "http://jdq.app.backend.example/v1/article/zjtopic/list";	//文章list
    public static final String URL_GET_COUPON_OPTION	= "https://coupon.app.backend.example/v1/usercoupon/insertbyclick";	//获取优惠券选项
    public static final String URL_GET_STAR_LABEL = "https://zjorder.app.backend.example/comment/v1/star-label/get"; //获取星级
    public static final String URL_ORDER_TYPE_QURY = "https://zjorder.app.backend.example/order/page/query"; //查询订单类型
    public static final String URL_ORDER_LAYOUT_TYPE = "https://zjorder.app.backend.example/order/page/layout/get"; //订单样式
    public static final String URL_TEMPORARY_ACCOUNT = "https://adop.app.backend.example/passport/v1/check"; //临时用户接口
    public static final String URL_OP_LIST = "http://adop.app.backend.example/advertoper/get";	//开机广告外层标签
    public static final String QDYAPP_SERVICS_URL = "http://qdy.app.backend.example/launchpic/get";	//开机
    public static final String UPGRADEAPP_SERVICS_URL = "http://upgrade.app.backend.example/check";	//检查当前应用是否需要更新
    public static final String URL_FILL_OUT_ORDER_INFO = "http://credit.app.backend.example/v1/springfestival/fillinto";	//春节期间填写信息
    public static final String URL_MYCONPONS_LIST	= "https://coupon.app.backend.example/v1/usercoupon/query";		//购物卡列表
    public static final String URL_CONPON_NUMBER	= "https://coupon.app.backend.example/v1/usercoupon/count";		//购物卡的数量
    public static final String URL_CASH_CONPONS	= "https://coupon.app.backend.example/v1/usercoupon/insertbycode";		//兑换优惠券
    /**
     * The two cgi-bin paths end in .cgi, while the two orderinfo constants below use versioned
     * paths on the same host, so the pairs reach different handlers on one server.
     */
    public static final String URL_AHORDERINFO_LIST	= "http://oc.app.backend.example/cgi-bin/ahorderinfo/list.cgi";	//安全维修物流信息
    public static final String URL_ORDEREVALUATION_LIST	= "http://oc.app.backend.example/cgi-bin/ahorderinfo/evaluation.cgi";	//增值评价
    public static final String URL_ORDER_LIST	= "http://oc.app.backend.example/v1/orderinfo/list";	//订单列表
    public static final String URL_ORDER_DETAIL	= "http://oc.app.backend.example/v1/orderinfo/detail-view";	//订单详情
    /**
     * These two are web pages ending in .html on a separate site rather than paths under the
     * backend hosts.
     */
    public static final String URL_APPLIANCES	= "http://www.remoteapp.example/activity/jiadianquan/article.html";	//家电抢购详情
    public static final String URL_APPLIANCES_COLLECTION	= "http://www.remoteapp.example/activity/jiadianquan/collection.html";	//家电抢购收藏
    /**
     * Ends in a slash, so it works as a base: a relative path is appended directly, and one that
     * starts with another slash would produce a double slash.
     */
    public static final String URL_APPLIANCES_SERVICE	= "http://hci.app.backend.example/NewSmartHome/Public/Open/";	//家电抢购service
    public static final String URL_COMMON_UPLOAD	= "http://hci.app.backend.example/voicesmart/index.php";//数据上传
    /**
     * Ends with the query key statname and no value, so the statistic name must be appended before
     * use. For example, URL_SCPG_STAT + "launch" gives ...scpgv?statname=launch, while the bare
     * constant sends an empty name.
     */
    public static final String URL_SCPG_STAT	= "http://scpg.stat.backend.example/v1/scpgv?statname=";	//计数
    /**
     * A base ending in a slash that callers extend with a relative path, for example +
     * "integralmall/login" gives the same address as URL_INTEGRAL_MALL.
     */
    public static final String URL_CREDIT_SERVICE = "http://credit.app.backend.example/v1/";//新版的积分查询渠道
    public static final String URL_INSTALL_ORDER_DETAIL_PAGE = "http://wx.jdxg.backend.example/app/order/detail/%1$s";
    /**
     * Identical string to the install template above, so both resolve to the same page. They are
     * separate literals, though, and editing one leaves the other unchanged.
     */
    public static final String URL_REPAIR_ORDER_DETAIL_PAGE = "http://wx.jdxg.backend.example/app/order/detail/%1$s";
    public static final String URL_SERVICE_COMMENT_LIST	= "https://zjorder.app.backend.example/comment/v1/list";
    public static final String URL_APPLIANCE_CLEAR_PAGE = "http://cfg.app.backend.example/v1/ixi/visit";		//家电清洗页面取样
    public static final String URL_REPAIR_SERVICE = "http://cfg.app.backend.example/v1/repair/visit";		//家电维修页面取样
    public static final String URL_INSTALL_SERVICE = "http://cfg.app.backend.example/v1/install/visit";		//服务安装的取样
    /**
     * A third copy of the same detail-page template, formatted the same way with a single
     * argument.
     */
    public static final String URL_APPLIANCE_CLEAR_ORDER_DETAIL_PAGE = "http://wx.jdxg.backend.example/app/order/detail/%1$s";
    public static final String URL_APPLIANCE_CLEAR_ORDER_LIST = "http://api.jdxg.backend.example/1.0/user/orderlist.json";
    public static final String URL_APPLIANCE_CLEAR_PAY = "http://wx.jdxg.backend.example/order/apppay";	//家电清洗支付
    /**
     * Holds a host and path with no scheme, so it is not a complete URL by itself. A caller has to
     * add a scheme or use it as part of a longer address.
     */
    public static final String URL_APPLIANCECLEAR_DETAIL = "backend.example/order/detail";
    /**
     * Same host and path as URL_POST_UPLOAD_INVOICE_PIC below, but over http rather than https.
     * The two are separate literals and can drift apart.
     */
    public static final String URL_UPLOAD_FILE	= "http://fs.app.backend.example/v1/fileupload/file";	//上传文件
    public static final String URL_POST_UPLOAD_INVOICE_PIC	= "https://fs.app.backend.example/v1/fileupload/file";	//上传发票图片
    public static final String URL_GET_SERVICE_ID_WARRANTY	= "https://service.app.backend.example/v1/service/queryserviceid";	//获取保修卡serviceId
    public static final String URL_WECHATPAY_CONFIG	= "http://api.jdxg.backend.example/1.0/weixin/zjyk/mchinfo.json"; 		//获取微信支付信息
    public static final String URL_SKYVOD_CATEGORY	= "http://video.tc.tvplatform.example/c/getFilterConditionsList";	//获取本地视频一级标签列表
    public static final String URL_SKYVOD_DATA	= "http://video.tc.tvplatform.example/c/getVideoListByFilterId";	//根据一级标签，获取二级标签的视频列表
    public static final String URL_SEARCH_HOT	= "http://video.tc.tvplatform.example/s/getHotSearchList";	//获取热门搜索列表
    public static final String URL_SEARCH_USER_FILMLIST	= "http://api.tvpi.tvplatform.example/tvpi/v2/search";	//用户搜索获取片单
    public static final String URL_GETVIDEOCATEGORY = "https://adop.app.backend.example/filmvideo/program/list";//获取视频节目的标签
    public static final String URL_INTEGRAL_MALL = "http://credit.app.backend.example/v1/integralmall/login";//积分商城
    /**
     * A second endpoint tied to logout, alongside URL_QUIT_LOGIN_UMENG_USED. The two live on
     * different hosts and neither refers to the other, so reaching both takes two separate
     * requests.
     */
    public static final String URL_LOGOUT = "http://api.push.backend.example/v3/user/quit_login";	//退出登录时调用
    public static final String URL_LOGIN_REPORT = "http://api.push.backend.example/v3/user/save";			//登录时上报
    public static final String URL_RED_POINT = "http://api.push.backend.example/v3/redpoint/query";			//获取是否接收消息红点
    public static final String URL_REGION = "http://openapi.backend.example/region/china";//获取地区
    /**
     * Already carries a query string, so any further parameter must be joined with an ampersand,
     * not a question mark.
     */
    public static final String URL_INTEGRAL_RECORD = "http://www.duiba.com.cn/crecord/record?spm=6532.2.1.1&none";	//积分明细
    /**
     * Ends with language= and no value, so the caller appends one. For example, + "en" gives
     * ...useragreement.php?language=en, while the bare constant sends an empty value.
     */
    public static final String URL_SERVICE_AGREEMENT = "http://hci.app.backend.example/smarthomeadmin/activityschedule/useragreement.php?language=";	//服务协议
    /**
     * Built like the agreement URL above but over https, and it also needs a value appended for
     * the language parameter.
     */
    public static final String URL_DISCLAIMER = "https://hci.app.backend.example/smarthomeadmin/activityschedule/disclaimer.php?language=";			//免责声明
    public static final String URL_INTEGRAL_RULE = "http://www.remoteapp.example/appconf/credit/rule.html";//积分规则
    public static final String URL_USERSERVICE_AGREEMENT = "http://www.remoteapp.example/service_agreement.html";	//我的界面用户协议
    public static final String URL_SKYWORTHMALL_LIST = "https://service.app.backend.example/v1/service/list";	//获取增值服务
    /**
     * Every warranty-card constant shares the bxkinfo path on one host, including the list, detail
     * and delete constants further down.
     */
    public static final String URL_GET_PRODUCT_INFO_BY_DEVICE_CODE = "https://bxk.app.backend.example/v1/bxkinfo/product";	//获取保修卡产品信息
    public static final String URL_GET_WARRANTY_TYPE_LIST = "https://bxk.app.backend.example/v1/bxkinfo/typelist";	//获取保修卡类型列表
    public static final String URL_GET_WARRANTY_BRAND_LIST = "https://bxk.app.backend.example/v1/bxkinfo/brandlist";//获取保修卡品牌列表
    public static final String URL_POST_CREATE_WARRANTY_CARD = "https://bxk.app.backend.example/v1/bxkinfo/insert";//创建保修卡
    public static final String URL_DISTRICT_SERVICE_LIST = "https://service.app.backend.example/v1/serviceinarea/district";//获取区域的服务
    public static final String URL_DISTRICT_SERVICE_SECOND_LIST = "https://service.app.backend.example/v1/service/secondlist";	//区域服务类型二级列表
    public static final String URL_ADDR_TO_REGION = "https://openapi.backend.example/v1/cr/addrtoregion";	//根据地址获取地区
    public static final String URL_SET_DEFAULT_ADDRESS = "https://service.app.backend.example/v1/address/default";	//设置默认地址
    public static final String URL_HISTORY_ADDRESS = "https://service.app.backend.example/v1/address/list";		//历史地址
    public static final String URL_INSERT_ADDRESS = "https://service.app.backend.example/v1/address/insert";		//增加地址
    public static final String URL_DELETE_ADDRESS = "https://service.app.backend.example/v1/address/delete";	//删除地址
    public static final String URL_APPOINTMENT_QUERY_DAY = "https://service.app.backend.example/v1/appointment/queryday";	//查询可预约的天
    public static final String URL_APPOINTMENT_QUERY_TIME = "https://service.app.backend.example/v1/appointment/querytime";//查询可预约的时间
    public static final String URL_COMPLAINT	= "https://zjorder.app.backend.example/order/v1/complaint";	//投诉提交
    public static final String URL_STORE_DETAIL = "https://apishop.app.backend.example/v1/shopinfo/detail";//查询店铺详情
    public static final String URL_NEAR_STORE = "https://apishop.app.backend.example/v1/nearby/shop-list";//查询附近店铺
    public static final String URL_ISFOLLOW_STORE	= "https://apishop.app.backend.example/v1/shop-follow/isfollow";//查看是否关注店铺
    public static final String URL_ATTENTION_STORE	= "https://apishop.app.backend.example/v1/shop-follow/list";	//获取关注店铺列表
    public static final String URL_FOLLOW_STORE	= "https://apishop.app.backend.example/v1/shop-follow/follow";	//关注店铺
    public static final String URL_NEAR_MESSAGE_NUMBER	= "https://apishop.app.backend.example/v1/nearby/is_new_message";	//新消息查询
    public static final String URL_NEAR_MESSAGE	= "https://apishop.app.backend.example/v1/nearby/shopmessage-list";	//消息列表
    /**
     * Holds the domain only, with no trailing slash, so a path appended to it must begin with a
     * slash. For example, URL_SHOP_DOMAIN + "/v1/shopinfo/detail" equals URL_STORE_DETAIL. The
     * shop constants above repeat the domain instead of building on this field.
     */
    public static final String URL_SHOP_DOMAIN	= "https://apishop.app.backend.example";
    public static final String URL_WARRANTYCARD_SERVICE = "http://wx.jdxg.backend.example/app/repair/regist"; //保修卡服务
    public static final String URL_GET_WARRANTY_CARD_LIST = "https://bxk.app.backend.example/v1/bxkinfo/querybyuser";	//获取保修卡列表
    public static final String URL_GET_WARRANTY_CARD_DETAIL_INFO = "https://bxk.app.backend.example/v1/bxkinfo/detail";		//经保修卡id传入即可获取保修卡详细信息
    /**
     * This group targets a separate account host. Login, registration, password reset and both
     * captcha paths sit under skyapi, while avatar, info and update sit under api.
     */
    public static final String URL_COOCAA_LOGIN = "https://passport.tvaccount.example/skyapi/user/login/mobile-email";
    public static final String URL_COOCAA_REGISTER = "https://passport.tvaccount.example/skyapi/user/register/mobile";
    public static final String URL_COOCAA_RESET_PWD = "https://passport.tvaccount.example/skyapi/user/password/reset-by-mobile";
    public static final String URL_COOCAA_CAPTCHA	= "https://passport.tvaccount.example/skyapi/common/captcha";
    public static final String URL_COOCAA_CAPTCHA_LOGIN	= "https://passport.tvaccount.example/skyapi/user/login/mobile";
    public static final String URL_COOCAA_UPDATEUSERAVATAR	= "https://passport.tvaccount.example/api/user/avatar-base64";
    public static final String URL_COOCAA_USERINFO	= "https://passport.tvaccount.example/api/user/info";
    public static final String URL_COOCAA_UPDATEUSER	= "https://passport.tvaccount.example/api/user/update";
    /**
     * This constant and the four order-page constants below all sit on one host under the
     * azwx_v5/order prefix, each ending in .do.
     */
    public static final String URL_CHECK_REPAIR_PROCESS	= "http://app.azwx.backend.example/azwx_v5/order/queryOrderPage.do";	//维修点维修进度查看
    public static final String URL_GET_DELETE_WARRANTY	= "https://bxk.app.backend.example/v1/bxkinfo/delete";	//删除保修卡

    public static final String URL_INSTALL_REPAIR_SERVICE = "http://app.azwx.backend.example/azwx_v5/order/showOrderPage.do";	//下单页
    public static final String URL_REPAIR_DETAIL_PAGE = "http://app.azwx.backend.example/azwx_v5/order/queryOrderStatusPage.do";	//订单详情页
    public static final String URL_REPAIR_ORDER_LIST	= "http://app.azwx.backend.example/azwx_v5/order/getOrders.do";	//订单列表
    public static final String URL_REPAIR_ORDERSUCCESS	= "http://app.azwx.backend.example/azwx_v5/order/showOrderSuccessPage.do";	//订单创建成功页

    /**
     * This and the next constant point at fixed product pages on outside shopping sites. The item
     * and query identifiers are baked into each literal, so a different product needs a new
     * string.
     */
    public static final String MBUY_JD_SERVICS_URL = "http://item.jd.com/1658117678.html";
    public static final String MBUY_TAOBAO_SERVICS_URL="https://detail.tmall.com/item.htm?spm=a1z10.3-b.w4011-10922478813.36.VPwoh4&id=523004767610&rn=a1470594cfbfc7b69f3601afde064954&abbucket=4&skuId=3113608463585";
    /**
     * Both point at files ending in .js under the appconf path rather than at API endpoints, so
     * the response is the file as stored.
     */
    public static final String MBUY_SERVICS_URL="http://www.remoteapp.example/appconf/purchase/android.js";
    public static final String MBUY_IRMALL_URL="http://www.remoteapp.example/appconf/purchase/irmall.js";
    //微信登录
    public static final String URL_LOGINWEIXIN_ACCESSTOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static final String URL_LOGINWEIXIN_USERINFO = "https://api.weixin.qq.com/sns/userinfo";

    //钱包
    public static String URL_GET_TOTAL_MONEY = "https://wallet.app.backend.example/wallet/v1/get/total-money";  //获取总金额
    public static String URL_GET_MONEY_DETAIL = "https://wallet.app.backend.example/wallet/v1/get/money-detail";  //获取明细
    public static String URL_GET_ALIPAY_ACCOUNT = "https://wallet.app.backend.example/wallet/v1/alipay/get"; //获取支付宝账号
    public static String URL_GET_WALLTE_CODE = "https://wallet.app.backend.example/wallet/v1/push/codes";  //获取验证码
    public static String URL_GET_CASH = "https://wallet.app.backend.example/wallet/v1/alipay/get-cash";  //支付宝提现
    public static String URL_SAVE_RELATION = "https://wallet.app.backend.example/wallet/v1/alipay/relation"; //保存关联信息

    /**
     * Holds a bare host name with no scheme or path. It is the only field named in lower case, and
     * like the wallet fields it can be reassigned.
     */
    public static String search_url = "tvos.tvplatform.example";
    //默认logo
    public static String URL_LOGO  = "http://www.remoteapp.example/appconf/img/default_zjyk_log.png";
}
