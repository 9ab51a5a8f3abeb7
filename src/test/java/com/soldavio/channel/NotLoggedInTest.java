/*
 * Drives the demo before any login and checks that role, pay and both archive calls are refused
 * with their toast and MainActivity log line. It then logs in and calls pay directly with an empty
 * pay model to reach the product-id check. Last, it checks the server's request record for the
 * pay, role and archive paths.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soldavio.okjoysdk.api.api.OKJOYSDK;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkPayModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 7, 8, 10: role, pay and both archive calls are refused before login; pay without a product id after it. */
@RunWith(RobolectricTestRunner.class)
public class NotLoggedInTest extends SdkTestSupport {
    @Test
    public void callsAreRefusedWithTheirMessages() {
        startMain();
        init();
        tap(R.id.roleInfoButton);
        assertEquals("角色信息提交失败：SDK未登录", toast());
        // The logged line repeats the failure prefix because the demo adds its own prefix to a
        // message that already starts with it.
        assertTrue(logged("MainActivity", "角色信息提交失败：角色信息提交失败：SDK未登录"));
        tap(R.id.payButton);
        assertEquals("支付失败：SDK未登录", toast());
        assertTrue(logged("MainActivity", "支付失败：支付失败：SDK未登录"));
        // The archive calls are checked only through the log, not through a toast.
        tap(R.id.archivesUploadButton);
        assertTrue(logged("MainActivity", "存档上传文件失败：必须先登录"));
        tap(R.id.archivesDownloadButton);
        assertTrue(logged("MainActivity", "获取存档文件失败：必须先登录"));

        loginWithPhone("13800138008");
        // Calling pay directly with a fresh model skips the demo button's filled-in model, so
        // productId is left unset.
        OKJOYSDK.getInstance().pay(main, lastUserId(), new SoldaVioSdkPayModel());
        assertEquals("支付失败：productId 不能为空", toast());
        assertTrue(logged("MainActivity", "支付失败：支付失败：productId 不能为空"));
        // Checked after all five refusals, so it covers every call made above.
        assertFalse(server.requests().contains("pay/order") || server.requests().contains("role/login")
                || server.requests().contains("/Api/Normal/saveFile") || server.requests().contains("/Api/Normal/getFile"));
    }
}
