package app.callback;

import android.view.View;

/**
 * Receives the clicks on the resource store's selection bar (delete, cancel, assign).
 */
public interface SelectionListener {
    /**
     * v is the bar button that was clicked; its id tells which action was chosen.
     */
    void onActionClick(View v);
}
