/*
 * Loads platform SDK implementations from the jars listed in a JSON config and routes the game's
 * calls to them. It keeps one login implementation, one pay implementation and a map of extra pay
 * implementations, and each may be a PlatformTmp or a MelleRelPlatformTemplate. attachBaseContext
 * must run first, since it fills those slots; most later entry points read them and use the
 * template object only when the PlatformTmp slot is empty. Many calls go to the login
 * implementation and then also to the pay implementation, but only when setPayFuncList has stored
 * a flag of 1 for that function under the pay sdk id. Several user-triggered methods share a 2000
 * ms throttle, role events also update PlatformData and send a stats report, and pay checks and
 * strips its arguments before charging.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mellerel.bcore.platform.internal.PlatformConfig;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.api.pay.PayApi;
import com.mellerel.bcore.platform.internal.common.other.PlatformClass;
import com.mellerel.bcore.platform.internal.common.tools.PlatformUtils;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;
import com.elvano.bcore.view.ButtonDialog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 平台处理类
 */
public class PlatformHandler {

    /**
     * Each role has two slots, one for each interface kind a loaded jar may implement. Every
     * dispatch below checks the PlatformTmp slot first. If both slots of a role get filled, the
     * MelleRelPlatformTemplate one is never used for that role.
     */
    private PlatformTmp mLoginTmp;
    private MelleRelPlatformTemplate mLoginTemp;
    private PlatformTmp mPayTmp;
    private MelleRelPlatformTemplate mPayTemp;
    /**
     * Sdk id of the last sdk_list entry whose sdk_type is 0 or 1. It stays empty until
     * attachBaseContext sees such an entry, and getLoginSdkId returns it as is.
     */
    private String mLoginSdkid = "";
    /**
     * Key into mPayFuncList used by the one-argument getPayFunc, so every optional pay dispatch
     * below depends on it. It is set by entries of sdk_type 0 or 2. setPayFuncList rejects an
     * empty id, so while this is empty every optional pay call is skipped.
     */
    private String mPaySdkid = "";
    //额外支付平台（sdk_type为3）的类或impl
    private Map<String, MelleRelPlatformTemplate> mOtherPayTemps = new HashMap<>();
    /**
     * Same as mOtherPayTemps but for jars loaded as PlatformTmp. pay reads this map only when the
     * main pay slot is a PlatformTmp, and only when changepay is true.
     */
    private Map<String, PlatformTmp> mOtherPayTmps = new HashMap<>();
    //是否显示logo
    private boolean isLogo = true;

    /**
     * Minimum gap in milliseconds between two accepted calls of one throttled method. A call
     * inside this window is dropped with only a log line, and no callback is sent.
     */
    private long mTimeOut = 2000;

    /**
     * Time of the last accepted call for each throttled method, taken from
     * System.currentTimeMillis. Each method has its own field, so a recent init does not block
     * login. The starting value of zero lets the first call pass, since the current time is far
     * above 2000.
     */
    private long mLastInitTime = 0;
    private long mLastLoginTime = 0;
    private long mLastLogoutTime = 0;
    private long mLastForumTime = 0;
    private long mLastUserCenterTime = 0;
    private long mLastCustomerServiceTime = 0;
    private long mLastPayTime = 0;

    /**
     * Maps an sdk id to a JSON object keyed by function name. A value of 1 means the pay
     * implementation also receives that call. The map is filled only through setPayFuncList and is
     * read by getPayFunc.
     */
    private Map<String, JSONObject> mPayFuncList = new HashMap<>();

    /**
     * Private, so the only instance is the one built in InstanceHolder.
     */
    private PlatformHandler() {

    }

    /**
     * The holder class is initialized on the first call here, and the JVM runs class
     * initialization once, so concurrent first callers all get the same instance.
     */
    public static final PlatformHandler getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Builds an object with code and msg fields and sends its JSON string to PlatformModule under
     * the given method name. For example, report sends code -143 with its message under report.
     */
    private void moduleCallback(String method, int resultCode, String resultMsg) {
        JSONObject resultJson = new JSONObject();
        resultJson.put("code", resultCode);
        resultJson.put("msg", resultMsg);
        PlatformModule.getInstance().moduleCallback(method, resultJson.toJSONString());
    }

    /**
     * Same as moduleCallback with the method fixed to pay. Every argument check that fails in pay
     * uses it, always with code -10204.
     */
    private void modulePayCallback(int resultCode, String resultMsg) {
        JSONObject resultJson = new JSONObject();
        resultJson.put("code", resultCode);
        resultJson.put("msg", resultMsg);
        PlatformModule.getInstance().moduleCallback("pay", resultJson.toJSONString());
    }

    /**
     * platform module on application
     *
     * @param context
     */
    public void appOnCreate(final Context context) {
        // Only the login slots receive the application create event. A pay-only jar is not told,
        // even when it is a separate object.
        BCoreLog.d("applicationOnCreate");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                // The PlatformTmp slot is used whenever it is set; otherwise the call goes to the
                // template slot. The same pattern appears in every dispatch below.
                if (null != mLoginTmp) {
                    mLoginTmp.appOnCreate(context);
                } else {
                    mLoginTemp.applicationOnCreate(context);
                }
            }
        }, false);
    }

    /**
     * 平台初始化，只初始需要的接口
     *
     * @param config
     */
    public void attachBaseContext(final Context context, String config) {
        BCoreLog.d("attachBaseContext");
        // config is the whole platform JSON, and its sdk_list array drives every slot assignment
        // below. With no entries, the platform module is marked forbidden and all slots stay null.
        JSONObject configJson = JsonUtils.parseObject(config);
        JSONArray sdkList = configJson.getJSONArray("sdk_list");
        if (sdkList == null || sdkList.size() <= 0) {
            BCoreLog.e("platform module init failed, please check config file");
            BCoreModuleManager.getInstance().setModuleForbid("platform");
            return;
        }

        // Entries are handled in list order, so a later entry of the same role overwrites the slot
        // and sdk id set by an earlier one. For example, a type 1 entry after a type 0 entry takes
        // over login, while pay stays with the type 0 sdk.
        for (Object sdk : sdkList) {
            JSONObject sdkJson = JsonUtils.parseObject(StringUtil.toString(sdk));
            //设置sdk_id-sdkInfo
            String sdkId = sdkJson.getString("sdk_id");
            // The entry's fields are flattened into a string map and stored in PlatformConfig
            // under its sdk_id. This happens for every entry, whatever its sdk_type.
            Map<String, String> sdkInfo = StringUtil.jsonToMap(sdkJson);
            PlatformConfig.getInstance().setMap(sdkInfo, sdkId);

            boolean isTmp = false;
            String sdkJar = sdkJson.getString("jar_name");
            // Jars implementing PlatformTmp are loaded as that interface, and anything else is
            // loaded as MelleRelPlatformTemplate. The slot is then chosen by instanceof on the
            // loaded object.
            if (ClassUtils.checkClass(sdkJar, PlatformTmp.class)) {
                isTmp = true;
            }
            Class<?> clz = isTmp ? PlatformTmp.class : MelleRelPlatformTemplate.class;
            Object impl = ClassUtils.getInstance(sdkJar, clz);

            // sdk_type 0 puts the same object into both the login and pay slots and points both
            // sdk ids at this entry.
            if ("0".equals(sdkJson.getString("sdk_type"))) {//wholeImpl
                mLoginSdkid = sdkId;
                mPaySdkid = sdkId;
                if (impl instanceof PlatformTmp) {
                    mLoginTmp = (PlatformTmp) impl;
                    mPayTmp = (PlatformTmp) impl;
                } else {
                    mLoginTemp = (MelleRelPlatformTemplate) impl;
                    mPayTemp = (MelleRelPlatformTemplate) impl;
                }
                // attachBaseContext is forwarded at once for type 0 and type 1 entries, to
                // whatever the login slots hold at that moment. Type 2 and type 3 entries never
                // receive this call.
                PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
                    @Override
                    public void run() {
                        if (null != mLoginTmp) {
                            mLoginTmp.attachBaseContext(context);
                        } else {
                            mLoginTemp.attachBaseContext(context);
                        }
                    }
                }, false);
            } else if ("1".equals(sdkJson.getString("sdk_type"))) {//loginImpl
                mLoginSdkid = sdkId;
                if (impl instanceof PlatformTmp) {
                    mLoginTmp = (PlatformTmp) impl;
                } else {
                    mLoginTemp = (MelleRelPlatformTemplate) impl;
                }
                PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
                    @Override
                    public void run() {
                        if (null != mLoginTmp) {
                            mLoginTmp.attachBaseContext(context);
                        } else {
                            mLoginTemp.attachBaseContext(context);
                        }
                    }
                }, false);
            } else if ("2".equals(sdkJson.getString("sdk_type"))) {//payImpl
                // A pay-only entry takes the pay slot and the pay sdk id. It is not sent
                // attachBaseContext, and lifecycle hooks reach it only through the pay function
                // flags.
                mPaySdkid = sdkId;
                if (impl instanceof PlatformTmp) {
                    mPayTmp = (PlatformTmp) impl;
                } else {
                    mPayTemp = (MelleRelPlatformTemplate) impl;
                }
            } else if ("3".equals(sdkJson.getString("sdk_type"))) {//otherPayImpl
                // Extra pay implementations are keyed by sdk_id, so a repeated id replaces the
                // earlier object. Entries with any other sdk_type are still stored in
                // PlatformConfig and loaded, but are not kept in any slot.
                if (impl instanceof PlatformTmp) {
                    mOtherPayTmps.put(sdkId, (PlatformTmp) impl);
                } else {
                    mOtherPayTemps.put(sdkId, (MelleRelPlatformTemplate) impl);
                }
                BCoreLog.d("only otherpay：" + mOtherPayTmps);
                BCoreLog.d("only otherpay：" + mOtherPayTemps);
            }
        }
    }

    /**
     * 关闭浮点
     *
     * @param params
     */
    public void closeFloatWindow(Map<String, Object> params) {
        // params is not used, and only the login implementation is called.
        BCoreLog.d("closeFloatWindow");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.closeFloatWindow();
                } else {
                    mLoginTemp.closeFloatWindow();
                }
            }
        });
    }

    /**
     * 不显示logo
     *
     * @param params
     */
    public void closeLogo(Map<String, String> params) {
        // Only the exact string true turns the logo off, and nothing here sets it back. This must
        // run before init, because init reads isLogo when it shows sdk_logo.png.
        if (params != null && "true".equals(params.get("closeLogo"))) {
            BCoreLog.d("closeLogo");
            isLogo = false;
        }
    }

    /***
     * 消耗订单
     * @param params orders 订单信息
     */
    public void consume(Map<String, Object> params) {
        // A null or empty map, or an empty orders value, ends with a log line and no callback.
        // Otherwise the orders string goes to PayApi unchanged, and no platform slot is involved.
        if (params == null || params.isEmpty()) {
            BCoreLog.d("params is empty");
            return;
        }
        String ordersStr = StringUtil.toString(params.get("orders"));
        if (TextUtils.isEmpty(ordersStr)) {
            BCoreLog.d("params-orders is empty");
            return;
        }
        PayApi.get().consume(ordersStr);
    }

    /**
     * 回传创角信息
     *
     * @param params
     */
    public void createRole(Map<String, Object> params) {
        BCoreLog.d("createRole");
        // Role fields from params are merged into PlatformData before the stats report and the SDK
        // calls, so both see the new role. Template implementations receive that data through
        // getGameData().convert().
        PlatformData.getInstance().updateRoleData(params);
        StatsInternal.getInstance().report("CreateRole", "创建角色", "", PlatformData.getInstance().getStatsData());
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onCreateRole();
                } else {
                    mLoginTemp.onCreatRole(PlatformData.getInstance().getGameData().convert());
                }
                // The pay implementation gets the event only when its function list has
                // onCreatRole set to 1. The key is the template's method name, even when the pay
                // slot is a PlatformTmp.
                if (getPayFunc("onCreatRole")) {
                    BCoreLog.d("createRole call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onCreateRole();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onCreatRole(PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        });
    }

    /**
     * 回传进入游戏信息
     *
     * @param params
     */
    public void enterGame(Map<String, Object> params) {
        BCoreLog.d("enterGame");
        PlatformData.getInstance().updateRoleData(params);
        StatsInternal.getInstance().report("EnterGame", "进入游戏", "", PlatformData.getInstance().getStatsData());
        // PayApi is told about entering the game before the SDKs, and outside funcHandler, so this
        // call does not depend on any slot being set.
        PayApi.get().enterGame();
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onEnterGame();
                } else {
                    mLoginTemp.onEnterGame(PlatformData.getInstance().getGameData().convert());
                }
                if (getPayFunc("onEnterGame")) {
                    BCoreLog.d("enterGame call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onEnterGame();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onEnterGame(PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        });
    }

    /**
     * 回传退出游戏信息
     *
     * @param params
     */
    public void exit(Map<String, Object> params) {
        BCoreLog.d("exit");
        // Goes only to the login implementation. Unlike exitGame, it neither notifies PayApi nor
        // calls the exit-game hook.
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.exit();
                } else {
                    mLoginTemp.exit(PlatformData.getInstance().getGameData().convert());
                }
            }
        });
    }

    /**
     * 回传退出游戏信息
     */
    public void exitGame() {
        BCoreLog.d("exitGame");
        // PayApi is told first, then the login implementation's exit-game hook runs. The pay slot
        // is not called here.
        PayApi.get().exit();
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onExitGame();
                } else {
                    mLoginTemp.onExitGame(PlatformData.getInstance().getGameData().convert());
                }
            }
        });
    }

    public Object getFuncClass(String funcName) {
        // Picks which loaded object should receive a named extra function. With callOtherFunction
        // enabled for the pay sdk, a missing login slot returns the pay slot, or null if that is
        // also empty, and a missing pay slot returns the login one. When both are set, the pay
        // object wins only if it has a matching one-Map method; otherwise the login object is
        // returned.
        if (getPayFunc("callOtherFunction")) {//当有登录、支付时，走登录再走支付
            Object loginImpl;
            if (null != mLoginTmp) {
                loginImpl = mLoginTmp;
            } else if (null != mLoginTemp) {
                loginImpl = mLoginTemp;
            } else if (null != mPayTmp) {
                return mPayTmp;
            } else if (null != mPayTemp) {
                return mPayTemp;
            } else {
                return null;
            }
            Object payImpl;
            if (null != mPayTmp) {
                payImpl = mPayTmp;
            } else if (null != mPayTemp) {
                payImpl = mPayTemp;
            } else {
                return loginImpl;
            }

            // getMethods returns public methods, inherited ones included. The first method with
            // the right name whose single parameter type is exactly Map returns the pay object.
            // For example, foo(Map) matches, but foo(HashMap), foo(String) and foo(Map, int) do
            // not.
            Method[] methods = payImpl.getClass().getMethods();
            for (Method method : methods) {
                if (method.getName().equals(funcName)) {
                    Class[] p = method.getParameterTypes();
                    if (p != null && p.length == 1) {
                        if (p[0] == Map.class) {
                            return payImpl;
                        }
                    }
                }
            }
            return loginImpl;
        } else {
            // Without the flag, only the login slots are considered, PlatformTmp first, and null
            // is returned when neither is set.
            if (null != mLoginTmp) {
                return mLoginTmp;
            } else if (null != mLoginTemp) {
                return mLoginTemp;
            } else {
                return null;
            }
        }
    }

    public String getLoginSdkId() {
        return mLoginSdkid;
    }

    public boolean getPayFunc(String funcName) {
        // Uses the current pay sdk id, so the result follows whichever entry attachBaseContext
        // last assigned to pay.
        return getPayFunc(mPaySdkid, funcName);
    }

    public boolean getPayFunc(String sdkId, String funcName) {
        // A missing list for sdkId gives false. Otherwise the value that getIntValue reads for
        // funcName must equal 1, so 0 or 2 both leave the pay call out.
        BCoreLog.d("getPayFunc-" + sdkId + ", " + funcName);
        BCoreLog.v(mPayFuncList + "");
        JSONObject json = mPayFuncList.get(sdkId);
        if (json == null) {
            return false;
        }
        return 1 == json.getIntValue(funcName);
    }

    /**
     * 游客账号升级
     *
     * @param params
     */
    public void guestUpgrade(Map<String, Object> params) {
        BCoreLog.d("guestUpgrade");
        // Goes to the login implementation only, and params is not used.
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.upGradeGuest();
                } else {
                    mLoginTemp.upGradeGuest();
                }
            }
        });
    }

    /**
     * 是否有客服
     *
     * @param params
     */
    public boolean hasCustomerService(Map<String, Object> params) {
        BCoreLog.d("hasCustomerService");
        // Asks the login implementation, PlatformTmp first. With no login slot, or when the call
        // throws, the exception is swallowed and the answer is false. The other has methods below
        // work the same way.
        try {
            if (checkTemp(mLoginTmp)) {
                return mLoginTmp.hasCustomerService();
            } else if (checkTemp(mLoginTemp)) {
                return mLoginTemp.hasCustomerService();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否有浮点
     *
     * @param params
     */
    public boolean hasFloatWindow(Map<String, Object> params) {
        BCoreLog.d("hasFloatWindow");
        try {
            if (checkTemp(mLoginTmp)) {
                return mLoginTmp.hasFloatWindow();
            } else if (checkTemp(mLoginTemp)) {
                return mLoginTemp.hasFloatWindow();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否有论坛
     *
     * @param params
     */
    public boolean hasForum(Map<String, Object> params) {
        BCoreLog.d("hasForum");
        try {
            if (checkTemp(mLoginTmp)) {
                return mLoginTmp.hasForum();
            } else if (checkTemp(mLoginTemp)) {
                return mLoginTemp.hasForum();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否游客登录
     */
    public boolean hasGuest(Map<String, Object> params) {
        BCoreLog.d("hasGuest");
        try {
            // Same pattern as hasCustomerService, except that an exception's stack trace is
            // printed before false is returned.
            if (checkTemp(mLoginTmp)) {
                return mLoginTmp.isGuest();
            } else if (checkTemp(mLoginTemp)) {
                return mLoginTemp.isGuest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否有注销功能
     */
    public boolean hasLogout(Map<String, Object> params) {
        BCoreLog.d("hasLogout");
        // type starts at 0 and stays 0 when no slot is set or the call throws, so logout counts as
        // available unless the implementation reports exactly 113. A type of 114, which logout
        // treats specially, still gives true here.
        int type = 0;
        try {
            if (checkTemp(mLoginTmp)) {
                type = mLoginTmp.getLogoutType();
            } else if (checkTemp(mLoginTemp)) {
                type = mLoginTemp.getLogoutType();
            }
        } catch (Exception e) {
        }

        if (113 == type) {
            return false;
        }
        return true;
    }

    /**
     * 是否有平台中心
     *
     * @param params
     */
    public boolean hasUserCenter(Map<String, Object> params) {
        BCoreLog.d("hasUserCenter");
        try {
            // The PlatformTmp method is hasUserCenter, while the template's is hasPlatformCenter.
            // Both answer the same question for this handler.
            if (checkTemp(mLoginTmp)) {
                return mLoginTmp.hasUserCenter();
            } else if (checkTemp(mLoginTemp)) {
                return mLoginTemp.hasPlatformCenter();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 初始化登录接口
     *
     * @param activity
     */
    public void init(final Activity activity) {
        BCoreLog.d("init");
        // For example, an accepted call at t=10000 sets mLastInitTime. A call at t=11500 is
        // dropped because 1500 is below 2000, and one at t=12000 passes because 2000 is not below
        // the timeout. Dropped calls do not move the timestamp.
        if (System.currentTimeMillis() - mLastInitTime < mTimeOut) {
            BCoreLog.d("init method calls too frequently");
            return;
        } else {
            mLastInitTime = System.currentTimeMillis();
        }
        // The logo, the OpenGame report and the PayApi init run before the SDK init call, whether
        // or not a slot is set.
        PlatformUtils.showLogo(activity, "sdk_logo.png", isLogo);
        StatsInternal.getInstance().report("OpenGame", "打开游戏", "", PlatformData.getInstance().getStatsData());
        PayApi.get().init();
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.init(activity);
                } else {
                    mLoginTemp.init(activity);
                }
                // The pay implementation's init runs only when its list flags init with 1, and it
                // runs after the login init.
                if (getPayFunc("init")) {
                    BCoreLog.d("init call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.init(activity);
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.init(activity);
                    }
                }
            }
        }, new PlatformClass.ImplErrornable() {
            @Override
            public void run(Exception e) {
                // Reports an exception it receives as Error:Init, with the full stack trace as
                // detail and the current stats data attached.
                StatsInternal.getInstance().report("Error:Init", "打开游戏崩溃",
                        Log.getStackTraceString(e), PlatformData.getInstance().getStatsData());
            }
        }, false);
    }

    /**
     * 回传角色升级信息
     *
     * @param params
     */
    public void levelUp(Map<String, Object> params) {
        BCoreLog.d("levelUp");
        // Like createRole: role data is merged first, then LevelUp is reported, then the SDKs are
        // called, with pay gated by the onLevelUp flag.
        PlatformData.getInstance().updateRoleData(params);
        StatsInternal.getInstance().report("LevelUp", "角色升级", "", PlatformData.getInstance().getStatsData());
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onLevelUp();
                } else {
                    mLoginTemp.onLevelUp(PlatformData.getInstance().getGameData().convert());
                }
                if (getPayFunc("onLevelUp")) {
                    BCoreLog.d("levelUp call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onLevelUp();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onLevelUp(PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        });
    }

    /**
     * 登录函数
     *
     * @param params
     */
    public void login(Map<String, Object> params) {
        BCoreLog.d("login");
        // Same 2000 ms throttle with its own timestamp. A login right after init is therefore not
        // dropped.
        if (System.currentTimeMillis() - mLastLoginTime < mTimeOut) {
            BCoreLog.d("login method calls too frequently");
            return;
        } else {
            mLastLoginTime = System.currentTimeMillis();
        }

        StatsInternal.getInstance().report("Login", "调用登录接口", "", PlatformData.getInstance().getStatsData());
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.login();
                } else {
                    // A template login slot is called through loginMode2 with the converted game
                    // data. The pay slot is never asked to log in.
                    mLoginTemp.loginMode2(PlatformData.getInstance().getGameData().convert());
                }
            }
        }, new PlatformClass.ImplErrornable() {
            @Override
            public void run(Exception e) {
                StatsInternal.getInstance().report("Error:Login", "调用登录接口崩溃",
                        Log.getStackTraceString(e), PlatformData.getInstance().getStatsData());
            }
        });
    }

    /**
     * 注销
     *
     * @param params
     */
    public void logout(Map<String, Object> params) {
        BCoreLog.d("logout");
        // Throttled the same way as login, with its own timestamp.
        if (System.currentTimeMillis() - mLastLogoutTime < mTimeOut) {
            BCoreLog.d("logout method calls too frequently");
            return;
        } else {
            mLastLogoutTime = System.currentTimeMillis();
        }
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                // The logout type is read inside the runnable. A failure leaves it at 0, which
                // leads to the plain logout path in both regions.
                int type = 0;
                try {
                    type = null != mLoginTmp ? mLoginTmp.getLogoutType() : mLoginTemp.getLogoutType();
                } catch (Exception e) {
                }

                // Foreign builds call the SDK logout directly. Otherwise, types 113 and 114 first
                // show a confirm dialog on the module's activity. Confirming runs the SDK logout,
                // and cancelling reports a logout result without calling the SDK.
                if (BCoreUrls.getInstance().isForeign()) {
                    if (null != mLoginTmp) {
                        mLoginTmp.logout();
                    } else {
                        mLoginTemp.logout(PlatformData.getInstance().getGameData().convert());
                    }
                } else {
                    if (113 == type || 114 == type) {
                        ButtonDialog.show(PlatformModule.getInstance().getActivity(),
                                "注销", "你确定要注销吗？",
                                new ButtonDialog.onDefineListener() {
                                    @Override
                                    public void onClick() {
                                        if (null != mLoginTmp) {
                                            mLoginTmp.logout();
                                        } else {
                                            mLoginTemp.logout(PlatformData.getInstance().getGameData().convert());
                                        }
                                    }
                                },
                                new ButtonDialog.onCancelListener() {
                                    @Override
                                    public void onClick() {
                                        // The cancel path reports -10305 and 109 itself, because
                                        // the SDK never saw this request and will not answer it.
                                        PlatformCallback.getInstance().logoutResult("", -10305, 109);
                                    }
                                });
                    } else {
                        if (null != mLoginTmp) {
                            mLoginTmp.logout();
                        } else {
                            mLoginTemp.logout(PlatformData.getInstance().getGameData().convert());
                        }
                    }
                }
            }
        });
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        BCoreLog.d("onActivityResult");
        // A template implementation also receives the converted game data as a fourth argument.
        // The pay copy is gated by the onActivityResult flag.
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onActivityResult(requestCode, resultCode, data);
                } else {
                    mLoginTemp.onActivityResult(requestCode, resultCode, data, PlatformData.getInstance().getGameData().convert());
                }
                if (getPayFunc("onActivityResult")) {
                    BCoreLog.d("onActivityResult call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onActivityResult(requestCode, resultCode, data);
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onActivityResult(requestCode, resultCode, data, PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        }, false);
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        BCoreLog.d("onConfigurationChanged");
        // Passes the new configuration to the login implementation and, when flagged, to the pay
        // implementation.
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onConfigurationChanged(newConfig);
                } else {
                    mLoginTemp.onConfigurationChanged(newConfig);
                }
                if (getPayFunc("onConfigurationChanged")) {
                    BCoreLog.d("onConfigurationChanged call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onConfigurationChanged(newConfig);
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onConfigurationChanged(newConfig);
                    }
                }
            }
        }, false);
    }

    public void onDestroy() {
        BCoreLog.d("onDestroy");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                // Errors from either SDK's onDestroy are swallowed, so the finish and exit below
                // still happen.
                try {
                    if (null != mLoginTmp) {
                        mLoginTmp.onDestroy();
                    } else {
                        mLoginTemp.onDestroy();
                    }
                    if (getPayFunc("onDestroy")) {
                        BCoreLog.d("onDestroy call pay interface");
                        if (checkTemp(mPayTmp)) {
                            mPayTmp.onDestroy();
                        } else if (checkTemp(mPayTemp)) {
                            mPayTemp.onDestroy();
                        }
                    }
                } catch (Exception e) {

                }
                // After the SDKs are told, the module's activity is finished unless it is already
                // finishing. System.exit(0) then terminates the process, so this hook is the app's
                // final teardown.
                Activity activity = PlatformModule.getInstance().getActivity();
                if (null != activity && !activity.isFinishing()) {
                    activity.finish();
                }
                System.exit(0);
            }
        }, false);
    }

    public void onNewIntent(final Intent intent) {
        BCoreLog.d("onNewIntent");
        // Passes the new intent to the login implementation and, when flagged, to the pay
        // implementation.
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onNewIntent(intent);
                } else {
                    mLoginTemp.onNewIntent(intent);
                }
                if (getPayFunc("onNewIntent")) {
                    BCoreLog.d("onNewIntent call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onNewIntent(intent);
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onNewIntent(intent);
                    }
                }
            }
        }, false);
    }

    public void onPause() {
        BCoreLog.d("onPause");
        // The pay flag key is onPauseGame, the template method name, not onPause. onResumeGame,
        // onStartGame, onStopGame and onRestartGame below follow the same rule.
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onPause();
                } else {
                    mLoginTemp.onPauseGame(PlatformData.getInstance().getGameData().convert());
                }
                if (getPayFunc("onPauseGame")) {
                    BCoreLog.d("onPause call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onPause();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onPauseGame(PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        }, false);
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        BCoreLog.d("onRequestPermissionsResult");
        // Only PlatformTmp slots receive permission results. A template login or pay slot gets
        // nothing, because neither branch falls back to the template object.
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                if (getPayFunc("onRequestPermissionsResult")) {
                    BCoreLog.d("onRequestPermissionsResult call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
        }, false);
    }

    public void onRestart() {
        BCoreLog.d("onRestart");
        // The template restart hook takes no game data, unlike the other template lifecycle calls.
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onRestart();
                } else {
                    mLoginTemp.onRestartGame();
                }
                if (getPayFunc("onRestartGame")) {
                    BCoreLog.d("onRestart call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onRestart();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onRestartGame();
                    }
                }
            }
        }, false);
    }

    public void onResume() {
        BCoreLog.d("onResume");
        // A template slot receives onResumeGame with the converted game data.
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onResume();
                } else {
                    mLoginTemp.onResumeGame(PlatformData.getInstance().getGameData().convert());
                }
                if (getPayFunc("onResumeGame")) {
                    BCoreLog.d("onResume call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onResume();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onResumeGame(PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        }, false);
    }

    public void onSaveInstanceState(final Bundle outState) {
        BCoreLog.d("onSaveInstanceState");
        // The same Bundle is passed to both implementations, so anything the pay SDK writes is
        // saved next to the login SDK's entries.
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onSaveInstanceState(outState);
                } else {
                    mLoginTemp.onSaveInstanceState(outState);
                }
                if (getPayFunc("onSaveInstanceState")) {
                    BCoreLog.d("onSaveInstanceState call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onSaveInstanceState(outState);
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onSaveInstanceState(outState);
                    }
                }
            }
        }, false);
    }

    public void onStart() {
        BCoreLog.d("onStart");
        // A template slot receives onStartGame with the converted game data. The pay copy is gated
        // by onStartGame.
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onStart();
                } else {
                    mLoginTemp.onStartGame(PlatformData.getInstance().getGameData().convert());
                }
                if (getPayFunc("onStartGame")) {
                    BCoreLog.d("onStart call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onStart();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onStartGame(PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        }, false);
    }

    public void onStop() {
        BCoreLog.d("onStop");
        // A template slot receives onStopGame with the converted game data. The pay copy is gated
        // by onStopGame.
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onStop();
                } else {
                    mLoginTemp.onStopGame(PlatformData.getInstance().getGameData().convert());
                }
                if (getPayFunc("onStopGame")) {
                    BCoreLog.d("onStop call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onStop();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onStopGame(PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        }, false);
    }

    /**
     * 打开客服
     *
     * @param params
     */
    public void openCustomerService(Map<String, Object> params) {
        BCoreLog.d("openCustomerService");
        // Throttled with its own timestamp. A template slot is reached through
        // enterCustomerService.
        if (System.currentTimeMillis() - mLastCustomerServiceTime < mTimeOut) {
            BCoreLog.d("openCustomerService method calls too frequently");
            return;
        } else {
            mLastCustomerServiceTime = System.currentTimeMillis();
        }
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.openCustomerService();
                } else {
                    mLoginTemp.enterCustomerService(PlatformData.getInstance().getGameData().convert());
                }
            }
        });
    }

    /**
     * 打开浮点
     *
     * @param params
     */
    public void openFloatWindow(Map<String, Object> params) {
        BCoreLog.d("openFloatWindow");
        // Not throttled, and params is not used. A template slot is passed 0 and 0 as its first
        // two arguments, plus the converted game data.
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.openFloatWindow();
                } else {
                    mLoginTemp.openFloatWindow(0, 0, PlatformData.getInstance().getGameData().convert());
                }
            }
        });
    }

    /**
     * 打开论坛
     *
     * @param params
     */
    public void openForum(Map<String, Object> params) {
        BCoreLog.d("openForum");
        // Throttled with its own timestamp, then sent to the login implementation only.
        if (System.currentTimeMillis() - mLastForumTime < mTimeOut) {
            BCoreLog.d("openForum method calls too frequently");
            return;
        } else {
            mLastForumTime = System.currentTimeMillis();
        }
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.openForum();
                } else {
                    mLoginTemp.openForum(PlatformData.getInstance().getGameData().convert());
                }
            }
        });
    }

    /**
     * 打开主页
     *
     * @param params
     */
    public void openHomePage(Map<String, Object> params) {
        BCoreLog.d("openHomePage");
        // Reports OpenMainPage before the dispatch. A template slot is reached through
        // onOpenMainPage with game data.
        StatsInternal.getInstance().report("OpenMainPage", "打开游戏主页面", "", PlatformData.getInstance().getStatsData());
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.openMainPage();
                } else {
                    mLoginTemp.onOpenMainPage(PlatformData.getInstance().getGameData().convert());
                }
            }
        });
    }

    /**
     * 打开登录页面
     *
     * @param params
     */
    public void openLoginPage(Map<String, Object> params) {
        BCoreLog.d("openLoginPage");
        // Reports OpenLoginPage before the dispatch. A template slot is reached through
        // onEnterLoginView, which takes no game data.
        StatsInternal.getInstance().report("OpenLoginPage", "打开游戏登录页面", "", PlatformData.getInstance().getStatsData());
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.openLoginPage();
                } else {
                    mLoginTemp.onEnterLoginView();
                }
            }
        });
    }

    /**
     * 打开用户中心
     *
     * @param params
     */
    public void openUserCenter(Map<String, Object> params) {
        BCoreLog.d("openUserCenter");
        // Throttled with its own timestamp. A template slot is reached through
        // enterPlatformCenter.
        if (System.currentTimeMillis() - mLastUserCenterTime < mTimeOut) {
            BCoreLog.d("openUserCenter method calls too frequently");
            return;
        } else {
            mLastUserCenterTime = System.currentTimeMillis();
        }
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.openUserCenter();
                } else {
                    mLoginTemp.enterPlatformCenter(PlatformData.getInstance().getGameData().convert());
                }
            }
        });
    }

    public void otherFunction(final Map<String, Object> params) {
        BCoreLog.d("otherFunction");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                // The name and its parameters are read only when the runnable executes. An empty
                // otherFuncName ends the call with no callback, and otherFuncParams is passed on
                // as a string, possibly empty.
                String otherFuncName = StringUtil.toString(params.get("otherFuncName"));
                if (TextUtils.isEmpty(otherFuncName)) {
                    return;
                }
                String otherFuncParams = StringUtil.toString(params.get("otherFuncParams"));
                if (null != mLoginTmp) {
                    mLoginTmp.otherFunction(otherFuncName, otherFuncParams);
                } else {
                    mLoginTemp.callOtherFunction(otherFuncName, otherFuncParams);
                }
                // The same callOtherFunction flag also makes getFuncClass consider the pay object.
                if (getPayFunc("callOtherFunction")) {
                    BCoreLog.d("otherFunction call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.otherFunction(otherFuncName, otherFuncParams);
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.callOtherFunction(otherFuncName, otherFuncParams);
                    }
                }
            }
        });
    }

    /**
     * 支付函数
     *
     * @param params
     */
    public void pay(final Map<String, Object> params) {
        BCoreLog.d("pay");
        // The timestamp is set before params is checked, so a pay call rejected for null params
        // still blocks the next pay for 2000 ms.
        if (System.currentTimeMillis() - mLastPayTime < mTimeOut) {
            BCoreLog.d("pay method calls too frequently");
            return;
        } else {
            mLastPayTime = System.currentTimeMillis();
        }
        if (null == params) {
            BCoreLog.d("pay params is null");
            modulePayCallback(-10204, "pay params is null");
            return;
        }

        StatsInternal.getInstance().report("Pay", "调用支付接口", "", PlatformData.getInstance().getStatsData());

        // This dispatch passes the pay slots to funcHandler, not the login ones, unlike the other
        // entry points.
        PlatformClass.funcHandler(mPayTmp, mPayTemp, new Runnable() {
                    @Override
                    public void run() {
                        float price;
                        try {
                            // price must parse as a float and is removed from params only on
                            // success. Each field below is removed as soon as it is read, even if
                            // its check then fails, so the caller's map is changed in place.
                            price = Float.parseFloat(StringUtil.toString(params.get("price")));
                            params.remove("price");
                        } catch (Exception e) {
                            BCoreLog.d("price is fail: " + params.get("price"));
                            modulePayCallback(-10204, "price is fail: " + params.get("price"));
                            return;
                        }

                        // The checks run in a fixed order and stop at the first failure. Each
                        // failure reports -10204 with a message naming the field.
                        String productId = StringUtil.toString(params.get("productId"));
                        params.remove("productId");
                        if (TextUtils.isEmpty(productId)) {
                            BCoreLog.d("productId is empty");
                            modulePayCallback(-10204, "productId is empty");
                            return;
                        }

                        String productName = StringUtil.toString(params.get("productName"));
                        params.remove("productName");
                        if (TextUtils.isEmpty(productName)) {
                            BCoreLog.d("productName is empty");
                            modulePayCallback(-10204, "productName is empty");
                            return;
                        }

                        String productDesc = StringUtil.toString(params.get("productDesc"));
                        params.remove("productDesc");
                        if (TextUtils.isEmpty(productDesc)) {
                            BCoreLog.d("productDesc is empty");
                            modulePayCallback(-10204, "productDesc is empty");
                            return;
                        }

                        String pointRate = StringUtil.toString(params.get("pointRate"));
                        params.remove("pointRate");
                        if (TextUtils.isEmpty(pointRate)) {
                            BCoreLog.d("pointRate is empty");
                            modulePayCallback(-10204, "pointRate is empty");
                            return;
                        }

                        String pointName = StringUtil.toString(params.get("pointName"));
                        params.remove("pointName");
                        if (TextUtils.isEmpty(pointName)) {
                            BCoreLog.d("pointName is empty");
                            modulePayCallback(-10204, "pointName is empty");
                            return;
                        }

                        String orderTitle = StringUtil.toString(params.get("orderTitle"));
                        params.remove("orderTitle");
                        if (TextUtils.isEmpty(orderTitle)) {
                            BCoreLog.d("orderTitle is empty");
                            modulePayCallback(-10204, "orderTitle is empty");
                            return;
                        }

                        // Server, role and account ids come from PlatformData, not params, so they
                        // must already be set, for example through updateRoleData in createRole,
                        // enterGame or levelUp. A serverId containing null in any case, such as
                        // null or S_NULL, is rejected.
                        String serverId = PlatformData.getInstance().getGameData().getServerId();
                        if (TextUtils.isEmpty(serverId) || serverId.toLowerCase().contains("null")) {
                            BCoreLog.d("serverId is illegal");
                            modulePayCallback(-10204, "serverId is empty");
                            return;
                        }
                        if (TextUtils.isEmpty(PlatformData.getInstance().getGameData().getRoleId())) {
                            BCoreLog.d("roleId is empty");
                            modulePayCallback(-10204, "roleId is empty");
                            return;
                        }
                        if (TextUtils.isEmpty(PlatformData.getInstance().getGameData().getAccountId())) {
                            BCoreLog.d("accountId is empty");
                            modulePayCallback(-10204, "accountId is empty");
                            return;
                        }

                        // payExtra is optional and is passed on as a string. Any keys left in
                        // params after the removals, changepay among them, are handed to
                        // updatePayData.
                        String payExtra = StringUtil.toString(params.get("payExtra"));
                        params.remove("payExtra");
                        PlatformData.getInstance().updatePayData(params);
                        Activity activity = PlatformModule.getInstance().getActivity();
                        // The channel id is read from the module's activity, and Integer.parseInt
                        // turns it into the int that every SDK pay call takes.
                        String channelid = AppUtils.getChannelId(activity);
                        // Only the exact string true routes the payment to an extra pay
                        // implementation. changepay is never removed, so it is still present here.
                        boolean isChange = "true".equals(params.get("changepay"));
                        // The kind of the main pay slot decides which extra-pay map is checked. A
                        // PlatformTmp extra-pay jar is used only when the main pay slot is also a
                        // PlatformTmp.
                        if (null != mPayTmp) {
                            if (isChange && !mOtherPayTmps.isEmpty()) {
                                // Exactly one extra pay implementation is needed. With more than
                                // one, no payment starts, only a log line is written, and no pay
                                // callback is sent.
                                if (mOtherPayTmps.size() == 1) {
                                    PlatformTmp otherPayTmp = mOtherPayTmps.values().iterator().next();
                                    if (checkTemp(otherPayTmp)) {
                                        otherPayTmp.pay(price, productId, productName, productDesc,
                                                pointRate, pointName, orderTitle, payExtra, Integer.parseInt(channelid));
                                    }
                                } else {//大于1不支持，小于1，不支付
                                    if (mOtherPayTmps.size() > 1) {
                                        BCoreLog.d("other pay count > 1, not support");
                                    } else {//size < 1
                                        BCoreLog.d("other pay count < 1, no pay");
                                    }
                                }
                            } else {
                                mPayTmp.pay(price, productId, productName, productDesc,
                                        pointRate, pointName, orderTitle, payExtra, Integer.parseInt(channelid));
                            }
                        } else {
                            if (isChange && !mOtherPayTemps.isEmpty()) {
                                if (mOtherPayTemps.size() == 1) {
                                    MelleRelPlatformTemplate otherPayTemp = mOtherPayTemps.values().iterator().next();
                                    if (checkTemp(otherPayTemp)) {
                                        // Template pay takes an int price, so the cast drops the
                                        // fraction: 6.99 becomes 6 and 0.5 becomes 0. The
                                        // PlatformTmp branches keep the float.
                                        otherPayTemp.pay((int) price, productId, productName, productDesc,
                                                pointRate, pointName, orderTitle, payExtra,
                                                Integer.parseInt(channelid), PlatformData.getInstance().getGameData().convert());
                                    }
                                } else {//大于1不支持，小于1，不支付
                                    if (mOtherPayTemps.size() > 1) {
                                        BCoreLog.d("other pay count > 1, not support");
                                    } else {//size < 1
                                        BCoreLog.d("other pay count < 1, no pay");
                                    }
                                }
                            } else {
                                // Without changepay, or with an empty extra-pay map, the main
                                // template pay slot charges, with the same int cast of the price.
                                mPayTemp.pay((int) price, productId, productName, productDesc, pointRate,
                                        pointName, orderTitle, payExtra, Integer.parseInt(channelid),
                                        PlatformData.getInstance().getGameData().convert());
                            }
                        }

                    }
                }, new PlatformClass.ImplErrornable() {
                    @Override
                    public void run(Exception e) {
                        // Reports an exception it receives as Error:Pay, with its stack trace and
                        // the current stats data.
                        StatsInternal.getInstance().report("Error:Pay", "调用支付接口崩溃",
                                Log.getStackTraceString(e), PlatformData.getInstance().getStatsData());
                    }
                }
        );
    }

    /**
     * 自定义关键节点上报，map里面必须有event_id字段，desc字段可选
     */
    public void report(Map<String, Object> params) {
        // event_id is required, and an empty one is answered through the module callback with
        // -143. desc is optional and defaults to an empty string. No SDK slot is involved.
        String eventId = StringUtil.toString(params.get("event_id"));
        if (TextUtils.isEmpty(eventId)) {
            moduleCallback("report", -143, "report failed, event_id is empty.");
            return;
        }
        String desc = StringUtil.toString(params.get("desc"));
        if (TextUtils.isEmpty(desc)) {
            desc = "";
        }
        StatsInternal.getInstance().report(eventId, desc, "", PlatformData.getInstance().getStatsData());
    }

    public void resetActivity(final Activity activity) {
        BCoreLog.d("resetActivity");
        // Only the login implementation receives the new activity. The pay slot is not called.
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.setActivity(activity);
                } else {
                    mLoginTemp.setActivity(activity);
                }
            }
        }, false);
    }

    public void setPayFuncList(String sdkId, JSONObject json) {
        BCoreLog.d("setPayFuncList");
        BCoreLog.v(sdkId + ", " + json);
        // An empty sdkId or a null json is logged and ignored. Otherwise any list already stored
        // for that id is replaced, and the same object reference is kept, so later changes the
        // caller makes to it show up in getPayFunc.
        if (TextUtils.isEmpty(sdkId)) {
            BCoreLog.d("setPayFuncList failed, sdkId is null");
            return;
        }
        if (null == json) {
            BCoreLog.d("setPayFuncList failed, json is null");
            return;
        }
        mPayFuncList.put(sdkId, json);
    }

    /**
     * Returns whether impl is non-null, logging when it is null. It does not check the object's
     * type.
     */
    private boolean checkTemp(final Object impl) {
        if (impl == null) {
            BCoreLog.d("call platform impl is null,  can not do this interface");
            return false;
        }
        return true;
    }

    /**
     * Lazy holder for the single instance. See getInstance.
     */
    private static class InstanceHolder {
        private static final PlatformHandler instance = new PlatformHandler();
    }

}
