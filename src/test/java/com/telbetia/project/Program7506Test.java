/*
 * Checks the program list and detail screens for the models chosen by the "app" preference ("2",
 * "3" and "4" in the base class's mapping). Each test powers the chair on from the home, taps a
 * program or control, and waits until the cloud's state for the chair holds the expected value.
 * poll() runs the home's 2 s state poll once so the screens pick up that value. Screens the app
 * starts are caught with started(), or built directly with open() when the test needs them without
 * a tap. Views that repeat inside panels are looked up through their panel so that each lookup
 * gets the right copy.
 */
package com.telbetia.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telbetia.project.ui.activity.HomeActivity7506;
import com.telbetia.project.ui.activity.ProMasDetailActivity7506;
import com.telbetia.project.ui.activity.ProfessionalMassageActivity7506;
import com.telbetia.project.ui.activity.activity_7506l.ProMasDetailActivity7506L;
import com.telbetia.project.ui.activity.activity_7506l.ProfessionalMassageActivity7506L;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class Program7506Test extends Chair7506TestBase {

    /** 7506: program page -> command -> the chair runs it -> detail screen with its name and time. */
    @Test
    public void programRunsAndOpensDetail() throws Exception {
        HomeActivity7506 home = poweredHome("2");
        home.findViewById(R.id.linear_professional_massage_7506).performClick();
        ProfessionalMassageActivity7506 list = open(started(ProfessionalMassageActivity7506.class));
        // The 7506 list has 5 pages, against 7 for the 7506L and 6 for the 7507 below.
        assertEquals(5, ((ViewPager) list.findViewById(R.id.verticalViewPager)).getAdapter().getCount());
        // This program makes the cloud report program_auto "9", and the detail screen opened by
        // the app must carry its name.
        list.findViewById(R.id.zy_masa_iv_sbz).performClick(); // 上班族
        awaitChair("2816@program_auto", "9");
        poll();
        ProMasDetailActivity7506 detail = open(started(ProMasDetailActivity7506.class));
        assertEquals("上班族", title(detail));
        poll();
        // "1[45]:\d\d" accepts 14:00 to 15:59, so the countdown may already have ticked below
        // 15:00 by the time it is read.
        await(() -> ((TextView) detail.findViewById(R.id.showTime_7506)).getText().toString().matches("1[45]:\\d\\d"));
    }

    /** 7506L / 7507: seven pages with SPA for 7506L, six for 7507; an SPA program opens the L detail. */
    @Test
    public void lModelsShowSpaOnlyFor7506L() throws Exception {
        // Model "3" opens the home with is7506L true, so the L list screen is started.
        HomeActivity7506 home = poweredHome("3");
        home.findViewById(R.id.linear_professional_massage_7506).performClick();
        ProfessionalMassageActivity7506L list = open(started(ProfessionalMassageActivity7506L.class));
        ViewPager pager = list.findViewById(R.id.verticalViewPager);
        assertEquals(7, pager.getAdapter().getCount());
        list.findViewById(R.id.tv_spa).performClick();
        // The SPA tab moves the pager; idling lets it settle before the SPA program's view is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.zy_masa_iv_jjhh).performClick();
        // This SPA program shows up in the cloud as program_auto "18".
        awaitChair("2816@program_auto", "18");
        poll();
        ProMasDetailActivity7506L detail = open(started(ProMasDetailActivity7506L.class));
        assertEquals("肩颈呵护", title(detail));
        // Opening the list again while the SPA program runs must land on page 2 instead of the
        // first page.
        ProfessionalMassageActivity7506L again = open(new android.content.Intent(list, ProfessionalMassageActivity7506L.class));
        assertEquals(2, ((ViewPager) again.findViewById(R.id.verticalViewPager)).getCurrentItem()); // the running SPA program's page

        // Only the preference changes, with no new home; the next list reads the model when it is
        // created, so it shows 6 pages and hides the SPA tab.
        new com.example.reslib.utils.PreferenceWrapper().setStringValueAndCommit("app", "4");
        ProfessionalMassageActivity7506L list7507 = open(new android.content.Intent(list, ProfessionalMassageActivity7506L.class));
        assertEquals(6, ((ViewPager) list7507.findViewById(R.id.verticalViewPager)).getAdapter().getCount());
        assertEquals(View.GONE, list7507.findViewById(R.id.tv_spa).getVisibility());
    }

    /** Pause/resume, gears +/- and the body diagram follow the chair; function row and timer dialog send their commands. */
    @Test
    public void detailChangesGearsFunctionsAndTime() throws Exception {
        poweredHome("2").sendCommond("16");
        awaitChair("2816@program_auto", "9");
        ProMasDetailActivity7506 detail = open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ProMasDetailActivity7506.class).putExtra("name", "上班族"));
        // The strong and air panels use the same gear view ids, so every lookup goes through its
        // panel's view.
        View strong = detail.findViewById(R.id.linear_strong_7506);
        click(strong.findViewById(R.id.iv_gears5_add));
        awaitChair("2817@knead_degree", "3");
        poll();
        // After the poll, gear 3's image is shown and gear 2's is hidden, so the display follows
        // the chair's value and not the tap alone.
        await(() -> strong.findViewById(R.id.iv_gears5_3).getVisibility() == View.VISIBLE
                && strong.findViewById(R.id.iv_gears5_2).getVisibility() == View.GONE);
        View pause = detail.findViewById(R.id.imgSwitch_7506); // pause and resume
        click(pause);
        // Pause sets STATUS_RUNNING to "3", and the second tap on the same view resumes with "1".
        awaitChair("2816@STATUS_RUNNING", "3");
        poll();
        await(pause::isSelected);
        click(pause);
        awaitChair("2816@STATUS_RUNNING", "1");

        // With movement_point "7" in the cloud, exactly one of the body points numbered 1 to 15
        // must be visible after the poll.
        cloud.state(SN).put("2817@movement_point", "7"); // the rollers move on
        poll();
        View body = detail.findViewById(R.id.layout_body_view_7506);
        await(() -> {
            int shown = 0;
            for (int i = 1; i <= 15; i++) {
                // The ids body_point1 to body_point15 are looked up by name, so the loop needs no
                // list of ids.
                View p = body.findViewById(detail.getResources().getIdentifier("body_point" + i, "id", detail.getPackageName()));
                if (p.getVisibility() == View.VISIBLE) shown++;
            }
            return shown == 1;
        });
        View air = detail.findViewById(R.id.linear_strong_air_7506);
        click(air.findViewById(R.id.iv_gears5_sub));
        awaitChair("2817@inflate_intensity", "1");

        View function = detail.findViewById(R.id.activity_pro_mas_functionview_7506);
        click(function.findViewById(R.id.layout_function_tv_jdgl));
        awaitChair("2816@Byte11Bit0", "1");
        poll();
        await(() -> function.findViewById(R.id.layout_function_tv_jdgl).isSelected());

        click(detail.findViewById(R.id.showTime_7506));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = dialog.findViewById(R.id.loopView_7506);
        // Idling first lets the dialog lay out, so the wheel's measured height is known.
        shadowOf(Looper.getMainLooper()).idle();
        // A row is taken as a fifth of the wheel's height. The drag goes from 4 rows down to 2
        // rows down, moving the wheel two rows over 1 s.
        int item = wheel.getMeasuredHeight() / 5;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 4 * item, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_MOVE, 10, 2 * item, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 10, 2 * item, 0));
        Thread.sleep(500); // the wheel settles on "25 : 00"
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.dialog_ok).performClick();
        // "2[45]" accepts 24:00 to 25:59, allowing for a tick down from the chosen time before it
        // is read.
        await(() -> cloud.state(SN).get("2817@STATUS_TIME").matches("2[45]:\\d\\d"));

        click(detail.findViewById(R.id.showTime_7506));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick(); // a new wheel stands at 15 : 00
        await(() -> cloud.state(SN).get("2817@STATUS_TIME").matches("1[45]:\\d\\d"));
    }
}
