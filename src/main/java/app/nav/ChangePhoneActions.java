/*
 * Argument-free navigation direction wrapping a single action id for NavController.navigate.
 */
package app.nav;

import com.seltavio.nezhacollege.R;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class ChangePhoneActions {
    @NonNull
    public static NavDirections toChangePhone() {
        return new ActionOnlyNavDirections(R.id.action_to_change_phone);
    }

}
