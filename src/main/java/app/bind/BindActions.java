/*
 * Factories for navigation directions that carry no arguments, each wrapping one action id from
 * the navigation graph for passing to NavController.navigate.
 */
package app.bind;

import com.seltavio.nezhacollege.R;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class BindActions {
    @NonNull
    public static NavDirections toBindPhone() {
        return new ActionOnlyNavDirections(R.id.action_to_bind_phone);
    }

    @NonNull
    public static NavDirections toVerifyCode() {
        return new ActionOnlyNavDirections(R.id.action_to_verify_code);
    }

}
