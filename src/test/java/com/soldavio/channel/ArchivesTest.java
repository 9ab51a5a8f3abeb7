/*
 * Logs in, writes a save file into the app's files directory, and uploads and then downloads it
 * through the demo's buttons. It checks the user code sent, the download address, the local path
 * and the bytes. It then points the SDK at a second server that answers one request with an HTML
 * page.
 */
package com.soldavio.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldavio.okjoysdk.network.util.SoldaVioBaseNetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Job 10: a save file uploaded after login comes back with its address and, downloaded, the same
 * bytes; an archive server answering with a page that is not JSON is reported as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchivesTest extends SdkTestSupport {
    @Test
    public void uploadedFileComesBack() throws Exception {
        startMain();
        init();
        String userId = loginWithPhone("13800138010");
        byte[] save = "存档：关卡 7，金币 1200\n".getBytes(StandardCharsets.UTF_8);
        // test.txt in the files directory is the file that the upload button sends.
        Files.write(new File(main.getFilesDir(), "test.txt").toPath(), save);
        tap(R.id.archivesUploadButton);
        waitFor("upload", () -> logged("MainActivity", "存档文件上传文件成功"));
        assertEquals(userId, server.field("/Api/Normal/saveFile", "userCode"));

        tap(R.id.archivesDownloadButton);
        waitFor("download", () -> logged("MainActivity", "存档文件下载成功"));
        assertTrue(logged("MainActivity", "存档下载地址：" + server.url() + "/files/"));
        File got = new File(main.getFilesDir(), "test_download.txt");
        assertTrue(logged("MainActivity", "存档文件路径" + got.getPath()));
        // The UTF-8 bytes, Chinese text included, must come back unchanged.
        assertArrayEquals(save, Files.readAllBytes(got.toPath()));

        try (MockWebServer page = new MockWebServer()) {
            page.enqueue(new MockResponse().setBody("<html><body>维护中</body></html>"));
            // Port 0 lets the system pick a free port on the loopback address.
            page.start(InetAddress.getByName("127.0.0.1"), 0);
            // Later requests go to this page server, which has only one response queued.
            System.setProperty(SoldaVioBaseNetworkUtil.HOST_PROPERTY, "http://127.0.0.1:" + page.getPort());
            tap(R.id.archivesDownloadButton);
            waitFor("failure heard", () -> logged("MainActivity", "获取存档文件失败：接口响应数据格式错误"));
        }
    }
}
