/*
 * Holds the custom push-message permission name as a nested string constant.
 */
package com.brarelor.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.brarelor.app.permission.JPUSH_MESSAGE";
    }
}
