/*
 * Wraps each server endpoint the app calls in a static method that builds a parameter map, sends
 * it through the inherited post, get or postAndFile helpers, and returns the raw response text for
 * the caller to parse. Nearly every wrapper parses the reply as BaseData and sets the shared
 * hasLogin flag on a success status. On a session-expired status it clears the stored session,
 * calls login with the saved credentials and then reissues itself once with isRepeat set to true.
 * login serialises concurrent re-logins through the static lock and sends an RSA-encrypted
 * credential string. On success it stores the session, secret key and user profile through
 * SharePeferenceHelper. Several calls encrypt their parameters with AES under that stored secret
 * key, so they only work after a successful login.
 */
package com.brarelor.app.http;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brarelor.app.config.AuthHelper;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.encrypt.RSAManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.LoginBean;
import com.brarelor.app.module.member.model.CustomerInfo;
import com.brarelor.app.module.shop.model.SubmitShopData;
import com.brarelor.app.receiver.JPushConfigHelper;
import com.brarelor.app.utils.AppUtil;
import com.brarelor.app.utils.MD5;
import com.brarelor.app.utils.MobileInfoUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * Stateless apart from the static lock and hasLogin flag. Every endpoint method is static and
 * takes the Context only to pass it on to the inherited request helpers, RSAManager and
 * device-info lookups. The base URL is read from SharePeferenceHelper on every call, so a change
 * to it takes effect on the next request without rebuilding anything here.
 */
public class HttpUtils extends BaseHttp {

	/**
	 * Serialises logins across threads. The first caller to take it runs the login request.
	 * Callers that arrive while it is held block until it is released, then return the recorded
	 * login state without sending a request of their own, so several requests that hit an expired
	 * session at once cause one login.
	 */
	public static ReentrantLock lock = new ReentrantLock();
	/**
	 * Set true by any wrapper that sees a success status and by login on state "1". Wrappers set
	 * it false right before calling login after a session-expired reply. login reads it twice: a
	 * thread that waited for the lock returns it as its own result, and a thread holding the lock
	 * skips the request when it is already true.
	 */
	public static boolean hasLogin = false;// 维护登录状态，跟sessionid同步
	public static int count = 0;
	
	/**
	 * 上传极光的registrationId 并绑定
	 * 
	 * @param ctx
	 * @param registrationId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String uploadBaiduInfos(Context ctx, String registrationId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Follows the pattern most wrappers in this class share. It posts, parses the body as
		// BaseData, and on a session-expired status logs in again and repeats itself once. With
		// isRepeat false, an "unlogin" reply clears the stored session, runs login and, if login
		// returns true, makes the recursive call with isRepeat true. If that second reply is also
		// "unlogin", the nested call clears the session again but stops without another login and
		// returns that body.
		String responseStr = "";
		// The base URL is read on every call rather than cached, so the recursive retry also uses
		// whatever base URL is stored at that moment.
		String url = SharePeferenceHelper.getBaseUrl() + "/msg/updateJPushTagAlias";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("registrationId", registrationId);
		// The device type is sent as a fixed string value on every call.
		params.put("deviceType", "3");
		// post comes from the parent class and may throw BaseException, which propagates to the
		// caller unchanged because this method has no catch.
		responseStr = post(ctx, url, params);
		// Gson returns null for an empty body. isResponseSuccess and isSessionOutLogin both treat
		// null as "no", so an empty reply falls through and is returned as-is.
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			// Recording success here lets a login call made later by another request take its
			// early return without a network round trip.
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			// isSessionOutLogin on the line above has already cleared the stored session even when
			// this guard stops the retry. The guard only limits the work to one login and one
			// repeat per outer call.
			if (!isRepeat) {
				// Resetting the flag first makes login send a real request instead of taking its
				// early return on a stale true.
				hasLogin = false;
				// Credentials come from preferences, not from the caller. If login throws, for
				// example NewDeviceException, the exception leaves this method and no retry
				// happens. If it returns false, the original session-expired body is returned.
				if (login(ctx, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					// The recursive call rebuilds the parameters and posts again; its result,
					// whatever its status, replaces the first response.
					responseStr = uploadBaiduInfos(ctx, registrationId, true);
				}
			}
		}
		return responseStr;
	}



	/**
	 * 上传极光标签和别名的绑定结果
	 * 
	 * @param ctx
	 * @param tagOpReuslt
	 * @param aliasOpResult
	 * @param regId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String uploadJPushOpResult(Context ctx, String tagOpReuslt, String aliasOpResult, String regId,
			boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// Reports the tag and alias bind results together with the registration id, using the same
		// post, check and single-retry flow as uploadBaiduInfos. The three values are placed under
		// the keys aliasResult, tagResult and registrationId, so the argument order differs from
		// the key order.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/msg/uploadJPushBindResult";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("aliasResult", aliasOpResult);
		params.put("tagResult", tagOpReuslt);
		params.put("registrationId", regId);
		// The request goes through the inherited post with the three-field map; no field is
		// filtered, so null arguments are passed on as they are.
		responseStr = post(ctx, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(ctx, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					// Retries with isRepeat true, so a second expired-session reply is returned to
					// the caller rather than looping.
					responseStr = uploadJPushOpResult(ctx, tagOpReuslt, aliasOpResult, regId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 设置支付密码，当前直接返回空字符串
	 **/
	public static String setPayPassCode(Context ctx ,String auth,boolean isRepeat) throws BaseException
	{
		String responseStr = "";		
		return responseStr;
	}
	
	/**
	 * 校验支付密码，当前直接返回空字符串
	 * @param ctx
	 * @param auth
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 */
	public static String validatePassCode(Context ctx,String auth ,boolean isRepeat) throws BaseException
	{
		 String responseStr = "";
		 return  responseStr ;
	}

	/**
	 * 判断返回结果是否成功
	 * 
	 * @param baseData
	 * @return
	 */
	public static boolean isResponseSuccess(BaseData baseData) {
		// A null baseData, which is what Gson gives for an empty body, counts as failure.
		if (baseData == null) {
			return false;
		}
		// Two status strings count as success. The comparison is case-sensitive, so "Success" does
		// not match, unlike the "error" check in login, which ignores case.
		if (baseData.getStatus().equals("logined") || baseData.getStatus().equals("success")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否是session过期需要登录
	 * 
	 * @param baseData
	 * @return
	 */
	public static boolean isSessionOutLogin(BaseData baseData) {
		// The constant is on the left of each equals, so a null status simply yields false. Both
		// "unlogin" and "secret_error" are treated as an expired session. A secret_error therefore
		// also triggers a fresh login, which stores a new secret key for the AES-encrypted calls.
		if (baseData != null && ("unlogin".equals(baseData.getStatus())
				|| "secret_error".equals(baseData.getStatus()))) {
			// Side effect: the stored session is wiped every time an expired status is seen,
			// including on a retry whose isRepeat flag prevents another login.
			SharePeferenceHelper.setSession("");
			return true;
		}
		return false;
	}
	


	


	/**
	 * 数据解析
	 * 
	 * @param baseData
	 * @param randomKey
	 * @return
	 * @throws BaseException
	 */
	public static LoginBean getLoginBean(BaseData baseData, String randomKey) throws BaseException {
		// Turns the data part of a login reply into a LoginBean. randomKey must be the same key
		// login embedded in its encrypted auth string, because the server-side encryption of the
		// reply is expected to use it.
		String data = "";
		// secret equal to 1 means data arrives as encrypted text, which is decrypted with
		// randomKey. Any other value means data is already a structured object, which is
		// serialised back to JSON so that both paths hand a JSON string to the LoginBean parse.
		if (baseData.getSecret() == 1) {
			data = AESManager.decrypt(baseData.getData().toString(), randomKey);
		} else {
			data = new Gson().toJson(baseData.getData());
		}

		// An empty string after decryption or serialisation is treated as a malformed reply and
		// raises BaseException before any parse is tried.
		if ("".equals(data)) {
			throw new BaseException("服务器返回数据错误");
		}
		LoginBean loginBean = null;
		try {
			try {
				loginBean = new Gson().fromJson(data, LoginBean.class);
			} catch (JsonSyntaxException e) {
				throw new BaseException("服务器返回数据错误");
			}
		} catch (Throwable e) {
		}
		return loginBean;
	}

	/**
	 * 登陆
	 * 
	 * @param ctx
	 * @param phonenum
	 * @param password
	 * @return 登录成功或已登录返回true，否则返回false
	 * @throws BaseException
	 * @throws NewDeviceException 
	 */
	public static boolean login(Context ctx, String phonenum, String password)
			throws BaseException, NewDeviceException, WrongPasswordException {

		// tryLock does not block. The thread that gets the lock goes on to log in while holding
		// it. Each return on that path releases it: the early-return branch does so itself and the
		// request branch does so in its finally block. Because the lock is reentrant, a thread
		// that already holds it also passes here and releases it once per call.
		if (lock.tryLock()) {
			// 拿到了锁
		}else{
			// Blocking lock() waits until the thread doing the login releases the lock; it is let
			// go again at once because this thread sends no request of its own.
			lock.lock();
			//等待解锁
			lock.unlock();
			// The other thread's login outcome, as recorded in hasLogin, is returned on this path.
			return hasLogin;
		}

		// The endpoint URL is read from preferences at call time, like every other URL in this
		// class.
		String url = SharePeferenceHelper.getBaseUrl() + "/app/login";
		// True here means another request recorded a success since this caller decided to log in,
		// so the login request is skipped and the lock released before returning.
		if (hasLogin) {
			lock.unlock();
			return true;
		} else {
			// A fresh random key is made for each attempt. It goes into the encrypted auth string
			// and is kept to decrypt the reply in getLoginBean, so both uses must refer to this
			// one value.
			String randomKey = AESManager.randomKey();
			try {
				RSAManager rsaManager = new RSAManager(ctx);
				// Template with three placeholders that the next lines fill in order: a gets the
				// phone number joined to the app id by an underscore, b gets the MD5 of the
				// password, c gets the random key. For example, user "u" with app id "7" gives
				// "a=u_7&b=<md5 hex>&c=<key>".
				String temp = "a=#A#&b=#B#&c=#C#";
				// String.replace swaps every occurrence in the whole string. A phone number that
				// itself contained "#B#" or "#C#" would be changed by the later replacements, so
				// the fill order matters.
				String temp1 = temp.replace("#A#", phonenum + "_" + Config.app_id);
				String temp2 = temp1.replace("#B#", MD5.md5(password));
				String temp3 = temp2.replace("#C#", randomKey);
				// The filled string is encrypted with RSAManager over the platform-default byte
				// encoding of the string and sent as the single auth field. The password itself
				// never appears in the request in clear.
				String auth = rsaManager.encrypt(temp3.getBytes());
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("auth", auth);
				// Sent with a fixed value alongside the app version, OS version, device id, model,
				// app id and vendor id.
				paramsMap.put("interfacever", "1");
				paramsMap.put("appVer", AppUtil.getAppVersionName(ctx));
				paramsMap.put("system", "Android");
				paramsMap.put("systemVer", MobileInfoUtils.getAndroidVerion());
				paramsMap.put("device", MobileInfoUtils.getDeviceId(ctx));
				paramsMap.put("deviceModel", MobileInfoUtils.getAndroidModel());
				paramsMap.put("appId", Config.app_id);
				paramsMap.put("venderid", Config.vender_id);
				String responsestr = post(ctx, url, paramsMap);
				// An empty reply means no login; returning false here still passes through the
				// finally block, which releases the lock.
				if ("".equals(responsestr)) {
					return false;
				}
				// Parsed into the same BaseData envelope the endpoint wrappers use, so the status
				// values checked below are the same strings.
				BaseData baseData = new Gson().fromJson(responsestr, BaseData.class);

				// On a success status, the state field inside the decoded LoginBean decides the
				// outcome. State "1" means logged in, "2" means new device, and any other state
				// raises an error carrying the server's info text.
				if (isResponseSuccess(baseData)) {
					LoginBean loginBean = getLoginBean(baseData, randomKey);

					if (loginBean != null) {

						// 根据返回值进行修改状态
						if (loginBean.getState().equals("1")) {
							// 登陆成功
							hasLogin = true;
							// Everything later requests need is saved here, before the session id
							// is used. That covers the login flag, the secret key for
							// AES-encrypted calls, the session id, the role and the profile
							// fields. The wrappers read the stored credentials and session from
							// these same preferences.
							SharePeferenceHelper.setLoginStatus(true);
							SharePeferenceHelper.setSecretKey(loginBean.getSecretKey());
							SharePeferenceHelper.setSession(loginBean.getJsessionId());
							SharePeferenceHelper.setRole(loginBean.getRole());
							SharePeferenceHelper.setPetName(loginBean.getUsername() + "");
							SharePeferenceHelper.setMerchantName(loginBean.getMerchantName());
							SharePeferenceHelper.setUserId(loginBean.getUserId());
							SharePeferenceHelper.setCallBackTelephone(loginBean.getMobilephone());
							SharePeferenceHelper.getChannerId();
							SharePeferenceHelper.getPushId();
							JPushInterface.getRegistrationID(ctx);
							//设置jpush配置
							JPushConfigHelper.getInstance(ctx).configJPush();
							//同步权限配置
							AuthHelper.getInstance(ctx).syncAuthConfig();
							// Returning true tells the calling wrapper to repeat its request once;
							// the finally block releases the lock on the way out.
							return true;

						} else if (loginBean.getState().equals("2")) {
							// The verification code from the reply is stored before the exception
							// is thrown, so the screen that handles NewDeviceException can read it
							// from preferences.
							SharePeferenceHelper.setVerifyCode(loginBean.getCode());
							throw new NewDeviceException("新设备登录");
						} else {
							// Any state other than "1" or "2" becomes an error with the server's
							// info text. The catch below turns it into a new BaseException with
							// the same message.
							throw new BaseException(loginBean.getInfo());
						}
					} else {
						throw new BaseException("服务器返回数据错误");
					}
				} else if (baseData.getStatus().equalsIgnoreCase("error")) {

					LoginBean loginBean = getLoginBean(baseData, randomKey);

					if (loginBean != null) {
						if (loginBean.getState().equals("0")) {
							SharePeferenceHelper.setLoginStatus(false);
							throw new BaseException(loginBean.getInfo());
						} else if (loginBean.getState().equals("-1")) {
							SharePeferenceHelper.setLoginStatus(false);
							throw new BaseException(loginBean.getInfo());
						}
					}

				}

			} catch (NewDeviceException e) {
				// Rethrown as-is so callers can tell a new-device login apart from other failures,
				// which the next catch converts to BaseException.
				throw e;
			} catch (Exception e) {
				// Anything else thrown as an Exception inside the try, including the BaseException
				// raised above, is rethrown here as a new BaseException. The new exception carries
				// the original message and keeps the original as its cause.
				throw new BaseException(e.getMessage(), e);
			} finally {
				// Runs on every exit from the request branch: the normal return, an early return
				// or any exception. This is why no return inside the try releases the lock itself.
				lock.unlock();
			}
		}

		// Reached when the status is neither success nor error, or when an error reply's state is
		// not "0" or "-1". The lock has already been released by the finally block.
		return false;
	}

	/**
	 * 校验验证码
	 * 
	 * @param ctx
	 * @param phone
	 * @param verifyCode
	 * @return
	 * @throws BaseException
	 */
	public static String verifyCode(Context ctx, String phone, String verifyCode) throws BaseException {

		// Sends an RSA-encrypted string built from the device id, the MD5 of the code and the
		// phone number, and returns the raw reply. It does no session check or retry, so the
		// caller must interpret the status.
		String url = SharePeferenceHelper.getBaseUrl() + "/phone/submitVertification";

		String auth = "";
		try {
			RSAManager rsaManager = new RSAManager(ctx);
			// The placeholders are filled a = device id, b = MD5 of the entered code, c = phone
			// number. As in login, each replace acts on the whole string, so the order of the
			// calls matters.
			String temp = "a=#A#&b=#B#&c=#C#";
			String phoneId = MobileInfoUtils.getDeviceId(ctx);
			String temp1 = temp.replace("#A#", phoneId);
			String temp2 = temp1.replace("#B#", MD5.md5(verifyCode));
			String temp3 = temp2.replace("#C#", phone);
			auth = rsaManager.encrypt(temp3.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BaseException("数据加密错误", e);
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);

		String responsestr = "";
		try {
			responsestr = post(ctx, url, params);
		} catch (Exception e) {
			e.printStackTrace();
			throw new BaseException("网络异常", e);
		}

		return responsestr;
	}

	/**
	 * 获取注册验证码
	 * 
	 * @param ctx
	 * @return
	 * @throws BaseException
	 */
	public static String getRegistionCode(Context ctx) throws BaseException, NewDeviceException, WrongPasswordException {
		// Posts with no parameters. Unlike the isRepeat wrappers, the retry after a re-login is a
		// plain second post, not a recursive call. The second reply is returned without its status
		// being checked, and another expired session at that point does not trigger a further
		// login.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/phone/getVerifyCode";
		responseStr = post(ctx, url);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		// The null test repeats what isResponseSuccess already does; a null result still falls
		// through to the session check, which also returns false for null.
		if (baseData != null && isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			hasLogin = false;
			if (login(ctx, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
				// Runs only when login returned true, so with a failed login the first,
				// session-expired body is what the caller gets.
				responseStr = post(ctx, url);
			}
		}
		return responseStr;
	}

	/**
	 * 获取商家余额
	 * 
	 * @param ctx
	 * @return
	 * @throws BaseException
	 */
	public static String getMerBalance(Context ctx) throws BaseException, NewDeviceException, WrongPasswordException {
		// Same single plain-retry shape as getRegistionCode: no isRepeat parameter, one re-login
		// at most, and the repeated post's reply is returned unchecked.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/app/getMerBalance";
		responseStr = post(ctx, url);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (baseData != null && isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			hasLogin = false;
			if (login(ctx, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
				// The second post reuses the URL built above, so the endpoint cannot change
				// between the attempt and its retry.
				responseStr = post(ctx, url);
			}
		}
		return responseStr;
	}

	/**
	 * 分配金额
	 * 
	 * @param ctx
	 * @param paramsMap
	 * @return
	 * @throws BaseException
	 */
	public static String userAllot(Context ctx, HashMap paramsMap) throws BaseException, NewDeviceException, WrongPasswordException {
		// Passes the caller's raw HashMap straight to post, so its keys and value types are
		// entirely the caller's choice. The retry after re-login posts the same map instance
		// again.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/app/userAllot";
		responseStr = post(ctx, url, paramsMap);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (baseData != null && isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			hasLogin = false;
			if (login(ctx, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
				// Because the same map object is reused, any change the caller makes to it between
				// the calls would be sent on the retry; within this method it is not modified.
				responseStr = post(ctx, url, paramsMap);
			}
		}
		return responseStr;
	}

	/**
	 * 分配记录
	 * 
	 * @param ctx
	 * @param paramsMap
	 * @return
	 * @throws BaseException
	 */
	public static String userAllotRecords(Context ctx, HashMap paramsMap) throws BaseException, NewDeviceException, WrongPasswordException {
		// Same plain-retry flow as userAllot. The caller's map is sent on both attempts and the
		// second reply is returned without a status check.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/app/userAllotRecords";
		responseStr = post(ctx, url, paramsMap);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (baseData != null && isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			hasLogin = false;
			if (login(ctx, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
				responseStr = post(ctx, url, paramsMap);
			}
		}
		return responseStr;
	}

	/**
	 * 提交意见反馈
	 * 
	 * @param ctx
	 * @throws BaseException
	 */

	public static String sendFeedback(String feedback, Context ctx, boolean isRepeat) throws BaseException {

		// Sends the feedback text with the app id. There is no re-login on an expired session: a
		// success only sets hasLogin, and any other reply is returned unchanged.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/phone/uploadFeedBack";

		HashMap<String, String> params = new HashMap<String, String>();
		String appid = Config.app_id;

		params.put("info", feedback);
		params.put("appId", appid);

		try {
			responseStr = post(ctx, url, params);

			BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
			// The parse result affects only hasLogin; the returned string is the raw reply in
			// every case.
			if (isResponseSuccess(baseData)) {
				hasLogin = true;
			}

		} catch (BaseException e) {
			// A BaseException from post is rewrapped with a network-error message. Any other
			// Exception, such as Gson's JsonSyntaxException on a non-JSON reply, gets a
			// data-loading message instead. Both keep the original as cause.
			throw new BaseException("网络错误", e);
		} catch (Exception e) {
			throw new BaseException("数据加载错误", e);

		}
		return responseStr;
	}

	/**
	 * 用于app更新使用
	 * 
	 * @param ctx
	 * @return
	 * @throws BaseException
	 */
	public static String appUpdate(Context ctx, boolean isRepeat) throws BaseException {

		// Asks the update endpoint about the installed version code and vendor id using the
		// inherited get rather than post. It re-logs in once on an expired session, like the other
		// wrappers.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/phone/appDownload";
		// The version code is sent as its decimal string; for example, version code 12 is sent as
		// "12".
		Integer versionCode = AppUtil.getAppVersionCode(ctx);
		String version = versionCode.toString();
		String venderId = Config.vender_id;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", version);
		params.put("venderId", venderId);

		try {
			// A GET request; the two parameters travel however the inherited get encodes them.
			responseStr = get(ctx, url, params);
			BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
			if (isResponseSuccess(baseData)) {
				hasLogin = true;
			} else if (isSessionOutLogin(baseData)) {
				if (!isRepeat) {
					hasLogin = false;
					if (login(ctx, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
						// An exception from this nested call is already a BaseException with a
						// wrapper message. The outer catch wraps it again, so an error on the
						// retry arrives wrapped twice.
						responseStr = appUpdate(ctx, true);
					}
				}
			}
		} catch (BaseException e) {
			// Everything thrown inside the try ends up as a BaseException. That includes
			// BaseException from post and from login, and anything else thrown as an Exception.
			// This is why the method can declare only BaseException.
			throw new BaseException("网络错误", e);
		} catch (Exception e) {
			throw new BaseException("数据加载错误", e);

		}
		return responseStr;
	}

	/**
	 * 编辑用户信息
	 */

	public static String saveUserHead(Context ctx, File file, boolean isRepeat) throws BaseException {

		// Uploads one file to the profile endpoint with an empty parameter map. Unlike most
		// wrappers, a reply that is neither success nor session-expired is replaced with an empty
		// string.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/app/setUserInfo";
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// postAndFile is always used here, so file is expected to be non-null; submitMerchant
			// and others choose between post and postAndFile instead.
			responseStr = postAndFile(ctx, url, params, file);
			BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
			if (isResponseSuccess(baseData)) {
				hasLogin = true;
			} else if (isSessionOutLogin(baseData)) {
				if (!isRepeat) {
					hasLogin = false;
					if (login(ctx, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
						responseStr = saveUserHead(ctx, file, true);
					}
				}
			} else {
				// Callers of this method can therefore treat an empty return as "failed" without
				// parsing; a session-expired reply after a failed login is still returned as-is.
				responseStr = "";
			}
		} catch (BaseException e) {
			throw new BaseException("网络错误", e);
		} catch (Exception e) {
			throw new BaseException("数据加载错误", e);

		}
		return responseStr;

	}

	/**
	 * 获取用户信息
	 */
	public static String getMemberInfos(Context ctx, boolean isRepeat) throws BaseException {
		// Fetches the member profile with no parameters. A status other than success or
		// session-expired yields an empty string, and every exception is converted to
		// BaseException with the network or data-loading message.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/app/getMemberInfos";

		try {
			responseStr = post(ctx, url);

			BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
			if (isResponseSuccess(baseData)) {
				hasLogin = true;
			} else if (isSessionOutLogin(baseData)) {
				if (!isRepeat) {
					hasLogin = false;
					if (login(ctx, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
						responseStr = getMemberInfos(ctx, true);

					}
				}
			} else {
				// Blanking the body means a server-side failure message is not passed on; only
				// success and session-expired replies keep their text.
				responseStr = "";
			}

		} catch (BaseException e) {
			throw new BaseException("网络错误", e);
		} catch (Exception e) {
			throw new BaseException("数据加载错误", e);

		}

		return responseStr;
	}

	/**
	 * 获取商铺当前人流
	 * 
	 * @param ctx
	 * @param shopId
	 * @return
	 * @throws BaseException
	 */
	public static String getCurPassFlow(Context ctx, String shopId, Boolean isRepeat) throws BaseException, NewDeviceException, WrongPasswordException {

		// isRepeat is a boxed Boolean here and is unboxed at the guard below, so callers pass a
		// real true or false. The retry passes the literal true.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/user/getCurPassFlow";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("shopId", shopId);
		responseStr = post(ctx, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		// The explicit null test duplicates the one inside isResponseSuccess and changes nothing
		// for an empty reply.
		if (baseData != null && isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(ctx, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getCurPassFlow(ctx, shopId, true);
				}
			}
		}
		return responseStr;

	}

	/**
	 * 获取商铺历史人流
	 * 
	 * @param ctx
	 * @param month
	 * @param shopId
	 * @return
	 * @throws BaseException
	 */

	public static String getHistoryPassFlow(Context ctx, String month, String shopId, Boolean isRepeat)
			throws BaseException, NewDeviceException, WrongPasswordException {
		// Fetches the history for one shop and month, with the same boxed isRepeat and single
		// recursive retry as getCurPassFlow.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/getHistoryPassFlow";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("month", month);
		params.put("shopId", shopId);
		// Both values go out as given; there is no formatting or check of month here.
		responseStr = post(ctx, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (baseData != null && isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(ctx, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getHistoryPassFlow(ctx, month, shopId, true);
				}
			}
		}

		return responseStr;
	}

	/**
	 * 获取设备列表
	 * 
	 * @param ctx
	 * @return
	 * @throws BaseException
	 */
	public static String getDeviceList(Context ctx, Boolean isRepeat) throws BaseException, NewDeviceException, WrongPasswordException {
		// Posts with no parameters. The session test and the isRepeat guard share one condition,
		// but isSessionOutLogin is evaluated first, so the stored session is cleared even when
		// isRepeat stops the retry.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/getDeviceList";
		responseStr = post(ctx, url);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (baseData != null && isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData) && !isRepeat) {
			hasLogin = false;
			if (login(ctx, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
				// isRepeat is a boxed Boolean; the recursive call passes true, which autoboxes.
				responseStr = getDeviceList(ctx, true);
			}
		}
		return responseStr;
	}

	/**
	 * 获取概览统计信息
	 * 
	 * @param ctx
	 * @param shopId
	 * @param flag
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws BaseException
	 */
	public static String getOverviewInfo(Context ctx, String shopId, String flag, String startTime, String endTime,
			boolean isRepeat) throws BaseException, NewDeviceException, WrongPasswordException {
		// Posts to the same endpoint as getOverView, but with flag as a string and without the
		// period bounds. The two methods differ only in the parameters they send.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/getOldCusFlow";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("shopId", shopId);
		params.put("flag", flag);
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		// All four parameters go out unchecked; a null value is passed on to post as it is.
		responseStr = post(ctx, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (baseData != null && isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(ctx, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getOverviewInfo(ctx, shopId, flag, startTime, endTime, true);
				}
			}
		}

		return responseStr;

	}

	/**
	 * 获取概览信息
	 * 
	 * @param context
	 * @param shopId
	 * @param flag
	 * @param startTime
	 * @param endTime
	 * @param startPeriod
	 * @param endPeriod
	 * @return
	 * @throws BaseException
	 */
	public static String getOverView(Context context, String shopId, int flag, String startTime, String endTime,
			String startPeriod, String endPeriod, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// Same endpoint as getOverviewInfo, with two extra period bounds. The int flag is sent as
		// its decimal text, so flag 2 becomes "2".
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/getOldCusFlow";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("shopId", shopId);
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("startPeriod", startPeriod);
		params.put("endPeriod", endPeriod);
		params.put("flag", String.valueOf(flag));
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (baseData != null && isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					// The retry passes the original int flag and all six values unchanged.
					responseStr = getOverView(context, shopId, flag, startTime, endTime, startPeriod, endPeriod, true);
				}
			}
		}

		return responseStr;
	}

	/**
	 * 获取商铺列表
	 * 
	 * @param context
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws BaseException
	 */
	public static String getShopList(Context context, String pageNo, String pageSize, boolean isRepeat) throws BaseException, WrongPasswordException,
			NewDeviceException {
		// Requests one page of shops with the inherited get; pageNo and pageSize are strings
		// passed through without parsing.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/department/getDeptList";

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);

		// Uses GET, unlike the neighbouring shop calls, which post.
		responseStr = get(context, url, params);

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getShopList(context, pageNo, pageSize, true);
				}
			}
		}

		return responseStr;

	}

	/**
	 * 获取商铺详情
	 * 
	 * @param context
	 * @param shopId
	 * @return
	 * @throws BaseException
	 */
	public static String getShopDetail(Context context, String shopId, boolean isRepeat) throws BaseException, WrongPasswordException,
			NewDeviceException {

		// The caller's shopId is sent under the key deptId, the name this endpoint expects.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/department/getDetail";

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deptId", shopId);
		responseStr = post(context, url, params);

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getShopDetail(context, shopId, true);
				}

			}
		}

		return responseStr;

	}

	/**
	 * 提交商铺
	 * 
	 * @param context
	 * @param submitShopData
	 * @throws BaseException
	 */
	public static String submitShop(Context context, SubmitShopData submitShopData, boolean isRepeat) throws BaseException, NewDeviceException,
			WrongPasswordException {

		// Maps a SubmitShopData onto the form fields the endpoint expects; the shop id goes out as
		// deptId and the address as address.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/department/submitDeptInfo";

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deptId", submitShopData.getShopId());
		params.put("name", submitShopData.getShopName());
		String beginTime = submitShopData.getBeginTime();
		// Full-width colons typed into the time fields are turned into ASCII colons, so "09：30" is
		// sent as "09:30". A null begin or end time would fail at this call.
		beginTime = beginTime.replace("：", ":");
		params.put("beginTime", beginTime);

		String endTime = submitShopData.getEndTime();
		endTime = endTime.replace("：", ":");
		params.put("endTime", endTime);
		params.put("address", submitShopData.getAddr());
		// leaveTime is joined to an empty string, so whatever getLeaveTime returns is sent as its
		// text form; a null object would become "null".
		params.put("leaveTime", submitShopData.getLeaveTime() + "");
		params.put("bounceTime", submitShopData.getBounceTime());
		// The category is optional and is left out entirely when null, so the server sees no
		// category key rather than an empty one.
		if (submitShopData.getCategory() != null) {
			params.put("category", submitShopData.getCategory());
		}

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					// The retry reuses the same SubmitShopData object, so the colon replacement
					// runs again on its unchanged values.
					responseStr =  submitShop( context,  submitShopData,  true);
				}
			}

		}

		return responseStr;

	}

	/**
	 * 获取店铺关联的设备列表
	 * 
	 * @param context
	 * @param shopId
	 * @return
	 * @throws BaseException
	 */
	public static String getShopDeviceList(Context context, String shopId, boolean isRepeat) throws BaseException, WrongPasswordException,
			NewDeviceException {

		// Lists devices bound to one shop; shopId is sent as deptId. Standard single re-login and
		// repeat on an expired session.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/wifidevice/getShopDeviceList";

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deptId", shopId);
		responseStr = post(context, url, params);

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getShopDeviceList(context, shopId, true);
				}
			}
		}

		return responseStr;
	}

	/**
	 * 提交编辑的设备信息|绑定设备
	 * 
	 * @param context
	 * @param serialNum
	 * @param deviceName
	 * @param detectRange
	 * @param flowDetectRange
	 * @param area
	 * @return
	 * @throws BaseException
	 */
	public static String submitDevice(Context context, String serialNum, String deviceName, String detectRange,
			String flowDetectRange, String area, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {

		// Sends the five device fields as given; no field is omitted when null. Same single-retry
		// flow as the other wrappers.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/wifidevice/submitDeviceData";

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serialNum", serialNum);
		params.put("deviceName", deviceName);
		params.put("detectRange", detectRange);
		params.put("flowDetectRange", flowDetectRange);
		params.put("area", area);
		responseStr = post(context, url, params);

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitDevice(context, serialNum, deviceName, detectRange, flowDetectRange, area,
							true);
				}
			}
		}

		return responseStr;
	}

	/**
	 * 绑定设备
	 * 
	 * @param context
	 * @param deptId
	 * @param serialNum
	 * @param deviceName
	 * @param detectRange
	 * @param flowDetectRange
	 * @param area
	 * @return
	 * @throws BaseException
	 */
	public static String bindDevice(Context context, String deptId, String serialNum, String deviceName,
			String detectRange, String flowDetectRange, String area, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Like submitDevice but with the shop id (deptId) added, posted to the bind endpoint.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/wifidevice/bindDevice";

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deptId", deptId);
		params.put("serialNum", serialNum);
		params.put("deviceName", deviceName);
		params.put("detectRange", detectRange);
		params.put("flowDetectRange", flowDetectRange);
		params.put("area", area);
		responseStr = post(context, url, params);

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = bindDevice(context, deptId, serialNum, deviceName, detectRange, flowDetectRange,
							area, true);
				}
			}
		}

		return responseStr;
	}

	/**
	 * 解绑设备
	 * 
	 * @param context
	 * @param deptId
	 * @param serialNum
	 * @return
	 * @throws BaseException
	 */
	public static String unbindDevice(Context context, String deptId, String serialNum, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Sends the shop and device serial number to the unbind endpoint; the reply is returned
		// raw for the caller to read the status.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/wifidevice/unbindDevice";

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deptId", deptId);
		params.put("serialNum", serialNum);
		responseStr = post(context, url, params);

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = unbindDevice(context, deptId, serialNum, true);
				}

			}
		}

		return responseStr;

	}

	/**
	 * 校验设备的 合法性
	 * 
	 * @param context
	 * @param serialNum
	 * @return
	 * @throws BaseException
	 */
	public static String checkDevice(Context context, String serialNum, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Sends only the serial number to the device verification endpoint and returns the raw
		// reply, repeating once after a re-login if the session had expired.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/wifidevice/deviceVertification";

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serialNum", serialNum);
		responseStr = post(context, url, params);

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = checkDevice(context, serialNum, true);
				}
			}
		}

		return responseStr;
	}

	/**
	 * 获取行业Type
	 * 
	 * @param context
	 * @return
	 * @throws BaseException
	 */
	public static String getIndustries(Context context, boolean isRepeat) throws BaseException, WrongPasswordException,
			NewDeviceException {
		// Posts with no parameters to fetch the industry list. Same single-retry session handling.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/wifiShop/getIndustry";

		responseStr = post(context, url);

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getIndustries(context, true);
				}
			}
		}

		return responseStr;
	}

	/**
	 * 
	 * 线路分析历史列表
	 * 
	 * @param context
	 * @throws BaseException
	 * @throws NewDeviceException
	 * @throws WrongPasswordException
	 */
	public static String getRdSeqAnaList(Context context, String pageNo, String pageSize, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Pages through the route-analysis records; the paging values are sent as the strings the
		// caller supplies.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/getRdSegAnaList";

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);

		responseStr = post(context, url, params);

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getRdSeqAnaList(context, pageNo, pageSize, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取线路分析设备列表
	 * 
	 * @param context
	 * @return
	 * @throws BaseException
	 * @throws NewDeviceException
	 * @throws WrongPasswordException
	 */
	public static String getRdSeqAnaDevList(Context context, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Fetches the route-analysis device list with no parameters.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/getRdSegAnaDevList";

		responseStr = post(context, url);

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getRdSeqAnaDevList(context, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 添加线路分析设备
	 * 
	 * @param context
	 * @param serialNum
	 * @param deviceName
	 * @param note
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String addRdSeqAnaDev(Context context, String serialNum, String deviceName, String note,
			boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// Registers a device for route analysis with its serial number, name and note.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/user/addRdSegAnaDev";

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serialNum", serialNum);
		params.put("deviceName", deviceName);
		params.put("note", note);

		responseStr = post(context, url, params);

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = addRdSeqAnaDev(context, serialNum, deviceName, note, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 删除设备
	 * 
	 * @param context
	 * @param serialNum
	 * @return
	 * @throws BaseException
	 * @throws NewDeviceException
	 * @throws WrongPasswordException
	 */
	public static String delRdSeqAnaDev(Context context, String serialNum, boolean isRepeat) throws BaseException,
			NewDeviceException, WrongPasswordException {
		// Removes a route-analysis device by serial number.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/user/delRdSegAnaDev";

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serialNum", serialNum);

		responseStr = post(context, url, params);

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = delRdSeqAnaDev(context, serialNum, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 提交 线路分析
	 * 
	 * @param context
	 */
	public static String submitRdSeaAna(Context context, String recordId, String title, String province, String city,
			String district, String street, String longitude, String latitude, String addr, String beginTime,
			String endTime, String serialNum, String detectRange, String note, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Sends all fourteen fields of a route-analysis record, including location and time range,
		// as separate form values. The retry call passes them back in the method's own parameter
		// order.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/submitRdSegAna";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("recordId", recordId);
		params.put("title", title);
		params.put("province", province);
		params.put("city", city);
		params.put("district", district);
		params.put("street", street);
		params.put("addr", addr);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("beginTime", beginTime);
		params.put("endTime", endTime);
		params.put("serialNum", serialNum);
		params.put("detectRange", detectRange);
		params.put("note", note);

		responseStr = post(context, url, params);

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					// The recursive call's argument order must match the signature exactly.
					// Longitude and latitude come before addr there, even though the map is filled
					// with addr first.
					responseStr = submitRdSeaAna(context, recordId, title, province, city, district, street, longitude,
							latitude, addr, beginTime, endTime, serialNum, detectRange, note, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 
	 * 获取线路分析详情
	 * 
	 * @param context
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getRdSegAnaDetail(Context context, String recordId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Fetches one route-analysis record by id.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/getRdSegAnaDetail";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("recordId", recordId);

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getRdSegAnaDetail(context, recordId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 删除线路分析详情
	 * 
	 * @param context
	 * @param recordId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String dekRdSegAnaDetail(Context context, String recordId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Deletes one route-analysis record by id through the delete-record endpoint.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/delRdSegRecord";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("recordId", recordId);

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = dekRdSegAnaDetail(context, recordId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * WIFI 提交POS数据
	 * 
	 * @param context
	 * @param recordId
	 * @param shopId
	 * @param recordDate
	 * @param tradeAmount
	 * @param dealAmount
	 * @param goodsAmount
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String submitPosData(Context context, String recordId, String shopId, String recordDate,
			String tradeAmount, String dealAmount, String goodsAmount, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Submits sales figures for one shop and date; the three amounts are passed through as
		// strings without parsing or rounding.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wifiShop/submitPosData";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("recordId", recordId);
		params.put("shopId", shopId);
		params.put("recordDate", recordDate);
		params.put("tradeAmount", tradeAmount);
		params.put("dealAmount", dealAmount);
		params.put("goodsAmount", goodsAmount);

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitPosData(context, recordId, shopId, recordDate, tradeAmount, dealAmount,
							goodsAmount, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取POS数据提交历史记录
	 * 
	 * @param context
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getPosHistroies(Context context, String pageNo, String pageSize, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Pages through previously submitted sales records.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wifiShop/getPosHistories";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getPosHistroies(context, pageNo, pageSize, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 提交线路分析的结束时间
	 * 
	 * @param context
	 * @param recordId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String submitZoneEndTime(Context context, String recordId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Sends only the record id to the end-time endpoint; the end time is not passed from the
		// client.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/submitRdSegAnaEndTime";
		HashMap<String, String> parasm = new HashMap<String, String>();
		parasm.put("recordId", recordId);
		responseStr = post(context, url, parasm);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitZoneEndTime(context, recordId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取商家列表
	 * 
	 * @param context
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getMerchants(Context context, int pageNo, int pageSize, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Takes int paging values and sends them as decimal strings, so page 1 of size 20 becomes
		// "1" and "20".
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/getMerchants";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNo + "");
		params.put("pageSize", pageSize + "");

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getMerchants(context, pageNo, pageSize, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 商家管理提交
	 * 
	 * @param context
	 * @param merchantId
	 * @param name
	 * @param msgTitle
	 * @param account
	 * @param pwd
	 * @param merchantPhone
	 * @param addr
	 * @param remark
	 * @param logo
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String submitMerchant(Context context, String merchantId, String name, String msgTitle,
			String account, String pwd, String merchantPhone, String addr, String remark, File logo, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Sends the merchant fields as a form. msgTitle goes out as signature and merchantPhone as
		// telephone; pwd is sent as given.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/submitMerchant";
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("merchantId", merchantId);
		params.put("name", name);
		params.put("signature", msgTitle);
		params.put("account", account);
		params.put("pwd", pwd);
		params.put("telephone", merchantPhone);
		params.put("addr", addr);
		params.put("remark", remark);

		// With a logo the multipart upload path is used, otherwise a plain post, so the same form
		// fields reach the server either way. The retry repeats the same choice because logo is
		// passed back unchanged.
		if (logo != null) {
			responseStr = postAndFile(context, url, params, logo);
		} else {
			responseStr = post(context, url, params);
		}
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitMerchant(context, merchantId, name, msgTitle, account, pwd, merchantPhone, addr,
							remark, logo, true);
				}
			}
		}

		return responseStr;
	}

	/**
	 * 到店会员
	 * 
	 * @param context
	 * @param shopId
	 * @param updateTime
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getArrivals(Context context, String shopId, String updateTime, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Fetches today's arrivals for one shop; shopId goes out as deptId and updateTime is
		// passed through as text.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/customer/getDeptTodayArrivals";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deptId", shopId);
		params.put("updateTime", updateTime);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getArrivals(context, shopId, updateTime, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取会员到店详情
	 * 
	 * @param context
	 * @param memberId
	 * @param shopId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getMemberArrivalDetail(Context context, String memberId, String shopId, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Fetches one member's arrival detail for a shop, again sending shopId as deptId.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/mem/getMemberArrivalDetail";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("deptId", shopId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getMemberArrivalDetail(context, memberId, shopId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取会员详情
	 * 
	 * @param context
	 * @param memberId
	 * @param shopId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getMemberlDetail(Context context, String memberId, String shopId, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/mem/getMemberDetail";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		// deptId is sent only when a shop is given, so a null shopId asks for the member detail
		// without a shop filter.
		if (shopId != null) {
			params.put("deptId", shopId);
		}

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getMemberlDetail(context, memberId, shopId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 会员详情提交
	 * 
	 * @param context
	 * @param memberId
	 * @param shopMemberId
	 * @param name
	 * @param birthday
	 * @param phone
	 * @param groupId
	 * @param addr
	 * @param gender
	 * @param remark
	 * @param headFile
	 * @param infoList
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String submitMember(Context context, String memberId, String shopMemberId, String name,
			String birthday, String phone, String groupId, String addr, String gender, String remark, File headFile,
			List<CustomerInfo> infoList, boolean isRepeat) throws BaseException, WrongPasswordException,
			NewDeviceException {
		// Builds the member form, adds the custom columns as a JSON array string, and picks plain
		// or multipart post depending on whether a head image is given.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/mem/submitMember";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		// shopMemberId is left out when null or empty, so the key appears only when there is a
		// real id.
		if (shopMemberId != null && !shopMemberId.equals("")) {
			params.put("shopMemberId", shopMemberId);
		}
		params.put("name", name);
		params.put("birthday", birthday);
		// TextUtils.isEmpty covers both null and "", so the phone key is sent only with a value.
		if (!TextUtils.isEmpty(phone)) {
			params.put("phone", phone);
		}
		params.put("groupId", groupId);
		params.put("addr", addr);
		params.put("sex", gender);
		params.put("remark", remark);

		try {
			// Each CustomerInfo becomes an object whose columnNo is forced to a string and whose
			// columnVal is sent as given. A list of two entries becomes text like
			// [{"columnNo":"1","columnVal":"x"},{...}].
			org.json.JSONArray customInfoArray = new org.json.JSONArray();
			for (int i = 0; i < infoList.size(); i++) {
				CustomerInfo info = infoList.get(i);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("columnNo", "" + info.getColumnNo());
				jsonObject.put("columnVal", info.getColumnVal());
				customInfoArray.put(jsonObject);
			}
			// If building the array throws, for example when infoList is null, the empty catch
			// below means customData is simply not sent and the request still goes out.
			params.put("customData", customInfoArray.toString());
		} catch (Exception e) {

		}

		// With no head image the plain post is used; with one, the same form goes through the
		// multipart helper.
		if (headFile == null) {
			responseStr = post(context, url, params);
		} else {
			responseStr = postAndFile(context, url, params, headFile);
		}

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitMember(context, memberId, shopMemberId, name, birthday, phone, groupId, addr,
							gender, remark, headFile, infoList, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 会员录入提交
	 * 
	 * @param context
	 * @param name
	 * @param birthday
	 * @param phone
	 * @param groupId
	 * @param addr
	 * @param gender
	 * @param remark
	 * @param headFile
	 * @param isConfirm
	 * @param infoList
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String submitManualMember(Context context, String name, String birthday, String phone, String groupId,
			String addr, String gender, String remark, File headFile, boolean isConfirm, List<CustomerInfo> infoList,
			boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// Same form building as submitMember, without member ids, plus an isConfirm flag.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/mem/manualEntryMember";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("birthday", birthday);
		if (!TextUtils.isEmpty(phone)) {
			params.put("phone", phone);
		}
		params.put("groupId", groupId);
		params.put("addr", addr);
		params.put("sex", gender);
		params.put("remark", remark);
		// isConfirm 为 true 时传 "0"，否则传 "1"
		if (isConfirm) {
			// The mapping is inverted relative to the boolean, as the comment above notes; keep
			// both branches in step if either value changes.
			params.put("isConfirm", "0");
		} else {
			params.put("isConfirm", "1");
		}

		// Custom columns are serialised as in submitMember; a failure here leaves customData out
		// and the member is still submitted.
		try {
			org.json.JSONArray customInfoArray = new org.json.JSONArray();
			for (int i = 0; i < infoList.size(); i++) {
				CustomerInfo info = infoList.get(i);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("columnNo", "" + info.getColumnNo());
				jsonObject.put("columnVal", info.getColumnVal());
				customInfoArray.put(jsonObject);
			}
			params.put("customData", customInfoArray.toString());
		} catch (Exception e) {

		}

		if (headFile == null) {
			responseStr = post(context, url, params);
		} else {
			// Multipart upload only when a head image file is supplied; the retry passes the same
			// file back.
			responseStr = postAndFile(context, url, params, headFile);
		}

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitManualMember(context, name, birthday, phone, groupId, addr, gender, remark,
							headFile, isConfirm, infoList, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取自定义列
	 * 
	 * @param context
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getMemberlCustomeColumn(Context context, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Fetches the member custom column definitions with no parameters; these supply the column
		// numbers used in customData.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/getCustomColumn";
		responseStr = post(context, url);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getMemberlCustomeColumn(context, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * @param context
	 * @param clientId
	 * @param identity
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getMemberTrack(Context context, String clientId, String identity, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Fetches a member's activity log by client id and identity.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/customer/getDynamicLog";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clientId", clientId);
		params.put("identity", identity);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getMemberTrack(context, clientId, identity, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取会员关联
	 * 
	 * @param context
	 * @param memberId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getMemberLink(Context context, String memberId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Fetches the links for one member by memberId.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/mem/getMemberLink";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getMemberLink(context, memberId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 提交通信记录
	 * 
	 * @param context
	 * @param clientId
	 * @param identity
	 * @param content
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String submitMemberCommRecord(Context context, String clientId, String identity, String content,
			boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// Saves a communication note; the three fields are sent as given.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/customer/submitTrackNote";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clientId", clientId);
		params.put("identity", identity);
		params.put("content", content);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitMemberCommRecord(context, clientId, identity, content, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取门店分组
	 * 
	 * @param context
	 * @param shopId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getShopGroup(Context context, String shopId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Fetches the groups for one shop.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wifiShop/getShopGroups";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("shopId", shopId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getShopGroup(context, shopId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取门店会员列表
	 * 
	 * @param context
	 * @param shopId
	 * @param groupId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getShopMembers(Context context, String shopId, String groupId, String phone, String pageNo,
			String pageSize, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// All five filter and paging values are sent even when null or empty; unlike the member
		// forms, this method does not drop empty phone or group values.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/mem/getShopMembers";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("groupId", groupId);
		params.put("phone", phone);
		params.put("shopId", shopId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getShopMembers(context, shopId, groupId, phone, pageNo, pageSize, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取账号列表
	 * 
	 * @param context
	 * @param pageNo
	 * @param pageSize
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getAccount(Context context, String pageNo, String pageSize, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Pages through the account list.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/getAccount";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getAccount(context, pageNo, pageSize, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取账号详情
	 * 
	 * @param context
	 * @param accountId
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getAccountDetail(Context context, String accountId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Fetches one account by id.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/getAccountDetail";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accountId", accountId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getAccountDetail(context, accountId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 账号提交
	 * 
	 * @param context
	 * @param accountId
	 * @param name
	 * @param account
	 * @param pwd
	 * @param type
	 * @param shopId
	 * @param enabled
	 * @param isRepeat
	 * @return
	 * @throws Exception 
	 */
	public static String submitAccount(Context context, String accountId, String name, String account, String pwd,
			String type, String shopId, String enabled, boolean isRepeat) throws Exception {
		// The account fields are serialised to JSON, AES-encrypted with the stored secret key and
		// sent as one auth field instead of separate form values. This needs a prior successful
		// login to have stored that key.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/submitAccount";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", accountId);
		params.put("name", name);
		params.put("loginName", account);
		params.put("pwd", pwd);
		params.put("role", type);
		params.put("deptId", shopId);
		params.put("enabled", enabled);

		// The JSON key names here (id, loginName, role, deptId) are what the server sees after
		// decryption. Changing a key changes the encrypted payload's meaning.
		String autn = AESManager.encrypt(new Gson().toJson(params), SharePeferenceHelper.getSecretKey());
		HashMap<String, String> authParamas = new HashMap<String, String>();
		authParamas.put("auth", autn);
		responseStr = post(context, url, authParamas);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					// The recursive call rebuilds and re-encrypts the payload, so the retry uses
					// the secret key that the fresh login just stored, not the old one.
					responseStr = submitAccount(context, accountId, name, account, pwd, type, shopId, enabled, true);
				}
			}
		}
		return responseStr;
	}
	
	/**
	 * 分组提交
	 * @param context
	 * @param shopId
	 * @param groupId
	 * @param groupName
	 * @param phones
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String submitGroup(Context context, String shopId, String groupId, String groupName, String phones,
			boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// Saves a group for a shop. phones is one string passed through as-is, so any list
		// separator is the caller's concern.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wifiShop/submitGroup";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("shopId", shopId);
		params.put("groupId", groupId);
		params.put("groupName", groupName);
		params.put("phones", phones);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitGroup(context, shopId, groupId, groupName, phones,  true);
				}
			}
		}
		return responseStr;
	}
	
	/**
	 * 获取分组详情
	 * @param context
	 * @param groupId
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getGroupDetail(Context context, String groupId,boolean isRepeat
			) throws BaseException, WrongPasswordException, NewDeviceException {
		// Fetches one group by id.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wifiShop/getGroupDetail";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("groupId", groupId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getGroupDetail(context, groupId,  true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 到店自定义筛选--提交
	 * 
	 * @param context
	 * @param categoryId
	 * @param tagName
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String submitMerchantTag(Context context, String categoryId, String tagName, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Adds a tag under a category for the arrival filters.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/tag/submitMerchantTag";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("categoryId", categoryId);
		params.put("tagName", tagName);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitMerchantTag(context, categoryId, tagName, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 到店自定义筛选--获取
	 * 
	 * @param context
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getAllMerchantTag(Context context, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Fetches all merchant tags with no parameters.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/tag/getMerchantTag";
		responseStr = post(context, url);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getAllMerchantTag(context, true);
				}
			}

		}
		return responseStr;
	}

	/**
	 * 到店自定义筛选--删除
	 * 
	 * @param context
	 * @param merchantTagIds
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String deleteMerchantTags(Context context, String merchantTagIds, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// merchantTagIds is one string sent as-is; any join of several ids is done by the caller.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/tag/delMerchantTag";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("merchantTagIds", merchantTagIds);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = deleteMerchantTags(context, merchantTagIds, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 会员自定义筛选--获取
	 * 
	 * @param context
	 * @param memberId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getMemberTag(Context context, String memberId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Fetches the tags attached to one member.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/tag/getMemberTag";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getMemberTag(context, memberId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 会员自定义筛选--添加
	 * 
	 * @param context
	 * @param identity
	 * @param memberId
	 * @param tagIds
	 * @param cleanUpFlag
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String submitMemberTag(Context context, String identity, String memberId, String tagIds,
			String cleanUpFlag, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// memberId is sent under the key clientId, next to identity, the ids and the clean-up
		// flag.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/tag/submitTag";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("identity", identity);
		params.put("clientId", memberId);
		params.put("tagIds", tagIds);
		params.put("cleanUpFlag", cleanUpFlag);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitMemberTag(context, identity, memberId, tagIds, cleanUpFlag, true);
				}
			}
		}
		return responseStr;
	}
	
	
	/**
	 * 微信客户--自定义标签--提交
	 * @param context
	 * @param customerId
	 * @param tagIds
	 * @param cleanUpFlag
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String submitWxCusTag(Context context, String customerId, String tagIds,
			String cleanUpFlag, boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// Same tag submission for a WeChat customer, posted to its own endpoint and keyed by
		// customerId, with no identity field.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wxcustomer/submitTag";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("customerId", customerId);
		params.put("tagIds", tagIds);
		params.put("cleanUpFlag", cleanUpFlag);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitWxCusTag(context, customerId, tagIds, cleanUpFlag, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 会员自定义筛选--删除
	 * 
	 * @param context
	 * @param memberId
	 * @param memberTagIds
	 * @param shopMemberId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String deleteMemberTags(Context context, String memberId, String memberTagIds, String shopMemberId,
			boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// Removes tags from a member. All three ids are sent even when shopMemberId is null.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/tag/delMemberTag";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("memberTagIds", memberTagIds);
		params.put("shopMemberId", shopMemberId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = deleteMemberTags(context, memberId, memberTagIds, shopMemberId, true);
				}
			}
		}
		return responseStr;
	}

	// -------------------------营销模块-------------------------
	/**
	 * 获取到店营销设置列表
	 * 
	 * @param context
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	@Deprecated
	public static String getVisitSendConfig(Context context, String pageNo, String pageSize, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Pages through arrival marketing settings; same single-retry session handling as the
		// non-deprecated calls.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/membersms/getVisitSendConfig";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getVisitSendConfig(context, pageNo, pageSize, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取到店营销配置详情
	 * 
	 * @param context
	 * @param configId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	@Deprecated
	public static String getVisitSendConfigDetail(Context context, String configId, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Fetches one arrival marketing setting by configId.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/membersms/getVisitSendConfigDetail";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("configId", configId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getVisitSendConfigDetail(context, configId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 提交到店营销配置详情
	 * 
	 * @param context
	 * @param configId
	 * @param type
	 * @param startCount
	 * @param endCount
	 * @param content
	 * @param shopIds
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	@Deprecated
	public static String submitVisitSendConfig(Context context, String configId, String type, String startCount,
			String endCount, String content, String shopIds, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Sends the arrival marketing setting fields unchanged; shopIds is a single string.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/membersms/submitVisitSendConfig";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("configId", configId);
		params.put("type", type);
		params.put("startCount", startCount);
		params.put("endCount", endCount);
		params.put("content", content);
		params.put("shopIds", shopIds);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitVisitSendConfig(context, configId, type, startCount, endCount, content, shopIds,
							true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 删除到店营销配置
	 * 
	 * @param context
	 * @param configId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	@Deprecated
	public static String delVisitSendConfig(Context context, String configId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Deletes one arrival marketing setting by configId.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/membersms/delVisitSendConfig";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("configId", configId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = delVisitSendConfig(context, configId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取定时群发短信列表
	 * 
	 * @param context
	 * @param pageNo
	 * @param pageSize
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	@Deprecated
	public static String getGroupSendConfig(Context context, int pageNo, int pageSize, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Int paging values are converted with String.valueOf before sending.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/membersms/getGroupSendConfig";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(pageSize));
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getGroupSendConfig(context, pageNo, pageSize, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取定时群发短信配置详情
	 * 
	 * @param context
	 * @param configId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	@Deprecated
	public static String getGroupSendConfigDetail(Context context, String configId, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Fetches one scheduled group SMS setting by configId.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/membersms/getGroupSendConfigDetail";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("configId", configId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getGroupSendConfigDetail(context, configId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 提交定时群发短信配置
	 * 
	 * @param context
	 * @param configId
	 * @param type
	 * @param day
	 * @param time
	 * @param content
	 * @param smsType
	 * @param shopId
	 * @param groupIds
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	@Deprecated
	public static String submitGroupSendConfig(Context context, String configId, String type, String day, String time,
			String content, String smsType, String shopId, String groupIds, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Sends the eight scheduled group SMS fields as given; the retry passes them back in the
		// same order.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/membersms/submitGroupSendConfig";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("configId", configId);
		params.put("type", type);
		params.put("day", day);
		params.put("time", time);
		params.put("content", content);
		params.put("smsType", smsType);
		params.put("shopId", shopId);
		params.put("groupIds", groupIds);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitGroupSendConfig(context, configId, type, day, time, content, smsType, shopId,
							groupIds, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 删除定时群发短信配置
	 * 
	 * @param context
	 * @param configId
	 * @return
	 * @throws BaseException
	 * @throws NewDeviceException
	 * @throws WrongPasswordException
	 */
	@Deprecated
	public static String delGroupSendConfig(Context context, String configId, boolean isRepeat) throws BaseException,
			NewDeviceException, WrongPasswordException {
		// Deletes one scheduled group SMS setting.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/membersms/delGroupSendConfig";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("configId", configId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = delGroupSendConfig(context, configId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取年/月度群发短信列表
	 * 
	 * @param context
	 * @param pageNo
	 * @param pageSize
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	@Deprecated
	public static String getAutoGroupSendConfig(Context context, String pageNo, String pageSize, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Pages through the yearly and monthly group SMS settings, with string paging values.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/membersms/getAutoGroupSendConfig";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getAutoGroupSendConfig(context, pageNo, pageSize, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取年/月度群发短信配置详情
	 * 
	 * @param context
	 * @param configId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	@Deprecated
	public static String getAutoGroupSendConfigDetail(Context context, String configId, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Fetches one yearly or monthly group SMS setting.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/membersms/getAutoGroupSendConfigDetail";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("configId", configId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getAutoGroupSendConfigDetail(context, configId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 提交年/月度群发短信配置
	 * 
	 * @param context
	 * @param configId
	 * @param type
	 * @param startCount
	 * @param endCount
	 * @param content
	 * @param smsType
	 * @param sendType
	 * @param day
	 * @param time
	 * @param shopIds
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	@Deprecated
	public static String submitAutoGroupSendConfig(Context context, String configId, String type, String startCount,
			String endCount, String content, String smsType, String sendType, String day, String time, String shopIds,
			boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// Sends the ten yearly and monthly group SMS fields; the map order does not matter, but
		// the retry's argument order must match the signature.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/membersms/submitAutoGroupSendConfig";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("configId", configId);
		params.put("type", type);
		params.put("startCount", startCount);
		params.put("endCount", endCount);
		params.put("content", content);
		params.put("smsType", smsType);
		params.put("sendType", sendType);
		params.put("day", day);
		params.put("time", time);
		params.put("shopIds", shopIds);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitAutoGroupSendConfig(context, configId, type, startCount, endCount, content,
							smsType, sendType, day, time, shopIds, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 删除年/月度群发短信配置
	 * 
	 * @param context
	 * @param configId
	 * @return
	 * @throws BaseException
	 * @throws NewDeviceException
	 * @throws WrongPasswordException
	 */
	@Deprecated
	public static String delAutoGroupSendConfig(Context context, String configId, boolean isRepeat) throws BaseException,
			NewDeviceException, WrongPasswordException {
		// Deletes one yearly or monthly group SMS setting.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/membersms/delAutoGroupSendConfig";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("configId", configId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = delAutoGroupSendConfig(context, configId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * wifi 获取ssid 名称
	 * 
	 * @param context
	 * @param serialNum
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getSsid(Context context, String serialNum, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Asks for the network name configured on the device with this serial number.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wifi/getSsid";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serialNum", serialNum);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getSsid(context, serialNum, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * wifi 设置wifi
	 * 
	 * @param context
	 * @param serialNum
	 * @param ssid
	 * @param isNoPwd
	 * @param pwd
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String setWifi(Context context, String serialNum, String ssid, String isNoPwd, String pwd,
			boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// Sends the new network settings. isNoPwd is a string flag chosen by the caller, and pwd
		// is sent as given, even when the flag says no password.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wifi/setWifi";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serialNum", serialNum);
		params.put("ssid", ssid);
		params.put("isNoPwd", isNoPwd);
		params.put("pwd", pwd);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = setWifi(context, serialNum, ssid, isNoPwd, pwd, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * wifi 获取wifi 操作结果
	 * 
	 * @param context
	 * @param id
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getOperateResults(Context context, String id, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Polls the result of an earlier network operation by its id.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wifi/getOperateResults";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getOperateResults(context, id, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取短信内容校验
	 * 
	 * @param context
	 * @param content
	 * @param smsType
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getVerifySmsContent(Context context, String content, String smsType, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Asks the server to check an SMS text for the given SMS type before it is sent.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/membersms/verifySmsContent";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		params.put("smsType", smsType);

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getVerifySmsContent(context, content, smsType, true);
				}
			}
		}
		return responseStr;
	}
	
	/**
	 * 获取支付宝签名信息
	 * 
	 * @param context
	 * @param outTradeNo
	 *            订单ID
	 * @param subject
	 *            商品名称
	 * @param body
	 *            商品说明
	 * @param totalFee
	 *            金额
	 * @param goodsId
	 *            商品ID
	 * @param phone
	 *            手机号
	 * @param shopOrderId
	 *            商家订单ID
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getAliPaySignInfo(Context context, String outTradeNo, String subject, String body,
			String totalFee, String goodsId, String phone, String shopOrderId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Builds the payment signing request, encrypts it with the stored secret key and sends it
		// as one auth field, like submitAccount.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/pay/getAlipaySignInfo";

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("outTradeNo", outTradeNo);
		params.put("subject", subject);
		params.put("body", body);
		// Joining to an empty string changes nothing for a non-null totalFee, but turns a null
		// into the text "null".
		params.put("totalFee", totalFee + "");
		params.put("goodsId", goodsId);
		params.put("phone", phone);
		// shopOrderId is included only when it is non-null and non-empty, so it is left out of the
		// encrypted JSON otherwise.
		if (shopOrderId != null && !shopOrderId.equals("")) {
			params.put("shopOrderId", shopOrderId);
		}
		// The re-login on a secret_error reply stores a new secret key. The recursive call
		// encrypts again with it, so the retry is not sent with the key the server rejected.
		String auth = AESManager.encrypt(new Gson().toJson(params), SharePeferenceHelper.getSecretKey());
		HashMap<String, String> authParamas = new HashMap<String, String>();
		authParamas.put("auth", auth);
		responseStr = post(context, url, authParamas);
		
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getAliPaySignInfo(context, outTradeNo, subject, body, totalFee, goodsId, phone,
							shopOrderId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取微信支付签名信息
	 * 
	 * @param context
	 * @param appId
	 * @param nonceStr
	 * @param body
	 * @param detail
	 * @param outTradeNo
	 * @param goodsId
	 * @param totalFee
	 * @param phone
	 * @param shopOrderId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getWxPaySignInfo(Context context, String appId, String nonceStr, String body, String detail,
			String outTradeNo, String goodsId, String totalFee, String phone, String shopOrderId, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {

		// Same encrypted-auth scheme as getAliPaySignInfo, with a different field set for the
		// second payment channel.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/pay/getTenpaySignInfo";

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		params.put("nonceStr", nonceStr);
		params.put("body", body);
		params.put("detail", detail);
		params.put("outTradeNo", outTradeNo);
		params.put("goodsId", goodsId);
		// The caller's totalFee is sent under the key amount, not totalFee.
		params.put("amount", totalFee + "");
		// The trade type is fixed for every request from this app.
		params.put("tradeType", "APP");
		params.put("phone", phone);
		if (shopOrderId != null && !shopOrderId.equals("")) {
			params.put("shopOrderId", shopOrderId);
		}
		// The whole map, including the optional shopOrderId, is serialised by Gson before
		// encryption, so null values are left out of the JSON by Gson's default behaviour.
		String auth = AESManager.encrypt(new Gson().toJson(params), SharePeferenceHelper.getSecretKey());
		HashMap<String, String> authParamas = new HashMap<String, String>();
		authParamas.put("auth", auth);
		responseStr = post(context, url, authParamas);

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getWxPaySignInfo(context, appId, nonceStr, body, detail, outTradeNo, goodsId,
							totalFee, phone, shopOrderId, true);
				}

			}
		}
		return responseStr;
	}

	/**
	 * 获取支付结果
	 * 
	 * @param context
	 * @param outTradeNo
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getCheckPayResult(Context context, String outTradeNo, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// The order number is sent under the key code.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/pay/getOrder";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", outTradeNo);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getCheckPayResult(context, outTradeNo, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取短信模板列表
	 * 
	 * @param context
	 * @param type
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getMsgTempletList(Context context, String type, int pageNo, int pageSize, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Joining "" with String.valueOf is only a conversion: page 2 of size 10 is sent as "2"
		// and "10".
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/membersms/getMsgTempletList";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", "" + String.valueOf(pageNo));
		params.put("pageSize", "" + String.valueOf(pageSize));
		params.put("type", type);

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getMsgTempletList(context, type, pageNo, pageSize, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 修改密码
	 * 
	 * @param context
	 * @param oldPwd
	 * @param newPwd
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String changeUserPwd(Context context, String oldPwd, String newPwd, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Both passwords travel inside the AES-encrypted auth field under the stored secret key,
		// not as separate form values.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/changePwd";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oldPwd", oldPwd);
		params.put("newPwd", newPwd);
		// On a retry the payload is rebuilt and re-encrypted after login, so it uses whichever
		// secret key login has just stored.
		String auth = AESManager.encrypt(new Gson().toJson(params), SharePeferenceHelper.getSecretKey());

		HashMap<String, String> authParamas = new HashMap<String, String>();
		authParamas.put("auth", auth);
		responseStr = post(context, url, authParamas);
		
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = changeUserPwd(context, oldPwd, newPwd, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取公告
	 * 
	 * @param context
	 * @param updateTime
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getAnnounce(Context context, String updateTime, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Fetches announcements newer than updateTime, which is passed through as text.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/msg/getAnnounce";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("updateTime", updateTime);

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getAnnounce(context, updateTime, true);
				}
			}
		}
		return responseStr;
	}



	/**
	 * 给会员发送短信
	 * 
	 * @param context
	 * @param memberId
	 * @param content
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String sendMsgForMember(Context context, String memberId, String content, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Sends one SMS to a member; content goes out as given.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/membersms/memberSingleSend";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("content", content);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = sendMsgForMember(context, memberId, content, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 提交标签分类
	 * 
	 * @param context
	 * @param categoryId
	 *            分类id （为空时不传）
	 * @param categoryName
	 * @param categoryType
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String submitCategory(Context context, String categoryId, String categoryName, String categoryType,
			boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/tag/submitCategory";
		HashMap<String, String> params = new HashMap<String, String>();
		// TextUtils.isEmpty covers null and "", so a new category is submitted with no categoryId
		// key at all.
		if (!TextUtils.isEmpty(categoryId)) {
			params.put("categoryId", categoryId);
		}
		params.put("categoryName", categoryName);
		params.put("categoryType", categoryType);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitCategory(context, categoryId, categoryName, categoryType, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 删除分类
	 * 
	 * @param context
	 * @param categoryId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String deleteCategory(Context context, String categoryId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Deletes one tag category by id.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/tag/delCategory";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("categoryId", categoryId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = deleteCategory(context, categoryId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取权限列表
	 * 
	 * @param context
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getAuth(Context context, boolean isRepeat) throws BaseException, WrongPasswordException,
			NewDeviceException {
		// Fetches the permission list with no parameters.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/auth/getRightDict";
		responseStr = post(context, url);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getAuth(context, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * IP电话
	 * 
	 * @param context
	 * @param memberId
	 * @param actionId
	 * @param identity
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String callCallee(Context context, int memberId, String actionId, String identity, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Only clientId and identity go into the encrypted payload; the int memberId becomes its
		// decimal text, so 42 is sent as "42".
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/phone/memberCall";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clientId", String.valueOf(memberId));
		params.put("identity", identity);
		// Encrypted with the stored secret key like the payment calls, so a secret_error reply
		// leads to a fresh login and a re-encrypted retry.
		String auth = AESManager.encrypt(new Gson().toJson(params), SharePeferenceHelper.getSecretKey());
		HashMap<String, String> authParamas = new HashMap<String, String>();
		authParamas.put("auth", auth);
		responseStr = post(context, url, authParamas);
		
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = callCallee(context, memberId, actionId, identity, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 挂机
	 * 
	 * @param context
	 * @param callee
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String handupCall(Context context, String callee, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Ends a call by sending the callee number.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/phone/handup";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("callee", callee);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = handupCall(context, callee, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 拉取回拨电话号码表
	 * 
	 * @param context
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String downloadRingBackNumbers(Context context, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Posts with no parameters to fetch the ring-back numbers.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/phone/downloadRingback";
		HashMap<String, String> params = new HashMap<String, String>();

		responseStr = post(context, url);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = downloadRingBackNumbers(context, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 会员认领
	 * 
	 * @param context
	 * @param memberId
	 * @param shopId
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String receiveMember(Context context, String memberId, String shopId, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Only memberId is sent. shopId is carried into the retry call unchanged but never placed
		// in the request map.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/mem/memberClaim";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = receiveMember(context, memberId, shopId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 会员放弃认领
	 * 
	 * @param context
	 * @param memberId
	 * @param shopId
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String renounceMember(Context context, String memberId, String shopId, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Same single-field request as receiveMember, posted to the abandon-claim endpoint.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/mem/memberAbandonClaim";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = renounceMember(context, memberId, shopId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 会员分配
	 * 
	 * @param context
	 * @param memberId
	 * @param accountId
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String assignMember(Context context, String memberId, String accountId, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Assigns a member to an account; both ids are sent.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/mem/memberAssign";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("accountId", accountId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = assignMember(context, memberId, accountId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 微信会员认领
	 * 
	 * @param context
	 * @param memberId
	 * @param shopId
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String receiveWxMember(Context context, String memberId, String shopId, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// The WeChat variant sends the member id under customerId; as with receiveMember, shopId
		// is not part of the request.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wxcustomer/customerClaim";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("customerId", memberId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = receiveWxMember(context, memberId, shopId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 微信会员放弃认领
	 * 
	 * @param context
	 * @param memberId
	 * @param shopId
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String renounceWxMember(Context context, String memberId, String shopId, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Abandons a WeChat customer claim by customerId.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wxcustomer/abandonClaim";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("customerId", memberId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = renounceWxMember(context, memberId, shopId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 微信会员分配
	 * 
	 * @param context
	 * @param memberId
	 * @param accountId
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String assignWxMember(Context context, String memberId, String accountId, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Assigns a WeChat customer to an account; memberId is sent as customerId.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wxcustomer/customerAssign";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("customerId", memberId);
		params.put("accountId", accountId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = assignWxMember(context, memberId, accountId, true);
				}
			}
		}
		return responseStr;
	}



	/**
	 * 获取可分配的账号列表
	 * 
	 * @param context
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getAccountForAssign(Context context, String shopId, String pageNo, String pageSize,
			boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// Requests one page of assignable accounts.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/user/getUserListForAssign";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// The shop filter is applied only when shopId is non-null and non-empty, and it is sent as
		// deptId.
		if (shopId != null && !shopId.equals("")) {
			params.put("deptId", shopId);
		}
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getAccountForAssign(context, shopId, pageNo, pageSize, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 提交公告
	 * 
	 * @param context
	 * @param title
	 * @param endTime
	 * @param content
	 * @param type
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String submitAnnounce(Context context, String title, String endTime, String content, String type,
			boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// Publishes a notice; title, end time, content and type are sent as given.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/msg/publishMerchantNotice";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("endTime", endTime);
		params.put("content", content);
		params.put("type", type);

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitAnnounce(context, title, endTime, content, type, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 提交公告阅读
	 * 
	 * @param context
	 * @param noticeId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String submitNoticeRead(Context context, String noticeId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Marks one notice as read.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/msg/submitNoticeRead";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("noticeId", noticeId);

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitNoticeRead(context, noticeId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取已读人数
	 * 
	 * @param context
	 * @param noticeId
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getReadNum(Context context, String noticeId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Fetches the read count for one notice.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/msg/countIsReaderNum";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("noticeId", noticeId);

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getReadNum(context, noticeId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取会员通知
	 * 
	 * @param context
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getMemberNotice(Context context, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Fetches the member notice setting with no parameters.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/push/getMemberNotice";

		responseStr = post(context, url);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getMemberNotice(context, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 是否开启会员通知
	 * 
	 * @param context
	 * @param enable
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String setMemberNotice(Context context, int enable, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// The int enable value is sent as its decimal text, so 1 becomes "1".
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/push/setMemberNotice";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("enable", String.valueOf(enable));
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = setMemberNotice(context, enable, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 返回账户余额
	 * 
	 * @param ctx
	 * @return
	 * @throws BaseException
	 */

	public static String getBalanceInfo(Context ctx, boolean isRepeat) throws BaseException {

		// Same shape as getMemberInfos: a plain post with no parameters and one re-login retry. A
		// reply that is neither success nor session-expired becomes an empty string, and every
		// exception is rewrapped as BaseException.
		String responseStr = "";

		String url = SharePeferenceHelper.getBaseUrl() + "/phone/getBalance";

		try {
			responseStr = post(ctx, url);
			BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
			if (isResponseSuccess(baseData)) {
				hasLogin = true;
			} else if (isSessionOutLogin(baseData)) {
				if (!isRepeat) {
					hasLogin = false;
					if (login(ctx, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
						responseStr = getBalanceInfo(ctx, true);
					}
				}

			} else {
				// Blanking failure replies lets callers test for an empty string instead of
				// parsing a status.
				responseStr = "";
			}

		} catch (BaseException e) {
			throw new BaseException("网络错误", e);
		} catch (Exception e) {
			throw new BaseException("数据加载错误", e);

		}

		return responseStr;
	}

	/**
	 * 返回通话记录
	 * 
	 * @param context
	 * @param updateTime
	 * @return
	 * @throws BaseException
	 */

	public static String getCallRecords(Context context, String updateTime, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {

		// updateTime is sent under the key time, with a fixed type value alongside it.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/phone/queryRecord";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("time", updateTime);
		params.put("type", "1");

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getCallRecords(context, updateTime, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取我的微信客户列表
	 * 
	 * @param context
	 * @param pageNo
	 * @param pageSize
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getMyWxCusList(Context context, String pageNo, String pageSize, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Pages through the user's own WeChat customers.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wxcustomer/getFriendList";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getMyWxCusList(context, pageNo, pageSize, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取我的微信客户统计信息
	 * 
	 * @param context
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getMyWxCusStatis(Context context, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Fetches the WeChat customer counts for the current user with no parameters.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wxcustomer/countFriendNum";
		responseStr = post(context, url);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getMyWxCusStatis(context, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取微信客户列表
	 * 
	 * @param context
	 * @param shopId
	 * @param pageNo
	 * @param pageSize
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getWxCusList(Context context, String shopId, String pageNo, String pageSize, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {

		// Pages through one shop's WeChat customers; shopId is sent even when null.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wxcustomer/getShopCustomerList";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("shopId", shopId);

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getWxCusList(context, shopId, pageNo, pageSize, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 微信客户统计信息
	 * 
	 * @param context
	 * @param shopId
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getShopWxCusStatis(Context context, String shopId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Fetches the WeChat customer counts for one shop.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wxcustomer/countShopCustomerNum";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("shopId", shopId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getShopWxCusStatis(context, shopId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取微信客户详情
	 * 
	 * @param context
	 * @param customerId
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getWxCusDetail(Context context, String customerId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Fetches one WeChat customer by id.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wxcustomer/getDetail";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("customerId", customerId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getWxCusDetail(context, customerId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 提交微信客户
	 * 
	 * @param context
	 * @param memberId
	 * @param remarkName
	 * @param wechatId
	 * @param name
	 * @param birthday
	 * @param phone
	 * @param addr
	 * @param gender
	 * @param remark
	 * @param headFile
	 * @param infoList
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String submitWxCus(Context context, String memberId, String remarkName, String wechatId,
			String name, String birthday, String phone, String addr, String gender, String remark, File headFile,
			List<CustomerInfo> infoList, boolean isRepeat) throws BaseException, WrongPasswordException,
			NewDeviceException {
		// Builds the WeChat customer edit form. Null wechatId, addr and remark are sent as empty
		// strings, so those keys are always present and the server can clear them.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wxcustomer/editCustomer";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("remarkName", remarkName);
		// A null wechatId still produces the key, with an empty value; the same pattern follows
		// for address and remark.
		if (wechatId != null) {
			params.put("wechatId", wechatId);
		} else {
			params.put("wechatId", "");
		}
		// The customer is identified by the caller's memberId, sent as customerId.
		params.put("customerId", memberId);
		params.put("name", name);
		params.put("birthday", birthday);
		// The null test is covered by TextUtils.isEmpty already; either way the phone key is only
		// sent with a value.
		if (phone != null && !TextUtils.isEmpty(phone)) {
			params.put("phone", phone);
		}
		if (addr != null) {
			params.put("address", addr);
		} else {
			params.put("address", "");
		}
		params.put("sex", gender);
		if (remark != null) {
			params.put("remark", remark);
		} else {
			params.put("remark", "");
		}

		// Custom columns are built as in submitMember. If this throws, for example on a null
		// infoList, customData is left out and the edit still goes through.
		try {
			org.json.JSONArray customInfoArray = new org.json.JSONArray();
			for (int i = 0; i < infoList.size(); i++) {
				CustomerInfo info = infoList.get(i);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("columnNo", "" + info.getColumnNo());
				jsonObject.put("columnVal", info.getColumnVal());
				customInfoArray.put(jsonObject);
			}
			params.put("customData", customInfoArray.toString());
		} catch (Exception e) {

		}
		// The head image, when given, switches the request to the multipart helper with the same
		// fields.
		if (headFile == null) {
			responseStr = post(context, url, params);
		} else {
			responseStr = postAndFile(context, url, params, headFile);
		}

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitWxCus(context, memberId, remarkName, wechatId, name, birthday, phone, addr,
							gender, remark, headFile, infoList, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 添加微信客户
	 * 
	 * @param context
	 * @param remarkName
	 * @param qrcode
	 * @param headFile
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String addWxCus(Context context, String remarkName, String qrcode, File headFile, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Adds a WeChat friend from a remark name and a QR code string, sent as qrCode, with an
		// optional head image.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wxcustomer/addFriend";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("remarkName", remarkName);
		params.put("qrCode", qrcode);
		if (headFile == null) {
			responseStr = post(context, url, params);
		} else {
			responseStr = postAndFile(context, url, params, headFile);
		}

		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = addWxCus(context, remarkName, qrcode, headFile, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 提交客户店铺
	 * 
	 * @param context
	 * @param customerId
	 * @param shopId
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String submitCusShop(Context context, String customerId, String shopId, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Binds a WeChat customer to a shop.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/wxcustomer/setBindShop";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("customerId", customerId);
		params.put("shopId", shopId);

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = submitCusShop(context, customerId, shopId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取发布的活动列表（全部）
	 * 
	 * @param context
	 * @param pageNo
	 * @param pageSize
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getActivityList(Context context, int pageNo, int pageSize, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Pages through all published activities; int paging values are sent as text.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/online/getActivityList";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", "" + pageNo);
		params.put("pageSize", "" + pageSize);

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getActivityList(context, pageNo, pageSize, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取发布活动(可用的活动)
	 * 
	 * @param context
	 * @param pageNo
	 * @param pageSize
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getValidActivityList(Context context, int pageNo, int pageSize, boolean isRepeat)
			throws BaseException, WrongPasswordException, NewDeviceException {
		// Same as getActivityList but against the endpoint for activities that are still enabled.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/online/getActivityListEnable";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", "" + pageNo);
		params.put("pageSize", "" + pageSize);

		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getValidActivityList(context, pageNo, pageSize, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 上传活动结果
	 * 
	 * @param context
	 * @param activityId
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String uploadActivityRes(Context context, String activityId, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Reports that an activity was shared, by activity id.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/online/uploadShareResult";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("activityId", activityId);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = uploadActivityRes(context, activityId, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取日常任务列表
	 * 
	 * @param context
	 * @param pageNo
	 * @param pageSize
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getTaskList(Context context, int pageNo, int pageSize, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Pages through the daily task list.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/market/getTaskList";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", "" + pageNo);
		params.put("pageSize", "" + pageSize);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getTaskList(context, pageNo, pageSize, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取会员营销列表
	 * 
	 * @param context
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getTaskCenterList(Context context, boolean isRepeat) throws BaseException,
			WrongPasswordException, NewDeviceException {
		// Fetches the member marketing plan list with no parameters.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/market/getPlanList";
		responseStr = post(context, url);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getTaskCenterList(context, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 获取会员营销详情,日常任务详情
	 * 
	 * @param context
	 * @param taskId
	 * @param flag
	 * @param clientId
	 * @param identity
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String getTaskDetail(Context context, String taskId, String flag, String clientId, String identity,
			boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// Fetches a plan or task detail. The flag value is passed through without interpretation
		// here.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/market/getPlanDetail";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("taskId", taskId);
		params.put("flag", flag);
		// clientId and identity travel together and only when clientId is non-empty; identity is
		// not checked on its own.
		if (clientId != null && !TextUtils.isEmpty(clientId)) {
			params.put("clientId", clientId);
			params.put("identity", identity);
		}
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = getTaskDetail(context, taskId, flag, clientId, identity, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 上传任务结果
	 * 
	 * @param context
	 * @param taskId
	 * @param flag
	 * @param clientId
	 * @param identity
	 * @param isRepeat
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException
	 * @throws NewDeviceException
	 */
	public static String uploadTaskRes(Context context, String taskId, String flag, String clientId, String identity,
			boolean isRepeat) throws BaseException, WrongPasswordException, NewDeviceException {
		// Unlike getTaskDetail, clientId and identity are always sent, even when null or empty.
		String responseStr = "";
		String url = SharePeferenceHelper.getBaseUrl() + "/market/uploadPlanExecuteResult";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("taskId", taskId);
		params.put("flag", flag);
		params.put("clientId", clientId);
		params.put("identity", identity);
		responseStr = post(context, url, params);
		BaseData baseData = new Gson().fromJson(responseStr, BaseData.class);
		if (isResponseSuccess(baseData)) {
			hasLogin = true;
		} else if (isSessionOutLogin(baseData)) {
			if (!isRepeat) {
				hasLogin = false;
				if (login(context, SharePeferenceHelper.getUserName(), SharePeferenceHelper.getPassword())) {
					responseStr = uploadTaskRes(context, taskId, flag, clientId, identity, true);
				}
			}
		}
		return responseStr;
	}

	/**
	 * 退出登陆
	 * 
	 * @param ctx
	 * @return
	 * @throws BaseException
	 * @throws WrongPasswordException 
	 * @throws NewDeviceException 
	 */

	public static String logout(Context ctx) throws BaseException, NewDeviceException, WrongPasswordException {
		// Posts to the logout URL and returns the reply unparsed. It does not change hasLogin or
		// any stored preference, so any local sign-out state is up to the caller.
		String url = SharePeferenceHelper.getBaseUrl() + "/j_spring_security_logout";
		return post(ctx, url);
	}

}
