/*
 * Hosts a navigation graph in fl_root. onCreate creates a NavHostFragment for nav_designate_graph,
 * passes the launching intent's extras as arguments to the start destination, and sets it as the
 * primary navigation fragment, so back presses go through the graph. PreviewPhotoActivity starts
 * this screen with resourceId and type extras.
 */
package com.seltavio.nezhacollege.camera;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltavio.nezhacollege.R;

import androidx.navigation.fragment.NavHostFragment;

import common.app.core.base.ActivityBase;

public class DesignateStuActivity extends ActivityBase {


    @BindView(R.id.fl_root)
    public FrameLayout flRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designate_stu);
        ButterKnife.bind(this);

        NavHostFragment navHostFragment = NavHostFragment.create(R.navigation.nav_designate_graph, getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_root, navHostFragment).setPrimaryNavigationFragment(navHostFragment).commit();
    }
}
