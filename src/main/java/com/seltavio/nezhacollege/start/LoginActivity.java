/*
 * Shows the login screen. It first requests the storage permission group, then hosts a navigation
 * graph. The graph's start destination receives this activity's intent extras, such as the
 * "fromTag" set by the splash screen.
 */
package com.seltavio.nezhacollege.start;

import android.os.Bundle;

import com.blankj.utilcode.util.PermissionUtils;
import com.seltavio.nezhacollege.R;

import androidx.navigation.fragment.NavHostFragment;

import common.app.core.base.ActivityBase;

public class LoginActivity extends ActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        PermissionUtils.permission("android.permission-group.STORAGE").request();

        NavHostFragment navHostFragment = NavHostFragment.create(R.navigation.nav_login_graph, getIntent().getExtras());
        // Making the nav host the primary navigation fragment lets its controller take system back
        // presses before the activity does.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_root, navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment)
                .commit();
    }
}
