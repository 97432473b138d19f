/*
 * Argument-free navigation directions, each wrapping one action id from the navigation graph for
 * NavController.navigate.
 */
package app.nav;

import com.seltavio.nezhacollege.R;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class AcctActions {
    @NonNull
    public static NavDirections toAcctManager() {
        return new ActionOnlyNavDirections(R.id.action_to_acct_manager);
    }

    @NonNull
    public static NavDirections toMyInfo() {
        return new ActionOnlyNavDirections(R.id.action_to_myinfo);
    }

}
