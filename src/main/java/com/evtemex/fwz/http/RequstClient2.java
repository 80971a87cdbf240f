/*
 * Static wrappers around one shared asynchronous HTTP client. Endpoint methods pack their
 * arguments into a RequestParams under fixed key names. They then pass it, with the caller's
 * handler, to get or post, which put URLs.SERVER_URL in front of the path and send a POST. Results
 * arrive only through the supplied AsyncHttpResponseHandler; no method returns data. Most endpoint
 * methods catch and print any exception raised while building or sending the request, and then
 * nothing is sent and the handler gets no callback. Several methods read token, userId and
 * userType from AppContext instead of taking them as arguments.
 */
package com.evtemex.fwz.http;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.bean.PhoneInfo;
import com.evtemex.fwz.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Holds no instance state; every call goes through mClient, so the timeout set in the static block
 * applies to every request made here.
 */
public class RequstClient2 {
	private static final String TAG = "RequstClient";
	/**
	 * 45 * 1000 = 45000 milliseconds, a 45-second timeout handed to setTimeout below.
	 */
	private static final int TIMEOUT_MILLIS = 45 * 1000;
	/**
	 * Created once when the class loads and reused by every request; nothing in this class
	 * replaces it.
	 */
	private static AsyncHttpClient mClient = null;
	static {
		// Construction is delegated to RequstClient.newClient, so whatever that method configures
		// carries over; the timeout is then set on the returned instance.
		mClient = RequstClient.newClient();
		mClient.setTimeout(TIMEOUT_MILLIS);
	}

	/**
	 * Sends with null params; unlike the three-argument get, it does not catch exceptions thrown
	 * by the client.
	 */
	public static void post(String url, AsyncHttpResponseHandler mHandler) {
		post(url, null, mHandler);
	}
	/**
	 * Routes to post, not to the three-argument get, so it also sends a POST and leaves exceptions
	 * uncaught. registAgreement, serviceTerms and aboutUs rely on it and wrap it in their own try.
	 */
	public static void get(String url, AsyncHttpResponseHandler mHandler) {
		post(url, null, mHandler);
	}

	/**
	 * url is a path relative to URLs.SERVER_URL; for example, passing URLs.LOGIN requests
	 * URLs.SERVER_URL + URLs.LOGIN. Any exception from mClient.post propagates to the caller.
	 */
	public static void post(String url, RequestParams params, AsyncHttpResponseHandler mHandler) {
		// 参数中含密码、token等敏感信息，日志只记录地址
		LogUtil.i(TAG, "发起post请求:"+URLs.SERVER_URL+url);

		mClient.post(URLs.SERVER_URL+url, params, mHandler);
	}

	/**
	 * Sends the same POST as post with the same arguments. It differs only in that exceptions
	 * thrown by mClient.post are printed instead of propagated.
	 */
	public static void get(String url, RequestParams params, AsyncHttpResponseHandler mHandler) {
		// 参数中含密码、token等敏感信息，日志只记录地址
		LogUtil.i(TAG, "发起post请求:"+URLs.SERVER_URL+url);
		try {
			mClient.post(URLs.SERVER_URL+url, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录
	 * @param phoneNumber
	 * @param password
	 * @param companyId
	 */
	public static void Login(String phoneNumber, String password, String companyId, AsyncHttpResponseHandler mHandler) {
		// Besides the credentials, device details from AppContext.getPhoneInfo go out with every
		// login. If building them throws, for example because getPhoneInfo returned null, the
		// catch below prints it, get is never reached and mHandler is never called.
		try{
			RequestParams params = new RequestParams();
			params.put("phoneNumber", phoneNumber);
			params.put("password", password);
			params.put("companyId", companyId);
			PhoneInfo info = AppContext.getPhoneInfo();
			params.put("modle",info.getModle());// 型号
			params.put("brand",info.getBrand());// 品牌
			params.put("release",info.getRelease());// 版本号
			params.put("sdk",info.getSdk());// sdk号
			params.put("imei", info.getImei());
			params.put("simSerialNumber", info.getSimSerialNumber());
			params.put("version", info.getVersion());

			get(URLs.LOGIN, params, mHandler);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * 获取验证码
	 * @param userType
	 * @param phoneNumber
	 * @param type
	 */
	public static void getValidateCode(String userType, String phoneNumber, String type, AsyncHttpResponseHandler mHandler) {
		// Carries no token or session fields, only the three arguments given.
		try{
			RequestParams params = new RequestParams();
			params.put("userType", userType);
			params.put("phoneNumber", phoneNumber);
			params.put("type", type);
			get(URLs.VALIDATECODE, params, mHandler);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * 忘记密码
	 * @param userId
	 * @param token
	 * @param userType
	 * @param phone
	 * @param newPassword
	 */
	public static void forgetPassword(String userId, String token, String userType, String phone, String newPassword, AsyncHttpResponseHandler mHandler) {
		// The phone number is sent under the key phone here, not phoneNumber as in Login and
		// regist; keys go out exactly as written.
		try{
			RequestParams params = new RequestParams();
			params.put("userId", userId);
			params.put("token", token);
			params.put("userType", userType);
			params.put("phone", phone);
			params.put("newPassword", newPassword);
			get(URLs.FORGET_PASSWORD, params, mHandler);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * 注册
	 * @param phoneNumber
	 * @param password
	 * @param cooperationCompany （合作企业）
	 * @param feed
	 * @param cooperationCompanyVisited
	 * @param visitPersonnelName （录入人员）
	 * @param visitPersonnelPhone
	 * @param distributorName (经销商名称)
	 * @param idCardNumber 身份证号
	 * @param address 地址
	 */
	public static void regist(String phoneNumber, String password, String cooperationCompany, String feed,
			String cooperationCompanyVisited, String visitPersonnelName, String visitPersonnelPhone,
			String distributorName, String idCardNumber, String address, String provinceId,String cityId,String areaId,String address2,AsyncHttpResponseHandler mHandler) {
		// Callers pass fourteen strings in signature order, and swapping two adjacent ones still
		// compiles but sends values under the wrong keys. The order of the put calls does not
		// matter, since each value is stored under its own key.
		try{
			RequestParams params = new RequestParams();
			params.put("provinceId", provinceId);
			params.put("cityId", cityId);
			params.put("areaId", areaId);
			params.put("address2", address2);
			params.put("phoneNumber", phoneNumber);
			params.put("password", password);
			params.put("cooperationCompany", cooperationCompany);
			params.put("feed", feed);
			params.put("cooperationCompanyVisited", cooperationCompanyVisited);
			params.put("visitPersonnelName", visitPersonnelName);
			params.put("visitPersonnelPhone", visitPersonnelPhone);
			params.put("distributorName", distributorName);
			params.put("idCardNumber", idCardNumber);
			params.put("address", address);
			get(URLs.REGIST, params, mHandler);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * 注册协议
	 */
	public static void registAgreement(AsyncHttpResponseHandler mHandler) {
		// get(url, handler) goes straight to post, which does not catch, so this try is what keeps
		// client exceptions from reaching the caller.
		try{
			get(URLs.REGIST_AGREEMENT, mHandler);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * 服务条约
	 */
	public static void serviceTerms(AsyncHttpResponseHandler mHandler) {
		// Same guard as in registAgreement.
		try{
			get(URLs.SERVICE_TERMS, mHandler);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * 关于我们
	 */
	public static void aboutUs(AsyncHttpResponseHandler mHandler) {
		// Same guard as in registAgreement.
		try{
			get(URLs.ABOUT_US, mHandler);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * 行情->产品分类
	 * @param breedTypeId (品种ID)
	 */
	public static void getMarketClassify(String breedTypeId, AsyncHttpResponseHandler mHandler) {
		// Sends only breedTypeId, with no token or user fields.
		try{
			RequestParams params = new RequestParams();
			params.put("breedTypeId", breedTypeId);
			get(URLs.MARKET_CLASSIFY, params, mHandler);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * 行情->产品列表
	 * @param breedTypeId (品种ID)
	 * @param currentPage
	 */
	public static void getMarketList(String breedTypeId, String currentPage, AsyncHttpResponseHandler mHandler) {
		// currentPage is taken as a string, so callers format the page number themselves;
		// queryIntergralDetail takes an int instead.
		try{
			RequestParams params = new RequestParams();
			params.put("breedTypeId", breedTypeId);
			params.put("currentPage", currentPage);
			get(URLs.MARKET_LIST, params, mHandler);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * 行情->产品详情
	 * @param id
	 */
	public static void getMarketDetail(String id, AsyncHttpResponseHandler mHandler) {
		try{
			RequestParams params = new RequestParams();
			params.put("id", id);
			get(URLs.MARKET_DETAIL, params, mHandler);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * 鱼病->鱼病查询列表
	 * @param token
	 * @param userType
	 * @param userId
	 * @param breedTypeId
	 */
	public static void getBreedKnowledge(String token, String userType, String userId, String breedTypeId, AsyncHttpResponseHandler mHandler) {
		// Unlike the market calls above, this one carries the session token and user identity
		// along with breedTypeId.
		try{
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userType", userType);
			params.put("userId", userId);
			params.put("breedTypeId", breedTypeId);
			get(URLs.BREED_KNOWLEDGE, params, mHandler);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * 提问
	 * @param token
	 * @param userId
	 * @param userType
	 * @param companyId
	 * @param questionContent
	 * @param breedType
	 * @param feedBackType
	 * @param sourceDocumentType (单据类型)
	 * @param questionType
	 * @param sourceDocumentNumber (单据编号)
	 * @param sourceDocumentId (单据ID)
	 * @param knowledgeType
	 */
	public static void askQuestion(String token, String userId, String userType, String companyId, String questionContent, String breedType,
			String feedBackType, String sourceDocumentType, String questionType, String sourceDocumentNumber,String sourceDocumentId,String knowledgeType, AsyncHttpResponseHandler mHandler) {
		// No try here, so an exception while building params or sending propagates to the caller,
		// unlike most methods in this class. knowledgeType is the last value argument but is added
		// fifth; the keys decide the mapping, not the order.
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("userId", userId);
		params.put("userType", userType);
		params.put("companyId", companyId);
		params.put("questionContent", questionContent);
		params.put("knowledgeType", knowledgeType);
		params.put("breedType", breedType);
		params.put("feedBackType", feedBackType);
		params.put("sourceDocumentType", sourceDocumentType);
		params.put("questionType", questionType);
		params.put("sourceDocumentNumber", sourceDocumentNumber);
		params.put("sourceDocumentId", sourceDocumentId);
		get(URLs.QUIZ, params, mHandler);
	}

	/**
	 * 鱼病->鱼病管理
	 * @param token
	 * @param userType
	 * @param userId
	 * @param companyId
	 * @param KNOWLEDGE_TYPE
	 * @param BREED_TYPE_ID
	 * @param pageNum
	 */
	public static void getBreedManage(String token, String userType, String userId, String companyId, String KNOWLEDGE_TYPE,
			String BREED_TYPE_ID, String pageNum, AsyncHttpResponseHandler mHandler) {
		// KNOWLEDGE_TYPE and BREED_TYPE_ID go out with upper-case keys, and paging uses pageNum
		// while the market calls use currentPage; keep each key as written.
		try{
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userType", userType);
			params.put("userId", userId);
			params.put("companyId", companyId);
			params.put("KNOWLEDGE_TYPE", KNOWLEDGE_TYPE);
			params.put("BREED_TYPE_ID", BREED_TYPE_ID);
			params.put("pageNum", pageNum);
			get(URLs.BREED_MANAGE, params, mHandler);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * 鱼病->鱼病管理详情
	 * @param token
	 * @param userType
	 * @param userId
	 * @param companyId
	 * @param ID
     */
	public static void getCommonSenseDetail(String token, String userType, String userId,String companyId, String ID, AsyncHttpResponseHandler mHandler) {
		// The detail id is sent under the upper-case key ID, alongside the same four session keys
		// as getBreedManage.
		try{
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userType", userType);
			params.put("userId", userId);
			params.put("companyId", companyId);
			params.put("ID", ID);
			get(URLs.COMMON_SENSE_DETAIL, params, mHandler);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * 积分规则
	 * @param token
	 */
	public static void getIntegralRuleDetail(String token, AsyncHttpResponseHandler mHandler) {
		try{
			RequestParams params = new RequestParams();
			params.put("token", token);
			get(URLs.INTEGRAL_RULE_DETAIL, params, mHandler);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * 企业列表
	 * @param token
	 * @param distributorId
	 * @param userId
	 * @param userType
	 */
	public static void getCompanyList(String token, String distributorId, String userId,String userType, AsyncHttpResponseHandler mHandler) {
		// Uses the key distributorId, whereas most other calls here send distributorManageId.
		try{
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("distributorId", distributorId);
			params.put("userId", userId);
			params.put("userType", userType);
			get(URLs.COMMAPNY_LIST, params, mHandler);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * 获取消息
	 * @param token
	 * @param userId
	 * @param userType
	 * @param companyId
	 * @param pageNum (页数)
	 */
	public static void getMessageList(String token, String userId, String userType, String companyId, String pageNum, AsyncHttpResponseHandler mHandler) {
		// Pages with pageNum, the same key getBreedManage uses.
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			params.put("pageNum", pageNum);
			get(URLs.MESSAGE_LIST, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否有未读消息
	 * @param token
	 * @param userId
	 * @param userType
	 * @param companyId
	 * @param mHandler
	 */
	public static void queryNotReadMessage(String token, String userId, String userType, String companyId,
			AsyncHttpResponseHandler mHandler) {
		// Sends the same four keys as getMessageList, minus pageNum.
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			get(URLs.NOTREAD_MESSAGE, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 首页
	 * @param token
	 * @param userId
	 * @param distributorManageId (经销商)
	 * @param companyId
	 */
	public static void getFWD_AppHomePageData(String token, String userId, String distributorManageId, String companyId,AsyncHttpResponseHandler mHandler) {
		// Sends distributorManageId but, unlike the message calls, no userType.
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("distributorManageId", distributorManageId);
			params.put("companyId", companyId);
			get(URLs.MAIN_COUNTDATA, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 标记消息为已读
	 * @param token
	 * @param userId
	 * @param userType
	 * @param companyId
	 * @param messageIds（消息id）
	 * @param flags
	 * @param mHandler
	 */
	public static void markMessage(String token, String userId, String userType, String companyId,
			String messageIds, String flags, AsyncHttpResponseHandler mHandler) {
		// Sends the same six keys as deleteSelectedMessage; only the URL constant differs
		// (MARK_READ versus DELETE_SELECTED_MESSAGE).
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			params.put("flags", flags);
			params.put("messageIds", messageIds);
			get(URLs.MARK_READ, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除已选择消息消息
	 * @param token
	 * @param userId
	 * @param userType
	 * @param companyId
	 * @param messageIds（消息id）
	 * @param flags
	 * @param mHandler
	 */
	public static void deleteSelectedMessage(String token, String userId, String userType, String companyId,
			String messageIds, String flags, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			params.put("messageIds", messageIds);
			params.put("flags", flags);
			get(URLs.DELETE_SELECTED_MESSAGE, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 消息详情接口
	 * @param token
	 * @param userId
	 * @param userType
	 * @param companyId
	 * @param messageId （消息id）
	 * @param flag (标识消息类型)
	 * @param mHandler
	 */
	public static void getMessageDetail(String token, String userId, String userType, String companyId,
			String messageId, String flag, AsyncHttpResponseHandler mHandler) {
		// Uses the singular keys messageId and flag, versus the plural messageIds and flags of
		// markMessage and deleteSelectedMessage.
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			params.put("messageId", messageId);
			params.put("flag", flag);
			get(URLs.MESSAGE_DETAIL, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取通知详情
	 * @param token
	 * @param userId
	 * @param sourceDocumentNumber
	 */
	public static void getMsgDetail(String token, String userId, String sourceDocumentNumber, AsyncHttpResponseHandler mHandler){
		// The argument named sourceDocumentNumber is sent under the key sourceDocumentId.
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("sourceDocumentId", sourceDocumentNumber);
			get(URLs.MSG_DETAIL, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建提货单
	 * @param token
	 * @param userId
	 * @param userType
	 * @param companyId
	 * @param distributorManageId
	 * @param auditorResult
	 * @param isBill (未使用，固定传0)
	 * @param currentPage
	 */
	public static void getCreateBill(String token, String userId, String userType, String companyId,
			String distributorManageId, String auditorResult, String isBill, String currentPage, AsyncHttpResponseHandler mHandler){
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			params.put("distributorManageId", distributorManageId);
			params.put("auditorResult", auditorResult);
			params.put("isBill", "0");
			params.put("currentPage", currentPage);
			get(URLs.CREATEBILLOFLADING, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提货计划和创建提货单
	 * @param token
	 * @param userId
	 * @param userType
	 * @param companyId
	 * @param distributorManageId
	 * @param purchasePlanId
	 */
	public static void getPurchasePlanInfo(String token, String userId, String userType, String companyId,
			String distributorManageId, String purchasePlanId, AsyncHttpResponseHandler mHandler){
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			params.put("distributorManageId", distributorManageId);
			params.put("purchasePlanId", purchasePlanId);
			get(URLs.PURCHASE_PLAN_INFO, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts to DELIVER_ORDERLIST; the status argument goes out under the key deliveryStatus.
	 */
	public static void getChangeBill(String token, String userId, String userType, String companyId,
			String distributorManageId, String appOrderSource, String status, String currentPage, AsyncHttpResponseHandler mHandler ){
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			params.put("distributorManageId", distributorManageId);
			params.put("deliveryStatus", status);
			params.put("currentPage", currentPage);
			params.put("appOrderSource", appOrderSource);
			get(URLs.DELIVER_ORDERLIST, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询发货单详情
	 * @param token
	 * @param userId
	 * @param userType
	 * @param companyId
	 * @param distributorManageId
	 * @param deliveryOrderId
	 */
	public static void getDeliveryOrderInfo(String token, String userId, String userType, String companyId,
			String distributorManageId, String deliveryOrderId, AsyncHttpResponseHandler mHandler){
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			params.put("distributorManageId", distributorManageId);
			params.put("deliveryOrderId", deliveryOrderId);
			get(URLs.DELIVER_ORDER_INFO, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes no token or userType arguments; the checks below fill them from AppContext. Because
	 * userId is put first, has("userId") is true and AppContext.userId is not used. For example,
	 * passing "42" sends userId=42 even if the session holds another id.
	 */
	public static void updateDelOrderPayStatus(String userId, String companyId, String deliveryOrderId,
			AsyncHttpResponseHandler mHandler){
		try {
			RequestParams params = new RequestParams();
			params.put("userId", userId);
			params.put("companyId", companyId);
			params.put("deliveryOrderId", deliveryOrderId);
			// token and userType were never put on this fresh RequestParams, so these two checks
			// pass and the session values are added.
			if (!params.has("token"))
				params.add("token", AppContext.token);
			if (!params.has("userType"))
				params.add("userType", AppContext.userType);
			if (!params.has("userId"))
				params.add("userId", AppContext.userId);
			
			get(URLs.AppUpdateDeliveryOrderPaystatus, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除发货单
	 * @param token
	 * @param userId
	 * @param userType
	 * @param companyId
	 * @param distributorManageId
	 * @param deliveryOrderId
	 * @param mHandler
	 */
	public static void deleteDeliveryOrderInfo(String token, String userId, String userType, String companyId,
			String distributorManageId, String deliveryOrderId, AsyncHttpResponseHandler mHandler){
		// Same key set as getDeliveryOrderInfo; only the URL constant AppRemoveDeliveryOrder
		// differs, so the two must not be swapped.
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			params.put("distributorManageId", distributorManageId);
			params.put("deliveryOrderId", deliveryOrderId);
			get(URLs.AppRemoveDeliveryOrder, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取企业中的一次折扣
	 * @param token
	 * @param userId
	 * @param userType
	 * @param companyId
	 * @param productId
	 * @param distributorManageId
	 */
	public static void getYiCiZheKou(String token, String userId, String userType, String companyId,
			String productId, String distributorManageId, AsyncHttpResponseHandler mHandler){
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			params.put("productId", productId);
			params.put("distributorManageId", distributorManageId);
			get(URLs.getYiCiZheKou, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same session and company keys as getYiCiZheKou, without productId.
	 */
	public static void getPiaoQianErCiZheKouYuE(String token, String userId, String userType,String companyId,String distributorManageId,AsyncHttpResponseHandler mHandler){
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			params.put("distributorManageId", distributorManageId);
			get(URLs.getPiaoQianErCiZheKouYuE, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 提货单获取发货单的提交信息
	 * @param token
	 * @param userId
	 * @param userType
	 * @param companyId
	 * @param distributorManageId
	 * @param purchasePlanId
	 */
	public static void takeDeliveryOrderInfo(String token, String userId, String userType, String companyId,
			String distributorManageId, String purchasePlanId, AsyncHttpResponseHandler mHandler){
		// Same six keys as getPurchasePlanInfo, sent to GET_DELIVER_ORDER instead of
		// PURCHASE_PLAN_INFO.
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			params.put("distributorManageId", distributorManageId);
			params.put("purchasePlanId", purchasePlanId);
			get(URLs.GET_DELIVER_ORDER, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建提货单或确认提货单
	 * @param token
	 * @param userId
	 * @param userType
	 * @param companyId
	 * @param distributorManageId
	 * @param deliveryOrderId
	 * @param deliveryDate
	 * @param deliveryMethod
	 * @param paymentMethod
	 * @param receivingAddress
	 * @param deliveryAmount
	 * @param deliveryAmountReceivable
	 * @param driver
	 * @param carNumber
	 * @param driverPhone
	 * @param deliveryOrderProductsList
	 * @param type
	 * @param mHandler
	 */
	public static void changeDeliveryOrderInfo(String token, String userId, String userType, String companyId,
			String distributorManageId,String deliveryOrderId, String deliveryDate, String deliveryMethod, String paymentMethod, 
			String receivingAddress, String deliveryAmount, String deliveryAmountReceivable, String driver, String carNumber,
			String driverPhone, String deliveryOrderProductsList, String type, AsyncHttpResponseHandler mHandler){
		// Every value travels as a string, so the caller formats the amounts and serializes
		// deliveryOrderProductsList before calling. changeDeliveryOrderInfo2 posts to this same
		// CHANGE_ORDER_INFO URL with extra keys.
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			params.put("distributorManageId", distributorManageId);
			params.put("deliveryOrderId", deliveryOrderId);
			params.put("deliveryDate", deliveryDate);
			params.put("deliveryMethod", deliveryMethod);
			params.put("paymentMethod", paymentMethod);
			params.put("receivingAddress", receivingAddress);
			params.put("deliveryAmount", deliveryAmount);
			params.put("deliveryAmountReceivable", deliveryAmountReceivable);
			params.put("driver", driver);
			params.put("carNumber", carNumber);
			params.put("driverPhone", driverPhone);
			params.put("deliveryOrderProductsList", deliveryOrderProductsList);
			params.put("type", type);
			get(URLs.CHANGE_ORDER_INFO, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts to the same CHANGE_ORDER_INFO URL as changeDeliveryOrderInfo with four more keys:
	 * accountBalance and the three text_*_value strings, each under its parameter's name. Of its
	 * 21 value arguments, all but the double accountBalance are strings, so argument order is easy
	 * to get wrong.
	 */
	public static void changeDeliveryOrderInfo2(String token, String userId, String userType, String companyId,
			String distributorManageId,String deliveryOrderId, String deliveryDate, String deliveryMethod, String paymentMethod, 
			String receivingAddress, double accountBalance,String deliveryAmount, String deliveryAmountReceivable, String driver, String carNumber,
			String driverPhone, String deliveryOrderProductsList,String text_gmzl_value,String text_jszk_value,String text_yjfkje_value, String type, AsyncHttpResponseHandler mHandler){
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			params.put("distributorManageId", distributorManageId);
			params.put("deliveryOrderId", deliveryOrderId);
			params.put("accountBalance", Double.valueOf(accountBalance));
			params.put("deliveryDate", deliveryDate);
			params.put("deliveryMethod", deliveryMethod);
			params.put("paymentMethod", paymentMethod);
			params.put("receivingAddress", receivingAddress);
			params.put("deliveryAmount", deliveryAmount);
			params.put("deliveryAmountReceivable", deliveryAmountReceivable);
			params.put("driver", driver);
			params.put("carNumber", carNumber);
			params.put("driverPhone", driverPhone);
			params.put("deliveryOrderProductsList", deliveryOrderProductsList);
			params.put("text_gmzl_value", text_gmzl_value);
			params.put("text_jszk_value", text_jszk_value);
			params.put("text_yjfkje_value", text_yjfkje_value);
			params.put("type", type);
			get(URLs.CHANGE_ORDER_INFO, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取我的页面个人信息
	 * @param mHandler
     */
	public static void getPersonalInformationByUserId(AsyncHttpResponseHandler mHandler) {
		// Identity comes entirely from AppContext, so the request carries whatever session those
		// fields hold at call time. There is no try, so failures propagate to the caller.
		RequestParams params = new RequestParams();
		params.put("token", AppContext.token);
		params.put("userId", AppContext.userId);
		params.put("userType", AppContext.userType);
		get(URLs.getPersonalInformationByUserId, params, mHandler);
	}



	/**
	 * Reads session fields from AppContext as getPersonalInformationByUserId does, but catches
	 * exceptions; currentPage is an int here, unlike the string page arguments elsewhere.
	 */
	public static void queryIntergralDetail(String manageFileId,int currentPage, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("token", AppContext.token);
			params.put("userId", AppContext.userId);
			params.put("userType", AppContext.userType);
			params.put("manageFileId", manageFileId);
			params.put("currentPage", currentPage);
			get(URLs.queryIntergralDetail, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
