/*
 * Chart label formatter that prints each point's Y value truncated to an integer with the 人
 * suffix, e.g. 12.7 becomes "12人".
 */
package app.edu;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.seltavio.nezhacollege.main.fragment.EduManagerFragment;

public class EduValueFormatter extends ValueFormatter {
    public final EduManagerFragment fragment;

    public EduValueFormatter(EduManagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public String getPointLabel(Entry entry) {
        return (int) entry.getY() + "人";
    }

}
