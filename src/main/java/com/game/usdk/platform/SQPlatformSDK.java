/*
 * Adapts the platform layer's calls to SQGamesSDK. Each override forwards to the matching
 * SQGamesSDK call, then turns its SQSDKCallback or BaseGameSDKCallback result into a call on a
 * GameU listener. initPlatform must run first, with an Activity, because it calls the SDK's
 * onCreate and sqSDKInit and registers the back-login-view callback that drives
 * switchAccountListener. Login passes the SDK token on to loginVerifyToken, while pay, logout and
 * exit report straight back to their listeners. Methods without a context parameter cast the
 * inherited platformContext to Activity, and the lifecycle overrides forward each callback to the
 * SDK as well as to the superclass.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.lanrato.h5gamessdk.BaseGameSDKCallback;
import com.lanrato.h5gamessdk.SQGamesSDK;
import com.lanrato.h5gamessdk.SQSDKCallback;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.gamesdk.baselibs.utils.Logger;

public class SQPlatformSDK extends Platform {
	/**
	 * Log tag for the android.util.Log calls in the init and login callbacks.
	 */
	public static final String TAG = SQPlatformSDK.class.getSimpleName();
	
	static {
		// Runs once when the class loads, so both loggers are at debug level before any platform
		// call is made.
		LoggerU.setDebugLevel(Log.DEBUG);
		Logger.setDebugLevel(Log.DEBUG);
		Logger.setDebug(true);
	}

	@Override
	protected boolean isIgnoreReportEvent() {
		// Reads SDK_CONFIG_FORCE_PERMISSION from game.cfg, and a missing key counts as -1, so
		// events are ignored unless the key holds another integer; for example "1" gives false. A
		// non-numeric value or an unreadable file falls back to the superclass answer.
		try {
			return Integer.parseInt(SDKTools.readPropertites(GameUSDK.getInstance().getContext(), "game.cfg")
					.getProperty("SDK_CONFIG_FORCE_PERMISSION", "-1")) == -1;
		} catch (Exception e) {
			e.printStackTrace();
			return super.isIgnoreReportEvent();
		}
	}

	public SQPlatformSDK(Context context) {
		super(context);
	}

	@Override
	public void initPlatform(Context context, final GameUInitListener listener) {
		LoggerU.e("[SQPlatformSDK] init");
		// The H5 flag is set before onCreate and sqSDKInit so the SDK has it during setup; context
		// must be an Activity or these casts throw ClassCastException.
		SQGamesSDK.getInstance().setFromH5(GameUSDK.getInstance().isFromH5());
		SQGamesSDK.getInstance().onCreate((Activity) context);
		SQGamesSDK.getInstance().sqSDKInit((Activity) context, new SQSDKCallback() {

			@Override
			public void onSuccess(int resultCode, Bundle bundle) {
				// listener must be non-null here, since it is called without a check.
				listener.initSuccess();

				Log.i(TAG, "初始化成功");
			}

			@Override
			public void onFailure(int errorCode, String message) {
				// The SDK's error code is not passed on; the listener always gets -1 and the message.
				listener.initFail(-1, message);

				Log.e(TAG, "初始化失败：" + message);
			}
		});

		// Registered on every init call. A success from the SDK's back-login-view callback is
		// passed to switchAccountListener as logoutSuccess, if that field is set; failures are
		// ignored.
		SQGamesSDK.getInstance().sqSDKBackLoginViewListener(new SQSDKCallback() {

			@Override
			public void onSuccess(int resultCode, Bundle bundle) {
				if (switchAccountListener != null) {
					switchAccountListener.logoutSuccess();
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {

			}
		});
	}

	/***********************************************************************************************
	 * 登录
	 ***********************************************************************************************/
	@Override
	public void loginPlatform(Context context, final GameULoginListener listener) {
		
		// On success, listener is handed to loginVerifyToken instead of being called here; on
		// failure it gets loginFail with -1 and the SDK message.
		SQGamesSDK.getInstance().sqSDKLogin((Activity) context, new SQSDKCallback() {
			
			@Override
			public void onSuccess(int resultCode, Bundle bundle) {
				
				// Only app_pst is used, as the token. The bundle must not be null.
				String token = bundle.getString("app_pst");
				LoggerU.i("37SDK登录成功,uid:" + UserInformation.getInstance().getmUser().getUid()
						+ ",token:" + token);
				
				//#创建平台账号参数
				GameUPlatformUser platformData = new GameUPlatformUser(context);
				// The SDK's login account becomes the platform user id; the uid is only logged.
				platformData.setPuid(UserInformation.getInstance().getmUser().getLogin_account());
				platformData.setPtoken(token);

				//#给服务器验证token
				loginVerifyToken(context, platformData, listener);
			}
			
			@Override
			public void onFailure(int errorCode, String message) {
				
				Log.e(TAG, "登录失败：" + message);
				listener.loginFail(-1, message);
			}
		});
	}
	
	/***********************************************************************************************
	 * 注销
	 ***********************************************************************************************/
	@Override
	public void logout(Context context, final GameULogoutListener listener) {
		// super.logout runs first, before the SDK logout is started.
		super.logout(context, listener);
		
		SQGamesSDK.getInstance().sqSDKLogout((Activity) context, new SQSDKCallback() {
			
			@Override
			public void onSuccess(int resultCode, Bundle bundle) {
				// The toast shows on every successful SDK logout, but sdkLogout and logoutSuccess
				// run only when listener is non-null, so a null listener leaves sdkLogout
				// uncalled.
				CommonUtils.showToast(context, "登出成功，再次点击登录将弹出登录界面");
				if (listener != null) {
					//#SDK登出
					sdkLogout();

					listener.logoutSuccess();
				}
			}
			
			@Override
			public void onFailure(int errorCode, String message) {
				if (listener != null) {
					// Unlike the init, login and pay failures, this passes the SDK's own error
					// code on.
					listener.logoutFail(errorCode, message);
				}
			}
		});
	}
	
	/***********************************************************************************************
	 * 支付
	 ***********************************************************************************************/
	@Override
	public void payPlatform(final Context context, final GameUOrder order, String jsonServerData, String data,
                            final GameUPayListener listener) {
		
		LoggerU.i("sq data:" + data);
		// data is the pay payload the SDK consumes. When it is empty, the listener gets payFail.
		if (!TextUtils.isEmpty(data)) {
			
			SQGamesSDK.getInstance().sqSDKGamePay((Activity) context, data, new SQSDKCallback() {
				
				@Override
				public void onSuccess(int resultCode, Bundle bundle) {
					
					if (listener != null) {
						listener.paySuccess();
					}
				}
				
				@Override
				public void onFailure(int errorCode, String message) {
					
					if (listener != null) {
						// The SDK's error code is replaced by -1, as in init and login.
						listener.payFail(-1,message);
					}
				}
			});
		} else {
			
			// Nothing reaches the SDK in this branch; the toast, the log and the failure message
			// all carry the same text.
			CommonUtils.showToast(context, "支付参数 [payData] 异常");
			LoggerU.e("支付参数 [payData] 异常");
			if (listener != null) {
				listener.payFail(-1, "支付参数 [payData] 异常");
			}
		}
	}
	
	/************************************************************************************************
	 * 退出
	 ***********************************************************************************************/
	@Override
	public void exit(Context context, final GameUExitListener listener) {

		// super.exit runs before the SDK exit flow. listener must be non-null because exitSuccess
		// is called without a check, and an SDK failure leaves listener uncalled.
		super.exit(context, listener);
		
		SQGamesSDK.getInstance().sqSDKExit((Activity) context, new BaseGameSDKCallback() {
			
			@Override
			public void onSuccess(int code, Bundle bundle) {
				listener.exitSuccess();
			}
			
			@Override
			public void onFailure(int resultCode, String message) {
				
			}
		});
	}
	
	/***********************************************************************************************
	 * 数据上报
	 ***********************************************************************************************/
	@Override
	public void reportData(GameUGameData data) {
		super.reportData(data);
		
		// Zone id and zone name go to the SDK under the keys serverId and serverName.
		Bundle bundle = new Bundle();
		bundle.putString("serverId", data.getZoneId());
		bundle.putString("serverName", data.getZoneName());
		bundle.putString("roleId", data.getRoleId());
		bundle.putString("roleName", data.getRoleName());
		// Numeric fields are sent as strings by appending "", so a roleLevel of 25 becomes "25".
		bundle.putString("roleLevel", data.getRoleLevel() + "");
		bundle.putString("balance", data.getBalance() + "");
		bundle.putString("vipLevel", data.getVipLevel() + "");
		bundle.putString("extData", data.getExtData() + "");
		// Types 1001 to 1004 and 3000 are copied into dataType unchanged. Types 1005 to 1007 and
		// any other type only log a warning, yet the bundle is still reported below, just without
		// dataType.
		switch (data.getDataType()) {
		case 1001:
			// 角色选择区服
			bundle.putInt("dataType", 1001);
			break;

		case 1002:
			// 游戏登出
			bundle.putInt("dataType", 1002);
			break;

		case 1003:
			// 创建角色
			bundle.putInt("dataType", 1003);
			break;

		case 1004:
			// 角色升级
			bundle.putInt("dataType", 1004);
			break;

		case 1005:
			// 游戏退出
			LoggerU.w("data report type [GAMEDATA_TYPE_EXIT] don't support!");
			break;

		case 1006:
			// 角色消耗元宝数量
			LoggerU.w("data report type [GAMEDATA_TYPE_INGOT_CONSUME] don't support!");
			break;

		case 1007:
			// 角色体力变化
			LoggerU.w("data report type [GAMEDATA_TYPE_POWER_CHANGE] don't support!");
			break;

		case 3000:
			// 测试数据
			bundle.putInt("dataType", 3000);
			break;

		default:
			LoggerU.w("data report type [" + data.getDataType() + "] don't support!");
			break;
		}
		// Uses the inherited platformContext rather than a parameter, so that context must be an
		// Activity.
		SQGamesSDK.getInstance().sqSDKReportRoleInfo((Activity) platformContext, bundle);
		
	}
	
	/***********************************************************************************************
	 * 跳转功能
	 ***********************************************************************************************/
	@Override
	public void performFeature(int feature, final GameUGoPageListener listener) {
		super.performFeature(feature, listener);
		
		// Features 4 and 3 both open the user center, passing 3 and 1 to the SDK. Feature 7 starts
		// phone binding and relays its code and message to listener. Any other feature does
		// nothing beyond super.performFeature.
		switch (feature) {
		case 4:
			SQGamesSDK.getInstance().sqOpenUserCenter((Activity) platformContext, 3);
			break;
			
		case 3:
			SQGamesSDK.getInstance().sqOpenUserCenter((Activity) platformContext, 1);
			break;
			
		case 7:
			SQGamesSDK.getInstance().sqBindPhone((Activity) platformContext, new BaseGameSDKCallback() {
				
				@Override
				public void onSuccess(int code, Bundle bundle) {
					if (listener != null) {
						listener.performSuccess(code);
					}
				}
				
				@Override
				public void onFailure(int resultCode, String resultMsg) {
					if (listener != null) {
						listener.performFail(resultCode, resultMsg);
					}
				}
			});
			break;
		}
	}
	
	/***********************************************************************************************
	 * 防沉迷查询
	 ***********************************************************************************************/
	@Override
	public void queryAntiAddiction(final Context context, final GameURealNameListener listener) {
	}
	
	/***********************************************************************************************
	 * 打开网页
	 ***********************************************************************************************/
	@Override
	public void openWebView(String url, GameUGoPageListener listener) {
		
		// Opens url in the SDK's web view with a fixed title and an empty Bundle of extras;
		// listener is not called.
		SQGamesSDK.getInstance().sqLoadUrl((Activity) platformContext,
				url,
				"网页内容",
				new Bundle());
	}
	
	/***********************************************************************************************
	 * 生命周期
	 ***********************************************************************************************/
	@Override
	public void onCreate(Activity context, Bundle bundle) {
		// The SDK's onCreate is not called here; initPlatform already calls it with the init
		// context.
		super.onCreate(context, bundle);

		LoggerU.i("[SQPlatformSDK] onCreate");
	}

	@Override
	public void onStart() {
		// onStart and onStop forward to the SDK before calling the superclass, while the other
		// lifecycle overrides call the superclass first.
		SQGamesSDK.getInstance().onStart((Activity) platformContext);
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		SQGamesSDK.getInstance().onResume((Activity) platformContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		SQGamesSDK.getInstance().onPause((Activity) platformContext);
	}

	@Override
	public void onStop() {
		SQGamesSDK.getInstance().onStop((Activity) platformContext);
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		SQGamesSDK.getInstance().onDestroy((Activity) platformContext);
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		SQGamesSDK.getInstance().onRestart((Activity) platformContext);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// This and onRequestPermissionResult pass no Activity to the SDK; the other forwards use
		// platformContext.
		SQGamesSDK.getInstance().onNewIntent(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SQGamesSDK.getInstance().onActivityResult((Activity) platformContext, requestCode, resultCode, data);
	}
	
	@Override
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResult) {
		super.onRequestPermissionResult(requestCode, permissions, grantResult);
		SQGamesSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResult);
	}
}
