/*
 * Holds two static three-element lists shared across the app: one of empty strings, one of
 * activity class names.
 */
package app.ads;

import java.util.ArrayList;

import app.util.AppUtils;

public abstract class ActivityNames {

    public static final ArrayList<String> emptyNames = AppUtils.arrayListOf(new String[]{"", "", ""});

    public static final ArrayList activityNames = AppUtils.arrayListOf(new String[]{"PermissionActivity", "BufferActivity", "NotificationActivity"});
}
