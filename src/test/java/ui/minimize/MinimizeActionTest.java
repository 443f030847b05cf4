/*
 * Under Robolectric, checks that the manifest's launcher intent resolves to GameActivity and that
 * MinimizeAction.reset() on that activity moves its task to the back.
 */
package ui.minimize;

import android.content.Context;
import android.content.Intent;
import app.GameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinimizeActionTest {
    /**
     * The manifest's launcher activity, built but not created: its onCreate starts libGDX's GL
     * view, which needs the native EGL library.
     */
    @Test
    public void resetMovesTheLauncherActivitysTaskBack() {
        Context context = RuntimeEnvironment.getApplication();
        // Limited to the app's own package, so only its launcher activity can match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        assertEquals(GameActivity.class.getName(), context.getPackageManager().resolveActivity(main, 0).activityInfo.name);

        GameActivity activity = Robolectric.buildActivity(GameActivity.class).get();
        new MinimizeAction(activity).reset();
        // The Robolectric shadow records whether moveTaskToBack was called on the activity.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
