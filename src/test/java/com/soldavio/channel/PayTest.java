/*
 * Follows an unpaid order and a paid order through the SDK's status checks. pass moves the looper
 * clock past the 5 s retry and later re-checks, so no real waiting is needed. Exact counts of log
 * lines, not just their presence, prove each result is reported the expected number of times.
 * settle and unpaidHeard pace the test against replies that arrive from network threads.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 8: an order left unpaid ends in "用户未支付"; one paid before the 5 s retry ends in onSuccess;
 * the unpaid one, paid later, is found by the re-check that the next logins start, and reported
 * once however many logins there were.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends SdkTestSupport {
    /**
     * Counts whole-message matches, unlike logged's substring test, so a longer line that merely
     * contains the text is not counted.
     */
    private static int count(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.equals(text) ? 1 : 0;
        }
        return n;
    }

    /** Idles the main looper for half a second, so that answers in flight arrive. */
    private static void settle() {
        // Uses wall-clock time rather than the looper clock, because the replies come from other
        // threads and waitFor keeps idling the looper while they arrive.
        long end = System.currentTimeMillis() + 500;
        waitFor("answers in flight", () -> System.currentTimeMillis() >= end);
    }

    /** Waits until the SDK has heard "unpaid" n times in all (it then schedules the retry). */
    private static void unpaidHeard(int n) {
        // The count runs over the whole log. The first order is heard unpaid once at its first
        // check and once at its retry, so the second order's first check makes the total 3.
        waitFor("unpaid answer " + n, () -> count("soldavio_sdk_log", "支付状态：未支付") == n);
    }

    @Test
    public void orderIsCheckedAndRecheckedAtNextLogin() {
        startMain();
        init();
        String userId = loginWithPhone("13800138009");
        tap(R.id.payButton);
        unpaidHeard(1);
        String unpaid = server.lastOrder(), unpaidGameOrder = server.field("pay/order", "gamecno");
        assertEquals(userId, server.field("pay/order", "rid"));
        // Moves past the 5 s retry; the order is still unpaid, so this second check ends the order
        // as failed.
        pass(5000);
        waitFor("unpaid", () -> logged("MainActivity", "支付失败：用户未支付"));
        assertEquals(1, count("MainActivity", "订单号：" + unpaidGameOrder));

        tap(R.id.payButton);
        // 3 = two "unpaid" answers for the first order plus the first check of the second one.
        unpaidHeard(3);
        // Marked paid before the retry, so the retry finds it paid and onSuccess follows.
        server.markPaid(server.lastOrder());
        String paidGameOrder = server.field("pay/order", "gamecno");
        pass(5000);
        waitFor("paid", () -> logged("MainActivity", "支付成功"));
        assertTrue(logged("MainActivity", "订单号：" + paidGameOrder));
        assertTrue(logged("MainActivity", "商品id：com.soldavio.test001"));

        loginWithPhone("13800138009");
        // Counting the userId lines proves each login has finished before the next one starts.
        waitFor("second login", () -> count("MainActivity", "userId = " + userId) == 2);
        loginWithPhone("13800138009");
        waitFor("third login", () -> count("MainActivity", "userId = " + userId) == 3);
        // The first order is paid only now, after both extra logins, so only their re-checks can
        // find it.
        server.markPaid(unpaid);
        // Three rounds of real-time settling and 61 s of looper time let the re-checks started by
        // the logins run and their replies land.
        for (int i = 0; i < 3; i++) {
            settle();
            pass(61000);
        }
        settle();
        // 2 = the failure report plus a single report from the re-check, although two logins each
        // started a re-check.
        assertEquals(2, count("MainActivity", "订单号：" + unpaidGameOrder));
        // The paid order's success and the re-checked order's success, one each.
        assertEquals(2, count("MainActivity", "支付成功，此处回调只作为参考，发货依据以服务端回调为准"));
    }
}
