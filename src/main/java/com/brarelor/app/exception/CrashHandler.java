/*
 * Process-wide crash logger, installed as the default uncaught-exception handler. init must run
 * once, early: it keeps the application context, remembers the previous default handler and
 * installs this singleton in its place. When a thread dies, the stack trace is written to a
 * timestamped file under files/crash. The same exception is then passed to the remembered handler,
 * so the usual crash handling still follows.
 */
package com.brarelor.app.exception;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃堆栈写入应用文件目录下的crash日志，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is kept so that no Activity is held for the life of the process.
        this.context = context.getApplicationContext();
        // The old handler must be read before the replacement. Read afterwards, it would return
        // this handler, which would then call itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // File names have one-second resolution, as in crash-<yyyy-MM-dd_HH-mm-ss>.log. Two
            // crashes within the same second write to the same file name.
            String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA).format(new Date());
            File dir = new File(context.getFilesDir(), "crash");
            dir.mkdirs();
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            // A failure to write the log is only logged, so the exception still reaches the
            // default handler below.
            Log.e("CrashHandler", "write crash log failed", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
