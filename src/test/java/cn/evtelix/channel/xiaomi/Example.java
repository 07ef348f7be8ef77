/*
 * Runs the whole game-side flow once against FuseSdkXiaomi and prints each callback, so the
 * console shows the order of answers. The order is splash, init with one ImplCallback for all
 * later answers, agreement, login, three charges, reLogin and exit. The main looper is idled
 * wherever answers are posted.
 */
package cn.evtelix.channel.xiaomi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cn.evtelix.core.entity.BackLoginInfo;
import cn.evtelix.gamesdk.base.entity.GameChargeInfo;
import cn.evtelix.gamesdk.base.entity.GameInitInfo;
import cn.evtelix.gamesdk.base.inter.IWelcome;
import cn.evtelix.gamesdk.base.inter.ImplCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the game's part against the plug-in, on Android under Robolectric. Run with
 * mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        // Sends android.util.Log output, including Logger's, to standard output next to the
        // println lines.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.addView(new View(activity));
        activity.setContentView(root);

        FuseSdkXiaomi sdk = new FuseSdkXiaomi();
        sdk.initWelcomeActivity(activity, new IWelcome() {
            @Override
            public void onLoadImage(String image, String channelName) {
                System.out.println("game: onLoadImage " + image + " " + channelName);
            }

            @Override
            public void onSuccess(String msg) {
                System.out.println("game: onSuccess " + msg);
            }
        });
        // Runs the posted onSuccess before init starts.
        shadowOf(Looper.getMainLooper()).idle();

        sdk.init(activity, new GameInitInfo(), new ImplCallback() {
            @Override
            public void onInitFinish(int code, String msg) {
                System.out.println("game: onInitFinish " + code + " " + msg);
            }

            @Override
            public void onLoginSuccess(JSONObject data, String json, String extra) {
                System.out.println("game: onLoginSuccess " + json);
                // The platform's back-login would record the user; its core SDK is a stand-in.
                BackLoginInfo.getInstance().userId = data.optString("uid");
            }

            @Override
            public void onReLoginByFloatWindow(int code, String msg) {
                System.out.println("game: onReLoginByFloatWindow " + code + " " + msg);
            }

            @Override
            public void onPayFinish(int code, String msg) {
                System.out.println("game: onPayFinish " + code + " " + msg);
            }
        });
        // Called after init, because the tests expect it to reach MiCommplatform only then.
        sdk.onUserAgreedAgreement(activity);
        sdk.login(activity);
        // Lets the posted login answer run, so onLoginSuccess has already set the user id that
        // getUserId prints next.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("game: getUserId " + sdk.getUserId());

        // 50 is under 100 and is refused with -1. 600 with "1" pays 6 through MiCommplatform,
        // which answers unpaid by default. 600 with "0" goes to the core payment and gives no
        // onPayFinish.
        charge(sdk, activity, 50, "1");
        charge(sdk, activity, 600, "1");
        charge(sdk, activity, 600, "0");

        // reLogin signs the core user out first, so the next line prints null.
        sdk.reLogin(activity);
        System.out.println("game: getUserId " + sdk.getUserId());
        System.out.println("game: hasExitView " + sdk.hasExitView(activity));
        // The exit dialog answers dismissed here, so the run carries on.
        sdk.showExitView(activity);
        System.out.println("game: still running, example done");
    }

    private static void charge(FuseSdkXiaomi sdk, Activity activity, int amount, String payInside) {
        GameChargeInfo info = new GameChargeInfo();
        // Ids such as "order-600-1" and "order-600-0" keep the two 600 charges apart in the logs.
        info.setOrderId("order-" + amount + "-" + payInside);
        info.setAmount(amount);
        info.setPayInside(payInside);
        System.out.println("game: charge " + amount + " payInside " + payInside);
        sdk.charge(activity, info);
    }
}
