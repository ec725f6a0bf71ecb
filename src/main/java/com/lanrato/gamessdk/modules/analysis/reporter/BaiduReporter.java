/*
 * Sends registration, role-creation, role-upgrade and purchase events to BaiduAction, all guarded
 * by reporterType. init reads app_id, app_name and app_key from params, and initialises
 * BaiduAction only for an Application context with a non-empty id and name. When a check fails,
 * reporterType becomes 0 and the four report methods return before calling BaiduAction. Purchase
 * amounts pass through the base class's ROI rules before being sent in cents, and registration
 * carries the id given earlier to setUniqueUid.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.gamesdk.baselibs.utils.Logger;

import java.util.HashMap;

import org.json.JSONObject;

public class BaiduReporter extends BaseDataReporter {
    /**
     * 3 means reporting is on and 0 means off. It starts at 3, so only a failed check in init
     * turns reporting off.
     */
    private int reporterType = 3;
    /**
     * Set by setUniqueUid and sent as reg_uid; it stays empty until that call.
     */
    private String userId = "";

    public BaiduReporter(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, HashMap params) {
        String appId = (String) params.get("app_id");
        String appName = (String) params.get("app_name");
        String appKey = (String) params.get("app_key");

        if (TextUtils.isEmpty(appId)) {
            reporterType = 0;
            Logger.printErrorLog(BaseDataReporter.TAG, "appId 为空，忽略数据上报");
            return;
        }
        if (TextUtils.isEmpty(appName)) {
            reporterType = 0;
            Logger.printErrorLog(BaseDataReporter.TAG, "appName 为空，忽略数据上报");
            return;
        }
        Logger.i("BaiDuReporter init() --> appid:" + appId + ",appName:" + appName);
        if (!(context instanceof Application)) {
            Logger.printErrorLog(BaseDataReporter.TAG, "context is NOT Applicaiton! 忽略数据上报");
            reporterType = 0;
            return;
        }
        BaiduAction.setPrintLog(true);
        // app_id must parse as a decimal long or init throws. app_key is passed on as it is,
        // because only the id and name are checked.
        BaiduAction.init(context, Long.parseLong(appId), appKey);
        BaiduAction.setPrivacyStatus(1);
    }

    @Override
    protected boolean isReportData() {
        return 3 == reporterType;
    }

    @Override
    public void onLaunchApp() {
        super.onLaunchApp();
        Logger.i("BaiDuReporter onLaunchApp()");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void reportPayEvent(HashMap params) {
        // super runs first so that a roi_state in params replaces the ROI flag before
        // getReportMoneyByType reads it.
        super.reportPayEvent(params);
        if (!isReportData()) {
            return;
        }
        try {
            // A missing money value counts as 1. A non-numeric value throws, and the catch skips
            // the report.
            float payMoney = 1;
            if (params.containsKey("money")) {
                payMoney = Float.parseFloat((String) params.get("money"));
            }
            Logger.i("BaiDuReporter reportPayEvent, ROI is config, money:" + payMoney);
            // For example, money "6" with flag "3" gives 6.0 and so 600 cents, while flag "0"
            // makes the base rule return 1, so 100 cents whatever the money.
            float reportMoney = getReportMoneyByType(payMoney);
            //金额按分上报，因此需要乘以100
            int intReportMoney = (int) (reportMoney * 100);
            // Zero covers a suppressed report (flag -1, more than 14 days, or not the first day)
            // and any amount under one cent after truncation, such as 0.005.
            if (intReportMoney == 0) {
                Logger.printErrorLog(BaseDataReporter.TAG, "该渠道不上报充值数据！渠道：" + getClass().getSimpleName());
                return;
            }
            Logger.i("BaiDuReporter reportPayEvent, final money:" + intReportMoney);
            JSONObject object = new JSONObject();
            object.put("purchase_money", intReportMoney);
            BaiduAction.logAction("PURCHASE", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void reportRegEvent(HashMap params) {
        String regTypeStr;
        // params must hold an Integer under account_type; a missing value throws on unboxing
        // before any check runs.
        int accountType = (int) params.get("account_type");

        Logger.printLog(BaseDataReporter.TAG, "BaiDuReporter reportRegEvent:" + accountType);
        // Account type 0 is never reported, even when reporting is on.
        if (!isReportData() || accountType == 0) {
            Logger.printErrorLog(BaseDataReporter.TAG, "reportRegEvent ks ignore!,accountType:" + accountType);
            return;
        }
        switch (accountType) {
            //手机登陆
            case 3:
                regTypeStr = "mobile";
                break;
            default:
                regTypeStr = "account";
                break;
        }
        Logger.d("BaiDuReporter reportRegEvent --> regTypeStr:" + regTypeStr);
        JSONObject object = new JSONObject();
        try {
            object.put("reg_type", regTypeStr);
            object.put("reg_uid", userId);//用户注册ID
            BaiduAction.logAction("REGISTER", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportRoleCreateEvent(HashMap params) {
        /**
         * 百度创建角色节点不需要上报参数
         * */

        Logger.i("BaiDuReporter reportRoleCreateEvent()");
        if (!isReportData()) {
            return;
        }
        BaiduAction.logAction("CREATE_ROLE");
    }

    @Override
    public void reportRoleUpdateEvent(HashMap params) {
        Bundle roleInfo = null;
        if (params.containsKey("role_info")) {
            roleInfo = (Bundle) params.get("role_info");
        }
        if (roleInfo == null || !isReportData()) {
            return;
        }

        int level = 0;
        try {
            // The level is parsed only for the log line: UPGRADE is sent without it, and a
            // non-numeric level leaves 0.
            level = Integer.parseInt(roleInfo.getString("roleLevel", "0"));
        } catch (Exception e) {

        }
        Logger.i("BaiDuReporter reportRoleUpdateEvent()，level:" + level);
        BaiduAction.logAction("UPGRADE");
    }

    @Override
    public void setOAID(String oaid) {
        super.setOAID(oaid);
        // Forwarded to BaiduAction whether or not init succeeded.
        BaiduAction.setOaid(oaid);
    }

    @Override
    public void setUniqueUid(String userId) {
        super.setUniqueUid(userId);
        this.userId = userId;
    }


}
