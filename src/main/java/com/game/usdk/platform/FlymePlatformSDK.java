/*
 * Adapts the game SDK's Platform hooks to the MzGameCenterPlatform channel SDK. initPlatform reads
 * APP_ID and APP_KEY, initializes the channel SDK, creates and shows the floating game bar and
 * registers a real-name listener. loginPlatform logs in, caches the account, builds payExtData and
 * fetches real-name data, then hands the uid and session to loginVerifyToken. payPlatform turns
 * the pay_data JSON into an MzBuyInfo bundle. Listeners, the account, the app id, the uid and the
 * cached auth JSON sit in static fields, so every instance shares them, each new call overwrites
 * them, and the asynchronous callbacks read whatever values are current when they fire.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.manager.AntiAddictionManager;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.meizu.gamesdk.model.callback.MzAuthInfoListener;
import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.GameRoleInfo;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.model.model.MzAuthInfo;
import com.meizu.gamesdk.model.model.MzBuyInfo;
import com.meizu.gamesdk.online.common.exception.ParamsException;
import com.meizu.gamesdk.online.core.MzGameBarPlatform;
import com.meizu.gamesdk.online.core.MzGameCenterPlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 魅族渠道
 */
public class FlymePlatformSDK extends Platform {

    private static final String TAG = "PlatformSDK";

    /**
     * Created in initPlatform and null until then, which is why the lifecycle methods test it
     * before use.
     */
    private static MzGameBarPlatform mzGameBarPlatform;                  //游戏宝初始化
    /**
     * Set on successful login and passed to getMzAuthInfo when a later real-name verification
     * succeeds.
     */
    private static MzAccountInfo accountInfo;           //Info信息，包含Session 和 Name

    /**
     * JSON string of the real-name fields. Both the login lookup and the verification callback
     * write it, and queryAntiAddiction reads it.
     */
    private static String authinfoData;                  //实名认证
    private static String appid;
    /**
     * Channel uid from the last successful login. It is sent as puid in payExtData and as the user
     * uid of each payment.
     */
    private static String puid;

    private static GameUInitListener initListener; //初始化回调
    private static GameULoginListener loginListener; //登录回调
    private static GameUPayListener payListener; //支付回调
    private static GameUExitListener exitListener; //退出游戏回调
    private static GameURealNameListener realNameListener; //实名认证回调

    /**
     * Registered with the channel SDK in initPlatform. Code 0 means verified, 2 means the user
     * cancelled and anything else failed; only the verified path does further work.
     */
    private final MzAuthenticateListener authenticateListener = new MzAuthenticateListener() {

        @Override
        public void onAuthenticateIDResult(int code, String msg) {
            if (0 == code) {
                //实名认证成功,可以使用魅族SDK查询用户年龄信息
                writeLog("实名认证成功");

                // Passes the static appid and accountInfo, which initPlatform and a successful
                // login set, and casts the inherited platformContext to Activity.
                MzGameCenterPlatform.getMzAuthInfo((Activity) platformContext, appid, accountInfo, new MzAuthInfoListener() {
                    @Override
                    public void onSuccess(int ret, MzAuthInfo mzAuthInfo) {
                        // Only ret 1 counts as verified; any other value does nothing.
                        if (ret == 1) {
                            //已实名认证
                            writeLog("getMzAuthInfo() 已实名认证,age:" + mzAuthInfo.getAge() + "|" + mzAuthInfo.getBirthday());

                            // Each field is stored as a string by appending an empty string, so an
                            // age of 18 is stored as "18".
                            JSONObject bufferdata = new JSONObject();
                            try {
                                bufferdata.put("age", mzAuthInfo.getAge() + "");
                                bufferdata.put("oversea", mzAuthInfo.isOversea() + "");
                                bufferdata.put("id_type", mzAuthInfo.getId_type() + "");
                                bufferdata.put("id", mzAuthInfo.getId() + "");
                                bufferdata.put("verify_status", mzAuthInfo.getVerify_status() + "");
                                bufferdata.put("birthday", mzAuthInfo.getBirthday() + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            addictionExtdata = bufferdata.toString();
                            // Kept as the auth data, so a later queryAntiAddiction sends it too.
                            authinfoData = addictionExtdata;

                            // The same JSON goes to the anti-addiction manager before the server
                            // request, which carries the inherited verifyTokenExtdata.
                            AntiAddictionManager.getInstance().setPushPdata(addictionExtdata);
                            // 实名信息通知服务端
                            AntiAddictionManager.getInstance().fxAuthControllerRequest(platformContext, verifyTokenExtdata);
                        }
                    }

                    @Override
                    public void onFailed(int errcode, String errmsg) {
                        //失败无回调
                        writeLog("code: " + errcode + " error msg: " + errmsg);
                    }
                });
            } else if (2 == code) {
                // 用户取消实名认证
                writeLog("取消实名认证：" + msg);

            } else {
                // 实名认证失败
                writeLog("实名认证失败: " + msg);
            }
        }

    };


    public FlymePlatformSDK(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        writeLog(" onCreate");
        // Forces GameUSDKCheckList.isDebug to true each time this platform is created.
        GameUSDKCheckList.isDebug = true;
    }

    /**
     * 初始化SDK
     */
    @Override
    protected void initPlatform(Context activity, GameUInitListener initListener) {

        writeLog("init()");

        // The listener is stored before the params check. When params are missing the method
        // reports initFail and returns.
        FlymePlatformSDK.initListener = initListener;

        GameUParams params = GameUSDK.getInstance().getParams();
        if (params == null) {
            Log.e(TAG, "未配置appid/appkey，请检查");
            FlymePlatformSDK.initListener.initFail(-1, "未配置appid/appkey，请检查");
            return;
        }

        // APP_ID is kept in the static appid because both getMzAuthInfo lookups pass it later;
        // APP_KEY is needed only for init.
        appid = params.getString("APP_ID");
        String appKey = params.getString("APP_KEY");

        writeLog("read params,appid:" + appid);

        //渠道初始化
        MzGameCenterPlatform.init(activity, appid, appKey);
        //游戏宝创建
        mzGameBarPlatform = new MzGameBarPlatform((Activity) activity, MzGameBarPlatform.GRAVITY_LEFT_TOP);
        //游戏宝显示
        mzGameBarPlatform.showGameBar();

        // 实名认证回调
        MzGameCenterPlatform.setMzAuthenticateListener((Activity) activity, authenticateListener);

        ((Activity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                writeLog("onActivityCreate() mzGameBarPlatform:" + mzGameBarPlatform);
                mzGameBarPlatform.onActivityCreate();
                mzGameBarPlatform.showGameBar();
            }
        });
        //初始化成功回调
        FlymePlatformSDK.initListener.initSuccess();
    }

    private void writeLog(String msg) {
        LoggerU.i("[Flyme] log: " + msg);
    }

    /**
     * 登陆渠道
     */
    @Override
    protected void loginPlatform(Context activity, GameULoginListener loginListener) {

        FlymePlatformSDK.loginListener = loginListener;
        // The callback runs later and reads the static loginListener, so a second login call
        // before it fires sends the result to the newer listener.
        MzGameCenterPlatform.login((Activity) activity, new MzLoginListener() {
            @Override
            public void onLoginResult(int code, MzAccountInfo accountInfo, String msg) {
                // Login codes: 0 means success; 2 (cancelled) and anything else are reported
                // through loginFail.
                switch (code) {
                    case 0:
                        // Cached for the real-name lookup in authenticateListener and for the uid
                        // used in payments.
                        FlymePlatformSDK.accountInfo = accountInfo;
                        FlymePlatformSDK.puid = accountInfo.getUid();

                        writeLog("登录成功！\r\n 用户名：" + accountInfo.getName() + "\r\n Uid：" + accountInfo.getUid());
                        //payExtData设置
                        try {
                            // With uid 1001, payExtData becomes {"puid":"1001"}.
                            payExtData = new JSONObject().put("puid", puid).toString();
                            writeLog("set payExtData:" + payExtData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Login finishes only after this lookup. Success goes on to
                        // sendLoginSuccessReq and failure reports loginFail with the lookup's
                        // error code, so on this path the game learns of success only through the
                        // server check.
                        MzGameCenterPlatform.getMzAuthInfo((Activity) platformContext, appid, accountInfo, new MzAuthInfoListener() {
                            @Override
                            public void onSuccess(int ret, MzAuthInfo mzAuthInfo) {
                                writeLog("getMzAuthInfo() 已实名认证,age:" + mzAuthInfo.getAge() + "|" + mzAuthInfo.getBirthday());

                                JSONObject bufferdata = new JSONObject();
                                try {
                                    bufferdata.put("age", mzAuthInfo.getAge() + "");
                                    bufferdata.put("oversea", mzAuthInfo.isOversea() + "");
                                    bufferdata.put("id_type", mzAuthInfo.getId_type() + "");
                                    bufferdata.put("id", mzAuthInfo.getId() + "");
                                    bufferdata.put("verify_status", mzAuthInfo.getVerify_status() + "");
                                    bufferdata.put("birthday", mzAuthInfo.getBirthday() + "");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Stored without touching addictionExtdata; queryAntiAddiction
                                // copies it over when called.
                                authinfoData = bufferdata.toString();
                                //登陆成功 再向服务器校验
                                sendLoginSuccessReq(accountInfo.getUid(), accountInfo.getSession());
                            }

                            @Override
                            public void onFailed(int errcode, String errmsg) {
                                writeLog("code: " + errcode + " error msg: " + errmsg);
                                FlymePlatformSDK.loginListener.loginFail(errcode, errmsg);
                            }
                        });

                        break;
                    case 2:
                        writeLog("登录取消: ");
                        FlymePlatformSDK.loginListener.loginFail(code, msg);
                        break;

                    default:
                        FlymePlatformSDK.loginListener.loginFail(code, msg);
                        writeLog("登录失败 : " + msg + " , code = " + code);
                        break;
                }
            }
        });

    }

    private void sendLoginSuccessReq(String uid, String session) {
        // With no login listener the result is dropped and no verification request is sent.
        if (loginListener != null) {
            GameUPlatformUser platformUser = new GameUPlatformUser(platformContext);
            platformUser.setPtoken(session);
            platformUser.setPuid(uid);
            // No user name is taken from the account here, so puname is empty.
            platformUser.setPuname("");
            writeLog("sendLoginSuccessReq()");

            // 向服务器校验token
            loginVerifyToken(platformContext, platformUser, loginListener);
            mzGameBarPlatform.showGameBar();
        }

    }

    /**
     * 支付渠道
     *
     * @param order      订单数据
     * @param orderId    生成的orderId
     * @param extData    附属信息
     * @param payListener 回调
     */
    @Override
    protected void payPlatform(Context activity, GameUOrder order, String orderId, String extData, GameUPayListener payListener) {
        // Stored statically and read by the pay callback when it fires.
        FlymePlatformSDK.payListener = payListener;

        // Seconds since the epoch; used only when pay_data has no create_time.
        long createTime = System.currentTimeMillis() / 1000L;
        String per_price = "0"; //商品单价
        String sign = ""; //签名
        String signType = "md5";  //签名类型
        String product_id = "";

        int payType = 0; // 支付方式

        String product_subject = "";
        String product_body = "";
        String product_unit = "";
        String total_price = "";
        String cpUserInfo = "";
        String cpOrderId = "";
        int buyAmount = 1; //购买数量

        String sAPPID = "";
        String sUserUid = "";

        // If extData is not JSON or has no pay_data object, the exception is caught and every
        // field keeps its default above, including an empty cp order id.
        try {
            JSONObject bufferdata = new JSONObject(extData).optJSONObject("pay_data");

            sAPPID = bufferdata.optString("app_id", "");
            // The generated orderId is used only when pay_data omits cp_order_id.
            cpOrderId = bufferdata.optString("cp_order_id", orderId);
            // The payer comes from the uid cached at login rather than from pay_data; it is null
            // if no login has succeeded.
            sUserUid = puid;

            product_id = bufferdata.optString("product_id", "");

            product_body = bufferdata.optString("product_body", "");
            product_subject = bufferdata.optString("product_subject", "");
            product_unit = bufferdata.optString("product_unit", "");

            // buy_amount defaults to 1 and pay_type to 0. per_price starts as "0", but optString
            // replaces it with an empty string when product_per_price is absent.
            buyAmount = bufferdata.optInt("buy_amount", 1);
            per_price = bufferdata.optString("product_per_price", "");
            total_price = bufferdata.optString("total_price", "");
            createTime = bufferdata.optLong("create_time", createTime);
            payType = bufferdata.optInt("pay_type", 0);
            cpUserInfo = bufferdata.optString("user_info", "");
            sign = bufferdata.optString("sign", "");
            // The signature is expected to be computed outside the client and passed through
            // as-is. A missing sign_type keeps the "md5" default.
            signType = bufferdata.optString("sign_type", signType);

        } catch (Exception e) {
            e.printStackTrace();
        }

        writeLog("开始支付：" + per_price + ", orderId:" + cpOrderId + ", appid:" + sAPPID + ",uid:" + sUserUid + ",sign:" + sign);

        //设置购买相关内容
        MzBuyInfo buyInfo = new MzBuyInfo();
        buyInfo.setOrderId(cpOrderId); //cp订单
        buyInfo.setCreateTime(createTime);
        buyInfo.setCpUserInfo(cpUserInfo); //透传字段
        buyInfo.setProductSubject(product_subject);    //产品名
        buyInfo.setProductBody(product_body); //产品说明
        buyInfo.setProductUnit(product_unit); //购买的产品单位
        buyInfo.setBuyCount(buyAmount); //购买数量
        buyInfo.setProductId(product_id); //商品ID
        buyInfo.setPerPrice(per_price); // 单价
        buyInfo.setOrderAmount(total_price); // 总价
        buyInfo.setSign(sign);
        buyInfo.setSignType(signType); // 签名类型

        buyInfo.setAppid(sAPPID); // APPID
        buyInfo.setUserUid(sUserUid); //  MzGameCenterPlatform 回调的Uid
        buyInfo.setPayType(payType); // 支付方式
        Bundle transparent = buyInfo.toBundle();


        MzGameCenterPlatform.payOnline((Activity) activity, transparent, new MzPayListener() {
            @Override
            public void onPayResult(int code, Bundle bundle, String msg) {
                // Payment codes: 0 means success; 2 (cancelled) and anything else are reported
                // through payFail.
                switch (code) {
                    case 0:
                        // The success bundle is read back only to log the order id.
                        MzBuyInfo paidInfo = MzBuyInfo.fromBundle(bundle);
                        writeLog("支付成功 : " + paidInfo.getOrderId());
                        FlymePlatformSDK.payListener.paySuccess();
                        break;
                    case 2: // 取消支付
                        // Cancellation reports code 2 with a fixed message and ignores the SDK's
                        // msg.
                        FlymePlatformSDK.payListener.payFail(code, "取消支付");
                        break;
                    default:
                        writeLog("支付失败 : " + msg + " , code = " + code);
                        FlymePlatformSDK.payListener.payFail(code, "支付失败 : " + msg);
                        break;

                }
            }
        });
    }

    /**
     * 退出当前登录的账号
     */
    @Override
    public void logout(Context activity, GameULogoutListener logoutListener) {

        // The parent logout runs first, then the channel logout. Its callback notifies the
        // inherited switchAccountListener, if one is set, whatever the result code.
        super.logout(activity, logoutListener);
        writeLog("logout()");
        MzGameCenterPlatform.logout(activity, new MzLoginListener() {
            @Override
            public void onLoginResult(int code, MzAccountInfo mzAccountInfo, String msg) {
                if (FlymePlatformSDK.this.switchAccountListener != null) {
                    FlymePlatformSDK.this.switchAccountListener.logoutSuccess();
                }
            }
        });

    }

    /**
     * 上报用户等级等相关信息
     */
    @Override
    public void reportData(GameUGameData data) {
        super.reportData(data);

        // Only data types 1002 and 1003 are forwarded as role info; other types stop after the
        // parent's handling.
        if (data.getDataType() == 1002 || data.getDataType() == 1003) {
            // Only id, name, zone and level come from the game data; the other fields are fixed
            // constants.
            GameRoleInfo gameRoleInfo = new GameRoleInfo()
                    .setRoleId(data.getRoleId())//游戏角色id
                    .setRoleName(data.getRoleName())//游戏角色名称
                    .setRoleZone(data.getZoneId())//游戏角色区服
                    .setRoleLevel(data.getRoleLevel())//游戏角色等级
                    .setRoleTmTotal(0)//角色战力信息
                    .setUserTmTotal(0)//用户战力信息
                    .setRoleVip(0)//角色VIP等级
                    .setGangsFlag(0)//角色所属帮派
                    .setRechargeTimes(5)//角色充值次数
                    .setRechargeFlag(0)//角色是否充值
                    .setRolePower(0);//体力值
            try {
                MzGameCenterPlatform.submitRoleInfo((Activity) platformContext, gameRoleInfo.toBundle());
            } catch (ParamsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void exit(final Context activity, final GameUExitListener listener) {
        super.exit(activity, listener);

        // Only callback type 1 reaches exitSuccess; other types leave the listener uncalled.
        MzGameCenterPlatform.exitSDK((Activity) activity, new MzExitListener() {
            @Override
            public void callback(int type, String data) {
                if (type == 1) {
                    listener.exitSuccess();
                }
            }
        });
    }

    /**
     * 游戏退出清理工作
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        writeLog("onDestroy() mzGameBarPlatform:" + mzGameBarPlatform);

        // Covers lifecycle calls that arrive before initPlatform has created the bar.
        if (mzGameBarPlatform != null) {
            mzGameBarPlatform.onActivityDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        writeLog("onResume() mzGameBarPlatform:" + mzGameBarPlatform);
        if (mzGameBarPlatform != null) {
            mzGameBarPlatform.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        writeLog("onPause() mzGameBarPlatform:" + mzGameBarPlatform);
        if (mzGameBarPlatform != null) {
            mzGameBarPlatform.onActivityPause();
        }
    }

    @Override
    public void queryAntiAddiction(final Context activity, final GameURealNameListener listener) {

        writeLog("getMzAuthInfo() queryAntiAddiction");
        // Stored statically; the same listener also goes straight to the parent call below.
        realNameListener = listener;

        // The auth data cached at login, or at a later real-name verification, is passed to the
        // parent as the anti-addiction payload. It is still null if no auth lookup has succeeded yet.
        addictionExtdata = authinfoData;

        super.queryAntiAddiction(activity, listener);
    }

    @Override
    public void showFXRealNameView() {
        writeLog("showFXRealNameView");
    }

}
