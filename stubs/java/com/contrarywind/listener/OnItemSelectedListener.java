package com.contrarywind.listener;

/**
 * Stand-in for Android-PickerView's wheel listener (not served): the item the wheel stopped at.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
