package com.melrirex.a7517;

import static org.junit.Assert.*;

import android.content.Intent;

import com.melrirex.a7517.activity.MainActivity7517;
import com.melrirex.a7517.fragment.LeadPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class A7517SmokeTest {
    @Test
    public void opens() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity7517.class).putExtra("first_in", true);
        MainActivity7517 a = Robolectric.buildActivity(MainActivity7517.class, i).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fr_content) instanceof LeadPageFragment);
        a.findViewById(R.id.tv_experience).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("FRAG " + a.getSupportFragmentManager().findFragmentById(R.id.fr_content));
    }
}
