/*
 * Saves, reads and deletes text files at paths relative to the root of shared external storage.
 * Each public method checks its arguments, then the matching runtime permission through
 * SoldaVioPermissionUtils, then the storage mount state. It logs and returns early (null for
 * reads) at the first failed check. Writing and deleting need the write permission and a fully
 * mounted volume, while reading also accepts a read-only mount. I/O exceptions are printed and
 * swallowed, so the only sign of failure a caller sees is a null read.
 */
package com.soldavio.okjoysdk.utils.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.permission.SoldaVioPermissionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SoldaVioAppExternalStorageFileUtil {

    public interface SoldaVioAppExternalStorageFileOnListener {
        void onSuccess();
        void onFailure(String message);
    }

    // 保存文本内容
    public static void saveString(Context context, String filePath, String fileContent) {

        // Writes fileContent to external root plus filePath, replacing any existing file. Empty
        // content is refused rather than producing an empty file.
        if (context == null) {
            SoldaVioLogUtil.e("SoldaVioAppExternalStorageFileUtil saveString context is null");
            return;
        }

        if (TextUtils.isEmpty(filePath)) {
            SoldaVioLogUtil.e("SoldaVioAppExternalStorageFileUtil saveString filePath is null");
            return;
        }

        if (TextUtils.isEmpty(fileContent)) {
            SoldaVioLogUtil.e("SoldaVioAppExternalStorageFileUtil saveString fileContent is null");
            return;
        }

        // 查看是否已获取权限
        if (!SoldaVioPermissionUtils.isWriteExternalStoragePermissionGranted(context)) {
            SoldaVioLogUtil.e("SoldaVioAppExternalStorageFileUtil saveString 未获取权限：WRITE_EXTERNAL_STORAGE");
            return;
        }

        // 查看是否可写入
        if (!isExternalStorageWritable()) {
            SoldaVioLogUtil.e("SoldaVioAppExternalStorageFileUtil saveString 外部存储不可写入");
            return;
        }

        // Formatting with "%s" leaves the path unchanged. filePath is joined as a child, so with
        // root /storage/emulated/0 and "sdk/user.txt" the target is
        // /storage/emulated/0/sdk/user.txt.
        String rootDir = String.format("%s", Environment.getExternalStorageDirectory().getAbsolutePath());
        File myFilePath = new File(rootDir, filePath);
        SoldaVioLogUtil.d(String.format("filePath == %s", myFilePath.toString()));

        // Parent folders are created first because FileOutputStream does not create missing
        // directories. A failed mkdirs is only logged, and the open below then throws
        // FileNotFoundException, which is caught.
        File myFilePathFolder = myFilePath.getParentFile();
        if (!myFilePathFolder.exists()) {
            SoldaVioLogUtil.d("创建路径：" + myFilePathFolder);
            if (!myFilePathFolder.mkdirs()) {
                SoldaVioLogUtil.e("SoldaVioAppExternalStorageFileUtil saveString 创建路径失败：" + myFilePathFolder);
            }
        }

        try {
            // Opening without append truncates an existing file, so afterwards the file holds only
            // this content.
            FileOutputStream fileOutputStream = new FileOutputStream(myFilePath);
            fileOutputStream.write(fileContent.getBytes());
            fileOutputStream.close();
        } catch (FileNotFoundException e){
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // 读取文本内容
    public static String getString(Context context, String filePath) {

        // Returns the whole file as one string, or null when an argument, permission or mount
        // check fails, when the file is absent, or when reading throws.
        if (context == null) {
            SoldaVioLogUtil.e("SoldaVioAppExternalStorageFileUtil getString context is null");
            return null;
        }

        if (TextUtils.isEmpty(filePath)) {
            SoldaVioLogUtil.e("SoldaVioAppExternalStorageFileUtil getString filePath is null");
            return null;
        }

        // 查看是否已获取权限
        if (!SoldaVioPermissionUtils.isReadExternalStoragePermissionGranted(context)) {
            SoldaVioLogUtil.e("SoldaVioAppExternalStorageFileUtil getString 未获取权限：READ_EXTERNAL_STORAGE");
            return null;
        }

        // 查看是否可读取
        if (!isExternalStorageReadable()) {
            SoldaVioLogUtil.e("SoldaVioAppExternalStorageFileUtil getString 外部存储不可读取");
            return null;
        }

        // Builds the path the same way saveString does, so the same filePath reads back what was
        // saved there.
        String rootDir = String.format("%s", Environment.getExternalStorageDirectory().getAbsolutePath());
        File myFilePath = new File(rootDir, filePath);
        SoldaVioLogUtil.d(String.format("filePath == %s", myFilePath.toString()));

        // The missing-file case returns null before any stream is opened, and it is told apart
        // from other null results only by this log line.
        if (!myFilePath.exists()) {
            String message = String.format("SoldaVioAppExternalStorageFileUtil getString 文件不存在：%s", myFilePath.toString());
            SoldaVioLogUtil.e(message);
            return null;
        }

        try {
            FileInputStream inputStream = new FileInputStream(myFilePath.toString());
            // Reads 512 bytes at a time until read returns -1 at end of file, then decodes the
            // whole, so a character split between two reads stays whole.
            byte[] buff = new byte[512];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int len = 0;
            while ((len = inputStream.read(buff)) > -1) {
                bytes.write(buff, 0, len);
            }
            // An empty file gives "" here, which is not the same as the null returned on failure.
            String result = bytes.toString("utf-8");
            inputStream.close();
            return result;
        } catch (FileNotFoundException e){
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    // 删除内容
    public static void deleteString(Context context, String filePath) {

        // Removes the file at external root plus filePath if it exists, under the same
        // write-permission and mount checks as saving. The result of delete() is not passed back
        // to the caller.
        if (context == null) {
            SoldaVioLogUtil.e("SoldaVioAppExternalStorageFileUtil deleteString filePath is null");
            return;
        }

        if (TextUtils.isEmpty(filePath)) {
            SoldaVioLogUtil.e("SoldaVioAppExternalStorageFileUtil deleteString filePath is null");
            return;
        }

        // 查看是否已获取权限
        if (!SoldaVioPermissionUtils.isWriteExternalStoragePermissionGranted(context)) {
            SoldaVioLogUtil.e("SoldaVioAppExternalStorageFileUtil deleteString 未获取权限：WRITE_EXTERNAL_STORAGE");
            return;
        }

        // 查看是否可写入
        if (!isExternalStorageWritable()) {
            SoldaVioLogUtil.e("SoldaVioAppExternalStorageFileUtil deleteString 外部存储不可写入");
            return;
        }

        String rootDir = String.format("%s", Environment.getExternalStorageDirectory().getAbsolutePath());
        File myFilePath = new File(rootDir, filePath);
        SoldaVioLogUtil.d(String.format("filePath == %s", myFilePath.toString()));

        if (myFilePath.exists()) {
            myFilePath.delete();
        }
    }

    /**
     * Only the fully mounted state counts as writable.
     */
    private static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * A read-only mount still allows reading, so this accepts both mounted states.
     */
    private static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

}
