/*
 * After a phone login, the demo's role button must send the role to role/login with the user id as
 * rid. The progress-point button must send a point carrying the same rid and role id. A direct
 * call with an empty point must fail locally.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertEquals;

import com.soldavio.okjoysdk.api.api.OKJOYSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 7 and 13: role report and progress points after login; an empty point fails. */
@RunWith(RobolectricTestRunner.class)
public class RoleAndPointTest extends SdkTestSupport {
    @Test
    public void roleIsReportedAndPointsCarryIt() {
        startMain();
        init();
        String userId = loginWithPhone("13800138007");
        tap(R.id.roleInfoButton);
        waitFor("role reported", () -> logged("MainActivity", "角色信息提交成功"));
        // rid holds the user id the game received at login.
        assertEquals(userId, server.field("role/login", "rid"));
        assertEquals("角色名", server.field("role/login", "rolename"));

        tap(R.id.submitGameProgressButton);
        waitFor("point accepted", () -> logged("MainActivity", "游戏进度打点上报成功：point = 新手引导1"));
        assertEquals(userId, server.field("message/timePoint", "rid"));
        // The role id "1" matches the role reported just above.
        assertEquals("1", server.field("message/timePoint", "roleid"));

        // A direct call is used so the point can be empty, which the demo's button never sends.
        OKJOYSDK.getInstance().submitGameProgressPoint(main, "", "");
        waitFor("empty point refused", () -> logged("MainActivity", "游戏进度打点失败，参数 point 不能为空"));
    }
}
