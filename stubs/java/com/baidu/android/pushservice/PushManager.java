// Stand-in for the Baidu push SDK's PushManager (not served by Maven Central): a push service
// without a network. Tags are only remembered in memory; no callback is ever delivered.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushManager {
    private static final Set<String> tags = new LinkedHashSet<String>();

    public static synchronized void setTags(Context context, List<String> newTags) {
        if (newTags != null) {
            tags.addAll(newTags);
        }
    }

    public static synchronized void delTags(Context context, List<String> delTags) {
        if (delTags != null) {
            tags.removeAll(delTags);
        }
    }
}
