package com.soldavio.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 10: a save file uploaded after login comes back with its address and, downloaded, the same bytes. */
@RunWith(RobolectricTestRunner.class)
public class ArchivesTest extends SdkTestSupport {
    @Test
    public void uploadedFileComesBack() throws Exception {
        startMain();
        init();
        String userId = loginWithPhone("13800138010");
        byte[] save = "存档：关卡 7，金币 1200\n".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(main.getFilesDir(), "test.txt").toPath(), save);
        tap(R.id.action_dismiss);
        waitFor("upload", () -> logged("MainActivity", "存档文件上传文件成功"));
        assertEquals(userId, server.field("/Api/Normal/saveFile", "userCode"));

        tap(R.id.async);
        waitFor("download", () -> logged("MainActivity", "存档文件下载成功"));
        assertTrue(logged("MainActivity", "存档下载地址：" + server.url() + "/files/"));
        File got = new File(main.getFilesDir(), "test_download.txt");
        assertTrue(logged("MainActivity", "存档文件路径" + got.getPath()));
        assertArrayEquals(save, Files.readAllBytes(got.toPath()));
    }
}
