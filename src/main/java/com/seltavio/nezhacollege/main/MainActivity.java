/*
 * Holds the three main tabs in fl_tab_content. onCreate finds each tab fragment by its tag, tab0
 * to tab2, or adds a new one. It then binds the three tab buttons to showTab, which shows the
 * chosen fragment, hides the other two and marks only the matching button as selected.
 */
package com.seltavio.nezhacollege.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.main.fragment.BusinessFragment;
import com.seltavio.nezhacollege.main.fragment.EduManagerFragment;
import com.seltavio.nezhacollege.main.fragment.StuArchiveFragment;

import common.app.core.base.ActivityBase;

/**
 * The main screen: the home, students' archive and business tabs, added once and switched by
 * showing one and hiding the others.
 */
public class MainActivity extends ActivityBase {
    private final Fragment[] tabs = new Fragment[3];
    private final View[] tabButtons = new View[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager fm = getSupportFragmentManager();
        // All three fragments are built on every create. One is added only when the fragment
        // manager has no fragment with that tag, as is the case before any recreation.
        Fragment[] created = {new EduManagerFragment(), new StuArchiveFragment(), new BusinessFragment()};
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = fm.findFragmentByTag("tab" + i);
            if (tabs[i] == null) {
                tabs[i] = created[i];
                transaction.add(R.id.fl_tab_content, tabs[i], "tab" + i);
            }
        }
        // commitNow attaches the fragments at once, so the show and hide calls in showTab act on
        // fragments that are already added.
        transaction.commitNow();
        int[] ids = {R.id.tv_tab_home, R.id.tv_tab_archive, R.id.tv_tab_business};
        for (int i = 0; i < ids.length; i++) {
            final int index = i;
            tabButtons[i] = findViewById(ids[i]);
            tabButtons[i].setOnClickListener(v -> showTab(index));
        }
        // The home tab is shown on every create, also after a recreation.
        showTab(0);
    }

    /**
     * index must be 0 to 2. Any other value hides every tab and selects no button.
     */
    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) transaction.show(tabs[i]);
            else transaction.hide(tabs[i]);
            tabButtons[i].setSelected(i == index);
        }
        transaction.commit();
    }
}
