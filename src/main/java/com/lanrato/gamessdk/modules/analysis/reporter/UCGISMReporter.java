/*
 * Sends game launch, exit, payment, registration, role-creation and level-up events to GismSDK,
 * with a reporter mode that `init` sets. `init` reads app_id, app_name and app_channel from its
 * map. If any of them is empty, or the context is not an `Application`, it switches `reporterType`
 * to 0. Otherwise it configures and starts GismSDK. `isReportData` is true only in mode 2, and
 * `reportRegEvent` checks it directly. A preference flag is stored per account after a successful
 * payment event, so each account's payment is sent at most once.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.gamesdk.baselibs.utils.DBUtil;
import com.gamesdk.baselibs.utils.Logger;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gism.sdk.callback.onOaidGetCallback;

import java.util.HashMap;

public class UCGISMReporter extends BaseDataReporter {

	/**
	 * Preference file that holds the per-account "payment already reported" flags.
	 */
	private static final String SP_FILE_DATA_REPORT = "SP_FILE_DATA_REPORT";
	/**
	 * Prefix of the flag key; an underscore and the login account are appended to it.
	 */
	private static final String KEY_PAY_REPORTED = "KEY_PAY_REPORTED";
	
	// 2：正常上报  0：忽略上报
	private int reporterType = 2;
	
	public UCGISMReporter(Context context) {
	    super(context);
    }


	@Override
	public void init(Context context, HashMap map) {
		String appid = (String) map.get("app_id");
		String appName = (String) map.get("app_name");
		String referer = (String) map.get("app_channel");

		// Each of the three checks returns early and leaves GismSDK uninitialised, with reporting
		// switched off.
		if (TextUtils.isEmpty(appid)) {
			Logger.printErrorLog(TAG, "appId 为空，忽略数据上报");
			reporterType = 0;
			return;
		}
		
		if (TextUtils.isEmpty(appName)) {
			Logger.printErrorLog(TAG, "appName 为空，忽略数据上报");
			reporterType = 0;
			return;
		}
		
		if (TextUtils.isEmpty(referer)) {
			Logger.printErrorLog(TAG, "referer 为空，忽略数据上报");
			reporterType = 0;
			return;
		}
		
		Logger.i("UCGISMReporter init() --> appid:"+appid+",appName:"+appName);
		
		// `GismConfig.newBuilder` takes an `Application`, so any other context type switches
		// reporting off instead of initialising.
		if (!(context instanceof Application)) {
			Logger.printErrorLog(TAG, "context is NOT Applicaiton! 忽略数据上报");
			reporterType = 0;
		} else {
			GismSDK.debug();
			GismConfig.Builder builder = GismConfig.newBuilder((Application) context);
			builder.appID(appid);
			builder.appName(appName);
			builder.appChannel(referer);
			GismConfig config = builder.build();
			GismSDK.init(config);
		}
	}

	@Override
	protected boolean isReportData() {
		// The field starts at 2, so this is also true before `init` has run; only a failed check
		// in `init` makes it false.
		return reporterType == 2;
	}

	@Override
    public void onExitApp() {
	    super.onExitApp();
	    Logger.i("UCGISMReporter onExitApp()");
	    GismSDK.onExitApp();
    }

	@Override
    public void onLaunchApp() {
	    super.onLaunchApp();
	    Logger.i("UCGISMReporter onLaunchApp()");
	    GismSDK.onLaunchApp();
	    // The OAID is requested here only to write it to the log.
	    GismSDK.getOaid(new onOaidGetCallback() {
	        
	        @Override
	        public void onOaidGet(String oaid) {
	            Logger.i("UCGISMReporter onOaidGet:"+oaid);
	        }
	    });
    }

	@Override
	public void reportCustomEvent(HashMap param) {
	}

	/* func：上报充值事件 */
	@Override
	public void reportPayEvent(HashMap param) {
		try {
			float money;
			String account;
			try {
				// A missing key gives 0. A non-numeric or non-String value throws, and the catch
				// below then uses money 1 and an empty account.
				money = param.containsKey("money") ? Float.parseFloat((String) param.get("money")) : 0;
				account = param.containsKey("login_account") ? (String) param.get("login_account") : "";
			} catch (Exception e) {
				e.printStackTrace();
				money = 1;
				account = "";
			}
			
			// The key is built per account, e.g. account "abc" gives KEY_PAY_REPORTED_abc. Every
			// call with an empty account shares the single key KEY_PAY_REPORTED_.
			boolean hasReportPay = DBUtil.getBoolean(context, SP_FILE_DATA_REPORT, KEY_PAY_REPORTED+"_"+account);
			if (hasReportPay) {
				Logger.w("UCGISMReporter pay event isReported, ignore! ");
				return;
			}
			// The amount is truncated before the inherited mapping is applied, e.g. "6.9" becomes
			// 6.
			float reportRmb = getReportMoneyByType((int)money);
			Logger.i("UCGISMReporter reportPayEvent, report money:" +reportRmb+", account:"+ account);
			// A mapped amount of 0 means this channel does not report payments, and the flag stays
			// unset.
			if (reportRmb == 0) {
				Logger.printErrorLog(TAG, "该渠道不上报充值数据！渠道：" + getClass().getSimpleName());
				return;
			}
			GismSDK.onEvent(GismEventBuilder.onPayEvent().contentNum(1).isPaySuccess(true).payAmount(reportRmb).build());
			// The flag is set only after `onEvent` returns without throwing, so a failed send
			// allows a later retry.
			DBUtil.setBoolean(context, SP_FILE_DATA_REPORT, KEY_PAY_REPORTED+"_"+account, true);
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}

	@Override
	public void reportRegEvent(HashMap param) {
		super.reportPayEvent(param);
		// The value must be an `Integer`; a missing key fails on unboxing.
		int accountType = (Integer) param.get("account_type");
		Logger.printLog(TAG, "UCGISMReporter reportRegEvent:"+accountType);
		if (!isReportData() || accountType== 0) {
			Logger.printErrorLog(TAG, "reportRegister() ucgism ignore!,accountType:"+accountType);
			return;
		}
		
		// 3：手机号注册，其余按账号注册
		String registerType = "account";
		// Type 3 is sent as "mobile"; every other non-zero type, e.g. 1, is sent as "account".
		if (accountType == 3) {
			registerType = "mobile";
		} 
		Logger.d("UCGISMReporter reportRegEvent --> regTypeStr:"+registerType);
		GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(true).registerType(registerType).build());
	}

	@Override
	public void reportRoleCreateEvent(HashMap param) {
		Logger.i("UCGISMReporter reportRoleCreateEvent()");
		GismSDK.onEvent(GismEventBuilder.onRoleEVent().build());
	}

	@Override
	public void reportRoleUpdateEvent(HashMap param) {
		Bundle roleInfo = null;
	    if (param.containsKey("role_info")) {
	    	roleInfo = (Bundle) param.get("role_info");
	    }
	    
	    // Nothing is sent when role_info is absent or null.
	    if (roleInfo == null) {
	    	return;
	    }
	    int lvl = 0;
	    try {
	    	// A missing level reads as "0"; a non-numeric level leaves `lvl` at 0.
	    	lvl = Integer.valueOf(roleInfo.getString("roleLevel", "0"));
        } catch (Exception e) {
        }
	    Logger.i("UCGISMReporter reportRoleUpdateEvent()，level:"+lvl);
	    GismSDK.onEvent(GismEventBuilder.onUpgradeEvent().level(lvl).build());
	}

}
