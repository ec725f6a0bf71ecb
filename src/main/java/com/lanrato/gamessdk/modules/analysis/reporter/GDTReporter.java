/*
 * Forwards the base reporter's lifecycle and game events to GDTAction and ActionUtils. init must
 * run first. It reads app_id, app_key and the optional app_channel_uid, then either starts
 * GDTAction or sets reporterType to 0, which makes isReportData false and turns the checked
 * reports into no-ops. Each resume sends START_APP. A pay event sends ADD_TO_CART tagged with the
 * device id, then a purchase in cents. Registrations are sent only for non-zero account types, and
 * setUniqueUid passes the uid on; custom and role events do nothing.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.gamesdk.baselibs.utils.CommonUtils;
import com.gamesdk.baselibs.utils.Logger;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 广点通数据上报
 */
public class GDTReporter extends BaseDataReporter {

    // 6：广点通上报类型，0：不上报
    private int reporterType = 6;

    /**
     * Empty unless init finds app_channel_uid; only reportPayEvent compares it with
     * REFERER_UID_TEST.
     */
    private String refererUid = "";

    private final String REFERER_UID_TEST;

    public GDTReporter(Context context){
        super(context);
        REFERER_UID_TEST = "30638146";
    }

    /**
     * The first failing check sets reporterType to 0 and returns, so GDTAction.init runs only with
     * a non-empty app_id and app_key and an Application context. refererUid is read before the
     * checks, so it is kept even when reporting is off. A value that is not a String throws
     * ClassCastException.
     */
    @Override
    public void init(Context context, HashMap appInitParam) {

        String appId = (String) appInitParam.get("app_id");
        String appKey = (String) appInitParam.get("app_key");

        //uid
        if(appInitParam.containsKey("app_channel_uid")) {
            refererUid = (String) appInitParam.get("app_channel_uid");
            Logger.printErrorLog(TAG, "refererUid :"+refererUid);
        }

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
        Logger.i("GDTReporter init() --> appid:" + appId);

        if(!(context instanceof Application)) {
            Logger.printErrorLog(TAG, "context is NOT Applicaiton! 忽略数据上报");
            reporterType = 0;
            return;
        }
        GDTAction.init(context,
                appId, appKey);

    }

    /**
     * True only while reporterType keeps its starting value 6; nothing in this class sets it back
     * once init drops it to 0.
     */
    @Override
    protected boolean isReportData() {
        return 6 == reporterType;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing false lets every resume, not only the first, send START_APP while reporting is
        // on.
        reportAppStart(false);
    }

    /**
     * 上报应用启动
     * @param isActiveTest	为 true 时（激活测试）不上报
     */
    private void reportAppStart(boolean isActiveTest) {

        Logger.printLog(TAG, "reportAppStart CALL，init:" + isReportData());
        if(!isReportData()) {
            return;
        }

        //忽略激活测试
        if(isActiveTest) {
            Logger.printErrorLog(TAG, "reportAppStart ignore! isActiveTest model!");
            return;
        }

        try{
            GDTAction.logAction("START_APP");
            Logger.printLog(TAG, "GDT reportAppStart SEND");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void reportCustomEvent(HashMap reportDataMap) {
    }

    @Override
    public void reportEnterGameEvent(HashMap reportDataMap) {
        super.reportEnterGameEvent(reportDataMap);
    }

    @Override
    public void reportPayEvent(HashMap reportDataMap) {

        // super sees the event before the isReportData check, so the base class is told even when
        // this reporter is off.
        super.reportPayEvent(reportDataMap);

        if(!isReportData()) {  //如果SDK未初始化成功，忽略数据上报。
            return ;
        }

        //上报一次下单数据
        reportGDTPayNumData();

        // ADD_TO_CART has already gone out here, so it is sent even when the purchase below is
        // skipped for a bad or zero amount.
        try {
            // With no "money" key the amount defaults to 1. A decimal string such as "6.5" is
            // kept as is; a non-numeric one throws and skips the purchase report.
            float money = 1;
            if (reportDataMap.containsKey("money")) {
                money = Float.parseFloat((String) reportDataMap.get("money"));
            }
            // The adjusted amount becomes cents by truncation: 6.5 gives 650, while anything under
            // 0.01 gives 0 and is skipped below.
            int reportMoney = (int) (getReportMoneyByType(money) * 100);  //传入price以分为单位

            // When refererUid equals REFERER_UID_TEST, amounts of 20000 cents or more are scaled
            // by 1.5 and truncated, so 20000 becomes 30000.
            if(REFERER_UID_TEST.equals(refererUid) && reportMoney >= 20000){
                reportMoney = (int)(1.5 * reportMoney);
                Logger.w("GDTReporter reportPayEvent, * 1.5 refererUid is :"+refererUid);
            }

            Logger.i("GDTReporter reportPayEvent, report money:" + reportMoney);

            if (reportMoney == 0) {  //该渠道不上报充值数据
                Logger.printErrorLog(TAG, "该渠道不上报充值数据！渠道："+ this.getClass().getSimpleName());
                return;
            }

            ActionUtils.onPurchase("充值",
                    "充值金额", "",
                    1,
                    "",
                    "CNY",
                    reportMoney,
                    true);

        } catch (Exception e) {
            Logger.e("gdt report pay event exception!");
        }

    }

    /**
     * 上报GDT充值下单数据
     * 广点通
     */
    public void reportGDTPayNumData() {

        Logger.printLog(TAG, "reportGDTPayNumData:" + isReportData());

        try{

            // With no context there is no device id to attach, so the action is skipped.
            if(context == null) {
                Logger.printErrorLog(TAG, "reportGDTPayData:" + isReportData());
                return ;
            }

            JSONObject outerActionProperties = new JSONObject();
            // A JSON or GDTAction exception here is only printed, so reportPayEvent still goes on
            // to the purchase report.
            outerActionProperties.put("outer_action_id", CommonUtils.getUnionDeviceId(context));

            GDTAction.logAction("ADD_TO_CART", outerActionProperties);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void reportRegEvent(HashMap reportDataMap) {

        // A missing account_type unboxes null and throws before any check, even when reporting is
        // off; type 0 is skipped, and every other type sends the same REGISTER call.
        int accountType = (Integer) reportDataMap.get("account_type");
        Logger.printLog(TAG, "GDTReporter reportRegEvent:" +  accountType);

        if(!isReportData() || accountType == 0) {
            Logger.printErrorLog(TAG, "reportRegEvent gdt ignore!," +
                    "accountType:" + accountType);
            return;//游客注册，不上报数据
        }

        Logger.i("GDTReporter reportRegEvent --> regType:" + accountType);

        try {
            ActionUtils.onRegister("REGISTER", true);

        } catch (Exception e) {

            Logger.e("gdt report reg event exception!");
        }
    }

    @Override
    public void reportRoleCreateEvent(HashMap reportDataMap) {

    }

    @Override
    public void reportRoleUpdateEvent(HashMap reportDataMap) {
    }

    /**
     * 设置用户的uid
     * @param uid
     */
    @Override
    public void setUniqueUid(String uid) {

        // The base class gets the uid whatever init did; GDTAction gets it only after a successful
        // init.
        super.setUniqueUid(uid);

        if(!isReportData()) {
            return;
        }

        GDTAction.setUserUniqueId(uid);

    }
}
