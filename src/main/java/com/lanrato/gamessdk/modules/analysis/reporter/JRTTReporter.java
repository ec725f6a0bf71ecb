/*
 * Passes game lifecycle and events to AppLog and GameReportHelper. init reads app_id, app_name and
 * app_channel, and an empty one sets reporterType to 0; after that, isReportData is false and
 * every hook that checks it only logs and returns. On success init starts AppLog with an
 * InitConfig that carries the channel, enables A/B tests and auto start, and routes library logs
 * to Logger. Pause, resume and the uid go straight to AppLog, and registrations are split into
 * mobile and account. Role creation and level-up become EventV3 events built from the role_info
 * Bundle.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.gamesdk.baselibs.utils.Logger;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 今日头条—数据上报
 */
public class JRTTReporter extends BaseDataReporter {

    /**
     * 今日头条—EventV3—自定义事件
     */
    private static final String KEY_JRTT_CREATE_GAMEROLE = "create_gamerole";//创角
    /**
     * Event names handed to AppLog.onEventV3 by reportGameData.
     */
    private static final String KEY_JRTT_UPDATE_LEVEL = "update_level";//升级

    // 1：今日头条上报类型，0：不上报
    private int reporterType = 1;

    public JRTTReporter(Context context){
        super(context);
    }

    /**
     * No Application check is made, so the given context goes to AppLog.init as is; app_name is
     * checked for presence but never placed in the config.
     */
    @Override
    public void init(Context context, HashMap appInitParam) {

        String appId = (String) appInitParam.get("app_id");
        String appName = (String) appInitParam.get("app_name");
        String referer = (String) appInitParam.get("app_channel");

        if(TextUtils.isEmpty(appId)) {
            Logger.printErrorLog(TAG, "appId 为空，忽略数据上报");
            reporterType = 0;
            return;
        }

        if(TextUtils.isEmpty(appName)) {
            Logger.printErrorLog(TAG, "appName 为空，忽略数据上报");
            reporterType = 0;
            return;
        }
        if(TextUtils.isEmpty(referer)){
            Logger.printErrorLog(TAG, "referer 为空，忽略数据上报");
            reporterType = 0;
            return;
        }

        Logger.i("jrtt init() --> appid:" + appId + ",appName:" + appName);

        InitConfig config = new InitConfig(appId, referer);
        config.setUriConfig(0); // 国内默认URI配置：0
        config.setEnablePlay(true);
        config.setAbEnable(true); //开启A/B测试
        config.setAutoStart(true);

        // Every library message is forwarded at debug level; the throwable's message is also
        // logged as an error, but only when it is non-empty.
        config.setLogger(new ILogger() { //  设置SDK的log输出
            @Override
            public void log(String msg, Throwable throwable) {
                Logger.d("[jrtt] " + msg);
                if (throwable != null && !TextUtils.isEmpty(throwable.getLocalizedMessage())) {
                    Logger.printErrorLog(Logger.TAG, throwable.getLocalizedMessage());
                }
            }
        });

        AppLog.init(context, config);

    }

    @Override
    protected boolean isReportData() {
        return 1 == reporterType;
    }

    // 在activity基础类中的pause中调用
    @Override
    public void onPause() {

        if(!isReportData()) {

            Logger.w("onPause() jrtt ignore!");
            return;
        }

        Logger.i("jrtt onPause()! context:" + context);

        // A null context skips the AppLog call instead of passing null on.
        if (context != null) {
            AppLog.onPause(context);
        }
    }

    // 在activity基础类中的resume中调用
    @Override
    public void onResume() {

        if(!isReportData()) {

            Logger.w("onResume() jrtt ignore!");
            return;
        }

        Logger.i("jrtt onResume()! context:" + context);
        if (context != null) {
            AppLog.onResume(context);
        }
    }

    @Override
    public void setUniqueUid(String uid) {

        // When init failed, the uid is dropped rather than kept for later.
        if(!isReportData()) {
            Logger.w("setUniqueUid() jrtt ignore!");
            return;
        }

        Logger.i("jrtt setUniqueUid() --> " + uid);

        AppLog.setUserUniqueID(uid);
    }


    @Override
    public void reportCustomEvent(HashMap reportDataMap) {

    }

    @Override
    public void reportPayEvent(HashMap reportDataMap) {

        // super runs first, so the base class sees every pay event even when this reporter is off.
        super.reportPayEvent(reportDataMap);

        if(!isReportData()) {

            Logger.w("reportPurchase() jrtt ignore! gameDataType:");
            return;
        }

        // 解析失败时按 1 上报
        int money = 1;
        // The early return leaves the method, but an exception falls through with money still 1,
        // so a pay_debug_flag that is not an Integer, or a non-numeric money string, still reports
        // 1.
        try {
            int purchaseDebugFlag = 0; //默认值：0
            if(reportDataMap.containsKey("pay_debug_flag")){
                purchaseDebugFlag = (Integer) reportDataMap.get("pay_debug_flag");
            }
            if (purchaseDebugFlag != 1) {
                return;
            }

            float parsedMoney = 0;
            if(reportDataMap.containsKey("money")) {
                parsedMoney = Float.parseFloat((String) reportDataMap.get("money"));
            }
            // The cast drops the fraction, so "6.9" becomes 6; with the flag at 1 but no money
            // key, the value is 0.
            money = (int) parsedMoney;
        } catch (Exception e) {
        }

        try {

            int reportMoney = (int) getReportMoneyByType(money);
            if (reportMoney == 0) {  //该渠道不上报充值数据
                Logger.printErrorLog(TAG, "该渠道不上报充值数据！渠道："+ this.getClass().getSimpleName());
                return;
            }
            // reportMoney is already an int and 0 has returned above, so this only lifts
            // negatives, e.g. -3 becomes 1; a result of 0.5 truncates to 0 and is skipped.
            if(reportMoney < 1){
                reportMoney = 1;
            }
            Logger.i("reportPayEvent, report money:" + reportMoney);
            GameReportHelper.onEventPurchase( //上报充值请求
                    null,
                    null,
                    null,
                    1,
                    null,
                    "¥",//币种
                    true, //是否支付成功
                    reportMoney //购买物品的价格
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportRegEvent(HashMap reportDataMap) {

        // A missing account_type unboxes null and throws before the isReportData check.
        int accountType = (Integer) reportDataMap.get("account_type");

        Logger.printLog(TAG, "jrtt Register:" +  accountType);
        if(!isReportData() || accountType == 0) {

            Logger.printErrorLog(TAG, "reportRegister() jrtt ignore!," +
                    "accountType:" + accountType);
            return;//游客注册，不上报数据
        }

        Logger.d("jrtt reportRegister() --> accountType:" + accountType);

        // Type 3 is reported as mobile, and every other non-zero type as account.
        if(accountType != 3) {

            GameReportHelper.onEventRegister("account", true);

        } else {

            GameReportHelper.onEventRegister("mobile", true);
        }
    }

    /**
     * 创角事件 --> Event V3 自定义事件
     * @param reportDataMap
     */
    @Override
    public void reportRoleCreateEvent(HashMap reportDataMap) {

        if(!isReportData()) {
            Logger.w("reportRoleCreateEvent() jrtt ignore! gameDataType:" + reportDataMap);
            return;
        }

        // Without role_info this stays null, and reportGameData logs and sends nothing.
        Bundle roleInfo = null;
        if (reportDataMap.containsKey("role_info")) {
            roleInfo = (Bundle) reportDataMap.get("role_info");
        }

        reportGameData(KEY_JRTT_CREATE_GAMEROLE, roleInfo);

    }

    /**
     * 升级事件 --> Event V3 自定义事件
     * @param reportDataMap
     */
    @Override
    public void reportRoleUpdateEvent(HashMap reportDataMap) {

        if(!isReportData()) {
            Logger.w("reportRoleUpdateEvent() jrtt ignore! gameDataType:" + reportDataMap);
            return;
        }

        Bundle roleInfo = null;
        if (reportDataMap.containsKey("role_info")) {
            roleInfo = (Bundle) reportDataMap.get("role_info");
        }

        reportGameData(KEY_JRTT_UPDATE_LEVEL, roleInfo);

    }

    /**
     * Bundle.getString returns null for absent or non-String values, and JSONObject.put with a
     * null value drops the key, so such fields are left out. level is prefixed with an empty
     * string, so a missing roleLevel is sent as the text null. Any exception is only printed.
     */
    private void reportGameData(String type, Bundle gameData) {

        if(null == gameData) {
            Logger.w("reportGameData() jrtt ignore! roleInfo is NULL!");
            return;
        }

        try {

            JSONObject uploadParam = new JSONObject();

            uploadParam.put("gamerole_id", gameData.getString("roleId"));
            uploadParam.put("gamerole_name", gameData.getString("roleName"));
            uploadParam.put("server_id", gameData.getString("serverId"));
            uploadParam.put("server_name", gameData.getString("serverName"));
            uploadParam.put("level", "" + gameData.getString("roleLevel"));

            Logger.printLog(TAG, "jrtt reportGameData() --> uploadParam:" + uploadParam.toString());

            AppLog.onEventV3(type, uploadParam);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
