/*
 * Wraps the one-key phone-number login SDK (`OneKeyLoginManager`) behind a single shared instance.
 * `init` reads the SDK app id and key from game.cfg and turns support off if either is missing.
 * Otherwise it starts the SDK, applies the auth-dialog theme and requests phone info ahead of
 * login. `login` opens the auth dialog and passes the outcome to one `ThirdLoginCallBack`, which
 * should be set before `init` to receive the init and pre-fetch events. `setIsShowLogo` and
 * `setUserAgreementUrl` take effect on the next theme build, which happens in `init` and again in
 * every `login`. `clickEvent` posts login-page click analytics.
 */
package com.lanrato.gamessdk.modules.login;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.gamesdk.baselibs.network.DataCallback;
import com.gamesdk.baselibs.network.DoRequestUtils;
import com.gamesdk.baselibs.network.SDKProgressDialog;
import com.gamesdk.baselibs.network.model.RequestModel;
import com.gamesdk.baselibs.utils.Logger;
import com.gamesdk.baselibs.utils.ResourceMan;
import com.gamesdk.baselibs.utils.SDKUtil;
import com.gamesdk.baselibs.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;

public class ThirdLoginManager {

	private static final String TAG = "ThirdLoginManager";
	
	/**
	 * Endpoint that every `clickEvent` request is posted to.
	 */
	public static final String URL_THIRDLOGIN_EVENT = "http://datain.example/api/v1/gn/sqw/platform/commom_event_collect?apikey=YOUR_API_KEY";
	
	/**
	 * Event names a caller can pass to `clickEvent`, which stores the name under "ext4".
	 */
	public static final String NAME_EVENT_CLICK_LOGIN = "phone_number_login";
	public static final String NAME_EVENT_CLICK_BACK = "select_login_return";
	public static final String NAME_EVENT_CLICK_OTHER_LOGINWAY = "other_login";
	
	public static final String SP_FILE_LOGIN_STATE = "sdk_sq_sp_login_state";
	/** 闪验登录成功状态 */
	public static final String KEY_IS_SHANYAN_LOGIN_SUCCESSED = "key_is_shanyan_login_successed";
	
	
	//上下文context
	private Context context;
	
	/**
	 * Asset config read by `init` for the two keys below.
	 */
	private static final String CONFIG_GAME_NAME = "game.cfg";
	
	//闪验app-id
	private static String APP_ID = "";
	
	//闪验app-key
	private static String APP_KEY = "";
	
	/**
	 * If either value is missing or empty, `init` sets `isSupport` to false.
	 */
	private static final String KEY_SHANYAN_APPID = "SHANYAN_APPID";		//配置文件key
	private static final String KEY_SHANYAN_APPKEY = "SHANYAN_APPKEY";	//配置文件key
	
	
	//是否支持闪验  初始化时判断APP_ID，APP_KEY，赋值  
	private boolean isSupport = true;
	
	public static boolean isShanYanLoginViewShowing = false;
	
	public static final String CODE_SHANYAN_LOGIN_SWITCH = "20002";
	
	
	private SDKProgressDialog progressDialog = null;
	
	/**
	 * The init listener treats 1022 as success, and the phone-info pre-fetch result is compared
	 * against the same value.
	 */
	public static final int CODE_INIT_SUCCESS = 1022;
	//闪验登录成功
	public static final int CODE_LOGIN_SUCCESS = 1000;
	//闪验登录取消
	public static final int CODE_LOGIN_CANCEL = 1011;
    /** 切换其他登录方式 */
	public static final int CODE_LOGIN_OTHER_WAY = 1013;
	//闪验登录失败
	public static final int CODE_LOGIN_FAIL = -1;
	/** 登录次数频繁 */
	public static final int CODE_LOGIN_FAIL_OFTEN = 1031;

	/** 是否显示logo */
	private boolean isShowLogo = false;

	/** 用户协议地址 */
	private String userAgreementUrl = "";

	private static ThirdLoginManager instance;

	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public static synchronized ThirdLoginManager getInstance(){
		if(instance==null){
			instance = new ThirdLoginManager();
		}
		return instance;
	}

	public void wlog(String msg){
		Logger.printLog(TAG, msg);
	}

	/**
	 * Holds one listener; setting a new one replaces the old one.
	 */
	private ThirdLoginCallBack mThirdLoginCallBacK;

	/**
	 * Ensures a login attempt delivers only its first outcome. `login` resets it to false, and
	 * each guarded branch sets it to true before calling `loginResult`.
	 */
	private boolean isHandleLoginCallBack = false; // 当前callback是否被处理

	/**
	 * Each stage (SDK init, phone-info pre-fetch, login) has a start call and a result call
	 * carrying the SDK's code and message.
	 */
	public interface ThirdLoginCallBack{
		void initStart();
		void initResult(int code, String msg);
		void preLoginStart();
		void preLoginResult(int code, String msg);
		void loginStart();
		void loginResult(int code, String msg);
	}
	
	/**
	 * All methods are empty, so a caller overrides only the stages it needs.
	 */
	public static class ThirdLoginCallBackAdapter implements ThirdLoginCallBack{

		@Override
		public void initStart() {
		}

		@Override
		public void initResult(int code, String msg) {
		}

		@Override
		public void preLoginStart() {
			
		}

		@Override
		public void preLoginResult(int code, String msg) {
			
		}

		@Override
		public void loginStart() {
			
		}

		@Override
		public void loginResult(int code, String msg) {
			
		}
		
	}
	
	public ThirdLoginCallBack getThirdLoginCallBacK() {
		return mThirdLoginCallBacK;
	}

	public void setThirdLoginCallBacK(ThirdLoginCallBack mThirdLoginCallBacK) {
		this.mThirdLoginCallBacK = mThirdLoginCallBacK;
	}

	/**
	 * 兼容安卓9提示adb方案
	 */
	private void disableAPIDialog() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
		// Before Android 9 the method returns at once. Otherwise it uses reflection to set
		// `ActivityThread.mHiddenApiWarningShown` to true on the current thread object, and any
		// reflection failure is swallowed.
		try {
			Class clazz = Class.forName("android.app.ActivityThread");
			Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
			currentActivityThread.setAccessible(true);
			Object activityThread = currentActivityThread.invoke(null);
			Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
		}
	}
	
	/** 初始化闪验SDK */
	public void init(Context context) {
		this.context = context;
		wlog("shanyan sdk start init");
		//解决谷歌提示消息问题
		disableAPIDialog();
		//读取appid和appkey
		try {
			// If the read throws, `APP_ID` and `APP_KEY` keep whatever a previous `init` stored,
			// or their initial empty values.
			Properties properties = SDKUtil.readPropertites(context, CONFIG_GAME_NAME);
			APP_ID = properties.getProperty(KEY_SHANYAN_APPID, "");	//从配置文件获取APPID值
			APP_KEY = properties.getProperty(KEY_SHANYAN_APPKEY, ""); //从配置文件获取APPKEY值
			wlog("parse "+"\n"+"APP_ID:"+APP_ID+",\n"+"APP_KEY:"+(TextUtils.isEmpty(APP_KEY)?"":"***")+"\n");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.printErrorLog(TAG, "init(), parse config error!");
		}

		//防止漏配置
		if (TextUtils.isEmpty(APP_ID)||TextUtils.isEmpty(APP_KEY)) {
			// With support off, the callback gets no init events, and `login` later answers at
			// once with `CODE_LOGIN_CANCEL`.
			Logger.printErrorLog(TAG, " [APP_ID] or [APP_KEY] is null, shanyan login be ignore!");
			isSupport = false;
			return;
		}

		// `initStart` fires only after both config values are present.
		if(mThirdLoginCallBacK!=null){
			mThirdLoginCallBacK.initStart();
		}

		//调用SDK初始化接口
		OneKeyLoginManager.getInstance().init(
				context.getApplicationContext(),

				// 此处传入SDKAPPID
				APP_ID,
				//初始化监听
				new InitListener() {
					@Override
					public void getInitStatus(int code, String result) {
						// The callback receives every result code, not only 1022.
						wlog("shanyan [getInitStatus()] result,code:"+code+",msg:"+result);
						// 状态码为“1022”时, 初始化成功
						if(mThirdLoginCallBacK!=null){
							mThirdLoginCallBacK.initResult(code, result);
						}

						if (code != CODE_INIT_SUCCESS) {
							// 初始化失败
							wlog("shanyan init fail!");
						} else {
							wlog("shanyan init success");
						}
					}
				});
		// The theme is applied right after SDK init is requested; `login` applies it again so
		// later logo or agreement changes show up.
		initAuthView(context);
		//预取号
		if(mThirdLoginCallBacK!=null){
			mThirdLoginCallBacK.preLoginStart();
		}
		// Phone info is pre-fetched right after init is requested, and its result is forwarded to
		// `preLoginResult` whatever the code.
		OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
			@Override
			public void getPhoneInfoStatus(int code, String result) {
				wlog("shanyan [getPhoneInfoStatus()] result,code:"+code+",msg:"+result);
				if (mThirdLoginCallBacK != null) {
					mThirdLoginCallBacK.preLoginResult(code, result);
				}
				if(code!=CODE_INIT_SUCCESS){
					wlog("shanyan pre getcode  fail!");
				}else{
					wlog("shanyan pre getcode  success");
				}
			}
		});
	}
	
	public void setIsShowLogo(boolean isShowLogo) {
		this.isShowLogo = isShowLogo;
	}
	
	/** 设置服务端返回的用户协议地址 */
	public void setUserAgreementUrl(String url) {
		// A null or empty URL is ignored and the previous value is kept.
		if (!TextUtils.isEmpty(url)) {
			// Appends "&closeflag=0" unless the URL already contains "closeflag=". For example,
			// "...?t=1" becomes "...?t=1&closeflag=0", while a URL containing "closeflag=1" is
			// kept unchanged.
			String closeflagValue = url.contains("closeflag=")?"":"&closeflag=0";
			this.userAgreementUrl = url + closeflagValue;
			Log.i("GameSDK", "闪验协议："+userAgreementUrl);
		}
	}
	
	/** 授权页 */
	private void initAuthView(final Context context){
		//同时设置竖屏、横屏界面
		OneKeyLoginManager.getInstance().setAuthThemeConfig(getDialogUiConfig(context), getDialogUiConfig(context));
	}
	
	/**
	 * 手机号码一键登录接口
	 *
	 * @param context              上下文
	 *
	 */
	public void login(final Context context){
		wlog("shanyan login start! isSupport："+isSupport);
		// When unsupported, the else branch reports `CODE_LOGIN_CANCEL` with an empty message, so
		// the caller can fall back to another login.
		if(isSupport){
			initAuthView(context);
			// Reset before this attempt's listeners can fire, so the previous attempt's outcome
			// does not block this one.
			this.isHandleLoginCallBack = false;
			if(mThirdLoginCallBacK!=null){
				mThirdLoginCallBacK.loginStart();
			}
			OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
				@Override
				public void getOpenLoginAuthStatus(int code, String msg) {
					// A code other than 1000 from opening the dialog ends the attempt through the
					// guard; on success only a log line is written, and the real result comes from
					// the second listener.
					if (code != CODE_LOGIN_SUCCESS) {
						wlog("拉起授权页失败：" + String.format("code: %s,msg: %s", code, msg));
						if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
							isHandleLoginCallBack = true;
							mThirdLoginCallBacK.loginResult(code, msg);
						}
					} else {
						wlog("成功拉起授权页");
					}
				}
			}, new OneKeyLoginListener() {
				@Override
				public void getOneKeyLoginStatus(int code, String msg) {
					if (code == CODE_LOGIN_SUCCESS) {
						wlog("成功一键登录,需解析token");
						try {
							// On success the message is parsed as JSON and only its "token" (empty
							// if absent) is passed on. If parsing throws, no result is delivered
							// and the guard stays unset.
							JSONObject loginResultObj = new JSONObject(msg);
							String token = loginResultObj.optString("token","");
							if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
								isHandleLoginCallBack = true;
								mThirdLoginCallBacK.loginResult(code, token);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (code == CODE_LOGIN_CANCEL) {
						wlog("点击返回键，取消登录");
						if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
							isHandleLoginCallBack = true;
							mThirdLoginCallBacK.loginResult(code, msg);
						}
					} else {
						// Any other code is forwarded unchanged with the SDK message.
						wlog("拉起授权页失败：" + String.format("code: %s,msg: %s", code, msg));
						if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
							isHandleLoginCallBack = true;
							mThirdLoginCallBacK.loginResult(code, msg);
						}
					}
				}
			});
		} else {
			if(mThirdLoginCallBacK!=null){
				mThirdLoginCallBacK.loginResult(CODE_LOGIN_CANCEL, "");
			}
		}
	}


	public void setSupport(boolean isSupport){
		this.isSupport = isSupport;
	}

	public boolean isSupport(){
		return this.isSupport;
	}


	public ShanYanUIConfig getDialogUiConfig(final Context context){
		//logo 宽度
		final int width = 60;
		//logo 高度
		final int height = 25;

		//手机号码的Y轴偏移量
		final int numFieldOffsetY = 60;

		//slogan的Y轴偏移量
		final int sloganOffsetY = 95;

		//登录按钮的Y轴偏移量
		final int logBtnOffsetY = 135;

		//协议的Y轴偏移量
		final int appPrivacyOffsetY = 25;

		//登录按钮文本
		final String logBtnText = "本机号码一键登录";

		Resources res = context.getResources();
		float density = res.getDisplayMetrics().density;
		// Converts a pixel dimension back to dp by dividing by density, e.g. 48 px at density 2.0
		// gives a logo Y offset of 24.
		int offsetY = (int) (res.getDimensionPixelOffset(ResourceMan.getDimenId(context, "sq_h5_sdk_dialog_logo_visible_padding_top"))/density);
		int mAccentColor = res.getColor(ResourceMan.getColorId(context, "sq_h5_sdk_accent"));
		int mPlanBtnTextColor = res.getColor(ResourceMan.getColorId(context, "sq_h5_sdk_btn_text"));
		int mSloganColor = res.getColor(ResourceMan.getColorId(context, "sq_h5_sdk_shanyan_slogan"));
		int mAgreementColor = res.getColor(ResourceMan.getColorId(context, "sq_h5_sdk_agreement"));
		final TextView mCusBtn = new TextView(context);
		mCusBtn.setText("选择其他登录方式");
		mCusBtn.setTextColor(mAccentColor);
		mCusBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mCusBtn.setPadding(0, 5, 0, 5);
		RelativeLayout.LayoutParams cusParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The "other login" button gets a 180 dp top margin and is centred horizontally via
		// `CENTER_HORIZONTAL`.
		cusParam.setMargins(0, dp2px(context, 180), 0, dp2px(context, 10));
		cusParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mCusBtn.setLayoutParams(cusParam);

		Drawable dialogBg = getDrawable(context, "sq_h5_sdk_dialog_bg");
		Drawable close = getDrawable(context, "sq_h5_sdk_close_icon");
		Drawable logoImg = getDrawable(context, "sq_h5_sdk_logo");
		Drawable btnLarge = getDrawable(context, "sq_h5_sdk_btn_large_bg");
		Drawable checkboxNormal = getDrawable(context, "sq_h5_sdk_checkbox_normal");
		Drawable checkboxChecked = getDrawable(context, "sq_h5_sdk_checkbox_checked");


		// The default agreement page uses tpltype 1 when the logo is shown and 3 otherwise. It is
		// used only while no server URL has been set.
		String configUrl = "https://h5.example/sdk_agreement.html?from=sdk&closeflag=0&tpltype="+(isShowLogo?1:3);
		String url = TextUtils.isEmpty(userAgreementUrl) ? configUrl : userAgreementUrl;

		// The dialog is 320 by 280 and the navigation bar is hidden. Logo visibility follows
		// `isShowLogo`, and the privacy state is passed as its negation.
		return new ShanYanUIConfig.Builder()
				.setDialogTheme(true, 320, 280, 0, 0, false)
				.setAuthBGImgPath(dialogBg)
				.setDialogDimAmount(0.7f)
				//导航栏
				.setNavColor(Color.parseColor("#ffffff"))
				.setNavText("")
				.setNavTextColor(0XFF080808)
				.setNavReturnImgPath(close)
				.setNavReturnBtnWidth(25)
				.setNavReturnBtnHeight(25)
				.setNavReturnBtnOffsetRightX(10)
				.setNavReturnImgHidden(true)
				.setAuthNavHidden(true)
				//logo
				.setLogoImgPath(logoImg)
				.setLogoWidth(width)
				.setLogoHeight(height)
				.setLogoOffsetY(offsetY)
				.setLogoHidden(!isShowLogo)
				//手机号码
				.setNumberColor(mAccentColor)
				.setNumFieldOffsetY(numFieldOffsetY)
				.setNumberSize(18)
				.setNumberBold(true)
				//slaogan
				.setSloganTextColor(mSloganColor)
				.setSloganOffsetY(sloganOffsetY)
				.setSloganTextSize(9)
				.setSloganHidden(false)
				.setShanYanSloganHidden(true)
				//登录按钮文本
				.setLogBtnText(logBtnText)
				.setLogBtnTextColor(mPlanBtnTextColor)
				.setLogBtnImgPath(btnLarge)
				.setLogBtnOffsetY(logBtnOffsetY)
				.setLogBtnTextSize(15)
				.setLogBtnWidth(280)
				.setLogBtnHeight(40)
				//条款checkbox
				.setAppPrivacyOne("用户注册协议及隐私政策", url)
				.setAppPrivacyColor(mAccentColor, mAgreementColor)
				.setPrivacyOffsetBottomY(appPrivacyOffsetY)
				.setUncheckedImgPath(checkboxNormal)
				.setCheckedImgPath(checkboxChecked)
				.setPrivacyState(!isShowLogo)
				.setPrivacyOffsetGravityLeft(true)
				.setPrivacyOffsetX(20)
				//选择其他登录方式
				.addCustomView(mCusBtn, true, false, new ShanYanCustomInterface(){
					@Override
					public void onClick(Context context, View view) {
						// The "other login" button calls `loginResult` with the cancel code
						// directly, without checking or setting `isHandleLoginCallBack`.
						if(mThirdLoginCallBacK != null){
							mThirdLoginCallBacK.loginResult(ThirdLoginManager.CODE_LOGIN_CANCEL, "选择其他登录方式");
						}
					}
				})

				.build();
	}

	/** 获取图片 */
	public Drawable getDrawable(Context context,String resName){
		// Returns null for a null context or an empty name, without looking up the resource.
		if(context==null || TextUtils.isEmpty(resName)){
			return null;
		}
		// The resource id comes from `ResourceMan`, which looks it up by name.
		return context.getResources().getDrawable(ResourceMan.getDrawableId(context, resName));
	}

	/** dip to px */
	private static int dp2px(Context context, int dpValue) {
		return ScreenUtils.dip2px(context,dpValue);
	}

	/** 点击事件上报 */
	public void clickEvent(Context context, final String eventName, HashMap params)
	{
		Logger.printDebugLog(TAG, "login clickEvent, eventName:"+eventName);
		// With null params no request is sent; only the debug line above is logged.
		if (params != null)
		{
			// Writes the fixed fields into the caller's map itself, overwriting any existing
			// values under these keys; the event name is stored under "ext4".
			params.put("id", "1");
			params.put("event", "click");
			params.put("ext3", "");
			params.put("ext4", eventName);
			DataCallback<JSONObject> callback = new DataCallback<JSONObject>() {

				@Override
				public void callbackSuccess(JSONObject data) {
					Logger.printDebugLog(TAG, "login event report success! eventName:"+eventName);
				}

				@Override
				public void callbackError(String errorMsg) {
					Logger.printDebugLog(TAG, "login event report fail! eventName:"+eventName+",error:"+errorMsg);
				}
			};
			// The response is only logged; success or failure does not change any state here.
			DoRequestUtils.doRequest(context, callback, new RequestModel(URL_THIRDLOGIN_EVENT, context, params, false));
		}
	}
}
