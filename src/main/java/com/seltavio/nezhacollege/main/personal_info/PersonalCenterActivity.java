package com.seltavio.nezhacollege.main.personal_info;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;

import com.seltavio.nezhacollege.R;

import common.app.core.base.ActivityBase;

/**
 * 个人中心
 */

public class PersonalCenterActivity extends ActivityBase {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // 使用Navigation框架承载个人中心的fragment导航
        int firstFragmentResId = R.navigation.nav_personal_center_graph;
        // The intent extras become the start arguments of the graph's first destination, so
        // whatever launched this activity passes its data through here.
        // A recreated activity keeps the host restored with its back stack.
        if (savedInstanceState != null) return;
        NavHostFragment navHostFragment = NavHostFragment.create(firstFragmentResId, getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Making the host the primary navigation fragment lets it take system back presses before
        // the activity does.
        transaction.replace(R.id.fl_content, navHostFragment).setPrimaryNavigationFragment(navHostFragment).commit();
    }
}
