package com.seltavio.nezhacollege.main;

import common.app.core.base.ActivityBase;

/**
 * The main screen.
 */
public class MainActivity extends ActivityBase {
}
