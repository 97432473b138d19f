/*
 * Tests the student archive tab of the main screen against the stub backend. Setup logs in, opens
 * tab1 and waits for the first students. ownStudents counts the server's students of account 1
 * that match a predicate, which gives the size each list must reach, and find walks a view tree
 * for a TextView with exactly a given text. The tests cover paging and letter sorting with "#"
 * last, the letter bar scrolling the list, the group filter dialog, search hits opening a detail
 * page, and the add form's checks before it saves.
 */
package com.seltavio.nezhacollege.main;

import static com.seltavio.nezhacollege.Backend.click;
import static com.seltavio.nezhacollege.Backend.idleUntil;
import static com.seltavio.nezhacollege.Backend.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.nezhacollege.Backend;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.StudentItemBean;
import com.seltavio.nezhacollege.main.fragment.StuArchiveFragment;
import com.seltavio.nezhacollege.main.stu_archive.StuArchiveAddActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import common.app.core.base.SessionManager;
import stub.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StuArchiveTest {
    @Rule
    public Backend backend = new Backend();
    private MainActivity main;
    private StuArchiveFragment archive;

    @Before
    public void openArchive() {
        SessionManager.putData("token", backend.server.login("13800000001"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_tab_archive));
        archive = (StuArchiveFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        // The first page loads asynchronously.
        idleUntil(() -> archive.students.size() > 0);
    }

    private long ownStudents(java.util.function.Predicate<BackendServer.Student> filter) {
        return backend.server.data.students.stream().filter(s -> s.account == 1 && filter.test(s)).count();
    }

    /**
     * Searches depth-first in pre-order and returns the first TextView, subclasses included, whose
     * text equals the given text, or null if there is none.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = find(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void listPagesAndSortsWithHashLast() {
        // Adds 25 students with ids 100 to 124. Even-numbered ones get Latin names such as "Kid0",
        // and odd-numbered ones get names beginning with a digit, such as "1号", which are expected
        // under "#".
        for (int i = 0; i < 25; i++) {
            BackendServer.Student s = new BackendServer.Student();
            s.id = 100 + i;
            s.account = 1;
            s.name = i % 2 == 0 ? "Kid" + i : i + "号";
            s.create_time = "2026-01-01";
            backend.server.data.students.add(s);
        }
        archive.onRefresh(archive.srlView);
        // The refresh loads exactly one page; scrolling to the last item must then load further
        // pages until the full count is reached.
        idleUntil(() -> archive.students.size() == archive.pageSize);
        archive.recyclerView.scrollToPosition(archive.adapter.getItemCount() - 1);
        long total = ownStudents(s -> true);
        idleUntil(() -> archive.students.size() == total);
        assertEquals("共" + total + "人", archive.tvTotalNum.getText().toString());
        List<String> letters = new ArrayList<>();
        for (StudentItemBean s : archive.students) letters.add(s.getLetter());
        List<String> sorted = new ArrayList<>(letters);
        // Orders "#" after every letter and letters in natural order. The sort is stable, so the
        // assertion holds only if the list already follows this order.
        sorted.sort((a, b) -> a.equals(b) ? 0 : "#".equals(a) ? 1 : "#".equals(b) ? -1 : a.compareTo(b));
        assertEquals(sorted, letters);
        assertEquals("#", letters.get(letters.size() - 1));
        int place = 0;
        while (!"林美华".equals(archive.students.get(place).getName())) place++;
        assertEquals("L", letters.get(place));
        assertTrue(letters.indexOf("L") <= place && place < letters.indexOf("M"));
    }

    @Test
    public void touchingALetterScrollsToItsFirstStudent() {
        int first = -1;
        for (int i = 0; i < archive.students.size() && first < 0; i++) {
            if ("W".equals(archive.students.get(i).getLetter())) first = i;
        }
        LinearLayoutManager layout = (LinearLayoutManager) archive.recyclerView.getLayoutManager();
        // The first "W" student is not laid out at first, so the list must scroll for it to
        // appear.
        assertNull(layout.findViewByPosition(first));
        View bar = archive.vCmLetter;
        // Assumes the bar is split into 27 equal rows, A to Z and one more, and touches the centre
        // of W's row: 'W' - 'A' is 22, so y is 22.5 / 27 of the height.
        float y = bar.getHeight() * ('W' - 'A' + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Position 0 leaving the screen shows that the list scrolled.
        Backend.idleUntil(() -> layout.findViewByPosition(0) == null);
        assertEquals("W", archive.vCmLetter.getCmLetterCurrent());
        assertNotNull(layout.findViewByPosition(first));
    }

    @Test
    public void filterOnOneGroupShowsOnlyItsStudents() {
        click(archive.ivMenu);
        // the loading dialog shows first, while the configuration loads
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_reset) != null);
        Dialog filter = ShadowDialog.getLatestDialog();
        View window = filter.getWindow().getDecorView();
        // The group options arrive after the dialog's layout, so the wait goes on until the label
        // exists.
        idleUntil(() -> find(window, "体验客户") != null);
        CheckedTextView group = (CheckedTextView) find(window, "体验客户");
        click(group);
        assertTrue(group.isChecked());
        click(window.findViewById(R.id.tv_ok));
        // Server group 2 is the one the test expects under this label; only its students may
        // remain, and the total text must match.
        long expected = ownStudents(s -> s.group == 2);
        idleUntil(() -> archive.students.size() == expected
                && archive.students.stream().allMatch(s -> "体验客户".equals(s.getGroup())));
        assertEquals("共" + expected + "人", archive.tvTotalNum.getText().toString());
    }

    @Test
    public void searchListsHitsAndAHitOpensItsPage() {
        click(main.findViewById(R.id.ll_search));
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) window.findViewById(R.id.et_search)).setText("Li");
        click(window.findViewById(R.id.iv_search));
        RecyclerView hits = window.findViewById(R.id.recyclerView);
        // Contains is case-sensitive, so the expected count is the number of own students whose
        // name includes "Li".
        long expected = ownStudents(s -> s.name.contains("Li"));
        idleUntil(() -> hits.getAdapter().getItemCount() == expected && hits.getChildCount() > 0);
        assertEquals("Lily", ((TextView) hits.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        click(hits.getChildAt(0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Lily详情", detail.getStringExtra("title"));
        // The id of the first server student with that name, which the detail URL must carry.
        int lily = backend.server.data.students.stream().filter(s -> "Lily".equals(s.name)).findFirst().get().id;
        assertTrue(detail.getStringExtra("url").contains("center%3fid%3d" + lily + "&token="));
    }

    @Test
    public void addingAStudentChecksTheFormThenSaves() {
        click(archive.ivMore);
        Intent add = shadowOf(main).getNextStartedActivity();
        StuArchiveAddActivity form = Robolectric.buildActivity(StuArchiveAddActivity.class, add).setup().get();
        // Saving an empty form shows the missing-name toast; with name, parent and phone filled
        // in, it shows the missing-relation toast instead.
        click(form.findViewById(R.id.tv_save));
        assertEquals("请填写学生姓名", latestToast());

        ((EditText) form.findViewById(R.id.et_stu_name)).setText("Nina");
        ((EditText) form.findViewById(R.id.et_parents)).setText("Nina妈妈");
        ((EditText) form.findViewById(R.id.et_parents_phone)).setText("13912345678");
        click(form.findViewById(R.id.tv_save));
        assertEquals("请选择家长关系", latestToast());
        click(form.findViewById(R.id.tv_parents_relation));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView relations = sheet.findViewById(R.id.recyclerView);
        // The second row of the relation sheet is expected to read "妈妈" once confirmed.
        click(relations.getChildAt(1));
        click(sheet.findViewById(R.id.tv_ok));
        assertEquals("妈妈", ((TextView) form.findViewById(R.id.tv_parents_relation)).getText().toString());
        click(form.findViewById(R.id.tv_save));
        idleUntil(form::isFinishing);
        // A saved student is expected at the end of the server's list.
        BackendServer.Student added = backend.server.data.students.get(backend.server.data.students.size() - 1);
        assertEquals("Nina", added.name);
        assertEquals("妈妈", added.parent_relaction);

        archive.onRefresh(archive.srlView);
        // After a refresh, the new student must be listed under "N".
        idleUntil(() -> archive.students.stream().anyMatch(s -> "Nina".equals(s.getName()) && "N".equals(s.getLetter())));
    }
}
