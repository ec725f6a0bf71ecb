/*
 * Passes game lifecycle and events to TurboAgent. init checks app_id, app_name and app_channel,
 * and that the context is an Application. The first failure sets reporterType to 0 and returns;
 * otherwise init starts TurboAgent with a debug-enabled TurboConfig. Only reportRegEvent consults
 * isReportData, so launch, pause, resume, pay, role creation and level-up calls reach TurboAgent
 * whether or not init succeeded. Pause and resume forward only when the stored context is an
 * Activity.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.gamesdk.baselibs.utils.Logger;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.HashMap;

/**
 * 快手数据上报
 */
public class KSReporter extends BaseDataReporter {

    // 3：快手上报类型，0：不上报
    private int reporterType = 3;

    public KSReporter(Context context){
        super(context);

    }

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
        // app_channel is only checked for presence; it is not passed into TurboConfig.
        if(TextUtils.isEmpty(referer)){
            Logger.printErrorLog(TAG, "referer 为空，忽略数据上报");
            reporterType = 0;
            return;
        }

        Logger.i("KSReporter init() --> appid:" + appId + ",appName:" + appName);

        // TurboAgent.init is reached only after all four checks pass.
        if(!(context instanceof Application)) {
            Logger.printErrorLog(TAG, "context is NOT Applicaiton! 忽略数据上报");
            reporterType = 0;
            return;
        }
        TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(appId)
                .setAppName(appName)
                .setEnableDebug(true)
                .build();
        TurboAgent.init(turboConfig);
    }

    @Override
    protected boolean isReportData() {
        return 3 == reporterType;
    }

    @Override
    public void onLaunchApp() {
        super.onLaunchApp();

        //进入游戏时上报激活
        Logger.i("KSReporter onLaunchApp()");
        TurboAgent.onAppActive();
    }

    //如果涉及多个页面 那么 每个页面的 onPause() 和 onResume 中都要配置
    @Override
    public void onPause() {

        super.onPause();
        // TurboAgent's page calls take an Activity, so any other context type skips them, while
        // super still runs.
        if(context instanceof Activity) {
            Logger.i("KSReporter onPause()");
            TurboAgent.onPagePause((Activity) context);
        }
    }

    //如果涉及多个页面 那么 每个页面的 onPause() 和 onResume 中都要配置
    @Override
    public void onResume() {

        super.onResume();
        if(context instanceof Activity) {
            Logger.i("KSReporter onResume()");
            TurboAgent.onPageResume((Activity) context);
        }

    }


    @Override
    public void reportCustomEvent(HashMap reportDataMap) {

    }

    /**
     * KS (Turbo的充值事件接口）支付事件的上报
     * @param reportDataMap
     */
    @Override
    public void reportPayEvent(HashMap reportDataMap) {

        super.reportPayEvent(reportDataMap);

        try {
            float money = 1;
            if (reportDataMap.containsKey("money")) {
                // A non-numeric string throws, and the exception is caught below, so no payment is
                // reported.
                money = Float.parseFloat((String) reportDataMap.get("money"));
            }
            Logger.i("KSReporter reportPayEvent, ROI is config, money:" + money);
            //ROI
            float reportMoney = getReportMoneyByType(money);
            if (reportMoney == 0) {  //该渠道不上报充值数据
                Logger.printErrorLog(TAG, "该渠道不上报充值数据！渠道："+ this.getClass().getSimpleName());
                return;
            }
            if(reportMoney < 1){
                reportMoney = 1;
            }
            Logger.i("KSReporter reportPayEvent, final money:" + reportMoney);
            // The cast truncates, so 6.9 is sent as 6.
            TurboAgent.onPay((int) reportMoney);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * KS (Turbo的注册事件接口)注册上报
     * @param reportDataMap
     */
    @Override
    public void reportRegEvent(HashMap reportDataMap) {

        // A missing account_type unboxes null and throws before any check.
        int accountType = (Integer) reportDataMap.get("account_type");
        Logger.printLog(TAG, "KSReporter reportRegEvent:" +  accountType);

        if(!isReportData() || accountType == 0) {
            Logger.printErrorLog(TAG, "reportRegEvent ks ignore!," +
                    "accountType:" + accountType);
            return;//游客注册，不上报数据
        }

        // regTypeStr only feeds the log; onRegister takes no argument, so account and mobile
        // registrations send the same call.
        String regTypeStr = "account";//帐号
        if(accountType == 3) {

            regTypeStr = "mobile";  //手机
        }
        Logger.d("KSReporter reportRegEvent --> regTypeStr:" + regTypeStr);
        TurboAgent.onRegister();
    }

    /**
     * KS (Turbo的创建角色事件接口)
     * @param reportDataMap
     */
    @Override
    public void reportRoleCreateEvent(HashMap reportDataMap) {
        // reportDataMap is not read, so every call sends the same role name.
        Logger.i("KSReporter reportRoleCreateEvent()");
        //默认记录的角色名称为“法师”
        TurboAgent.onGameCreateRole("法师");
    }

    /**
     * KS (Turbo的角色升级事件接口）
     * @param reportDataMap
     */
    @Override
    public void reportRoleUpdateEvent(HashMap reportDataMap) {

        // Without role_info the method returns and no upgrade is sent.
        Bundle roleInfo = null;
        if(reportDataMap.containsKey("role_info")){
            roleInfo = (Bundle) reportDataMap.get("role_info");
        }

        if(roleInfo == null) {
            return;
        }

        int level = 0;
        try{
            // A missing roleLevel defaults to "0", and a non-numeric one leaves level at 0; either
            // way level only reaches the log line, since the upgrade call uses a constant.
            level = Integer.parseInt(roleInfo.getString("roleLevel", "0"));
        }catch (Exception e){

        }

        Logger.i("KSReporter reportRoleUpdateEvent()，level:" + level);

        //上报的角色等级固定为 3
        TurboAgent.onGameUpgradeRole(3);

    }

}
