/*
 * Drives FuseSdkXiaomi through every IFuse path and checks what reaches the game's ImplCallback
 * and what reaches MiCommplatform. Each test gets a fresh sdk that setUp has already passed to
 * init, so calls always starts with the init entry. Tests set MiCommplatform's next login or pay
 * code to steer outcomes, idle the main looper where answers are posted, and tap the content view
 * to trigger login retry.
 */
package cn.evtelix.channel.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.evtelix.core.entity.BackLoginInfo;
import cn.evtelix.gamesdk.base.entity.GameChargeInfo;
import cn.evtelix.gamesdk.base.entity.GameInitInfo;
import cn.evtelix.gamesdk.base.inter.IWelcome;
import cn.evtelix.gamesdk.base.inter.ImplCallback;
import cn.evtelix.gamesdk.base.utils.ClConfigUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FuseSdkXiaomiTest {
    /**
     * A process-wide singleton: lastActivity and lastBuyInfo can still hold an earlier test's
     * values, so checks compare against this test's ids instead of expecting null.
     */
    private final MiCommplatform mi = MiCommplatform.getInstance();
    private final FuseSdkXiaomi sdk = new FuseSdkXiaomi();
    /**
     * Init, relogin and pay answers in arrival order; index 0 is always setUp's init entry.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<JSONObject> logins = new ArrayList<>();
    private Activity activity;

    private final ImplCallback callback = new ImplCallback() {
        @Override
        public void onInitFinish(int code, String msg) {
            calls.add("init " + code + " " + msg);
        }

        @Override
        public void onLoginSuccess(JSONObject data, String json, String extra) {
            logins.add(data);
        }

        @Override
        public void onReLoginByFloatWindow(int code, String msg) {
            // Reads the user id at callback time, to show whether logout had already run.
            calls.add("relogin " + code + " " + msg + " user " + BackLoginInfo.getInstance().userId);
        }

        @Override
        public void onPayFinish(int code, String msg) {
            calls.add("pay " + code + " " + msg);
        }
    };

    @Before
    public void setUp() {
        activity = newGameActivity();
        sdk.init(activity, new GameInitInfo(), callback);
    }

    private static Activity newGameActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.addView(new View(activity));
        activity.setContentView(root);
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a touch event to the first child of the content view; true when it is consumed. */
    private static boolean touch(Activity activity, int action) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState), with times, position
        // and meta state all 0.
        return content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private void failLogin() {
        // Only the next sign-in fails: MiCommplatform clears the code after one use, so later
        // logins succeed again.
        mi.setNextLoginCode(-102);
        sdk.login(activity);
        idle();
    }

    private void charge(String orderId, int amount, String payInside) {
        GameChargeInfo info = new GameChargeInfo();
        info.setOrderId(orderId);
        info.setAmount(amount);
        info.setPayInside(payInside);
        sdk.charge(activity, info);
    }

    /** The order id of the latest payment that reached Xiaomi, or null. */
    private String lastXiaomiOrderId() {
        return mi.getLastBuyInfo() == null ? null : mi.getLastBuyInfo().getCpOrderId();
    }

    @Test
    public void splashLoadsImageAtOnceAndSucceedsOnALaterTurn() {
        final List<String> seen = new ArrayList<>();
        sdk.initWelcomeActivity(activity, new IWelcome() {
            @Override
            public void onLoadImage(String image, String channelName) {
                seen.add("image " + image + " " + channelName);
            }

            @Override
            public void onSuccess(String msg) {
                seen.add("success " + msg);
            }
        });
        // onLoadImage arrives inside the call with a null image, while onSuccess waits for the
        // looper.
        assertEquals(List.of("image null xiaomi"), seen);
        idle();
        assertEquals(List.of("image null xiaomi", "success 加载完成"), seen);
    }

    @Test
    public void initReadsAppIdAndKeyFromTheChannelConfig() {
        assertEquals(List.of("init 0 初始化成功"), calls);
        // Index 1 is the second "FuseSdk" line; assertTrue takes it as the failure message, so a
        // mismatch prints it.
        String logged = ShadowLog.getLogsForTag("FuseSdk").get(1).msg;
        assertTrue(logged, logged.contains("your_xiaomi_app_id") && logged.contains("your_xiaomi_app_key"));
    }

    @Test
    public void channelConfigGivesNullForAMissingGroupOrKey() {
        ClConfigUtils config = ClConfigUtils.getInstance(activity);
        assertEquals("your_xiaomi_app_key", config.readProperties("XiaomiGroup", "xiaomi_appKey"));
        // A missing group and a missing key both give null.
        assertNull(config.readProperties("OtherGroup", "xiaomi_appId"));
        assertNull(config.readProperties("XiaomiGroup", "xiaomi_secret"));
    }

    @Test
    public void loginPostsUidAndSessionToTheMainThread() throws Exception {
        sdk.login(activity);
        // MiCommplatform answers on the calling thread, yet nothing arrives before idle, so the
        // sdk posts the result.
        assertTrue(logins.isEmpty());
        idle();
        assertEquals(1, logins.size());
        assertTrue(logins.get(0).getString("uid").length() > 0);
        assertTrue(logins.get(0).getString("session").length() > 0);
    }

    @Test
    public void failedLoginDoesNotReachTheGameAndATapLogsInAgain() {
        failLogin();
        assertTrue(logins.isEmpty());
        // After a failed login, ACTION_UP on the child is consumed and starts a new login, whose
        // result arrives after idle.
        assertTrue(touch(activity, MotionEvent.ACTION_UP));
        idle();
        assertEquals(1, logins.size());
    }

    @Test
    public void tapRetryComesOnlyAfterAFailureAndOnlyOnActionUp() {
        assertFalse(touch(activity, MotionEvent.ACTION_UP));
        failLogin();
        // Down and move events after a failure are ignored; only ACTION_UP retries.
        assertFalse(touch(activity, MotionEvent.ACTION_DOWN));
        assertFalse(touch(activity, MotionEvent.ACTION_MOVE));
        idle();
        assertTrue(logins.isEmpty());
        // A successful login turns the retry off, so the last tap is not consumed.
        sdk.login(activity);
        idle();
        assertFalse(touch(activity, MotionEvent.ACTION_UP));
    }

    @Test
    public void tapRetryWaits1000MsBetweenRetries() throws InterruptedException {
        failLogin();
        // The first tap's retry also fails, so the retry stays on. The second tap comes straight
        // after, falls inside 1000 ms and is refused.
        mi.setNextLoginCode(-102);
        assertTrue(touch(activity, MotionEvent.ACTION_UP));
        assertFalse(touch(activity, MotionEvent.ACTION_UP));
        // Thread.sleep moves wall-clock time, not Robolectric's paused looper clock. 1001 ms
        // clears the wait, and this retry uses the default code 0, giving one login.
        Thread.sleep(1001);
        assertTrue(touch(activity, MotionEvent.ACTION_UP));
        idle();
        assertEquals(1, logins.size());
    }

    @Test
    public void channelNameVersionAndHooksKeepTheLatestActivity() {
        assertEquals("xiaomi", sdk.getChannelName());
        assertEquals("3.3.0.6", sdk.getChannelVersion());
        failLogin();
        Activity resumed = newGameActivity();
        sdk.onResume(resumed);
        // The tap lands on the first Activity, yet MiCommplatform gets the one from the latest
        // onResume.
        assertTrue(touch(activity, MotionEvent.ACTION_UP));
        assertSame(resumed, mi.getLastActivity());
    }

    @Test
    public void reLoginLogsOutOfTheCoreFirst() {
        BackLoginInfo.getInstance().userId = "u1";
        sdk.reLogin(activity);
        // Code 0 and user null in the relogin entry: logout had cleared "u1" before
        // onReLoginByFloatWindow ran.
        assertEquals(List.of("init 0 初始化成功", "relogin 0 重登 user null"), calls);
    }

    @Test
    public void getUserIdIsTheCoreSignedInUser() {
        BackLoginInfo.getInstance().userId = "u42";
        assertEquals("u42", sdk.getUserId());
    }

    @Test
    public void chargeThroughXiaomiPaysAmountOver100WithTheOrderId() {
        mi.setNextPayCode(0);
        charge("o600", 600, "1");
        // calls.get(1) is the first pay entry, and the amount reaching MiCommplatform is 600 / 100
        // = 6.
        assertEquals("pay 0 支付成功", calls.get(1));
        assertEquals(6, mi.getLastBuyInfo().getAmount());
        assertEquals("o600", mi.getLastBuyInfo().getCpOrderId());
    }

    @Test
    public void chargeRefusesUnder100OrPartYuanAndTakes100AsOne() {
        // 99 is below 100 and 150 leaves 50 past whole yuan, so both are refused with -1 and never
        // reach MiCommplatform; 100 passes as 1.
        charge("o99", 99, "1");
        assertEquals("pay -1 小米支付金额必须大于等于1元", calls.get(1));
        assertNotEquals("o99", lastXiaomiOrderId());
        charge("o150", 150, "1");
        assertEquals("pay -1 小米支付金额必须为整元", calls.get(2));
        assertNotEquals("o150", lastXiaomiOrderId());
        mi.setNextPayCode(0);
        charge("o100", 100, "1");
        assertEquals(1, mi.getLastBuyInfo().getAmount());
    }

    @Test
    public void chargeMapsEveryXiaomiCodeOtherThan0ToFailure() {
        // Each preset code gets its own message but always code -1. "c" takes MiCommplatform's
        // default -1 and gets the generic failure message.
        mi.setNextPayCode(-18004);
        charge("a", 100, "1");
        mi.setNextPayCode(-18006);
        charge("b", 100, "1");
        charge("c", 100, "1");
        assertEquals(List.of("init 0 初始化成功", "pay -1 取消购买", "pay -1 操作正在执行", "pay -1 购买失败"), calls);
    }

    @Test
    public void chargeWithOtherPayInsideGoesToTheCorePayment() {
        charge("core1", 600, "0");
        // Only the init entry is present, because the core path calls no onPayFinish.
        assertEquals(1, calls.size());
        assertNotEquals("core1", lastXiaomiOrderId());
        assertTrue(ShadowLog.getLogsForTag("EvtelixCoreSdk").get(0).msg.contains("core1"));
    }

    @Test
    public void exitHasAViewAndADismissedDialogKeepsRunning() {
        Activity exiting = newGameActivity();
        assertTrue(sdk.hasExitView(exiting));
        // MiCommplatform answers the exit dialog as dismissed; the test checks that the dialog was
        // raised on this Activity.
        sdk.showExitView(exiting);
        assertSame(exiting, mi.getLastActivity());
    }

    @Test
    public void userAgreementReachesXiaomiOnlyAfterAnEarlierCall() {
        Activity agreed = newGameActivity();
        FuseSdkXiaomi fresh = new FuseSdkXiaomi();
        // fresh never ran init, so its agreement does not reach MiCommplatform; sdk ran init in
        // setUp, so its agreement does.
        fresh.onUserAgreedAgreement(agreed);
        assertNotSame(agreed, mi.getLastActivity());
        sdk.onUserAgreedAgreement(agreed);
        assertSame(agreed, mi.getLastActivity());
    }
}
