/*
 * Drives the main screen under Robolectric against the stub backend, with a fresh login token
 * stored before each test. The home-tab test waits for the profile name and checks the recruit
 * chart against counts it computes from the server's own student data, first for this year and
 * then for last year picked in the year dialog. It then checks the pending return-visit list and
 * the detail web page that a row opens. The tab test checks that exactly one of the three tab
 * fragments shows at a time and that the business tab's web view follows the activity through
 * pause, stop and destroy.
 */
package com.seltavio.nezhacollege.main;

import static com.seltavio.nezhacollege.Backend.click;
import static com.seltavio.nezhacollege.Backend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.data.Entry;
import com.seltavio.nezhacollege.Backend;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.main.fragment.BusinessFragment;
import com.seltavio.nezhacollege.main.fragment.EduManagerFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import common.app.core.base.SessionManager;
import stub.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * Kept so that the expected web URLs can be checked for the session token.
     */
    private String token;

    @Before
    public void login() {
        token = backend.server.login("13800000001");
        SessionManager.putData("token", token);
    }

    /**
     * Builds the twelve expected chart values, January first, by counting students of account 1
     * whose create_time starts with a "year-month-" prefix. For example, year 2025 and month 3
     * give the prefix "2025-03-".
     */
    private List<Float> expectedMonths(int year) {
        List<Float> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            String prefix = String.format("%d-%02d-", year, month);
            long count = 0;
            for (BackendServer.Student s : backend.server.data.students) {
                if (s.account == 1 && s.create_time.startsWith(prefix)) count++;
            }
            months.add((float) count);
        }
        return months;
    }

    private static List<Float> chart(EduManagerFragment home) {
        List<Float> values = new ArrayList<>();
        // An empty list while the chart has no data keeps idleUntil polling instead of failing on
        // null.
        if (home.lcRecruitData.getData() == null) return values;
        for (Entry e : home.lcRecruitData.getData().getDataSetByIndex(0).getValues()) values.add(e.getY());
        return values;
    }

    @Test
    public void homeTabShowsProfileChartAndReturnVisits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EduManagerFragment home = (EduManagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        idleUntil(() -> "王老师".equals(home.tvUserName.getText().toString()));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // List equality compares the twelve Float values in order, so every month must match.
        idleUntil(() -> chart(home).equals(expectedMonths(year)));

        click(home.tvYear);
        // Wheel item 4 is expected to be the previous year, which the assertion below checks.
        home.yearPicker.yearWheel.setCurrentItem(4);
        click(home.yearPicker.confirmText);
        assertEquals((year - 1) + "年", home.tvYear.getText().toString());
        idleUntil(() -> chart(home).equals(expectedMonths(year - 1)));

        long waiting = backend.server.data.students.stream().filter(s -> s.wait).count();
        // More waiting students than one page holds, so the list reaching the full count shows
        // that paging loaded past the first page.
        assertTrue(waiting > home.pageSize);
        idleUntil(() -> home.stuList.size() == waiting);
        assertEquals(waiting + "个待回访", home.tvDelayRvisit.getText().toString());

        // The first row's return-visit button opens the web detail page, titled with the student's
        // name followed by "详情". The URL must carry the encoded "center?id=" plus the student id
        // ("%3f" is "?" and "%3d" is "="), followed by the token.
        home.rlContent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rvisit).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(home.stuList.get(0).getStudent().getName() + "详情", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").contains("center%3fid%3d" + home.stuList.get(0).getStudent_id() + "&token=" + token));
    }

    @Test
    public void tabsShowOneAtATimeAndBusinessLoadsItsPage() {
        // The controller is kept to drive pause, stop and destroy later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Fragment[] tabs = new Fragment[3];
        for (int i = 0; i < 3; i++) tabs[i] = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
        // Only tab0 shows at first; each tab click shows its own fragment and hides the other two.
        assertTrue(!tabs[0].isHidden() && tabs[1].isHidden() && tabs[2].isHidden());
        click(main.findViewById(R.id.tv_tab_archive));
        assertTrue(tabs[0].isHidden() && !tabs[1].isHidden() && tabs[2].isHidden());
        click(main.findViewById(R.id.tv_tab_business));
        assertTrue(tabs[0].isHidden() && tabs[1].isHidden() && !tabs[2].isHidden());

        BusinessFragment business = (BusinessFragment) tabs[2];
        assertEquals("业务区", ((TextView) business.getView().findViewById(R.id.tv_title)).getText().toString());
        // The loaded URL is the web base plus the URL-encoded path "/pages/work/work" and the
        // token.
        assertEquals(SessionManager.webBaseUrl + "/#/?url=%2fpages%2fwork%2fwork&token=" + token,
                shadowOf(business.agentWeb.getWebView()).getLastLoadedUrl());
        // Pausing the activity must pause the web view, and stopping and destroying it must
        // destroy the web view.
        controller.pause();
        assertTrue(shadowOf(business.agentWeb.getWebView()).wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(shadowOf(business.agentWeb.getWebView()).wasDestroyCalled());
    }
}
