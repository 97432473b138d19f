package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's chart description (not served); this chart draws none unless
 * enabled with a text.
 */
public class Description extends ComponentBase {
}
