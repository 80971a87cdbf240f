/*
 * Builds and sends the app's server calls through one shared asynchronous HTTP client. Each public
 * method fills a RequestParams with form fields, appends a relative path to URLs.SERVER_URL and
 * hands both to the client with the caller's response handler, which is then called with the
 * outcome. Whatever their names, every get and post overload ends in mClient.post. Two routes add
 * the session fields userId, token and userType: the boolean baseParams overloads overwrite them,
 * with userType fixed to "1", while the ENCRYPT-flagged overloads add them from AppContext only
 * where the caller left them out. AppContext therefore has to hold the session values before such
 * calls, and a caller's non-null RequestParams is changed in place.
 */
package com.evtemex.fwz.http;

import android.content.Context;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * A static-only holder: its one client is created when the class loads and is shared by every
 * request method below, so any setting changed on mClient affects all calls at once.
 */
public class RequstClient {
	/**
	 * Tag for the plain LogUtil.i messages; the tracing logger tried first in the private
	 * overloads is called without it.
	 */
	private final static String TAG = "RequstClient";
	/**
	 * 1000 × 75 = 75,000 milliseconds, that is 75 seconds, applied once to the shared client in
	 * the static block below.
	 */
	private static final int TIMEOUT_MILLIS = 1000 * 75;

	/**
	 * HTTP请求基础工具类
	 */
	private static AsyncHttpClient mClient = null;
	static {
		// Runs once, when the class is first used and before any request method can reach mClient,
		// so no request method ever sees the field unassigned.
		mClient = newClient();
		// The limit is set on the client itself, so every request sent afterwards, from any method
		// here, shares the same 75-second value.
		mClient.setTimeout(TIMEOUT_MILLIS);
	}

	/**
	 * A client whose requests each run in their own context on top of the client's shared one.
	 * android-async-http 1.4.8 hands every request that shared context, and httpclient keeps the
	 * request's connection in it, so overlapping requests read each other's connection and fail
	 * with "Adapter is detached" once the other one has been released.
	 */
	static AsyncHttpClient newClient() {
		// An anonymous subclass that overrides only the hook building each request, so everything
		// else about AsyncHttpClient stays as the library defines it.
		return new AsyncHttpClient() {
			@Override
			protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
					HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
					Context context) {
				// A BasicHttpContext with a parent keeps the attributes this request sets in its
				// own map, while lookups it cannot answer fall through to httpContext; shared
				// settings still reach the request, but its per-request state stays private. Every
				// other argument is passed on unchanged.
				return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest,
						contentType, responseHandler, context);
			}
		};
	}

	/**
	 * 请求（以POST方式发送）
	 * 
	 * @param urlString
	 *            请求的接口地址
	 * @param mHandler
	 *            回调
	 */
	private static void get(String urlString,
			final AsyncHttpResponseHandler mHandler) {
		// No params: post turns the null into a fresh RequestParams carrying only token, userType
		// and userId, and the flag passed is the literal false.
		post(false, urlString, null, mHandler);
	}

	/**
	 * 请求（以POST方式发送）
	 * 
	 * @param urlString
	 *            请求的接口地址
	 * @param mHandler
	 *            回调
	 */
	private static void get(String urlString, RequestParams params,
			final AsyncHttpResponseHandler mHandler) {
		// Forwards with the literal false flag; fields the caller already set are kept, and only
		// missing session fields are added from AppContext.
		post(false, urlString, params, mHandler);
	}

	/**
	 * POST请求
	 * 
	 * @param urlString
	 *            请求的接口地址
	 * @param mHandler
	 *            回调
	 */
	private static void post(boolean ENCRYPT, String urlString,
			AsyncHttpResponseHandler mHandler) {
		// Passes null params on, so the request carries only the three session fields that the
		// fill step adds.
		post(ENCRYPT, urlString, null, mHandler);
	}

	/**
	 * 请求（以POST方式发送）
	 * 
	 * @param urlString
	 *            请求的接口地址
	 * @param mHandler
	 *            回调
	 */
	private static void get(boolean ENCRYPT, String urlString,
			final AsyncHttpResponseHandler mHandler) {
		// Same as the overload above, but under the get name; it still sends a POST through the
		// same private post.
		post(ENCRYPT, urlString, null, mHandler);
	}

	/**
	 * POST请求
	 * 
	 * @param urlString
	 *            请求的接口地址
	 * @param params
	 *            参数键值对
	 * @param mHandler
	 *            回调
	 */
	private static void post(boolean ENCRYPT, String urlString,
			RequestParams params, AsyncHttpResponseHandler mHandler) {
		// Reassigned so that a null params becomes a new object; a non-null one gains the missing
		// session fields in place, so reusing that object for another call keeps them.
		params = appendParametersAndEncrypt(params, ENCRYPT);
		// 参数中含token和密码，日志只输出地址
		try {
			// The tracing logger is tried first; if it throws, the catch logs the same text under
			// TAG, so a logging failure cannot stop the request below from being sent.
			LogUtil.iTraceShortIndexByClass("发起post请求:", URLs.SERVER_URL
					+ urlString);
		} catch (Exception e) {
			LogUtil.i(TAG, "发起post请求:" + URLs.SERVER_URL + urlString);
		}
		// The URL is SERVER_URL and urlString joined with nothing inserted between them, so any
		// separator must already be in one of the two. The call returns at once, and the handler
		// is called later with the response or the failure.
		mClient.post(URLs.SERVER_URL + urlString, params, mHandler);
	}

	/**
	 * 请求（以POST方式发送）
	 * 
	 * @param urlString
	 *            请求的接口地址
	 * @param params
	 *            参数键值对
	 * @param mHandler
	 *            回调
	 */
	private static void get(boolean ENCRYPT, String urlString,
			RequestParams params, AsyncHttpResponseHandler mHandler) {
		// Its body matches post(boolean, String, RequestParams, handler), POST included; most of
		// the named wrappers further down go through this overload.
		params = appendParametersAndEncrypt(params, ENCRYPT);
		// 参数中含token和密码，日志只输出地址
		try {
			LogUtil.iTraceShortIndexByClass("发起post请求:", URLs.SERVER_URL
					+ urlString);
		} catch (Exception e) {
			LogUtil.i(TAG, "发起post请求:" + URLs.SERVER_URL + urlString);
		}
		// Same target URL rule as the private post: SERVER_URL directly followed by urlString.
		mClient.post(URLs.SERVER_URL + urlString, params, mHandler);
	}

	/**
	 * 请求（以POST方式发送）
	 * 
	 * @param urlString
	 *            请求的接口地址
	 * @param mHandler
	 *            回调
	 */
	public static void get(String urlString,
			final AsyncHttpResponseHandler mHandler, boolean baseParams) {
		get(urlString, null, mHandler, baseParams);
	}

	/**
	 * 请求（以POST方式发送）
	 * 
	 * @param urlString
	 *            请求的接口地址
	 * @param params
	 *            参数键值对
	 * @param mHandler
	 *            回调
	 */
	public static void get(String urlString, RequestParams params,
			final AsyncHttpResponseHandler mHandler, boolean baseParams) {
		// With baseParams true the three session fields are written with put, which replaces what
		// the caller set; params already holding userId "42" leaves holding a non-null
		// AppContext.userId instead.
		if (baseParams) {
			// A null params is replaced only when baseParams is true; with false, the null goes on
			// to mClient.post unchanged.
			if (params == null)
				params = new RequestParams();
			params.put("userId", AppContext.userId);
			params.put("token", AppContext.token);
			// On this route userType is always the literal "1", whereas the fill-if-absent route
			// copies AppContext.userType.
			params.put("userType", "1");
		}
		// 参数中含token和密码，日志只输出地址
		LogUtil.i(TAG, "发起post请求:" + URLs.SERVER_URL + urlString);
		// This overload logs with LogUtil.i directly, without the tracing attempt of the private
		// overloads.
		mClient.post(URLs.SERVER_URL + urlString, params, mHandler);
	}

	/**
	 * POST请求
	 * 
	 * @param urlString
	 *            请求的接口地址
	 * @param params
	 *            参数键值对
	 * @param mHandler
	 *            回调
	 */
	public static void post(String urlString, RequestParams params,
			final AsyncHttpResponseHandler mHandler, boolean baseParams) {
		// Same body as the public get above: choosing post or get here changes nothing about the
		// request, which is a POST either way.
		if (baseParams) {
			if (params == null)
				params = new RequestParams();
			params.put("userId", AppContext.userId);
			params.put("token", AppContext.token);
			params.put("userType", "1");
		}
		// 参数中含token和密码，日志只输出地址
		LogUtil.i(TAG, "发起post请求:" + URLs.SERVER_URL + urlString);
		// The handler is called asynchronously; this method returns as soon as the request is
		// queued.
		mClient.post(URLs.SERVER_URL + urlString, params, mHandler);
	}

	/**
	 * 取消请求
	 * 
	 * @param mContext
	 */
	public static void cancel(Context mContext) {
		// Passing false lets requests already running finish instead of interrupting their
		// threads; only requests the client has registered under mContext are affected.
		if (mClient != null) {
			mClient.cancelRequests(mContext, false);
		}
	}

	/**
	 * 是否需要加密
	 */
	private static boolean ENCRYPT = false;

	/**
	 * 补全缺少的公共参数（token、userType、userId）
	 */
	private static RequestParams appendParametersAndEncrypt(
			RequestParams params, boolean ENCRYPT) {
		// A null input gives a new object as the result, so callers may pass null; a non-null
		// params is changed in place and also returned.
		if (params == null)
			params = new RequestParams();
		// Each add is guarded by has(), so values the caller supplied win: getBreedKnowledge puts
		// its own token, so AppContext.token is not added to that request.
		if (!params.has("token"))
			params.add("token", AppContext.token);
		if (!params.has("userType"))
			params.add("userType", AppContext.userType);
		if (!params.has("userId"))
			params.add("userId", AppContext.userId);
		// Returns the same instance it filled, so callers must use the return value only when they
		// passed null.
		return params;
	}

	/**
	 * 根据批次id查询批次详细信息
	 * 
	 * @param ID
	 * @param handler
	 */
	public static void getBreedDetail(String ID,
			AsyncHttpResponseHandler handler) {
		// A one-field request; the session fields are added afterwards by the fill-if-absent step
		// inside get(ENCRYPT, ...).
		RequestParams params = new RequestParams();
		params.put("ID", ID);
		get(ENCRYPT, URLs.breedBatchDetailQuery, params, handler);
	}

	/**
	 * 批次保存
	 * 
	 * @param companyId
	 * @param manageFileId
	 * @param ID
	 * @param BREED_TYPE_ID
	 * @param BREED_START_TIME
	 * @param BREED_ORIGINAL_NUM
	 * @param BREED_END_MARK
	 * @param DIED_NUM
	 * @param BULAN_NUM
	 * @param handler
	 */
	public static void breedBatchSave(String companyId, String manageFileId,
			String ID, String BREED_TYPE_ID, String BREED_START_TIME,
			String BREED_ORIGINAL_NUM, String BREED_END_MARK, String DIED_NUM,
			String BULAN_NUM, AsyncHttpResponseHandler handler) {
		// Nine fields copied as given under the upper-case keys written here; token, userType and
		// userId are added later, from AppContext.
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("manageFileId", manageFileId);
		params.put("ID", ID);
		params.put("BREED_TYPE_ID", BREED_TYPE_ID);
		params.put("BREED_START_TIME", BREED_START_TIME);
		params.put("BREED_ORIGINAL_NUM", BREED_ORIGINAL_NUM);
		params.put("BREED_END_MARK", BREED_END_MARK);
		params.put("DIED_NUM", DIED_NUM);
		params.put("BULAN_NUM", BULAN_NUM);
		get(ENCRYPT, URLs.breedBatchSave, params, handler);
	}

	/**
	 * 批次列表查询
	 * 
	 * @param manageFileId
	 * @param BREED_END_MARK
	 * @param orderBy
	 * @param pageNum
	 * @param handler
	 */
	public static void breedBatchListQuery(String manageFileId,
			String BREED_END_MARK, int orderBy, String pageNum,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("manageFileId", manageFileId);
		params.put("BREED_END_MARK", BREED_END_MARK);
		params.put("pageNum", pageNum);
		// orderBy is an int, and put stores its decimal string, so 2 goes out as "2"; the other
		// three values are strings already.
		params.put("orderBy", orderBy);
		get(ENCRYPT, URLs.breedBatchListQuery, params, handler);
	}

	/**
	 * 查询商品信息
	 * 
	 * @param params
	 * @param handler
	 */
	public static void getProductInformation(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.PRODUCT_INFORMATION, params, handler, true);
	}

	/**
	 * 登陆
	 * 
	 * @param phoneNumber
	 * @param password
	 * @param companyId
	 * @param mHandler
	 */
	public static void Login(String phoneNumber, String password,
			String companyId, AsyncHttpResponseHandler mHandler) {
		// The try covers only building params and queuing the call; an exception here is printed
		// and swallowed, so mHandler is never told and the caller sees no failure.
		try {
			RequestParams params = new RequestParams();
			// Login takes the fill-if-absent route, so any token and userId already held in
			// AppContext are sent along with the phone number, password and company.
			params.put("phoneNumber", phoneNumber);
			params.put("password", password);
			params.put("companyId", companyId);
			get(URLs.LOGIN,params,mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 获取商品详细信息
	 * @param params
	 * @param handler
	 */
	public static void getProductInformationDetail(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.PRODUCT_INFORMATION_DETAIL, params, handler, true);
	}
	/**
	 * 获取手机验证码
	 * @param phoneNumber
	 * @param type
	 * @param mHandler
	 */
	public static void getValidateCode(String phoneNumber,String type,AsyncHttpResponseHandler mHandler) {
		// Same swallow-and-print handling as Login: if building or queuing throws, mHandler gets
		// no callback.
		try {
			RequestParams params = new RequestParams();
			params.put("phoneNumber", phoneNumber);
			// type is passed through as a string; the server decides what each value means.
			params.put("type", type);
			get(URLs.VALIDATECODE,params,mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 注册
	 * @param phoneNumber		客户电话
	 * @param password			登录密码
	 * @param cooperationCompany	合作企业
	 * @param feed				饲料
	 * @param cooperationCompanyVisited	合作公司客户走访情况
	 * @param visitPersonnelName		走访人员姓名
	 * @param visitPersonnelPhone	走访人员电话
	 * @param distributorName		客户姓名
	 * @param idCardNumber			客户身份证
	 * @param address				客户地址
	 */
	public static void regist(String phoneNumber,String password,
			String cooperationCompany,String feed,String cooperationCompanyVisited,
			String visitPersonnelName,String visitPersonnelPhone,
			String distributorName,String idCardNumber,String address,AsyncHttpResponseHandler mHandler) {
		// Ten registration fields, including the password, are sent as form fields; the log line
		// in the private post prints only the URL.
		try {
			RequestParams params = new RequestParams();
			params.put("phoneNumber", phoneNumber);
			params.put("password", password);
			params.put("cooperationCompany", cooperationCompany);
			params.put("feed", feed);
			params.put("cooperationCompanyVisited", cooperationCompanyVisited);
			params.put("visitPersonnelName", visitPersonnelName);
			params.put("visitPersonnelPhone", visitPersonnelPhone);
			params.put("distributorName", distributorName);
			params.put("idCardNumber", idCardNumber);
			// The address field is the last one added here; the session fields follow from the
			// fill step.
			params.put("address", address);
			get(URLs.REGIST, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 注册协议
	 * @param mHandler
	 */
	public static void registAgreement(AsyncHttpResponseHandler mHandler) {
		// No params at all: the request body holds only the three session fields from AppContext.
		try {
			get(URLs.REGIST_AGREEMENT, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 服务条款
	 * @param mHandler
	 */
	public static void serviceTerms(AsyncHttpResponseHandler mHandler) {
		// Same shape as registAgreement: only the session fields reach SERVICE_TERMS.
		try {
			get(URLs.SERVICE_TERMS, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 关于我们
	 * @param mHandler
	 */
	public static void aboutUs(AsyncHttpResponseHandler mHandler) {
		// Same shape again, for ABOUT_US; exceptions while queuing are printed and dropped.
		try {
			get(URLs.ABOUT_US, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取行情分类
	 * @param mHandler
	 */
	public static void getMarketClassify(AsyncHttpResponseHandler mHandler) {
		// Only session fields are sent; the classify list needs no other input.
		try {
			get(URLs.MARKET_CLASSIFY, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取行情各分类的具体信息
	 * @param breedTypeId
	 * @param currentPage
	 * @param mHandler
	 */
	public static void getMarketList(String breedTypeId,String currentPage,AsyncHttpResponseHandler mHandler) {
		// currentPage is a String here, unlike the int page numbers that other wrappers pass.
		try {
			RequestParams params = new RequestParams();
			params.put("breedTypeId", breedTypeId);
			params.put("currentPage", currentPage);
			get(URLs.MARKET_LIST, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取行情各分类的详细信息
	 * @param id
	 * @param mHandler
	 */
	public static void getMarketDetail(String id,AsyncHttpResponseHandler mHandler) {
		// The id is sent under the lower-case key id.
		try {
			RequestParams params = new RequestParams();
			params.put("id", id);
			get(URLs.MARKET_DETAIL, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取养殖中心首页主页
	 * @param token
	 * @param userType
	 * @param userId
	 * @param breedTypeId
	 * @param mHandler
	 */
	public static void getBreedKnowledge(String token,String userType,String userId,String breedTypeId,AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Because token, userType and userId are put here, the fill step finds them through
			// has() and adds nothing, so the caller's values, not AppContext's, reach the server.
			params.put("token", token);
			params.put("userType", userType);
			params.put("userId", userId);
			params.put("breedTypeId", breedTypeId);
			get(URLs.BREED_KNOWLEDGE, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 提问
	 * @param token
	 * @param userId
	 * @param userType
	 * @param companyId
	 * @param questionContent
	 * @param breedType
	 * @param mHandler
	 */
	public static void askQuestion(String token,String userId,String userType,String companyId,
			String questionContent,String breedType,AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// As in getBreedKnowledge, the three session values come from the arguments and
			// suppress the AppContext copies.
			params.put("token", token);
			params.put("userId", userId);
			params.put("userType", userType);
			params.put("companyId", companyId);
			params.put("questionContent", questionContent);
			// The breedType argument is sent under the key breedTypeId.
			params.put("breedTypeId", breedType);
			get(URLs.QUIZ, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取养殖管理列表
	 * @param token
	 * @param userType
	 * @param userId
	 * @param companyId
	 * @param KNOWLEDGE_TYPE
	 * @param BREED_TYPE_ID
	 * @param pageNum
	 * @param mHandler
	 */
	public static void getBreedManage(String token,String userType,String userId,String companyId,
			String KNOWLEDGE_TYPE,String BREED_TYPE_ID,String pageNum,
			AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Caller-supplied session values again override AppContext, since the fill step only
			// adds keys that are absent.
			params.put("token", token);
			params.put("userType", userType);
			params.put("userId", userId);
			params.put("companyId", companyId);
			params.put("KNOWLEDGE_TYPE", KNOWLEDGE_TYPE);
			params.put("BREED_TYPE_ID", BREED_TYPE_ID);
			// pageNum is a String and is sent as given.
			params.put("pageNum", pageNum);
			get(URLs.BREED_MANAGE, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 科普知识详情
	 * @param token
	 * @param userType
	 * @param userId
	 * @param companyId
	 * @param ID
	 * @param mHandler
	 */
	public static void getCommonSenseDetail(String token,String userType,String userId,String companyId,String ID,AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Session values from the arguments take precedence over AppContext through the has()
			// checks in the fill step.
			params.put("token", token);
			params.put("userType", userType);
			params.put("userId", userId);
			params.put("companyId", companyId);
			params.put("ID", ID);
			get(URLs.COMMON_SENSE_DETAIL, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取公司列表
	 * @param token
	 * @param distributorId	分销商id
	 * @param userId
	 * @param userType
	 * @param mHandler
	 */
	public static void getCompanyList(String token,String distributorId,String userId,String userType,AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// distributorId sits between token and userId; the order of puts does not matter to
			// the server call, only the keys.
			params.put("token", token);
			params.put("distributorId", distributorId);
			params.put("userId", userId);
			params.put("userType", userType);
			get(URLs.COMMAPNY_LIST, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * app获取修改计划单列表
	 * 
	 * @param params
	 * @param handler
	 */
	public static void getModifyPlanList(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.MODIFY_PLAN_LIST, params, handler, true);
	}

	/**
	 * Same endpoint as the baseParams overload above, but through the fill-if-absent route: caller
	 * fields are kept, missing session fields come from AppContext, and appOrderSource is fixed to
	 * "1".
	 */
	public static void getModifyPlanList(String companyId,
			String distributorManageId, int auditorResult, int currentPage,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorManageId", distributorManageId);
		// auditorResult and currentPage are ints, each stored as its decimal string, so page 3
		// goes out as "3".
		params.put("auditorResult", auditorResult);
		params.put("currentPage", currentPage);
		params.put("appOrderSource", "1");
		get(ENCRYPT, URLs.MODIFY_PLAN_LIST, params, handler);
	}

	/**
	 * 订货中已确认订单列表
	 * 
	 * @param companyId
	 * @param distributorManageId
	 * @param auditorResult
	 * @param currentPage
	 * @param isBill
	 * @param handler
	 */
	public static void getConfirmedOrderList(String companyId,
			String distributorManageId, int auditorResult, int currentPage,
			String isBill, AsyncHttpResponseHandler handler) {
		// Also posts to MODIFY_PLAN_LIST; appOrderSource "2" and the extra isBill field are what
		// set this list apart from getModifyPlanList's "1".
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorManageId", distributorManageId);
		params.put("auditorResult", auditorResult);
		params.put("currentPage", currentPage);
		params.put("isBill", isBill);
		params.put("appOrderSource", "2");
		get(ENCRYPT, URLs.MODIFY_PLAN_LIST, params, handler);
	}

	/**
	 * 订货中已自提订单详情列表
	 * 
	 * @param companyId
	 * @param distributorManageId
	 * @param purchaseplanid
	 * @param handler
	 */
	public static void getOrderTakeAwayGoodsDetail(String companyId,
			String distributorManageId, String purchaseplanid,
			AsyncHttpResponseHandler handler) {
		// A third request to MODIFY_PLAN_LIST, this time with no appOrderSource and the lower-case
		// key purchaseplanid.
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorManageId", distributorManageId);
		params.put("purchaseplanid", purchaseplanid);
		get(ENCRYPT, URLs.MODIFY_PLAN_LIST, params, handler);
	}

	/**
	 * 获取我的客户列表接口
	 * 
	 * @param params
	 * @param handler
	 */
	public static void getMyCustomerList(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.MY_CUSTOMER_LIST, params, handler, true);
	}

	/**
	 * 获取饲养品种查询接口
	 * 
	 * @param breedTypeId
	 * @param handler
	 */
	public static void getBreedTypeList(String breedTypeId,
			AsyncHttpResponseHandler handler) {
		// One field plus the session fields from AppContext.
		RequestParams params = new RequestParams();
		params.put("breedTypeId", breedTypeId);
		get(ENCRYPT, URLs.getBreedTypeList, params, handler);
	}

	/**
	 * 支出信息保存和修改接口
	 * 
	 * @param companyId
	 * @param manageFileId
	 * @param basicFileId
	 * @param ID
	 * @param BREED_BATCH_ID
	 * @param EXPENDITURE_TIME
	 * @param SEED_AMOUNT
	 * @param FEED_NAME
	 * @param FEED_TYPE_ID
	 * @param FEED_NUM
	 * @param FEED_UNIT_PRICE
	 * @param FEED_AMOUNT
	 * @param MEDICATION_NAME
	 * @param MEDICATION_NUM
	 * @param MEDICATION_UNIT
	 * @param MEDICATION_AMOUNT
	 * @param OTHER_AMOUNT
	 * @param handler
	 */
	public static void breedBatchPaySave(String companyId, String manageFileId,
			String basicFileId, String ID, String BREED_BATCH_ID,
			String EXPENDITURE_TIME, String SEED_AMOUNT, String FEED_NAME,
			String FEED_TYPE_ID, String FEED_NUM, String FEED_UNIT_PRICE,
			String FEED_AMOUNT, String MEDICATION_NAME, String MEDICATION_NUM,
			String MEDICATION_UNIT, String MEDICATION_AMOUNT,
			String OTHER_AMOUNT, AsyncHttpResponseHandler handler) {
		// Seventeen expense fields, all strings, copied one to one under upper-case keys.
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("manageFileId", manageFileId);
		params.put("basicFileId", basicFileId);
		params.put("ID", ID);
		params.put("BREED_BATCH_ID", BREED_BATCH_ID);
		params.put("EXPENDITURE_TIME", EXPENDITURE_TIME);
		params.put("SEED_AMOUNT", SEED_AMOUNT);
		params.put("FEED_NAME", FEED_NAME);
		params.put("FEED_TYPE_ID", FEED_TYPE_ID);
		params.put("FEED_NUM", FEED_NUM);
		params.put("FEED_UNIT_PRICE", FEED_UNIT_PRICE);
		params.put("FEED_AMOUNT", FEED_AMOUNT);
		params.put("MEDICATION_NAME", MEDICATION_NAME);
		params.put("MEDICATION_NUM", MEDICATION_NUM);
		params.put("MEDICATION_UNIT", MEDICATION_UNIT);
		params.put("MEDICATION_AMOUNT", MEDICATION_AMOUNT);
		params.put("OTHER_AMOUNT", OTHER_AMOUNT);
		get(ENCRYPT, URLs.breedBatchPaySave, params, handler);
	}

	/**
	 * 收入信息保存及修改
	 * 
	 * @param companyId
	 * @param manageFileId
	 * @param ID
	 * @param BREED_BATCH_ID
	 * @param INCOME_TIME
	 * @param SALES_BREED_NUM
	 * @param SALES_BREED_AMOUNT
	 * @param SALES_PRODUCT_NUM
	 * @param SALES_PRODUCT_AMOUNT
	 * @param SALES_PRODUCT_UNIT
	 * @param handler
	 */
	public static void breedBatchIncomeSave(String companyId,
			String manageFileId, String ID, String BREED_BATCH_ID,
			String INCOME_TIME, String SALES_BREED_NUM,
			String SALES_BREED_AMOUNT, String SALES_PRODUCT_NUM,
			String SALES_PRODUCT_AMOUNT, String SALES_PRODUCT_UNIT,
			AsyncHttpResponseHandler handler) {
		// Ten income fields; ID is sent as given, whether or not it is empty.
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("manageFileId", manageFileId);
		params.put("ID", ID);
		params.put("BREED_BATCH_ID", BREED_BATCH_ID);
		params.put("INCOME_TIME", INCOME_TIME);
		params.put("SALES_BREED_NUM", SALES_BREED_NUM);
		params.put("SALES_BREED_AMOUNT", SALES_BREED_AMOUNT);
		params.put("SALES_PRODUCT_NUM", SALES_PRODUCT_NUM);
		params.put("SALES_PRODUCT_AMOUNT", SALES_PRODUCT_AMOUNT);
		params.put("SALES_PRODUCT_UNIT", SALES_PRODUCT_UNIT);
		get(ENCRYPT, URLs.breedBatchIncomeSave, params, handler);
	}

	/**
	 * 收支列表查询
	 * 
	 * @param BREED_BATCH_ID
	 * @param IS_PROFIT_QRY
	 * @param pageNum
	 * @param handler
	 */
	public static void breedBatchAccountListQuery(int BREED_BATCH_ID,
			boolean IS_PROFIT_QRY, int pageNum,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// BREED_BATCH_ID and pageNum are ints, stored as decimal strings, while IS_PROFIT_QRY is
		// handed to put as a boolean.
		params.put("BREED_BATCH_ID", BREED_BATCH_ID);
		params.put("IS_PROFIT_QRY", IS_PROFIT_QRY);
		params.put("pageNum", pageNum);
		get(ENCRYPT, URLs.breedBatchAccountListQuery, params, handler);
	}

	/**
	 * 支出/收入信息查询接口
	 * 
	 * @param ID
	 * @param ACCOUNT_TYPE
	 * @param handler
	 */
	public static void breedBatchAccountDetailQuery(int ID, int ACCOUNT_TYPE,
			AsyncHttpResponseHandler handler) {
		// Both values are ints, so ID 15 and ACCOUNT_TYPE 1 go out as "15" and "1".
		RequestParams params = new RequestParams();
		params.put("ID", ID);
		params.put("ACCOUNT_TYPE", ACCOUNT_TYPE);
		get(ENCRYPT, URLs.breedBatchAccountDetailQuery, params, handler);
	}

	/**
	 * app批量修改订货单
	 * 
	 * @param params
	 * @param handler
	 */
	public static void BatchModifyPrice(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.BATCH_MODFIYPRICE_LIST, params, handler, true);
	}

	/**
	 * Sends the caller's params to UPDATE_PRODUCTPRICE through the baseParams route, so userId and
	 * token are overwritten from AppContext and userType is set to "1"; a null params becomes a
	 * new object holding only those three.
	 */
	public static void BatchUpdatePrice(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.UPDATE_PRODUCTPRICE, params, handler, true);
	}

	/**
	 * app销货单查询
	 * 
	 * @param params
	 * @param handler
	 */
	public static void QueryUserOrder(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.USER_DETAIL_QUERYUSERORDER, params, handler, true);
	}

	/**
	 * 查询养殖总利润接口
	 * 
	 * @param manageFileId
	 * @param BREED_START_TIME
	 * @param handler
	 */
	public static void breedBatchTotalProfitQuery(String manageFileId,
			String BREED_START_TIME, AsyncHttpResponseHandler handler) {
		// Two fields; BREED_START_TIME is sent as the string the caller formatted.
		RequestParams params = new RequestParams();
		params.put("manageFileId", manageFileId);
		params.put("BREED_START_TIME", BREED_START_TIME);
		get(ENCRYPT, URLs.breedBatchTotalProfitQuery, params, handler);
	}

	/**
	 * app仓库抽盘商品信息接口
	 * 
	 * @param id
	 * @param yearMonth
	 * @param pageNum
	 * @param handler
	 */
	public static void findRepositoryProductById(String id, String yearMonth,
			int pageNum, AsyncHttpResponseHandler handler) {
		// yearMonth is passed as the caller formatted it; pageNum is an int, stored as its decimal
		// string.
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("yearMonth", yearMonth);
		params.put("pageNum", pageNum);
		get(ENCRYPT, URLs.findRepositoryProductById, params, handler);
	}

	/**
	 * app仓库抽盘实时库存和月结库存
	 * 
	 * @param id
	 * @param handler
	 */
	public static void findNowRepositoryProductMsgById(String id,
			AsyncHttpResponseHandler handler) {
		// Only the id plus the session fields.
		RequestParams params = new RequestParams();
		params.put("id", id);
		get(ENCRYPT, URLs.findNowRepositoryProductMsgById, params, handler);
	}

	
	
	/**
	 * app仓库抽盘保存接口
	 * 
	 * @param id
	 * @param yearMonth 月份
	 * @param stockProduct 库存商品列表
	 * @param handler
	 */
	public static void saveRepositoryProductStock(String id, String yearMonth,
			String stockProduct, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		// companyId is read from AppContext at call time rather than taken as an argument, so it
		// must be set before this method runs.
		params.put("companyId", AppContext.companyId);
		params.put("yearMonth", yearMonth);
		// stockProduct is one string holding the whole product list, sent as a single form field.
		params.put("stockProduct", stockProduct);
		get(ENCRYPT, URLs.saveRepositoryProductStock, params, handler);
	}

	
	/**
	 * 所有供货信息接口
	 * @param companyId
	 * @param manageId
	 * @param id
	 * @param pageNum 
	 * @param handler
	 */
	public static void findProductByCompanyId(String companyId, String manageId,String id,int pageNum,
			AsyncHttpResponseHandler handler) {
		// Four fields; pageNum is an int and is stored as its decimal string.
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("manageId", manageId);
		params.put("id", id);
		params.put("pageNum", pageNum);
		get(ENCRYPT, URLs.findProductByCompanyId, params, handler);
	}

	
	
	
	/**
	 * app管理员仓库建商品进货/修改价格接口
	 * 
	 * @param id
	 * @param productId 库存商品ID
	 * @param sum
	 * @param price
	 * @param handler
	 */
	public static void saveRepositoryProduct(String id, int productId,
			int sum, String price, AsyncHttpResponseHandler handler) {
		// productId and sum are ints, while price is a string and is sent exactly as given.
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("price", price);
		params.put("productId", productId);
		params.put("sum", sum);
		get(ENCRYPT, URLs.saveRepositoryProduct, params, handler);
	}

	
	/**
	 * app仓库商品详细信息接口
	 * @param id
	 * @param productId
	 * @param yearMonth
	 * @param handler
	 */
	public static void findRepositoryProductMsgById(String id, int productId,
			String yearMonth, AsyncHttpResponseHandler handler) {
		// productId is an int; yearMonth is sent as the caller formatted it.
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("productId", productId);
		params.put("yearMonth", yearMonth);
		get(ENCRYPT, URLs.findRepositoryProductMsgById, params, handler);
	}

	
	/**
	 * 分销商app利润接口
	 * @param companyId
	 * @param distributorId
	 * @param createDate2
	 * @param handler
	 */
	public static void AppGetProfit(String companyId, String distributorId,
			String createDate2, AsyncHttpResponseHandler handler) {
		// Three fields; createDate2 is sent as the caller formatted it.
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorId", distributorId);
		params.put("createDate2", createDate2);
		get(ENCRYPT, URLs.AppGetProfit, params, handler);
	}

	
	/**
	 * app添加或修改运费
	 * @param companyId
	 * @param distributorId
	 * @param createDate2
	 * @param expressPrice
	 * @param handler
	 */
	public static void AppAddOrUpdateFreight(String companyId,
			String distributorId, String createDate2, String expressPrice,
			AsyncHttpResponseHandler handler) {
		// expressPrice is a string and reaches the server unchanged.
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorId", distributorId);
		params.put("createDate2", createDate2);
		params.put("expressPrice", expressPrice);
		get(ENCRYPT, URLs.AppAddOrUpdateFreight, params, handler);
	}

	
	/**
	 * app利润详情页——销售（售出）详情
	 * @param companyId
	 * @param distributorId
	 * @param createDate2
	 * @param currentPage
	 * @param handler
	 */
	public static void AppGetProfitDetailSales(String companyId,
			String distributorId, String createDate2, int currentPage,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorId", distributorId);
		params.put("createDate2", createDate2);
		// currentPage is an int, so page 1 is sent as "1".
		params.put("currentPage", currentPage);
		get(ENCRYPT, URLs.AppGetProfitDetailSales, params, handler);
	}

	
	/**
	 * app利润详情页——收入详情
	 * @param companyId
	 * @param distributorId
	 * @param createDate2
	 * @param currentPage
	 * @param handler
	 */
	public static void AppGetProfitDetailIncomes(String companyId,
			String distributorId, String createDate2, int currentPage,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorId", distributorId);
		params.put("createDate2", createDate2);
		// Same field set as the sales-detail request, sent to the incomes endpoint instead.
		params.put("currentPage", currentPage);
		get(ENCRYPT, URLs.AppGetProfitDetailIncomes, params, handler);
	}

	
	/**
	 * app销售业绩查询
	 * @param companyId
	 * @param distributorId
	 * @param createDate2
	 * @param currentPage
	 * @param orderType
	 * @param handler
	 */
	public static void AppGetCustomerSales(String companyId,
			String distributorId, String createDate2, int currentPage,int orderType,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorId", distributorId);
		params.put("createDate2", createDate2);
		params.put("currentPage", currentPage);
		// orderType and currentPage are ints and are stored as decimal strings.
		params.put("orderType", orderType);
		get(ENCRYPT, URLs.AppGetCustomerSales, params, handler);
	}

	
	/**
	 * app客户详细销售情况
	 * @param companyId
	 * @param distributorId
	 * @param createDate2
	 * @param customerId
	 * @param currentPage
	 * @param handler
	 */
	public static void AppGetCustomerSalesDetail(String companyId,
			String distributorId, String createDate2, String customerId,
			int currentPage, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorId", distributorId);
		params.put("createDate2", createDate2);
		params.put("customerId", customerId);
		// Five fields; customerId narrows the detail to one customer.
		params.put("currentPage", currentPage);
		get(ENCRYPT, URLs.AppGetCustomerSalesDetail, params, handler);
	}

	/**
	 * app判断用户今天是否已经签到
	 * @param manageFileId
	 * @param handler
	 */
	public static void checkTodayAlreadySign(String manageFileId,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// Only manageFileId plus the session fields.
		params.put("manageFileId", manageFileId);
		get(ENCRYPT, URLs.checkTodayAlreadySign, params, handler);
	}

	
	/**
	 * app签到功能
	 * @param companyId
	 * @param manageFileId
	 * @param handler
	 */
	public static void signForToday(String companyId, String manageFileId,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		// Two fields; the session fields are added afterwards from AppContext.
		params.put("manageFileId", manageFileId);
		get(ENCRYPT, URLs.signForToday, params, handler);
	}

	
	/**
	 * 如果当前没有选择的公司的情况下
	 * @param handler
	 */
	public static void getAboutUsForGroup(AsyncHttpResponseHandler handler) {
		get(ENCRYPT, URLs.getAboutUsForGroup, handler);
	}

	
	/**
	 * 根据公司id显示关于我们
	 * @param companyId
	 * @param handler
	 */
	public static void getAboutUsForCompanyId(String companyId,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// One field; the group-level variant above sends only the session fields.
		params.put("companyId", companyId);
		get(ENCRYPT, URLs.getAboutUsForCompanyId, params, handler);
	}

	
	/**
	 * 查询用户的总积分和积分出入情况
	 * @param companyId
	 * @param manageFileId
	 * @param pageNum
	 * @param handler
	 */
	public static void queryScoreAndSetting(String companyId,
			String manageFileId, int pageNum, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("manageFileId", manageFileId);
		// pageNum is an int, stored as its decimal string.
		params.put("pageNum", pageNum);
		get(ENCRYPT, URLs.queryScoreAndSetting, params, handler);
	}

	
	/**
	 * 查询用户的积分兑换情况
	 * @param companyId
	 * @param manageFileId
	 * @param pageNum
	 * @param handler
	 */
	public static void queryMyExchange(String companyId, String manageFileId,
			int pageNum, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("manageFileId", manageFileId);
		// Same three fields as queryScoreAndSetting, sent to a different endpoint.
		params.put("pageNum", pageNum);
		get(ENCRYPT, URLs.queryMyExchange, params, handler);
	}
	
	/**
	 * 我的抽奖记录
	 * @param companyId
	 * @param manageFileId
	 * @param pageNum
	 * @param handler
	 */
	public static void myLuckRecord(String companyId,
			String manageFileId, int pageNum, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("manageFileId", manageFileId);
		// Same three fields again, for the draw-record endpoint.
		params.put("pageNum", pageNum);
		get(ENCRYPT, URLs.myLuckRecord, params, handler);
	}

	
	/**
	 * 用户点击积分商城，根据公司id显示积分商城宣传海报
	 * @param companyId
	 * @param manageFileId
	 * @param handler
	 */
	public static void scoreMarketBanner(String companyId,
			String manageFileId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		// Two fields and no paging.
		params.put("manageFileId", manageFileId);
		get(ENCRYPT, URLs.scoreMarketBanner, params, handler);
	}

	
	/**
	 * 抽奖商品列表
	 * @param companyId
	 * @param manageFileId
	 * @param handler
	 */
	public static void luckProductList(String companyId, String manageFileId,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		// Same pair of fields as scoreMarketBanner.
		params.put("manageFileId", manageFileId);
		get(ENCRYPT, URLs.luckProductList, params, handler);
	}

	
	/**
	 * 抽奖结果
	 * @param companyId
	 * @param manageFileId
	 * @param handler
	 */
	public static void luckResult(String companyId, String manageFileId,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		// Same pair again, sent to luckResult.
		params.put("manageFileId", manageFileId);
		get(ENCRYPT, URLs.luckResult, params, handler);
	}

	
	/**
	 * 每日惊喜商品接口
	 * @param companyId
	 * @param pageNum
	 * @param handler
	 */
	public static void scoreMarketDaily(String companyId, int pageNum,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		// companyId and an int page number.
		params.put("pageNum", pageNum);
		get(ENCRYPT, URLs.scoreMarketDaily, params, handler);
	}

	
	/**
	 * 养殖专享接口
	 * @param companyId
	 * @param pageNum
	 * @param handler
	 */
	public static void scoreMarketBreed(String companyId, int pageNum,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		// Same two fields as scoreMarketDaily, sent to a different path.
		params.put("pageNum", pageNum);
		get(ENCRYPT, URLs.scoreMarketBreed, params, handler);
	}

	
	/**
	 * 商品兑换
	 * @param companyId
	 * @param manageFileId
	 * @param productId
	 * @param count
	 * @param handler
	 */
	public static void exchangeProduct(String companyId,
			String manageFileId, String productId, int count,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("manageFileId", manageFileId);
		params.put("productId", productId);
		// count is an int, so exchanging 2 items sends "2".
		params.put("count", count);
		get(ENCRYPT, URLs.exchangeProduct, params, handler);
	}

	
	/**
	 * 获取我的个人信息
	 * @param handler
	 */
	public static void getPersonalInformationByUserId(AsyncHttpResponseHandler handler) {
		// An empty params: the fill step leaves it with exactly token, userType and userId.
		RequestParams params = new RequestParams();
		get(ENCRYPT, URLs.getPersonalInformationByUserId, params, handler);
	}
	/**
	 * 根据用户id修改密码
	 * @param oldpassword 
	 * @param newpassword
	 * @param handler
	 */
	public static void updatePasswordByUserId(String oldpassword,String newpassword, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// The arguments oldpassword and newpassword are sent under the camel-case keys oldPassword
		// and newPassword.
		params.put("oldPassword", oldpassword);
		params.put("newPassword", newpassword);
		get(ENCRYPT, URLs.updatePasswordByUserId, params, handler);
	}
	
	/**
	 * 根据用户id修改手机号码
	 * @param baseArchivesId
	 * @param password
	 * @param newPhone
	 * @param handler
	 */
	public static void updatePhoneByUserId(String baseArchivesId,String password,String newPhone, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("baseArchivesId", baseArchivesId);
		params.put("password", password);
		// Three fields, the password among them; only the URL is written to the log.
		params.put("newPhone", newPhone);
		get(ENCRYPT, URLs.updatePhoneByUserId, params, handler);
	}
	/**
	 * 获取收货地址列表根据客户id
	 * @param handler
	 */
	public static void getReceivingAddressListByUserId(AsyncHttpResponseHandler handler) {
		get(ENCRYPT, URLs.getReceivingAddressListByUserId, handler);
	}
	/**
	 * 设置是否为默认地址根据主键id
	 * @param baseArchivesId
	 * @param id
	 * @param handler
	 */
	public static void setReceivingAddressIsDefaultById(String baseArchivesId,int id, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("baseArchivesId", baseArchivesId);
		// id is an int and is stored as its decimal string.
		params.put("id", id);
		get(ENCRYPT, URLs.setReceivingAddressIsDefaultById, params, handler);
	}
	
	/**
	 * 删除地址根据主键id
	 * @param id
	 * @param handler
	 */
	public static void deleteReceivingAddressById(int id, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// id is the only field besides the session values.
		params.put("id", id);
		get(ENCRYPT, URLs.deleteReceivingAddressById, params, handler);
	}
	/**
	 * 添加收货地址
	 * @param baseArchivesID
	 * @param provinceId
	 * @param cityId
	 * @param areaId
	 * @param address
	 * @param handler
	 */
	public static void addReceivingAddress(String baseArchivesID,int provinceId,int cityId,
			int areaId,String address, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// The baseArchivesID argument is sent under the key baseArchivesId.
		params.put("baseArchivesId", baseArchivesID);
		params.put("provinceId", provinceId);
		params.put("cityId", cityId);
		params.put("areaId", areaId);
		// provinceId, cityId and areaId are ints, stored as decimal strings; address is free text.
		params.put("address", address);
		get(ENCRYPT, URLs.addReceivingAddress, params, handler);
	}
	/**
	 * 修改收货地址
	 * @param id
	 * @param baseArchivesID
	 * @param provinceId
	 * @param cityId
	 * @param areaId
	 * @param address
	 * @param handler
	 */
	public static void updateReceivingAddressById(int id,String baseArchivesID,int provinceId,int cityId,
			int areaId,String address, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// Same fields as addReceivingAddress plus the int id of the address being edited.
		params.put("id", id);
		params.put("baseArchivesId", baseArchivesID);
		params.put("provinceId", provinceId);
		params.put("cityId", cityId);
		params.put("areaId", areaId);
		params.put("address", address);
		get(ENCRYPT, URLs.updateReceivingAddressById, params, handler);
	}
	
	/**
	 * 根据公司id和类别id获取该公司该类别的所有商品
	 * @param companyId
	 * @param productClassId
	 * @param handler
	 */
	public static void getProductListByCompanyIdAndProductClassId(String companyId,String productClassId,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		// Two string fields, passed through unchanged.
		params.put("productClassId", productClassId);
		get(ENCRYPT, URLs.getProductListByCompanyIdAndProductClassId, params, handler);
	}

	/**
	 * 用户返货单详情
	 * @param params
	 * @param handler
	 */
	public static void QueryUserReturnOrderDetail(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.USER_DETAIL_RETURNORDERDETAIL, params, handler, true);
	}

	
	/**
	 * app提交收货单修改
	 * @param params
	 * @param handler
	 */
	public static void AppUpdateReturnListShou(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.APPUPDATERETURNLISTSHOU, params, handler, true);
	}

	/**
	 * app确认服务站收货接口
	 * @param params
	 * @param handler
	 */
	public static void AppAddServiceStationAccShou(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.AppAddServiceStationAccShou, params, handler, true);
	}
	
	/**
	 * app查询服务站账户余额
	 * @param params
	 * @param handler
	 */
	public static void AppServiceStationCurrentAcc(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.AppServiceStationCurrentAcc, params, handler, true);
	}
	
	/**
	 * app添加服务站充值记录
	 * @param params
	 * @param handler
	 */
	public static void AppAddServiceStationAccQi(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.AppAddServiceStationAccQi, params, handler, true);
	}

	
	/**
	 * app返货列表接口
	 * @param params
	 * @param handler
	 */
	public static void QueryUserReturnOrder(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.USER_DETAIL_RETURNORDER, params, handler, true);
	}

	
	/**
	 * app销货单查询详情
	 * @param params
	 * @param handler
	 */
	public static void QueryUserOrderDetail(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.USER_DETAIL_ORDERDETAIL, params, handler, true);
	}
	/**
	 * app我要开票接口
	 * @param params
	 * @param handler
	 */
	public static void AppAddInvoice(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.APPADDINVOICE, params, handler, true);
	}

	/**
	 * 加入购物车接口  收藏功能
	 * @param params
	 * @param handler
	 */
	public static void SaveShopCarProduct(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.saveShopCarProduct, params, handler, true);
	}
	
	/** 
	 * 查询购物车接口
	 * @param params
	 * @param handler
	 */
	public static void IQueryShopCarProduct(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.findShopCarProduct, params, handler, true);
	}
	/**
	 * Sends the caller's params to deleteShopCarProduct on the baseParams route, so userId and
	 * token are replaced from AppContext and userType becomes "1".
	 */
	public static void DelShopCarProduct(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.deleteShopCarProduct, params, handler, true);
	}
	/**
	 * Same baseParams route, posting to findFirstPagePoster; a null params becomes an object
	 * holding only the three session fields.
	 */
	public static void iQueryBannerList(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.findFirstPagePoster, params, handler, true);
	}
	
	/**
	 * Same baseParams route, posting to AppGetReturnListServiceStation.
	 */
	public static void IQueryReurnOrderList(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.AppGetReturnListServiceStation, params, handler, true);
	}
	
	/**
	 * Same baseParams route, posting to AppGetReturnListServiceStationInfo.
	 */
	public static void IQueryReurnOrderDetail(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(URLs.AppGetReturnListServiceStationInfo, params, handler, true);
	}

	/**
	 * 用户每次中奖接口 
	 * @param companyId
	 * @param handler
	 */
	public static void luckRecord(String companyId,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// Only companyId plus the session fields.
		params.put("companyId", companyId);
		get(ENCRYPT, URLs.luckRecord, params, handler);
	}
    
	/**
	 * 订货单--根据订货员查询计划单方法
	 * @param companyId
	 * @param distributorManageId
	 * @param purchasePlanId
	 * @param handler
	 */
	public static void AppGetPurchasePlanInfo(String companyId, String distributorManageId, String purchasePlanId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorManageId",distributorManageId);
		// Three string fields; the session fields follow from AppContext.
		params.put("purchasePlanId",purchasePlanId);
		get(ENCRYPT, URLs.AppGetPurchasePlanInfo, params, handler);
	}
	
	/**
	 * 更新订货单付款状态方法
	 * @param companyId
	 * @param userid
	 * @param purchasePlanId
	 * @param handler
	 */
	public static void AppUpdatePurchasePlanPayStatus(String companyId, String userid,String purchasePlanId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("purchasePlanId",purchasePlanId);
		params.put("companyId", companyId);
		// The userid argument is put under userId, so the fill step finds the key and does not add
		// AppContext.userId.
		params.put("userId",userid);
		get(ENCRYPT, URLs.AppUpdatePurchasePlanPayStatus, params, handler);
	}
	
	
	/**
	 * 修改订货单--方法
	 * @param companyId
	 * @param distributorManageId
	 * @param purchasePlanId
	 * @param deliveryDate
	 * @param deliveryMethod
	 * @param receivingAddress
	 * @param planOrderAmount
	 * @param planOrderAmountReceivable
	 * @param purchasePlanProductsList
	 * @param handler
	 */
	public static void AppUpdatePurchasePlanInfo(String companyId, String distributorManageId, int purchasePlanId,
			String deliveryDate,int deliveryMethod,String receivingAddress,double planOrderAmount,
			double planOrderAmountReceivable,String purchasePlanProductsList, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorManageId",distributorManageId);
		// purchasePlanId is an int here, stored as its decimal string, while the double amounts
		// are handed to put as doubles.
		params.put("purchasePlanId",purchasePlanId);
		params.put("deliveryDate",deliveryDate);
		params.put("deliveryMethod",deliveryMethod);
		params.put("receivingAddress",receivingAddress);
		params.put("planOrderAmount",planOrderAmount);
		params.put("planOrderAmountReceivable",planOrderAmountReceivable);
		params.put("purchasePlanProductsList",purchasePlanProductsList);
		get(ENCRYPT, URLs.AppUpdatePurchasePlanInfo, params, handler);
	}
	
	/**
	 * 修改订货单--方法
	 * 
	 */
	public static void AppUpdatePurchasePlanInfo2(String companyId, String distributorManageId, String purchasePlanId,
			String deliveryDate,int deliveryMethod,int payType,String receivingAddress,double planOrderAmount,
			double planOrderAmountReceivable,double accountBalance,String purchasePlanProductsList,
			String textYjfkjeValue,String textJszkValue,String purchaseWeight,
			AsyncHttpResponseHandler handler,
			String edittext_driverName,String edittext_carnumber,String edittext_phonenumber) {
		// Takes purchasePlanId as a String, unlike AppUpdatePurchasePlanInfo; the handler sits in
		// the middle of the argument list, followed by the three driver fields.
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorManageId",distributorManageId);
		params.put("purchasePlanId",purchasePlanId);
		params.put("deliveryDate",deliveryDate);
		params.put("deliveryMethod",deliveryMethod);
		// payType is an int and is stored as its decimal string.
		params.put("payType",payType);
		
		params.put("receivingAddress",receivingAddress);
		params.put("planOrderAmount",planOrderAmount);
		params.put("planOrderAmountReceivable",planOrderAmountReceivable);
		params.put("textYjfkjeValue",textYjfkjeValue);
		params.put("textJszkValue",textJszkValue);
		params.put("purchaseWeight",purchaseWeight);
		params.put("purchasePlanProductsList",purchasePlanProductsList);
		
		// The driver name, car number and phone number are sent under keys that keep their
		// edittext_ prefixes.
		params.put("edittext_driverName",edittext_driverName);
		params.put("edittext_carnumber",edittext_carnumber);
		params.put("edittext_phonenumber",edittext_phonenumber);
		// accountBalance is added last, but the order of puts does not change which fields are
		// sent.
		params.put("accountBalance",accountBalance);
		
		get(ENCRYPT, URLs.AppUpdatePurchasePlanInfo, params, handler);
	}
	
	/**
	 * 修改订货单--方法--满减活动
	 * 
	 */
	public static void AppUpdatePurchasePlanInfo3(String companyId,String goodsDiscountJson,double sum_goodsdiscountnum,double sum_goodsdiscountprice,double sum_goodsdiscountweight, String distributorManageId, String purchasePlanId,
			String deliveryDate,int deliveryMethod,int payType,String receivingAddress,double planOrderAmount,
			double planOrderAmountReceivable,double accountBalance,String purchasePlanProductsList,
			String textYjfkjeValue,String textJszkValue,String purchaseWeight,
			AsyncHttpResponseHandler handler,
			String edittext_driverName,String edittext_carnumber,String edittext_phonenumber) {
		// Repeats AppUpdatePurchasePlanInfo2 field for field and adds four discount fields, all
		// posted to the same endpoint.
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorManageId",distributorManageId);
		params.put("purchasePlanId",purchasePlanId);
		params.put("deliveryDate",deliveryDate);
		params.put("deliveryMethod",deliveryMethod);
		params.put("payType",payType);
		
		params.put("receivingAddress",receivingAddress);
		params.put("planOrderAmount",planOrderAmount);
		params.put("planOrderAmountReceivable",planOrderAmountReceivable);
		params.put("textYjfkjeValue",textYjfkjeValue);
		params.put("textJszkValue",textJszkValue);
		params.put("purchaseWeight",purchaseWeight);
		params.put("purchasePlanProductsList",purchasePlanProductsList);
		
		params.put("edittext_driverName",edittext_driverName);
		params.put("edittext_carnumber",edittext_carnumber);
		params.put("edittext_phonenumber",edittext_phonenumber);
		params.put("accountBalance",accountBalance);
		
		// goodsDiscountJson is one string field; the three sums after it are doubles.
		params.put("goodsDiscountJson",goodsDiscountJson);
		params.put("sum_goodsdiscountnum",sum_goodsdiscountnum);
		params.put("sum_goodsdiscountprice",sum_goodsdiscountprice);
		params.put("sum_goodsdiscountweight",sum_goodsdiscountweight);
		
		get(ENCRYPT, URLs.AppUpdatePurchasePlanInfo, params, handler);
	}
	
	
   /**
    * app生成订货 订货单草稿方法调用
    */
	public static void AppAddPurchasePlan2(String companyId, String distributorManageId,int isInstead, 
			String deliveryDate,int deliveryMethod,int payType,String receivingAddress,
			double planOrderAmount,double planOrderAmountReceivable,
			double purchase_weight,double settlement_discount,double plan_payment_money,
			String purchasePlanProductsList, AsyncHttpResponseHandler handler) {
		// Builds a draft order from separate arguments; AppAddPurchasePlan below sends a
		// caller-built params to the same path.
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorManageId",distributorManageId);
		// isInstead, deliveryMethod and payType are ints, each stored as its decimal string.
		params.put("isInstead", isInstead);
		params.put("deliveryDate",deliveryDate);
		params.put("deliveryMethod",deliveryMethod);
		params.put("payType",payType);
		params.put("receivingAddress", receivingAddress);
		params.put("planOrderAmount",planOrderAmount);
		params.put("planOrderAmountReceivable",planOrderAmountReceivable);
		params.put("purchasePlanProductsList",purchasePlanProductsList);
		
		// These three keys use snake_case, unlike the camel-case keys above.
		params.put("purchase_weight",purchase_weight);
		params.put("settlement_discount",settlement_discount);
		params.put("plan_payment_money",plan_payment_money);
		
		get(ENCRYPT, URLs.AppAddPurchasePlan, params, handler);
	}
	
	
   /**
    * app生成订货 订货单草稿方法调用
    * @param params
    * @param handler
    */
	public static void AppAddPurchasePlan(RequestParams params,
			AsyncHttpResponseHandler handler) {
		get(ENCRYPT, URLs.AppAddPurchasePlan, params, handler);
	}

	/**
	 * 订货确认方法
	 */
	public static void appPurchasePlanConfirm(String companyId,String distributorManageId,double all_weight,
			double planOrderAmount,double planOrderAmountReceivable,String purchasePlanProductsList,String vsourceid,
			String intype, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorManageId",distributorManageId);
		params.put("all_weight", all_weight);//总重量
		// intype picks which key vsourceid is sent under.
		params.put("intype", intype);//更新订货单方法 plan_update  送货单方法 delivery_update
		
		// "plan_update" sends vsourceid as purchasePlanId, and "delivery_update" sends it as
		// deliveryOrderId; any other value, null included, sends it under neither key, because
		// equals is called on the literal.
		if("plan_update".equals(intype)){
			params.put("purchasePlanId",vsourceid);//订货单编号
		}else if("delivery_update".equals(intype)){
			params.put("deliveryOrderId", vsourceid);//送货单编号
		}
		
		params.put("planOrderAmount", planOrderAmount);//总价格
		params.put("planOrderAmountReceivable", planOrderAmountReceivable);//实际付款
		// The product list is one string field; the two amounts are doubles.
		params.put("purchasePlanProductsList",purchasePlanProductsList);//订货商品列表
		get(ENCRYPT, URLs.AppdPurchasePlanConfirm, params, handler);
	}
	
	
	/**
	 * 订货确认方法-----订货中心和订单中心公用的接口
	 */
	public static void appPurchasePlanConfirmAtOrderMenu(String companyId,String distributorManageId,double all_weight,
			double planOrderAmount,double planOrderAmountReceivable,String purchasePlanProductsList,String vsourceid,
			String intype,String planId,String payStatus, AsyncHttpResponseHandler handler) {
		// Builds the same fields as appPurchasePlanConfirm and adds planId and payStatus, posting
		// to the same path.
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorManageId",distributorManageId);
		params.put("all_weight", all_weight);//总重量
		params.put("intype", intype);//更新订货单方法 plan_update  送货单方法 delivery_update
		
		// Same choice as in appPurchasePlanConfirm: vsourceid goes under purchasePlanId or
		// deliveryOrderId, or under neither key when intype matches neither literal.
		if("plan_update".equals(intype)){
			params.put("purchasePlanId",vsourceid);//订货单编号
		}else if("delivery_update".equals(intype)){
			params.put("deliveryOrderId", vsourceid);//送货单编号
		}
		
		// planId is sent as well as vsourceid, so on "plan_update" the request carries both
		// purchasePlanId and planId.
		params.put("planId", planId);
	
		// payStatus is a string, passed through unchanged.
		params.put("payStatus", payStatus);
		
		params.put("planOrderAmount", planOrderAmount);//总价格
		params.put("planOrderAmountReceivable", planOrderAmountReceivable);//实际付款
		params.put("purchasePlanProductsList",purchasePlanProductsList);//订货商品列表
		get(ENCRYPT, URLs.AppdPurchasePlanConfirm, params, handler);
	}
	
	/**
	 * 订货单--删除订货单方法
	 * @param companyId
	 * @param distributorManageId
	 * @param purchasePlanId
	 * @param handler
	 */
	public static void AppRemovePurchasePlan(String companyId, String distributorManageId, String purchasePlanId, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("distributorManageId",distributorManageId);
		// Three string fields identify the order to remove.
		params.put("purchasePlanId",purchasePlanId);
		get(ENCRYPT, URLs.AppRemovePurchasePlan, params, handler);
	}

    
    /**
     * 更新收货单
     * @param params
     * @param handler
     */
    public static void AppUpdateReturnListServiceStationInfo(RequestParams params,	AsyncHttpResponseHandler handler) {
 		get(URLs.AppUpdateReturnListServiceStationInfo, params, handler, true);
    }

	/**
	 * app删除收货单
	 * @param params
	 * @param handler
	 */
	public static void AppRemoveReturnListServiceStation(RequestParams params, AsyncHttpResponseHandler handler) {		
		get(URLs.AppRemoveReturnListServiceStation, params, handler, true);
	}

	/**
	 * app根据条件查询销货单
	 * @param params
	 * @param handler
	 */
	public static void AppGetDeliveryOrderList(RequestParams params, AsyncHttpResponseHandler handler) {
	System.out.println("-----");
			get(URLs.AppGetDeliveryOrderList, params, handler, true);
	 }
 
    
    /**
     * 服务站根据客户app查询发货单详情
     * @param params
     * @param handler
     */
    public static void AppGetDeliveryOrderInfo(RequestParams params, AsyncHttpResponseHandler handler) {
 		get(URLs.AppGetDeliveryOrderInfo, params, handler, true);
    }
     
    
    /**
     * 更新发货单开票信息
     * @param params
     * @param handler
     */
    public static void AppUpdateDeliveryOrderInfo(RequestParams params,	AsyncHttpResponseHandler handler) {
 		get(URLs.AppUpdateDeliveryOrderInfo, params, handler, true);
    }

    /**
     * 服务站开票
     * @param params
     * @param handler
     */
	public static void AppAddReceipt(RequestParams params, AsyncHttpResponseHandler handler) {
		get(URLs.AppAddReceipt, params, handler, true);
	}
    
	
    /**
     * app提交收货单
     * @param params
     * @param handler
     */
    public static void AppAddReturnListServiceStation(RequestParams params, AsyncHttpResponseHandler handler) {
		get(URLs.AppAddReturnListServiceStation, params, handler, true);
	}
    
    
    /**
     * app扫码读取二维码返回单据信息
     * @param params
     * @param handler
     */
    public static void AppAboutDeliveryOrder(RequestParams params, AsyncHttpResponseHandler handler) {
 		get(URLs.AppAboutDeliveryOrder, params, handler, true);
     }
     
	
	/**
	 * 提交问题反馈
	 */
	public static void questionFeedBack(String companyId, String questionDescription, String questionTypes,
			AsyncHttpResponseHandler handler) {
		// Three string fields; questionTypes is sent exactly as the caller joined it.
		RequestParams params = new RequestParams();
		params.put("companyId", companyId);
		params.put("questionDescription", questionDescription);
		params.put("questionTypes", questionTypes);
		get(ENCRYPT, URLs.questionFeedBack, params, handler);
	}
	
    /**
     * 订货员app确认付款
     * @param companyId
     * @param distributorManageId
     * @param deliveryOrderId
     * @param handler
     */
    public static void AppUpdateDeliveryOrderRemittance(String companyId,String distributorManageId, int deliveryOrderId, AsyncHttpResponseHandler handler) {
    		RequestParams params = new RequestParams();
    		params.put("companyId", companyId);
      	    params.put("distributorManageId", distributorManageId);
      	    // deliveryOrderId is an int and is stored as its decimal string.
      	    params.put("deliveryOrderId", deliveryOrderId);
    		get(ENCRYPT, URLs.AppUpdateDeliveryOrderRemittance, params, handler);
     }
    
    
    /**
     * app删除发货单
     * @param params
     * @param handler
     */
    public static void AppRemoveDeliveryOrder(RequestParams params, AsyncHttpResponseHandler handler) {
  		get(URLs.AppRemoveDeliveryOrder, params, handler, true);
      }
    
    
    /**
     * 订货员app-根据客户app查询服务站可用余额
     * @param companyId
     * @param distributorManageId
     * @param handler
     */
    public static void AppGetServiceStationBalance(String companyId,String distributorManageId, AsyncHttpResponseHandler handler) {
      		// Builds fresh params and takes the baseParams route, so userId and token come from
      		// AppContext and userType is "1".
      		RequestParams params = new RequestParams();
      		params.put("companyId", companyId);
  	    	params.put("distributorManageId", distributorManageId);
      		get(URLs.AppGetServiceStationBalance, params, handler, true);
      }

    
  	/**
  	 * app查询购物车商品数量
  	 * @param params
  	 * @param handler
  	 */
    public static void countShopCarNum(RequestParams params,AsyncHttpResponseHandler handler) {
  		get(URLs.countShopCarNum, params, handler, true);
  	}
    
    
    /**
     * app查询服务站主管业务员接口
     * @param distributorOrCustomerId
     * @param handler
     */
    public static void findMainSalesman(String distributorOrCustomerId,AsyncHttpResponseHandler handler) {
    	RequestParams params = new RequestParams();
  		// A single field plus the session values added by the fill step.
  		params.put("distributorOrCustomerId", distributorOrCustomerId);
  		get(ENCRYPT, URLs.findMainSalesman, params, handler);
  	}

    
  	/**
  	 * app修改产品数量
  	 * @param params
  	 * @param handler
  	 */
    public static void updateShopCarProduct(RequestParams params,AsyncHttpResponseHandler handler) {
  		get(URLs.updateShopCarProduct, params, handler, true);
  	}
  	
    
  	/**
  	 * 查询全站最新版本的app版本号
  	 * @param handler
  	 */
  	public static void checkAppVersion(AsyncHttpResponseHandler handler) {
  		get(ENCRYPT, URLs.checkAppVersion, handler);	
  	}

   /**
    * 客户app-根据客户查询服务站收信宝集合
    */
 	public static void getYiShouHuoXBaoList(RequestParams params, AsyncHttpResponseHandler handler) {
 		get(URLs.getYiShouHuoXBaoList, params, handler, true);
 	}
	
    /**
     * 保存使用时间
     * 
     */
 	public static void saveUseEfficiency(RequestParams params, AsyncHttpResponseHandler mHandler) {
 		get(ENCRYPT, URLs.saveUseEfficiency, params, mHandler);
 	}
 	
 	/**
	 * 获取养殖管理列表---根据标题title为查询参数
	 * @param token
	 * @param userType
	 * @param userId
	 * @param companyId
	 * @param KNOWLEDGE_TYPE
	 * @param BREED_TYPE_ID
	 * @param pageNum
	 * @param title
	 * @param mHandler
	 */
	public static void getBreedManageSearch(String token,String userType,String userId,String companyId,
			String KNOWLEDGE_TYPE,String BREED_TYPE_ID,String pageNum,String title,
			AsyncHttpResponseHandler mHandler) {
		// Same endpoint and fields as getBreedManage, plus title; the caller's session values
		// again override AppContext.
		try {
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("userType", userType);
			params.put("userId", userId);
			params.put("companyId", companyId);
			params.put("KNOWLEDGE_TYPE", KNOWLEDGE_TYPE);
			params.put("BREED_TYPE_ID", BREED_TYPE_ID);
			params.put("pageNum", pageNum);
			// title is the only difference from getBreedManage and is sent as typed.
			params.put("title", title);
			get(URLs.BREED_MANAGE, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 销量查询
	 * @param companyId
	 * @param distributorId
	 * @param createDate2
	 * @param mHandler
	 */
	public static void querySalesVolumeList(String companyId,String distributorId,String createDate2,
			AsyncHttpResponseHandler mHandler) {
		// Exceptions while building or queuing are printed and dropped, so mHandler gets no
		// callback in that case.
		try {
			RequestParams params = new RequestParams();
			params.put("companyId", companyId);
			params.put("createDate2", createDate2);
			// companyId, createDate2 and distributorId go to queryMyXiaoLiang along with the
			// session fields from the fill step.
			params.put("distributorId", distributorId);
			get(URLs.queryMyXiaoLiang, params, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * app代扣款记录接口
	 * @param params
	 */
	public static void getDaiKouBankInfos(RequestParams params,AsyncHttpResponseHandler handler){
		get(ENCRYPT,URLs.getDaiKouBankInfos,params,handler);
	}

	/**
	 * app计算逾期时间
	 * @param params
	 */
	public static void onTimeCollect(RequestParams params,AsyncHttpResponseHandler handler){
		get(ENCRYPT,URLs.onTimeCollect,params,handler);
	}

	/**
	 * app计算延误时间
	 * @param params
	 */
	public static void getDelayNum(RequestParams params,AsyncHttpResponseHandler handler){
		get(ENCRYPT,URLs.getDelayNum,params,handler);
	}
}
