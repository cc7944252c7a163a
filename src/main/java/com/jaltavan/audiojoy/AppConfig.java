/*
 * Compile-time constants giving the app's numeric ID and whether it's a paid build.
 */
package com.jaltavan.audiojoy;

public class AppConfig {
    public static final int APP_ID = 54;
    public static final boolean IS_PAID = false;
}
