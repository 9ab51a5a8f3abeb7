/*
 * Saves, reads and deletes UTF-8 text files in the app's private internal files directory, each
 * named by a bare file name. Saving and deleting return whether they succeeded, and reading
 * returns null when the file is absent or on any failure. No permission or mount checks are needed
 * for this directory. Streams are closed in finally blocks on every path that opened one.
 */
package com.soldavio.okjoysdk.utils.file;

import android.content.Context;
import android.text.TextUtils;

import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SoldaVioAppFileUtil {

    // 保存文本内容
    public static boolean saveString(Context context, String fileName, String fileContent) {
        // Set to true only after the write completes, so any exception before that leaves the
        // method returning false.
        boolean result = false;

        if (context == null) {
            SoldaVioLogUtil.e("SoldaVioAppFileUtil saveString context is null");
            return false;
        }

        if (TextUtils.isEmpty(fileName)) {
            SoldaVioLogUtil.e("SoldaVioAppFileUtil saveString fileName is null");
            return false;
        }

        if (TextUtils.isEmpty(fileContent)) {
            SoldaVioLogUtil.e("SoldaVioAppFileUtil saveString fileContent is null");
            return false;
        }

        FileOutputStream fileOutputStream = null;
        try {
            // MODE_PRIVATE replaces earlier content and keeps the file private to the app.
            // openFileOutput rejects names containing a path separator with an exception, which
            // the catch turns into false.
            fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fileOutputStream.write(fileContent.getBytes("utf-8"));
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    // 读取文本内容
    public static String getString(Context context, String fileName) {
        FileInputStream fileInputStream = null;
        String result = null;

        if (context == null) {
            SoldaVioLogUtil.e("SoldaVioAppFileUtil getString context is null");
            return null;
        }

        if (TextUtils.isEmpty(fileName)) {
            SoldaVioLogUtil.e("SoldaVioAppFileUtil getString fileName is null");
            return null;
        }

        // Builds the same location that openFileInput reads, so a missing file returns null here
        // without going through an exception.
        String filePathName = context.getFilesDir().getAbsolutePath() + File.separator + fileName;

        if (!new File(filePathName).exists()) {
            return null;
        }

        try {
            fileInputStream = context.openFileInput(fileName);
            byte[] buff = new byte[512];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int len = 0;
            while ((len = fileInputStream.read(buff)) > -1) {
                bytes.write(buff, 0, len);
            }
            // Decoded once, so a character split between two reads stays whole; an empty file
            // gives "".
            result = bytes.toString("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Returning from the catch still runs the finally block, so the stream is closed on
            // the failure path too.
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    // 删除某个文件
    public static boolean deleteString(Context context, String fileName) {
        boolean result = false;

        if (context == null) {
            SoldaVioLogUtil.e("SoldaVioAppFileUtil deleteString context is null");
            return false;
        }

        if (TextUtils.isEmpty(fileName)) {
            SoldaVioLogUtil.e("SoldaVioAppFileUtil deleteString fileName is null");
            return false;
        }

        // Returns false both when the file does not exist and when delete fails, and true only
        // when an existing file was removed.
        String filePathName = context.getFilesDir().getAbsolutePath() + File.separator + fileName;
        File file = new File(filePathName);
        if (file.exists()) {
            result = file.delete();
        }

        return result;
    }

}
