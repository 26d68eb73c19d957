/*
 * Finds this process's name by matching Process.myPid() against ActivityManager's running app
 * processes, then compares that name with the package name.
 */
package com.github.norderel.android.aimee.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Tells the app's main process (named after the package) from its other processes.
 */
public final class ProcessHelper {

    private ProcessHelper() {
    }

    /**
     * A process whose name cannot be found counts as the main one.
     */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        // A process started under its own name, such as the package name plus ":remote", fails the
        // equals and so is not main.
        return name == null || name.equals(context.getPackageName());
    }

    private static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or a null process list both lead to null, which isMainProcess
        // treats as main.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
