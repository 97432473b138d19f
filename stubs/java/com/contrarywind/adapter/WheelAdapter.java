package com.contrarywind.adapter;

/**
 * Stand-in for Android-PickerView's wheel items (not served).
 */
public interface WheelAdapter<T> {
    /**
     * The library's WheelAdapter also declares indexOf(T), which this stub leaves out.
     */
    int getItemsCount();

    T getItem(int index);
}
