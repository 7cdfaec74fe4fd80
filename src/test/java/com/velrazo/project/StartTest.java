/*
 * Robolectric tests of the app's start. They cover the splash's delayed hand-off to the chooser
 * and its cancellation when the splash is left early, and what each chooser button stores and
 * starts. They read started intents from the shadows instead of launching the next screens, so
 * only the intent's class and extras are checked.
 */
package com.velrazo.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melrirex.a7517.activity.MainActivity7517;
import com.melrirex.base.utils.ProjectSPUtils;
import com.melrirex.chair7808.ui.activity.Home7808Activity7808;
import com.telbetia.project.ui.activity.HomeActivity7506;
import com.velrazo.project.ui.activity.ChooseActivity;
import com.velrazo.project.ui.activity.HomeActivity;
import com.velrazo.project.ui.activity.SplashActivity;
import com.velrazo.project.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The splash opens the chooser after 3 s and finishes. */
    @Test
    public void splashOpensChooserAfterThreeSeconds() {
        // setup takes the splash through create, start and resume, which is expected to post the
        // delayed hand-off on the main looper.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // 2900 ms plus 100 ms brackets the 3 s delay. peekNextStartedActivity does not consume the
        // intent, so the assertion below would still see an early start.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    /** A splash left within the 3 s opens nothing. */
    @Test
    public void splashLeftEarlyOpensNothing() {
        // The splash is destroyed before the delay runs out. Idling 3 s would run the hand-off if
        // it were still posted.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Each model button stores "app" and opens that model's home with its extras. */
    @Test
    public void choosingAModelStoresItAndOpensItsHome() {
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        // Each row gives the button id, the "app" value it must store and the home class it must
        // start. Codes 2, 3 and 4 share HomeActivity7506 and differ only in app and the is7506L
        // extra.
        Object[][] rows = {
                {R.id.choose_802, 1, HomeActivity.class},
                {R.id.choose_7506, 2, HomeActivity7506.class},
                {R.id.choose_7506l, 3, HomeActivity7506.class},
                {R.id.choose_7507, 4, HomeActivity7506.class},
                {R.id.choose_7517, 5, MainActivity7517.class},
                {R.id.choose_7808, 6, Home7808Activity7808.class}};
        for (Object[] row : rows) {
            // The same chooser is clicked for every row. Each getNextStartedActivity consumes that
            // click's intent, and the stored app value is overwritten each time.
            choose.findViewById((Integer) row[0]).performClick();
            Intent home = shadowOf(choose).getNextStartedActivity();
            // Compared as objects against the boxed Integer from the row.
            assertEquals(row[1], ProjectSPUtils.INSTANCE.getAppSp());
            assertEquals(((Class<?>) row[2]).getName(), home.getComponent().getClassName());
            int app = (Integer) row[1];
            if (app == 1) assertEquals("NONE", home.getStringExtra("isbreak"));
            // Code 2 expects false and codes 3 and 4 expect true. With a default of false, a
            // missing extra passes only for code 2.
            if (app >= 2 && app <= 4) assertEquals(app != 2, home.getBooleanExtra("is7506L", false));
            // The default is false, so a missing first_in extra fails this check.
            if (app == 5) assertTrue(home.getBooleanExtra("first_in", false));
        }
        // The agreement link is expected to start WebViewActivity and no home screen.
        choose.findViewById(R.id.choose_agreement).performClick();
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }
}
