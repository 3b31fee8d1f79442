// Stand-in for chooseavatar's YCLTools (not served by Maven Central): turns the activity result of
// a picture pick into a local file path for the listener. A file: Uri gives its path; a content:
// Uri is copied into the listener's (an Activity's) cache directory. A result that is not OK, or
// carries no picture, is reported as cancelled.
package com.ycl.chooseavatar.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class YCLTools {
    private static YCLTools instance;
    private OnChoosePictureListener listener;

    private YCLTools() {
    }

    public static synchronized YCLTools getInstance() {
        if (instance == null) {
            instance = new YCLTools();
        }
        return instance;
    }

    public void setOnChoosePictureListener(OnChoosePictureListener listener) {
        this.listener = listener;
    }

    public void upLoadImage(int requestCode, int resultCode, Intent data) {
        if (listener == null) {
            return;
        }
        String path = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            path = toFilePath(data.getData());
        }
        if (path != null) {
            listener.OnChoose(path);
        } else {
            listener.OnCancel();
        }
    }

    private String toFilePath(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if ("content".equals(scheme) && listener instanceof Context) {
            Context context = (Context) listener;
            File out = new File(context.getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
            InputStream in = null;
            OutputStream os = null;
            try {
                in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    return null;
                }
                os = new FileOutputStream(out);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
                return out.getAbsolutePath();
            } catch (IOException e) {
                return null;
            } finally {
                try {
                    if (in != null) in.close();
                    if (os != null) os.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }
}
