/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.at.textileduniya;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.at.textileduniya.permission.C2D_MESSAGE";
    }
}
