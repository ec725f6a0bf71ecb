/*
 * Reports payments and registrations through PAPAction and PAPActionHelper. init needs a non-empty
 * app_id and app_key and an Application context. The first failed check sets reporterType to 0 and
 * returns; otherwise PAPAction.init runs. reportRegEvent consults isReportData, while
 * reportPayEvent calls PAPActionHelper whatever init did. Custom and role events do nothing.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.gamesdk.baselibs.utils.Logger;
import com.xunmeng.pap.action.PAPAction;
import com.xunmeng.pap.action.PAPActionHelper;

import java.util.HashMap;

/**
 * 拼多多数据上报
 */
public class PDDReporter extends BaseDataReporter {

    // 5：拼多多上报类型，0：不上报
    private int reporterType = 5;

    public PDDReporter(Context context){
        super(context);
    }

    @Override
    public void init(Context context, HashMap appInitParam) {

        String appId = (String) appInitParam.get("app_id");
        String appKey = (String) appInitParam.get("app_key");

        if(TextUtils.isEmpty(appId)) {
            Logger.printErrorLog(TAG, "appId 为空，忽略数据上报");
            reporterType = 0;
            return;
        }

        if(TextUtils.isEmpty(appKey)) {
            Logger.printErrorLog(TAG, "appKey 为空，忽略数据上报");
            reporterType = 0;
            return;
        }

        Logger.i("PDDReporter init() --> appid:" + appId);

        if(!(context instanceof Application)) {
            Logger.printErrorLog(TAG, "context is NOT Applicaiton! 忽略数据上报");
            reporterType = 0;
            return;
        }
        PAPAction.init(context, appId, appKey, true);
    }

    @Override
    protected boolean isReportData() {
        return 5 == reporterType;
    }

    @Override
    public void reportCustomEvent(HashMap reportDataMap) {

    }

    @Override
    public void reportPayEvent(HashMap reportDataMap) {

        super.reportPayEvent(reportDataMap);

        try {
            // With no money key the amount is 1; a non-numeric string throws, and the catch below
            // logs and skips the report.
            float money = 1;
            if(reportDataMap.containsKey("money")) {
                money = Float.parseFloat((String) reportDataMap.get("money"));
            }

            Logger.i("PDDReporter reportPayEvent, ROI is config, money:" + money);

            // The adjusted amount becomes cents by truncation: 6.5 gives 650, and anything under
            // 0.01 gives 0 and is skipped below.
            int reportMoney = (int) (getReportMoneyByType(money) * 100);  //传入price以分为单位

            Logger.i("PDDReporter reportPayEvent, money:" + reportMoney);

            if (reportMoney == 0) {  //该渠道不上报充值数据
                Logger.printErrorLog(TAG, "该渠道不上报充值数据！渠道："+ this.getClass().getSimpleName());
                return;
            }

            //状态 1=访问，2=提交，3=支付完成，4=支付失败，5=充值，6=提现
            PAPActionHelper.onEventOrderWay(2, reportMoney, true);

        } catch (Exception e) {
            Logger.e("pdd report pay event exception!");
        }
    }

    @Override
    public void reportRegEvent(HashMap reportDataMap) {

        // A missing account_type unboxes null and throws before the isReportData check.
        int accountType = (Integer) reportDataMap.get("account_type");

        Logger.printLog(TAG, "PDDReporter reportRegEvent:" +  accountType);
        if(!isReportData() || accountType == 0) {

            Logger.printErrorLog(TAG, "reportRegEvent pdd ignore!," +
                    "accountType:" + accountType);
            return;//游客注册，不上报数据
        }

        // Account type 3 maps to 4 and every other non-zero type to 3; the first branch only
        // reassigns the default.
        int regType = 3; //注册类型 3=uid注册 4=手机注册
        if(accountType != 3) {

            regType = 3;
        } else {

            regType = 4;
        }
        Logger.d("PDDReporter reportRegEvent --> regType:" + regType);

        try {
            PAPActionHelper.onEventRegister(regType, true);

        } catch (Exception e) {
            Logger.e("pdd report reg event exception!");
        }
    }

    @Override
    public void reportRoleCreateEvent(HashMap reportDataMap) {

    }

    @Override
    public void reportRoleUpdateEvent(HashMap reportDataMap) {

    }

}
