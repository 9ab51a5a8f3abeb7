/*
 * Reads, writes and deletes UTF-8 text files at paths relative to the external storage root. Each
 * call first checks the matching storage permission through SoldaVioSystemPermissionUtil and that
 * storage is mounted. Failures are reported as false or "" instead of exceptions, and the same
 * relative name must be used across save, get and clear.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SoldaVioSdCardUtil {

    /**
     * 保存数据到 SD 存储的文件中
     *
     * @param context 上下文信息
     * @param fileName 存储数据的文件名
     * @param data 存储的数据
     * @return  是否保存成功
     */
    public static boolean saveString(Context context, String fileName, String data) {
        // Empty data is rejected, so this cannot write an empty file; use clearString to remove
        // content.
        if(context == null || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(data)){
            return false;
        }

        if(!SoldaVioSystemPermissionUtil.isWriteExternalStoragePermissionGranted(context)){
            SoldaVioLogUtil.e("未开启 SD 存储写权限");
            return false;
        }

        String sdCardState = Environment.getExternalStorageState();
        if(sdCardState.equals(Environment.MEDIA_MOUNTED)){
            File sdcardDir = Environment.getExternalStorageDirectory();
            File file = new File(sdcardDir, fileName);
            if (!file.exists()) {
                // The file name may include folders, such as "soldavio/<name>", so parent directories
                // are created first.
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = null;
            try {
                // FileOutputStream without the append flag truncates first, so each save replaces
                // the whole file.
                out = new FileOutputStream(file);
                out.write(data.getBytes("utf-8"));
                out.flush();
                // true is returned before the finally block closes the stream; a failure while
                // closing is only printed and does not change the result.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            SoldaVioLogUtil.e("SD 存储不可用");
        }

        return false;
    }

    public static String getString(Context context, String fileName) {
        // "" stands for invalid input, missing permission, unmounted storage, a missing file and a
        // read failure alike, so callers cannot tell an empty file from an absent one.
        if(context == null || TextUtils.isEmpty(fileName)){
            return "";
        }

        if(!SoldaVioSystemPermissionUtil.isReadExternalStoragePermissionGranted(context)){
            return "";
        }

        String sdCardState = Environment.getExternalStorageState();
        if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            File file = new File(sdcardDir, fileName);
            // A directory at this path is not read and also yields "".
            if (file.exists() && file.isFile()) {
                FileInputStream in = null;
                String returnVal = "";
                try {
                    in = new FileInputStream(file);
                    byte[] bs = new byte[512];
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    int len;
                    // The file is read in chunks of up to 512 bytes until read returns -1, and
                    // the bytes are decoded once at the end.
                    while ((len = in.read(bs)) > -1) {
                        bytes.write(bs, 0, len);
                    }
                    // Decoding once after all chunks are collected keeps a multi-byte UTF-8
                    // character from being split across two 512-byte reads.
                    returnVal = bytes.toString("utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != in) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // After a read error, "" is returned.
                return returnVal;
            }
        }

        return "";
    }

    public static boolean clearString(Context context, String fileName) {
        if(context == null || TextUtils.isEmpty(fileName)){
            return false;
        }

        if(!SoldaVioSystemPermissionUtil.isWriteExternalStoragePermissionGranted(context)){
            return false;
        }

        String sdCardState = Environment.getExternalStorageState();
        if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
            // This joins the absolute root and the name with the platform separator, which reaches
            // the same file as new File(sdcardDir, fileName) in the other methods.
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + fileName;
            File file = new File(filePath);
            // Returns false both when the file is absent and when the delete fails.
            if (file.exists()) {
                return file.delete();
            }
        }

        return false;
    }
}
