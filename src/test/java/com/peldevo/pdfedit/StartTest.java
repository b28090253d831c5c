/*
 * Checks start-up: after its delay the welcome activity starts MainActivity and finishes, and
 * MainActivity's bottom bar swaps its three fragments. It also pins two resource ids to fixed
 * numbers.
 */
package com.peldevo.pdfedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.peldevo.pdfedit.mvvm.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomeOpensMainActivityWhoseTabsSwitchFragments() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the main looper by exactly DELAY_MILLIS runs the welcome screen's delayed
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomeActivity.DELAY_MILLIS));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // The intent the welcome screen sent is replayed to build the main activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.homeFragment.isVisible());
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation);
        bar.selectTab(1);
        // The tab switch only shows in fragment state after the main looper has run the posted
        // work, so it is idled before each visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.docFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());
        bar.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mineFragment.isVisible());
        assertNotNull(main.findViewById(R.id.userTextViewt));
        // the numbers public.xml fixes
        assertEquals(2131492938, R.layout.activity_content);
        assertEquals(2131296674, R.id.content);
    }
}
