/*
 * Taps login before init and checks that the login happens once init succeeds. The first pay then
 * runs through the product, fusion order and status requests in that order and ends unpaid. A
 * channel event sent by reflection reports a window closed before the channel order, and a second
 * order marked paid on the server ends in success.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

import cn.gundam.sdk.shell.open.OrderInfo;
import cn.uc.gamesdk.UCGameSdk;

/**
 * Job 16 on the aligames channel: a login asked before init is done once init succeeds; pay goes
 * product check, fusion order, channel pay, order events, status check, and ends unpaid in
 * onFailure, or in onSuccess for an order the test marks paid; a pay window closed before the
 * channel's order exists is a cancel of the game's order.
 */
@RunWith(RobolectricTestRunner.class)
public class AligamesPayTest extends SdkTestSupport {
    @Test
    public void payEndsUnpaidThenPaid() throws Exception {
        main = startChannel();
        tap(R.id.loginButton);
        init();
        waitFor("login asked before init, done after it", () -> logged("MainActivity", "userId = "));
        assertTrue(server.requests().contains("system/activateLogin"));

        tap(R.id.payButton);
        waitFor("unpaid", () -> logged("MainActivity", "支付失败：用户未支付"));
        // The fusion order carries the user id as rid, and the status check asks about the order
        // the server created last.
        assertEquals(lastUserId(), server.field("pay/fusionOrder", "rid"));
        assertEquals(server.lastOrder(), server.field("pay/status", "cno"));
        String route = String.join(",", server.requests());
        // The requests are joined so that the contains check proves these three came one after
        // another; the joined route is also the failure message.
        assertTrue(route, route.contains("pay/product,pay/fusionOrder,pay/status"));

        // the channel's pay window closed before its order was created: a cancel, with the game's order id
        ShadowLog.clear();
        // post is not public, so it is made accessible and then invoked on the default channel SDK
        // instance to deliver the event.
        Method post = UCGameSdk.class.getDeclaredMethod("post", int.class, Object[].class);
        post.setAccessible(true);
        post.invoke(UCGameSdk.defaultSdk(), 8, new Object[]{new OrderInfo("closed-before-order", 6f, 0, "stand-in")});
        waitFor("cancel", () -> logged("MainActivity", "支付失败：取消支付"));
        assertTrue(logged("MainActivity", "订单号：" + server.field("pay/fusionOrder", "gamecno")));

        // The unpaid order id lets the wait below notice when the second pay has created a new
        // order.
        String unpaid = server.lastOrder();
        tap(R.id.payButton);
        waitFor("second order", () -> !unpaid.equals(server.lastOrder()));
        server.markPaid(server.lastOrder());
        waitFor("paid", () -> logged("MainActivity", "支付成功"));
        assertTrue(logged("MainActivity", "订单号：" + server.field("pay/fusionOrder", "gamecno")));
    }
}
