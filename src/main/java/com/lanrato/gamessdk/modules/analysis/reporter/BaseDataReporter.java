/*
 * Gives data reporters do-nothing defaults plus shared rules for reporting purchases. The
 * constructor loads the packaged ROI flag from game.cfg and records the first-day marker.
 * reportPayEvent may replace that flag with an online roi_state. getReportMoneyByType then turns a
 * purchase amount into the value to report, or 0 to skip, based on the flag and the days since
 * first launch. The first-launch time and the first-day marker are stored through
 * ApplicationPrefUtils.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.gamesdk.baselibs.utils.ApplicationPrefUtils;
import com.gamesdk.baselibs.utils.Logger;
import com.gamesdk.baselibs.utils.SDKUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public abstract class BaseDataReporter implements IDataReporter {

    public static final String TAG = "ThirdDataReporter";
    public Context context;

    /**
     * Packaged ROI flag, "0" by default; roi_state overwrites it in reportPayEvent and
     * getReportMoneyByType reads it.
     */
    protected String roiReportInnerFlag = "0";

    public BaseDataReporter(Context context) {
        setContext(context);
        try {
            // If reading game.cfg fails, the flag keeps its "0" default and the isFirstDay call
            // below is skipped.
            roiReportInnerFlag = SDKUtil.readPropertites(context, "game.cfg").getProperty("SDK_CONFIG_ROI", "0");
            //记录用户首日信息
            isFirstDay(context, "key_reporter");
            Logger.printLog(TAG, "当前充值数据上报状态：" + roiReportInnerFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected boolean isReportData() {
        // Subclasses override this; the base answer is never to report.
        return false;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onLaunchApp() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void setOAID(String oaid) {

    }

    @Override
    public void reportRoleCreateEvent(HashMap params) {

    }

    @Override
    public void reportPayEvent(HashMap params) {
        // A flag set from roi_state stays for later calls on this instance, including calls
        // without roi_state.
        if (!params.containsKey("roi_state")) {
            Logger.printWarningLog(TAG, "NOT online roiConfig, local roiConfig used："
                    + roiReportInnerFlag);
        }else {
            String roiOnlineConfig = (String) params.get("roi_state");
            Logger.printLog(TAG, "get roiConfig from online:" + roiOnlineConfig
                    + ", roiConfig from package："
                    + roiReportInnerFlag);
            roiReportInnerFlag = roiOnlineConfig;
        }
    }

    @Override
    public void reportRoleUpdateEvent(HashMap params) {

    }

    @Override
    public void reportEnterGameEvent(HashMap params) {
    }

    @Override
    public void reportCustomEvent(HashMap params) {
    }

    @Override
    public void setUniqueUid(String uid) {

    }

    @Override
    public void onExitApp() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
    }

    public static int daysBetween(Date smdate, Date bdate) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(smdate);
            long time1 = cal.getTimeInMillis();
            cal.setTime(bdate);
            long time2 = cal.getTimeInMillis();
            // Counts whole days by truncating division, so 14 days and 23 hours gives 14; a later
            // smdate gives a negative count.
            long between_days = (time2 - time1) / (1000 * 3600 * 24);
            return Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }


    @SuppressLint("SimpleDateFormat")
    public static boolean isFirstDay(Context context, String sp_key) {

        boolean isFirst;
        String userFirstDayKey = "key_user_first_day";
        String userFistDayRecord = ApplicationPrefUtils.getString(context, userFirstDayKey, "");
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sp_key + "_" + sDateFormat.format(new Date());
        // The marker is written only on the very first call, as sp_key plus "_" plus that date.
        // Later calls are true only while the stored text contains today's key, which means the
        // same calendar day and the same sp_key.
        if (!TextUtils.isEmpty(userFistDayRecord)) {
            isFirst = userFistDayRecord.contains(date);
        } else {
            isFirst = true;
            ApplicationPrefUtils.setString(context, userFirstDayKey, date);
        }
        return isFirst;
    }


    /**
     * 根据ROI状态判断是上报充值数据到渠道（是否真正上报由渠道定义，请注意区分）
     *
     * @return 返回值大于0时上报
     */
    protected float getReportMoneyByType(float money) {
        Logger.printLog(TAG, "getReportMoneyByType："
                + roiReportInnerFlag);
        String[] rpRoiRoleInfoReportCondition = new String[]{"1", "2", "3"};
        // Stored as whole seconds on the first call, so a user with no record counts as day 0.
        String firstLaunchTimeStr = ApplicationPrefUtils.getString(context, "first_launch_time", "");
        if (TextUtils.isEmpty(firstLaunchTimeStr)) {
            long firstLaunchTimes = System.currentTimeMillis() / 1000;
            firstLaunchTimeStr = firstLaunchTimes + "";
            ApplicationPrefUtils.setString(context, "first_launch_time", firstLaunchTimeStr);
        }
        //读取激活时间，日期格式转换成正常格式精确到毫秒
        Date firstLaunchTime = new Date(Long.parseLong(firstLaunchTimeStr) * 1000);
        int daysDistance = daysBetween(firstLaunchTime, new Date(System.currentTimeMillis()));
        Logger.printLog(TAG, "距离当前用户激活天数：" + daysDistance);

        // Day 14 still reports; day 15 or later returns 0.
        if (daysDistance > 14) {
            Logger.printErrorLog(TAG, "当前用户激活天数已超14天，不再上报充值数据");
            return 0;
        }

        // Flag rules: "0" or empty gives 1, "-1" gives 0, "1" to "3" give the full money, "-2"
        // gives the money only on the first day, and any other value is read as a ratio.
        if ("0".equals(roiReportInnerFlag) || TextUtils.isEmpty(roiReportInnerFlag)) {
            return 1;
        } else if (!"-1".equals(roiReportInnerFlag)) {
            if (!Arrays.asList(rpRoiRoleInfoReportCondition).contains(roiReportInnerFlag)) {
                if ("-2".equals(roiReportInnerFlag)) {
                    //首日上报
                    boolean isFirstDay = isFirstDay(context, "key_reporter");
                    if (!isFirstDay) {
                        Logger.printWarningLog(TAG, "不符合首日上报,忽略");
                        return 0;
                    }
                    Logger.printLog(TAG, "符合首日上报");
                    return money;
                } else {
                    float ratio = 1;
                    try {
                        ratio = Float.parseFloat(roiReportInnerFlag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For example, flag "0.3" with money 50 gives 15. A ratio of 1 or more, a
                    // ratio of 0 or less, or an unparseable flag gives 1.
                    if (ratio > 0 && ratio < 1) {
                        //按比例上报
                        return money * ratio;
                    } else {
                        return 1;
                    }
                }
            }
        } else {
            return 0;
        }
        // Reached only for the flags "1", "2" and "3".
        return money;
    }
}
