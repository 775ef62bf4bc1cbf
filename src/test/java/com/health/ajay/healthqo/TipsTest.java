package com.health.ajay.healthqo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import Fragment.OneFragment;
import util.UserSessionManager;

/** Health, baby health, yoga and to-do tips with their videos. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        new UserSessionManager(app).createUserLoginSession("Tara", "1");
    }

    /** Opens the tips screen from the drawer item and waits for its pages. */
    private CommonTips_Activity openFromDrawer(int item) throws Exception {
        NavigationDashBoard dashboard = Robolectric.buildActivity(NavigationDashBoard.class).setup().get();
        Menu menu = ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu();
        dashboard.onNavigationItemSelected(menu.findItem(item));
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        final CommonTips_Activity tips = Robolectric.buildActivity(CommonTips_Activity.class, intent).setup().get();
        TestServer.idleUntil(() -> tips.findViewById(R.id.txt_name) != null);
        return tips;
    }

    @Test
    public void eachKeyShowsItsOwnTips() throws Exception {
        int[] items = {R.id.nav_healthtips, R.id.nav_babahealthtips, R.id.nav_yoga, R.id.nav_todo};
        String[] first = {"Eating well in pregnancy", "Starting solid food", "Morning breathing routine",
                "Daily checklist for new parents"};
        for (int i = 0; i < items.length; i++) {
            CommonTips_Activity tips = openFromDrawer(items[i]);
            assertEquals(first[i], ((TextView) tips.findViewById(R.id.txt_name)).getText().toString());
            assertEquals(2, ((ViewPager) tips.findViewById(R.id.viewpager)).getAdapter().getCount());
            assertEquals(View.GONE, tips.findViewById(R.id.txt_notfound).getVisibility());
        }
    }

    @Test
    public void thumbnailOpensThePlayerButNotForAnEmptyLink() throws Exception {
        CommonTips_Activity tips = openFromDrawer(R.id.nav_yoga);
        tips.findViewById(R.id.youtube_view).performClick();
        Intent go = shadowOf(tips).getNextStartedActivity();
        assertEquals(YoutubePlayer.class.getName(), go.getComponent().getClassName());
        assertEquals("Morning breathing routine", go.getStringExtra("subject"));
        assertEquals("https://www.youtube.com/watch?v=Ytip0000001", go.getStringExtra("vediourl"));

        YoutubePlayer player = Robolectric.buildActivity(YoutubePlayer.class, go).setup().get();
        assertEquals("Morning breathing routine", ((TextView) player.findViewById(R.id.txt_subject)).getText().toString());

        // A tip without a link: no play mark, and a tap on the thumbnail opens nothing.
        OneFragment empty = OneFragment.newInstance(0, "No video", "");
        tips.getSupportFragmentManager().beginTransaction().add(android.R.id.content, empty).commitNow();
        View page = empty.getView();
        assertEquals(View.GONE, page.findViewById(R.id.play).getVisibility());
        page.findViewById(R.id.youtube_view).performClick();
        assertNull(shadowOf(tips).getNextStartedActivity());
    }

    @Test
    public void doctorWithoutTipsOfAKindShowsNotFound() throws Exception {
        // The chosen doctor (saved by the doctor list) has no yoga tips, so the server says false.
        RuntimeEnvironment.getApplication().getSharedPreferences("DOCTORID", Context.MODE_PRIVATE).edit()
                .putString("DoctorId", "4").commit();
        NavigationDashBoard dashboard = Robolectric.buildActivity(NavigationDashBoard.class).setup().get();
        dashboard.onNavigationItemSelected(((NavigationView) dashboard.findViewById(R.id.nav_view))
                .getMenu().findItem(R.id.nav_yoga));
        final CommonTips_Activity tips = Robolectric.buildActivity(CommonTips_Activity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        TestServer.idleUntil(() -> tips.findViewById(R.id.txt_notfound).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewPager) tips.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
