// Stand-in for the aligames/UC channel SDK (cn.uc.gamesdk / cn.gundam.sdk.shell): no channel service is rebuilt.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.UUID;

/**
 * Every call succeeds at once and its events are posted to the main thread, to each registered
 * receiver's @Subscribe(event = N) methods: initSdk → 1, login → 4 (new sid), logout → 13,
 * exit → 15 (exit confirmed), pay → 7 (order created) then 8 (pay screen closed), submitRoleData → none.
 * The channel order id in OrderInfo is the "cpOrderId" param given to pay, i.e. the
 * order number the SDK server put into the signed order, so the later status query (cno = this
 * id) finds that order on the SDK server.
 */
public class UCGameSdk {
    private static final UCGameSdk sdk = new UCGameSdk();
    private final Set<SDKEventReceiver> receivers = Collections.newSetFromMap(new IdentityHashMap<>());
    private boolean inited;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) throw new AliLackActivityException();
        inited = true;
        post(1);
    }

    public void login(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        // No login screen is shown, unlike the channel SDK; the sid is random, so no channel
        // server knows it.
        post(4, "sid-" + UUID.randomUUID());
    }

    public void logout(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        post(13);
    }

    public void exit(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        // Exit is confirmed at once, with no confirm dialog shown as the channel SDK does.
        post(15, "确认退出游戏");
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        // Only checks its arguments; the role data is dropped and nothing is sent.
        check(activity);
    }

    public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        // 金额无法解析时抛出 NumberFormatException（即 IllegalArgumentException，参数错误）
        OrderInfo info = new OrderInfo(String.valueOf(params.get("cpOrderId")),
                Float.parseFloat(String.valueOf(params.get("amount"))), 0, "stand-in");
        // No payment screen appears: the pay way is fixed at 0 and event 8 follows event 7 at
        // once, whatever a player would have chosen.
        post(7, info);
        post(8, info);
    }

    private void check(Activity activity) throws AliNotInitException, AliLackActivityException {
        if (activity == null) throw new AliLackActivityException();
        if (!inited) throw new AliNotInitException();
    }

    /**
     * 在主线程把事件交给当前注册的接收者：沿类层次找 @Subscribe(event = N) 且参数个数相符的方法（可为 private）。
     */
    private void post(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
                for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
                    for (Method m : c.getDeclaredMethods()) {
                        Subscribe s = m.getAnnotation(Subscribe.class);
                        if (s == null || s.event() != event || m.getParameterCount() != args.length) continue;
                        try {
                            m.setAccessible(true);
                            m.invoke(receiver, args);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }
}
