/*
 * Orders students by letter string, with every "#" entry after all others and "#" entries equal to
 * each other, e.g. B, #, A sorts to A, B, #.
 */
package app.util;

import com.seltavio.nezhacollege.bean.StudentItemBean;

import java.util.Comparator;

public class StudentComparator implements Comparator<StudentItemBean> {
    @Override
    public int compare(StudentItemBean o1, StudentItemBean o2) {
        if ("#".equals(o1.getLetter())) {
            if ("#".equals(o2.getLetter())) {
                return 0;
            }
            return 1;
        } else {
            if ("#".equals(o2.getLetter())) {
                return -1;
            } else {
                // Case-sensitive String order, so "Z" sorts before "a".
                return o1.getLetter().compareTo(o2.getLetter());
            }
        }
    }
}
