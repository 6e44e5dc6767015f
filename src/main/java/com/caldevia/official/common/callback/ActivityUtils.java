package com.caldevia.official.common.callback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * Class ActivityUtils - Activity utilities
 */
public class ActivityUtils {

    /**
     * Sets the title from the activity's manifest label. With no label resource, or if the
     * component lookup fails, the current title stays unchanged.
     */
    public static void applyManifestTitle(@NonNull final Activity activity) {

        try {
            final PackageManager pm = activity.getPackageManager();
            final ComponentName cn = activity.getComponentName();
            final ActivityInfo activityInfo = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
            if (activityInfo.labelRes != 0) {
                activity.setTitle(activityInfo.labelRes);
            }
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compare the current build sdk version with required version and
     * return the result based on the comparison
     *
     * @param sdkRequired version to check
     */
    public static boolean isSdkAtLeast(final int sdkRequired) {
        return Build.VERSION.SDK_INT >= sdkRequired;
    }
}
