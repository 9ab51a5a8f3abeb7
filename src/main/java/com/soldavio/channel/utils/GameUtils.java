/*
 * Ends the app. It collects the pids of running processes whose name equals the package name,
 * finishes the context if it is an Activity that is not already finishing, kills each collected
 * non-zero pid, then calls System.exit(0). Any exception along the way is printed and the method
 * returns.
 */
package com.soldavio.channel.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameUtils {

    /**
     * 退出游戏进程
     */
    public static void exitGameProcess(Context context) {
        try {
            ArrayList<Integer> pids = new ArrayList<>();
            Iterator<ActivityManager.RunningAppProcessInfo> infos = runningAppProcessInfoIterator(context);
            if(infos != null) {
                String packageName = context.getPackageName();
                while (infos.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = infos.next();
                    // Matching uses equals, so processes named with a suffix after the package
                    // name are not collected or killed.
                    if (info.processName.equals(packageName))
                        pids.add(info.pid);
                }
            }
            // 页面关闭
            if((context instanceof Activity) && !((Activity) context).isFinishing())
                ((Activity) context).finish();
            // 关闭应用程序
            for(int pid : pids) {
                if(pid != 0)
                    android.os.Process.killProcess(pid);
            }
            // Ends the current process if none of the kills above did, for example when no
            // matching pid was found.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取正在运行的进程
     */
    private static Iterator<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoIterator(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // Returns null rather than an empty iterator for a null or empty list, so the caller must
        // null-check, as exitGameProcess does.
        if(processInfos == null || processInfos.isEmpty())
            return null;
        return processInfos.iterator();
    }
}
