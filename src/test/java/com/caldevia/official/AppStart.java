package com.caldevia.official;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): Robolectric, as the app's host, launches the manifest's
 * launcher activity with the TMDB stand-in serving, and prints what the launched screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // TMDB must be served before launch, since the launcher screen may start requests as soon
        // as it is created.
        TestSupport.serveTmdb();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity the manifest lists under the launcher category; this throws if there
        // is none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // The name comes from the manifest, so the cast is unchecked, hence the suppression.
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // An always-true condition is used, as in the other tests, to let pending work settle
        // before the screen is read.
        TestSupport.waitFor(() -> true);

        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        for (String text : TestSupport.shownTexts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
