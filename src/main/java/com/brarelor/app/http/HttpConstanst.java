/*
 * Holds the server endpoint strings used by the app's HTTP helpers: a version string, two hosts,
 * and a long list of relative paths grouped by feature (account, shop, heat analysis, wallet,
 * WiFi, members, SMS campaigns, tags, plans, WeChat customers, payment, coupons). Callers such as
 * RechargeHttpUtils append a path to a base URL from SharePeferenceHelper.getBaseUrl(), so each
 * path here names only the resource part of a request. Every value is a static final String
 * literal. The compiler inlines these into the classes that read them, so a changed value takes
 * effect only after those classes are recompiled too.
 */
package com.brarelor.app.http;

/**
 * Used only through its static fields; it has no methods and no state that changes at run time.
 */
public class HttpConstanst {
	/**
	 * A plain text value rather than a number, so any comparison against it is textual. Nothing in
	 * this class joins it to the URLs below.
	 */
	public static final String VERSION = "3.0";
	/**
	 * Plain http host with no trailing slash. The request methods in RechargeHttpUtils read their
	 * base from SharePeferenceHelper.getBaseUrl() rather than from this field, so editing BASEURL
	 * alone does not redirect those calls.
	 */
	public static final String BASEURL = "http://api.example";

	/**
	 * A second host, separate from BASEURL. Every relative path below starts with "/", so any base
	 * joined to them should not end with a slash, or the URL gets "//". REPORTS is the one full
	 * URL that needs no base.
	 */
	public static final String HTML_URL = "http://faq.example";

	// 退出登陆
	public static final String LOG_OUT = "/j_spring_security_logout";

	// 获取账户信息
	public static final String GETACCOUNT = "/user/getAccount";

	// 获取账户子门店列表
	public static final String GETMERCHANTS = "/user/getMerchants";

	// 获取账户详细信息
	public static final String GETACCOUNTDETAIL = "/user/getAccountDetail";

	// 修改账户信息接口
	public static final String SUBMITACCOUNT = "/user/submitAccount";

	// 提交门店信息
	public static final String SUBMITMERCHANT = "/user/submitMerchant";

	// 修改密码
	public static final String CHANGEUSERPWD = "/user/changePwd";
	// 获取门店列表
	public static final String GETSHOPLIST = "/department/getDeptList";
	// 获取门店详细信息
	public static final String GETSHOPDETAIL = "/department/getDetail";
	// 提交门店信息
	public static final String SUBMITSHOP = "/department/submitDeptInfo";
	// 获取门店数据（流量）
	public static final String GETOVERVIEWINFO = "/user/getOldCusFlow";

	// 获取当前的人流情况
	public static final String GETCURPASSFLOW = "/user/getCurPassFlow";

	// 获取昨日人流
	public static final String GETYESTOAYPASSFLOW = "/user/getYestodayPassFlow";

	// 获取 历史的人流量
	public static final String GETHISTORYCURPASSFLOW = "/user/getHistoryPassFlow";

	// 获取热度分析列表
	public static final String GETRDSEQANALIST = "/user/getRdSegAnaList";

	// 提交热度分析
	public static final String SUBMITRDSEGANA = "/user/submitRdSegAna";

	// 删除热度分析记录
	public static final String DELRDSEHRECORD = "/user/delRdSegRecord";
	
	//删除热度分析设备
	public static final String DELRDSEGANADEV = "/user/delRdSegAnaDev";
	//提交热度设备
	public static final String ADDREQANADEV = "/user/addRdSegAnaDev";

	// 获取热度分析设备列表
	public static final String GETRDSEQANADEVLIST = "/user/getRdSegAnaDevList";

	// 获取热度分析详细信息
	public static final String GETRDSEGANADETAIL = "/user/getRdSegAnaDetail";

	// 提交热度分析结束时间
	public static final String SUBMITRDSEQANAENDTIME = "/user/submitRdSegAnaEndTime";

	// 钱包接口
	// 获取门店余额信息
	public static final String GETMERBALANCE = "/app/getMerBalance";

	// 获取门店短信账户信息
	public static final String GETMERCHANTSMSINFO = "/membersms/getMerchantSmsInfo";

	// 获取POS历史记录
	public static final String GETPOSHISTORIES = "/wifiShop/getPosHistories";

	// 上传POS收银数据
	public static final String SUBMITPOSDATA = "/wifiShop/submitPosData";

	// 获得WiFi信息
	public static final String GETSSID = "/wifi/getSsid";

	// 设置WiFi
	public static final String SETWIFI = "/wifi/setWifi";

	// 获得WiFi操作结果
	public static final String GETOPERATERESULTS = "/wifi/getOperateResults";

	// 获取短信充值商品接口
	public static final String GETRECHARGEGOODS = "/goods/getSmsGoodsList";

	// 手动录入会员
	public static final String MANUAL_ENTRY_MEM = "/mem/manualEntryMember";

	// 获取会员数据（流量、老会员、新会员等数据）
	public static final String GETMEMBERINFOS = "/app/getMemberInfos";

	// 获取会员流量的到访列表
	public static final String GETMEMBERARRIVALDETAIL = "/mem/getMemberArrivalDetail";

	// 提交会员
	public static final String SUBMITMEMBER = "/mem/submitMember";

	// 获取流量列表
	public static final String GETARRIVALS = "/mem/getArrivals";

	// 提交批量派遣
	public static final String USERALLOT = "/app/userAllot";

	// 获取批量派遣的记录列表
	public static final String USERALLOTRECORDS = "/app/userAllotRecords";

	/**
	 * Fields are grouped by the first path segment (/user, /mem, /membersms, /tag and so on) only
	 * as a convention. Field order has no effect on behaviour, so a new path can sit beside others
	 * with the same prefix.
	 */
	public static final String GETDEVICELIST = "/user/getDeviceList";

	/**
	 * Belongs to the /mem group. GET_SHOP_MEMBER further down is a different endpoint under
	 * /customer despite the similar name, so choose by path, not by field name.
	 */
	public static final String GETSHOPMEMBERS = "/mem/getShopMembers";

	// 获取个人详细信息列表
	public static final String GETMEMBERDETAIL = "/mem/getMemberDetail";

	// 获取热度组列表
	public static final String GETSHOPGROUPS = "/wifiShop/getShopGroups";

	// 获取组详细信息
	public static final String GETGROUPDETAIL = "/wifiShop/getGroupDetail";

	// 获取行业列表
	public static final String GETINDUSTRIES = "/wifiShop/getIndustry";

	// 提交热度组
	public static final String SUBMITGROUP = "/wifiShop/submitGroup";
	// 删除短信接口
	public static final String DELETE_SMS = "/membersms/delSms";
	// 禁用短信活动
	public static final String DISABLE_SMS = "/membersms/disableActive";
	// 模板审核验证接口
	public static final String VERIFYSMSCONTENT = "/membersms/verifySmsContent";
	// 获取短信模板列表
	public static final String GETMSGTEMPLETLIST = "/membersms/getMsgTempletList";
	// 群发回执信息获取和消息提醒
	public static final String GETGROUPSENDCONFIG = "/membersms/getGroupSendConfig";
	// 拟定配置
	// 提交群发配置信息
	public static final String SUBMITGROUPSENDCONFIG = "/membersms/submitGroupSendConfig";
	// 获取配置详细信息
	public static final String GETGROUPSENDCONFIGDETAIL = "/membersms/getGroupSendConfigDetail";
	// 删除拟定配置信息
	public static final String DELGROUPSENDCONFIG = "/membersms/delGroupSendConfig";
	// 获取公告列表
	public static final String GETANNOUNCE = "/msg/getAnnounce";
	// 提交发布公告
	public static final String SUBMITANNOUNCE = "/msg/publishMerchantNotice";
	// 获取消息数量接口
	public static final String GETREADERNUM = "/msg/countIsReaderNum";
	// 提交消息已读
	public static final String SUBMITNOTICEREAD = "/msg/submitNoticeRead";
	// 获取自动群发配置
	public static final String GETAUTOGROUPSENDCONFIG = "/membersms/getAutoGroupSendConfig";
	// 获取自动群发配置详细信息
	public static final String GETAUTOGROUPSENDCONFIGDETAIL = "/membersms/getAutoGroupSendConfigDetail";
	// 自动群发拟定配置
	// 提交自动群发拟定配置
	public static final String SUBMITAUTOGROUPSENDCONFIG = "/membersms/submitAutoGroupSendConfig";
	// 删除自动群发拟定配置
	public static final String DELAUTOGROUPSENDCONFIG = "/membersms/delAutoGroupSendConfig";

	// 登陆接口
	public static final String LOGIN = "/app/login";
	// 保存用户头像接口
	public static final String SAVEUSERHEAD = "/app/setUserInfo";
	// 上传推送标签与别名
	public static final String UPLOADBAIDUINFO = "/msg/updateJPushTagAlias";
	// 获取报表地址
	public static final String REPORTS = "https://portal.example/j_spring_security_check?username=%@1&password=%@2&validateCode=appCode&successUrl=/AppStatistics/homepage/index.html";
	// 签到验证码验证
	public static final String CHECKDEVICE = "/wifidevice/deviceVertification";
	// 门店绑定手机
	public static final String BIND_DEVICE = "/wifidevice/bindDevice";
	// 获取绑定手机接口
	public static final String GET_SHOP_DEVICE_LIST = "/wifidevice/getShopDeviceList";

	// 解绑手机接口
	public static final String UNBIND_DEVICE = "/wifidevice/unbindDevice";

	/**
	 * Part of the /wifidevice calls together with CHECKDEVICE, BIND_DEVICE, GET_SHOP_DEVICE_LIST
	 * and UNBIND_DEVICE. Unlike REPORTS just above, it is relative and needs a base URL in front.
	 */
	public static final String SUBMIT_DEVICE = "/wifidevice/submitDeviceData";

	// 到访的接口
	public static final String GET_VISIT_SMS_DETAIL = "/membersms/getVisitSendDetail";
	// 提交到访事件接口
	public static final String SUBMIT_VISIT_SMS_DETAIL = "/membersms/submitVisitSend";
	// 获取群发列表
	public static final String GET_SMS_LIST = "/membersms/getSmsActiveList";

	// 提交群发内容
	public static final String SUBMIT_GROUP_SMS = "/membersms/submitGroupSend";
	// 获得群发详细信息接口
	public static final String GET_GROUP_SMS_DETAIL = "/membersms/getGroupSendDetail";

	// 商户相关的接口
	// 获取商户电话账户信息
	public static final String GET_RECHARGE_CALL_INFO = "/phone/getMerchantPhoneAccountInfo";
	// 获取商品接口
	public static final String GET_CALL_GOODS = "/goods/getPhoneGoodsList";
	// 发送验证码接口
	public static final String REGIST_CODE = "/phone/getVerifyCode";
	// 手机验证和金额拉取 接口
	public static final String VERIFYCODE = "/phone/submitVertification";
	// 发起拨打电话接口
	public static final String CALLTOMEMBER = "/phone/memberCall";
	// 对发起电话的接听，挂线接口
	public static final String HAND_UP = "/phone/handup";

	/**
	 * Pairs with GETMEMBERNOTICE on the next field: same /push prefix, with set and get as the
	 * only difference in the last segment.
	 */
	public static final String SETMEMBERNOTICE = "/push/setMemberNotice";

	/**
	 * Read counterpart of SETMEMBERNOTICE; the two paths are separate endpoints, so changing one
	 * does not move the other.
	 */
	public static final String GETMEMBERNOTICE = "/push/getMemberNotice";

	// 获取所有的到访接口
	@Deprecated
	public static final String GETVISITSENDCONFIG = "/membersms/getVisitSendConfig";

	// 获取到访配置详情
	public static final String GETVISITSENDCONFIGDETAIL = "/membersms/getVisitSendConfigDetail";

	// 获取生日配置短信详情接口
	public static final String GET_BIRTHDAY_SMS_DETAIL = "/membersms/getBirthdaySendDetail";

	// 获取是否存在生日营销配置
	public static final String EXIST_BIRTHDAY_SMS = "/membersms/exitBirthday";

	// 提交生日营销for短信
	public static final String SUBMIT_BIRTHDAY_SMS_DETAIL = "/membersms/submitBirthdaySend";

	// 删除拟定配置信息
	public static final String DELVISITSENDCONFIG = "/membersms/delVisitSendConfig";

	public static final String SUBMITVISITSENDCONFIG = "/membersms/submitVisitSendConfig";

	// 获取门店客户列表
	public static final String GET_SHOP_MEMBER = "/customer/getCustomerList";

	/**
	 * Call records come from /phone, while GET_CALL_RECHARGE_RECORDS reads recharge records for
	 * calls from /merchantaccount. The names are close, so check the path when wiring a screen.
	 */
	public static final String GET_CALL_RECORDS = "/phone/queryRecord";

	/**
	 * Under /wxcustomer with the WeChat customer paths, not under /tag like SAVE_MEMBER_TAG. The
	 * field name keeps its spelling, so search for SBUMIT when looking for uses.
	 */
	public static final String SBUMIT_CUS_TAG = "/wxcustomer/submitTag";

	// 获取权限字典
	public static final String GETAUTH = "/auth/getRightDict";

	/**
	 * Under /membersms with the SMS campaign paths, so it resolves against the same base as
	 * DELETE_SMS and GET_SMS_LIST.
	 */
	public static final String MEMBERSINGLESEND = "/membersms/memberSingleSend";

	// 获取自定义栏目的接口
	public static final String GET_MEMBER_CUSTOM_COLUMN = "/user/getCustomColumn";

	// 获取和上传个人数据
	public static final String SUBMIT_MEMBER_CUSTOM_DATA = "/mem/submitCustomInfo";

	/**
	 * Read side of SUBMIT_MEMBER_CUSTOM_DATA. Both sit under /mem, and only the get or submit
	 * prefix of the last segment differs.
	 */
	public static final String GET_MEMBER_CUSTOM_DATA = "/mem/getCustomInfo";

	/**
	 * This field and the next two are the /mem assign, claim and abandon-claim calls.
	 * ASSIGNE_WX_FANS, RECEVIE_WX_FANS and RENOUNCE_WX_FANS are the same three actions under
	 * /wxcustomer.
	 */
	public static final String ASSIGNEMEMBER = "/mem/memberAssign";

	/**
	 * Claim call in the /mem trio; RECEVIE_WX_FANS is its /wxcustomer counterpart.
	 */
	public static final String RECEIVEMEMBER = "/mem/memberClaim";

	/**
	 * Abandon-claim call in the /mem trio; RENOUNCE_WX_FANS is its /wxcustomer counterpart.
	 */
	public static final String RENOUNCEMEMBER = "/mem/memberAbandonClaim";

	/**
	 * Start of the /tag group. Over the following fields, member tags and merchant tags each get a
	 * get, a submit and a delete path.
	 */
	public static final String GETMEMBERTAG = "/tag/getMemberTag";

	/**
	 * Merchant-side read path; GETALLMERCHANTTAG below holds the same string.
	 */
	public static final String GETMERCHANTTAG = "/tag/getMerchantTag";

	public static final String DELMERCHANTTAG = "/tag/delMerchantTag";

	/**
	 * Merchant-side submit; its member-side twin is SUBMITMEMBERTAG two fields down.
	 */
	public static final String SUBMITMERCHANTTAG = "/tag/submitMerchantTag";

	public static final String SUBMITMEMBERTAG = "/tag/submitMemberTag";

	public static final String DELMEMBERTAG = "/tag/delMemberTag";

	/**
	 * Holds exactly the same path as GETMERCHANTTAG, so both names reach one endpoint. Changing
	 * one value without the other makes them point to different places.
	 */
	public static final String GETALLMERCHANTTAG = "/tag/getMerchantTag";

	// 保存会员标签
	public static final String SAVE_MEMBER_TAG = "/tag/submitTag";

	// 获取客户销售阶段标签
	public static final String GET_CUS_SALE_STATES = "/tag/getSaleStageTagList";

	// 获取客户等级标签
	public static final String GET_CUS_STAGE_STATES = "/tag/getClientGradeTagList";

	// 保存客户系统标签
	public static final String SUBMIT_CUS_SALE_STATES = "/tag/saveClientSysTag";

	// 删除客户的标签
	public static final String DELCATEGORY = "/tag/delCategory";

	// 提交标签的
	public static final String SUBMITCATEGORY = "/tag/submitCategory";

	// 获取组成员的接口
	public static final String GET_MEMBER_LINK_DATA = "/mem/getMemberLink";

	// 获取用于派遣的用户列表
	public static final String GET_ACCOUNT_FOR_ASSIGN = "/user/getUserListForAssign";

	// //获取会员的详细跟进记录
	public static final String GET_MEMBER_TRACK_DATA = "/customer/getDynamicLog";

	// //提交会跟进记录
	public static final String SUBMIT_TRACK_URL = "/customer/submitTrackContact";

	// 获取成员的计划
	public static final String GET_MEMBER_PLAN = "/market/getCustomerPlanList";
	// 提交计划(自定义的提交成员计划)
	public static final String SUBMIT_MEMBER_PLAN = "/market/submitPersonalPlan";

	// //获取计划详情和执行结果
	public static final String GET_TASK_DETAIL = "/market/getPlanDetail";

	// //执行计划
	public static final String UPLOAD_TASK_RES = "/market/uploadPlanExecuteResult";

	// // 提交自定义模板计划
	public static final String SUTMIT_TEMPLATE = "/market/submitPlanTemplate";

	// 获取自定义模板以及默认模板数据
	public static final String GET_TEMPLATE = "/market/getPlanTemplateList";

	// //获取模板的详细内容
	public static final String GET_TEMPLATEPER_DETAIL = "/market/getPlanTemplateDetail";

	// 获取任务中心计划列表
	public static final String GET_TASK_CENTER_LIST = "/market/getPlanList";
	// 会员营销任务列表
	public static final String GET_TASK_LIST = "/market/getTaskList";
	// 会员营销任务明细
	public static final String GET_MARKET_LIST_URL = "/market/getTaskConfigList";
	// 禁用营销任务
	public static final String DISABLE_MARKET_URL = "/market/disableConfig";
	// 删除营销任务
	public static final String DELETE_MARKET_URL = "/market/delConfig";
	// 增加和修改营销任务
	public static final String SUBMIT_MARKET_URL = "/market/submitTaskConfig";
	// 获取营销任务详情
	public static final String GET_MARKET_DETAIL_URL = "/market/getTaskConfigDetail";

	// 公海会员搜索
	public static final String GET_OPEN_SEA_MEMBER = "/customer/getOpenSeaCustomerList";

	// 获取移动电话的充值信息
	public static final String GET_DIAL_BALANCE = "/phone/getBalance";
	// 获取短信充值记录接口
	public static final String GET_SMS_RECHARGE_RECORDS = "/merchantaccount/getSmsRechargeRecord";
	// 获取拨打电话充值记录
	public static final String GET_CALL_RECHARGE_RECORDS = "/merchantaccount/getPhoneRechargeRecord";
	// 意见反馈
	public static final String FEEDBACK = "/phone/uploadFeedBack";
	// 下载400电话
	public static final String DOWNLOAD_RING_BACK_NUM = "/phone/downloadRingback";
	// 应用下载更新
	public static final String APPUPDATE = "/phone/appDownload";
	// 获取门店今日到访
	public static final String GET_MEMBER_ARRIVALS = "/customer/getDeptTodayArrivals";
	// 获取今日到访
	public static final String GET_TODAY_ARRIVALS = "/customer/getTodayArrivals";

	// 获取今日计划列表
	public static final String GET_TODAY_PLAN = "/market/getTodayPlanList";
	// 获取我的客户
	public static final String GET_MY_CUSTOMER = "/customer/getMyCustomerList";

	// 上传极光推送绑定结果
	public static final String UPLOAD_JPUSH_ERROR = "/msg/uploadJPushBindResult";

	//在线活动（接口） /* ===== 在线活动================================== */
	//获取日历显示日期接口
	public static final String GET_ACTIVITY_LIST = "/online/getActivityList";
	// 获取有效合格的接口
	public static final String GET_VALID_ACTIVITY_LIST = "/online/getActivityListEnable";
	// 提交分享的反馈接口
	public static final String UPLOAD_ACTIVITY_RES = "/online/uploadShareResult";

	// 会员综合页面的会员接口
	// //提交会员营销备注接口
	public static final String SUBMIT_MEMBER_COMM_RECORD = "/customer/submitTrackNote";

	//微信接口 #### 获取我的微信好友统计接口
	public static final String GET_MY_WX_CUS_STATIS = "/wxcustomer/countFriendNum";
	// 获取门店微信好友
	public static final String GET_SHOP_WX_CUS = "/wxcustomer/getShopCustomerList";
	// 获取微信好友详情
	public static final String GET_WX_CUS_DETAIL = "/wxcustomer/getDetail";
	// 门店好友统计
	public static final String GET_SHOP_WX_CUS_STATIS = "/wxcustomer/countShopCustomerNum";
	// 解除认领接口
	public static final String RENOUNCE_WX_FANS = "/wxcustomer/abandonClaim";
	// 认领微信粉丝客户
	public static final String RECEVIE_WX_FANS = "/wxcustomer/customerClaim";
	// 微信好友派遣
	public static final String ASSIGNE_WX_FANS = "/wxcustomer/customerAssign";
	// 添加微信好友（接口）
	public static final String ADD_WX_CUS = "/wxcustomer/addFriend";
	// 我的微信好友接口
	public static final String GET_MY_WX_CUS = "/wxcustomer/getFriendList";
	// 编辑微信好友（接口）
	public static final String EDIT_WX_CUS = "/wxcustomer/editCustomer";
	// 设置微信好友所属门店（门店认领）接口
	public static final String WX_CUS_BIND_SHOP = "/wxcustomer/setBindShop";

	// 支付接口
	public static final String GET_ALI_PAY_INFO = "/pay/getAlipaySignInfo";
	/**
	 * Paired with GET_ALI_PAY_INFO above: both sit under /pay and fetch signing info for their
	 * payment channel. CHECK_ALIWX_PAY_RESULT at the end of the class is the /pay path for looking
	 * up an order.
	 */
	public static final String GET_WX_PAY_INFO = "/pay/getTenpaySignInfo";
	/* ===== 优惠券管理==================================== */
	//获取优惠券记录
	public static final String GET_COUPON_RECORD = "/coupon/redeemRecords";
	//获取优惠券详情
	public static final String GET_COUPON_DETAIL = "/coupon/couponDetail";

	// 获取优惠券核销接口
	public static final String GET_REDEEM_COUPON = "/coupon/redeem";

	/* ===== Coupon相关==================================== */
	//获取会员Coupon
	public static final String GET_MEMBER_COUPON = "/coupon/memberCoupons";

	/* ===== 查单接口 ================================== */
	// 查单
	public static final String CHECK_ALIWX_PAY_RESULT = "/pay/getOrder";
}
