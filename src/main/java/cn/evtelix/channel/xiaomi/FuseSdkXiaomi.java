/*
 * Connects the game's fuse interfaces to the Xiaomi game-center SDK, covering login, payment, the
 * exit dialog and the welcome screen. Almost every entry point stores its Activity in mActivity,
 * and later async steps use that field. init must run first, because mImplCallback is set only
 * there and every login, relogin and pay result goes through it. Login results come back to
 * finishLoginProcess, which is this object's OnLoginProcessListener role. On failure it arms a
 * touch listener that shares needLogin and lastReLoginTime with it to retry the login.
 */
package cn.evtelix.channel.xiaomi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.evtelix.core.EvtelixCoreSdk;
import cn.evtelix.core.entity.BackLoginInfo;
import cn.evtelix.core.impl.EvtelixSdkImplCallback;
import cn.evtelix.gamesdk.base.entity.GameChargeInfo;
import cn.evtelix.gamesdk.base.entity.GameInitInfo;
import cn.evtelix.gamesdk.base.entity.GameRoleInfo;
import cn.evtelix.gamesdk.base.inter.IActivityCycle;
import cn.evtelix.gamesdk.base.inter.IApplication;
import cn.evtelix.gamesdk.base.inter.IFuse;
import cn.evtelix.gamesdk.base.inter.IOrder;
import cn.evtelix.gamesdk.base.inter.IRequestCallback;
import cn.evtelix.gamesdk.base.inter.IRole;
import cn.evtelix.gamesdk.base.inter.ISetting;
import cn.evtelix.gamesdk.base.inter.ISplash;
import cn.evtelix.gamesdk.base.inter.IWelcome;
import cn.evtelix.gamesdk.base.inter.ImplCallback;
import cn.evtelix.gamesdk.base.utils.ClConfigUtils;
import cn.evtelix.gamesdk.base.utils.Logger;

import com.google.gson.GsonBuilder;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FuseSdkXiaomi implements IFuse, IRole, IOrder, IActivityCycle, ISplash, IApplication, OnLoginProcessListener, ISetting {
    private static final String CHANNEL_VERSION = "3.3.0.6";
    private static final String CHANNEL_NAME = "xiaomi";

    private static String TAG = FuseSdkXiaomi.class.getSimpleName();
    private Activity mActivity;
    /**
     * Set only in init. A charge below 100 reports through it straight away, so calling charge
     * before init would dereference null.
     */
    private ImplCallback mImplCallback;

    /**
     * Kept from the last successful login and read later inside the runnable posted to the main
     * looper.
     */
    private MiAccountInfo accountInfo;

    /**
     * True after a failed login and cleared after a successful one. While it is false the retry
     * listener lets touches through.
     */
    private boolean needLogin;
    /**
     * Time of the last retry in milliseconds. It starts at 0, so the first tap after a failure
     * always passes the one-second throttle.
     */
    private long lastReLoginTime;

    @Override
    public void init(Activity activity, GameInitInfo info, ImplCallback callback) {
        this.mActivity = activity;
        this.mImplCallback = callback;
        Logger.e("init xiaomi :" + activity.getClass().getName());
        MiAppInfo appInfo = new MiAppInfo();
        // The app id and key are read from the "XiaomiGroup" properties section. Success with code
        // 0 is reported synchronously, before this method returns.
        appInfo.setAppId(ClConfigUtils.getInstance(activity).readProperties("XiaomiGroup", "xiaomi_appId"));
        appInfo.setAppKey(ClConfigUtils.getInstance(activity).readProperties("XiaomiGroup", "xiaomi_appKey"));
        Logger.i(new GsonBuilder().create().toJson(appInfo.toString()));
        this.mImplCallback.onInitFinish(0, "初始化成功");
    }

    @Override
    public void login(Activity activity) {
        this.mActivity = activity;
        // The outcome arrives asynchronously in finishLoginProcess, since this object is passed as
        // the listener.
        MiCommplatform.getInstance().miLogin(mActivity, this);

    }

    @Override
    public void reLogin(Activity activity) {
        this.mActivity = activity;
        // Logs out through the core SDK first. Only after that callback does the game get the
        // relogin signal with code 0.
        EvtelixSdkImplCallback.logout(mActivity, new EvtelixSdkImplCallback.LogoutCallBack() {
            @Override
            public void onLogout() {
                Logger.e("重登");
                mImplCallback.onReLoginByFloatWindow(0, "重登");
            }
        });
    }

    @Override
    public void charge(Activity activity, GameChargeInfo gameChargeInfo) {
        this.mActivity = activity;
        // Amounts are in hundredths of a yuan, so 99 is rejected here. The check comes before the
        // payInside branch, so it also applies to the core SDK path.
        if (gameChargeInfo.getAmount() < 100) {
            mImplCallback.onPayFinish(-1, "小米支付金额必须大于等于1元");
            return;
        }
        // Only the exact string "1" selects Xiaomi pay; any other value goes to EvtelixCoreSdk. A
        // null payInside would throw on equals.
        if (gameChargeInfo.getPayInside().equals("1")) {
            // Xiaomi takes whole yuan only, so a part yuan would be dropped from the price.
            if (gameChargeInfo.getAmount() % 100 != 0) {
                mImplCallback.onPayFinish(-1, "小米支付金额必须为整元");
                return;
            }
            MiBuyInfo miBuyInfo = new MiBuyInfo();
            // The same order id fills both the CP order id and the user info.
            miBuyInfo.setCpOrderId(gameChargeInfo.getOrderId());
            miBuyInfo.setCpUserInfo(gameChargeInfo.getOrderId());
            // Converts to whole yuan: 600 becomes 6. A value such as 650 was already rejected by
            // the modulo check.
            miBuyInfo.setAmount(gameChargeInfo.getAmount() / 100);
            MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
                @Override
                public void finishPayProcess(int code) {
                    // Only code 0 counts as success. -18004, -18006 and every other code report
                    // -1, so the game sees pass or fail plus a message.
                    switch (code) {
                        case 0:
                            mImplCallback.onPayFinish(0, "支付成功");
                            break;
                        case -18004:
                            mImplCallback.onPayFinish(-1, "取消购买");
                            break;
                        case -18006:
                            mImplCallback.onPayFinish(-1, "操作正在执行");
                            break;
                        default:
                            mImplCallback.onPayFinish(-1, "购买失败");
                            break;
                    }
                }
            });
        } else {
            EvtelixCoreSdk.getInstance().pay(mActivity, gameChargeInfo);
        }

    }

    @Override
    public void setPrePayOrderInfo(GameChargeInfo gameChargeInfo) {

    }

    @Override
    public boolean hasExitView(Activity activity) {
        this.mActivity = activity;
        // Returning true tells the caller to use showExitView instead of its own exit handling.
        return true;
    }

    @Override
    public void showExitView(Activity activity) {
        this.mActivity = activity;
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int errorCode) {
                Log.e("errorCode===", errorCode + "");
                // Only 10001 ends the process. Every other code is just logged and the app keeps
                // running.
                if (errorCode == 10001) {
                    //关闭应用前请确保所有重要数据已经妥善处理。
                    System.exit(0);
                }
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public String getUserId() {
        // Comes from the core SDK's BackLoginInfo singleton, not from the Xiaomi accountInfo.
        return BackLoginInfo.getInstance().userId;
    }

    @Override
    public void roleCreate(Activity activity, GameRoleInfo gameRoleInfo) {
        this.mActivity = activity;
    }

    @Override
    public void roleLogin(Activity activity, GameRoleInfo gameRoleInfo) {
        this.mActivity = activity;
    }

    @Override
    public void roleUpgrade(Activity activity, GameRoleInfo gameRoleInfo) {
        this.mActivity = activity;
    }

    @Override
    public void setChannelNotifyUrl(String url) {

    }

    @Override
    public void getOrderId(Activity activity, GameChargeInfo gameChargeInfo, IRequestCallback requestCallback) {
        this.mActivity = activity;
    }

    /**
     * Lifecycle hooks only refresh mActivity, so setLoginRetryListener and the retried login use
     * the latest Activity.
     */
    @Override
    public void onStart(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onResume(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onReStart(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onPause(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onStop(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        this.mActivity = activity;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        this.mActivity = activity;
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        this.mActivity = activity;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        this.mActivity = activity;
    }

    @Override
    public void attachBaseContext(Application application, Context context) {

    }

    @Override
    public boolean isResumeLogin() {
        return false;
    }

    @Override
    public void initWelcomeActivity(Activity activity, final IWelcome iWelcome) {
        // Passes no image, only the channel name. Success is posted with zero delay, so it runs
        // after the current main-thread task and not inside this call.
        iWelcome.onLoadImage(null, getChannelName());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                iWelcome.onSuccess("加载完成");
            }
        }, 0);
    }

    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    @Override
    public String getChannelVersion() {
        return CHANNEL_VERSION;
    }

    public void initSdk(Application application) {
        Logger.i(TAG + " initSdk");
    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
        if (code == 0) {
            // 登陆成功
            this.accountInfo = miAccountInfo;
            // Posting to the main looper runs onLoginSuccess on the UI thread. The same JSON with
            // uid and session is passed both as an object and as a string. needLogin is cleared
            // only if the puts succeed.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("uid", accountInfo.getUid());
                        jsonObject.put("session", accountInfo.getSessionId());
                        mImplCallback.onLoginSuccess(jsonObject, jsonObject.toString(),null);
                        needLogin = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            // 登录失败
            Logger.i("登录失败");
            // Arms the tap-to-retry listener installed by setLoginRetryListener.
            needLogin = true;
            // This uses mActivity, so a failed login before any Activity was stored would throw in
            // findViewById.
            setLoginRetryListener();
        }
    }

    @Override
    public void onUserAgreedAgreement(Activity activity) {
        // The guard tests mActivity, but the call uses the activity argument. Until some entry
        // point has stored an Activity, this does nothing.
        if (mActivity != null) MiCommplatform.getInstance().onUserAgreed(activity);
    }

    // Retries the login on the next tap on the content view after a failed login
    private void setLoginRetryListener() {
        Logger.d("setLis");
        // The listener goes on the first child of the content root. If the root is not a ViewGroup
        // or has no children, nothing is installed. Any touch listener already on that child is
        // replaced.
        View content = mActivity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) content;
            if (root.getChildCount() > 0) {
                Logger.d("setLis");
                root.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:

                                break;
                            case MotionEvent.ACTION_UP:
                                Logger.d("on touch up");
                                // Example: after a failure, taps at 0.5 s and 1.2 s past the last
                                // retry fire only on the second one. A firing tap records the new
                                // time and consumes the event.
                                if (needLogin && System.currentTimeMillis() - lastReLoginTime > 1000) {
                                    login(mActivity);
                                    lastReLoginTime = System.currentTimeMillis();
                                    return true;
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:


                                break;
                        }
                        // Unconsumed events, including every touch after a successful login, fall
                        // through to the view's normal handling. The listener itself stays
                        // installed.
                        return false;
                    }
                });
            }

        }
    }
}
