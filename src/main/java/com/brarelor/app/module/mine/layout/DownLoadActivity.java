/*
 * Downloads an update APK from MyApplication.updateApkPath, shows its progress, and then offers to
 * install it. onCreate enqueues the download through OkHttp. The callback runs on a worker thread
 * and writes the body to a ".td" temp file in an app-named "apk" folder. That folder is on
 * external storage when it is mounted and in the internal files dir otherwise. The worker reports
 * progress, completion and failure by posting DownloadEvent on EventBus, and onEventMainThread
 * turns those into text, progress or an install. The worker writes currentTempFilePath and the
 * main thread reads it.
 */
package com.brarelor.app.module.mine.layout;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.brarelor.app.MyApplication;
import com.brarelor.app.R;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.eventbus.DownloadEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.utils.AppUtil;
import com.brarelor.app.utils.PackageInfoUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class DownLoadActivity extends BaseActivity {

    private boolean isStop = false;
    /**
     * File name taken from preferences; the temp file is this name plus ".td", and the install
     * step expects it to end in "apk".
     */
    private String fileNa = "";
    TextView loadTextView;

    Button cancelButton;
    ProgressBar progressBar;

    /**
     * Empty until the worker thread builds the temp path, which happens before any "install" event
     * is posted.
     */
    String currentTempFilePath="";

    /**
     * 更新文件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load);

        String path = MyApplication.updateApkPath;
        fileNa = SharePeferenceHelper.getUpdateLastVerion();  //最新版本升级
        // Starts before the views are looked up. Its events are posted from the OkHttp thread and
        // handled on the main thread, which is still busy in onCreate.
        DownLoadApk(path);
        loadTextView = (TextView) findViewById(R.id.progress_percent);
        loadTextView.setText("初始化中...");

        cancelButton = (Button) findViewById(R.id.load_cancel);
        progressBar = (ProgressBar) findViewById(R.id.load_progress);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消下载
                isStop = true;
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 更新下载界面信息
     * @param event
     */
    public void onEventMainThread(DownloadEvent event) {
        if (event != null) {
            if (event.getCmd().equals("update")) {
                //更新下载进度
                long size = event.getSize();
                String pvalue = String.valueOf(size);
                // Keeps at most four characters, so the later Double parse sees at most four
                // digits.
                if(pvalue.length()>4)
                    pvalue = pvalue.substring(0,4);
                loadTextView.setText(pvalue+"%");
                progressBar.setProgress((int) Math.floor(Double.valueOf(pvalue)));

            } else if(event.getCmd().equals("install")){

                //下载完成 显示安装 ，前提是安装包存在
                Log.i("downloadMsg", "download finish install："+currentTempFilePath);
                // replaceAll treats its pattern as a regex. For example, ".../apk/app.apk.td"
                // becomes ".../apk/app.apk". A name without "apk" comes back unchanged and points
                // at the .td file itself.
                File installFile = new File(currentTempFilePath.replaceAll(".apk.td", ".apk"));

                // The install is offered only when the file exists and carries the running app's
                // signatures. The screen finishes whether or not that happens.
                if(installFile.exists() && hasSameSignature(installFile)) {
                    Log.i("downloadMsg", "download finish 开始安装");
                    AppUtil.openFile(getApplicationContext(),installFile);
                }
                finish();
            }else{
                loadTextView.setText("下载失败!");
            }
        }
    }


    /**
     * Reads the signatures of the archive and of the installed package and compares them element
     * by element in order with Arrays.equals. It returns false when the archive can't be parsed or
     * is unsigned, or when the installed package lookup fails.
     */
    private boolean hasSameSignature(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A null or empty path starts nothing, so the screen keeps its initial text. A request
     * failure posts an "exception" event.
     */
    public void DownLoadApk(final String path) {
        Log.e("adMsg", "下载图片开始：DownLoadAdFromNet");
        OkHttpClient client = new OkHttpClient();
        if (!TextUtils.isEmpty(path)) {
            Request request = new Request.Builder().url(path).build();
            // enqueue returns at once. Both callbacks run on an OkHttp worker thread, which is why
            // results travel through EventBus and not straight into the views.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    EventBus.getDefault().post(new DownloadEvent("exception", 0));
                }

                @Override
                public void onResponse(Response response) throws IOException {

                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        // Thrown outside the inner catch, so no "exception" event is posted. No
                        // stream is open yet for the finally block, so the body is closed here.
                        if (!response.isSuccessful()) {
                            response.body().close();
                            throw new IOException("Unexpected code " + response);
                        }
                        //下载返回的是二进制流，用输入流接收
                        ResponseBody resoponseBody = response.body();
                        is = resoponseBody.byteStream();
                        File tempFile = null;
                        //获取文件的大小
                        long fileSize = resoponseBody.contentLength();
                        try {
                            // 判断SD卡是否已挂载
                            String storage = Environment.getExternalStorageState();
                            // Writes to external storage when it is mounted, otherwise to the
                            // app's internal files dir; both branches build the same relative
                            // layout.
                            if (storage.equals(Environment.MEDIA_MOUNTED)) {
                                File sd = Environment.getExternalStorageDirectory();
                                // The path has the form <root>/<package name>/apk/<fileNa>.td.
                                currentTempFilePath = sd.getPath() + "/" + PackageInfoUtils.getPackageName(getApplicationContext()) + "/apk/" + fileNa + ".td";
                                File mapAppDownloadPath = new File(sd.getPath() + "/" + PackageInfoUtils.getPackageName(getApplicationContext()) + "/apk");
                                // A folder that already exists is emptied of its files and
                                // recreated, so only this download remains in it.
                                if (mapAppDownloadPath == null
                                        || mapAppDownloadPath.exists() == false) {
                                    mapAppDownloadPath.mkdirs();
                                } else {
                                    // 清除以前的文件
                                    if (mapAppDownloadPath.exists()) {
                                        File[] oldFiles = mapAppDownloadPath.listFiles();
                                        if (oldFiles != null) for (File old : oldFiles) old.delete();
                                        mapAppDownloadPath.delete();
                                        mapAppDownloadPath.mkdirs();
                                    }
                                }
                                tempFile = new File(currentTempFilePath);
                                if(tempFile == null || tempFile.exists() == false)
                                    tempFile.createNewFile();
                                // Opening the stream truncates any existing file, so the temp file
                                // is always written from the start.
                                fos = new FileOutputStream(currentTempFilePath);
                            } else {

                               // 独立安装包在没有SD卡的时候只能保存到手机存储中
                                File sd = getFilesDir();
                                currentTempFilePath = sd.getPath() + "/" + PackageInfoUtils.getPackageName(getApplicationContext()) + "/apk/" + fileNa + ".td";
                                File mapAppDownloadPath = new File(sd.getPath() + "/" + PackageInfoUtils.getPackageName(getApplicationContext()) + "/apk");
                                if (mapAppDownloadPath == null
                                        || mapAppDownloadPath.exists() == false) {
                                    mapAppDownloadPath.mkdirs();
                                } else {
                                    // 清除以前的文件
                                    if (mapAppDownloadPath.exists()) {
                                        File[] oldFiles = mapAppDownloadPath.listFiles();
                                        if (oldFiles != null) for (File old : oldFiles) old.delete();
                                        mapAppDownloadPath.delete();
                                        mapAppDownloadPath.mkdirs();
                                    }
                                }
                                tempFile = new File(currentTempFilePath);

                                if(tempFile == null || tempFile.exists() == false)
                                    tempFile.createNewFile();
                                fos = new FileOutputStream(currentTempFilePath);
                            }
                            // Uses a 1 MiB buffer and posts one progress event per read, so small
                            // reads produce more events.
                            byte[] buf = new byte[1024 * 1024];
                            int len = 0;
                            int current_len = 0;
                            while ((len = is.read(buf)) != -1) {

                                current_len += len;
                                fos.write(buf, 0, len);
                                // For a 2,000,000-byte body, 1,048,576 bytes read gives 1048576 /
                                // 2000000 * 100 = 52.4, which truncates to 52.
                                int progress = (int) (current_len / (float) fileSize * 100);

                                //更新下载进度
                                EventBus.getDefault().post(new DownloadEvent("update", progress));
                            }
                            is.close();
                            fos.close();
                            // Renames to the .apk name only when the written length matches the
                            // declared length. Otherwise the .td file stays, and the install step
                            // finds nothing at the renamed path.
                            if(fileSize > 0) {
                                long tempFileSize = tempFile.length();
                                if(tempFileSize == fileSize) {
                                    //如果下载文件成功，第重命名文件
                                    File installFile = new File(currentTempFilePath.replaceAll(".apk.td", ".apk"));
                                    tempFile.renameTo(installFile);
                                }
                            }
                            // Posted after every loop that completes, whether or not the file was
                            // renamed; the main thread then checks for the file itself.
                            EventBus.getDefault().post(new DownloadEvent("install", 100));
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new DownloadEvent("exception", 0));
                        }
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    }
                }
            });
        }
    }

    /**
     * Back presses skip the superclass handler, where the Activity's back handling starts, so the
     * cancel button is the way to leave. All other keys are handled normally.
     */
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
