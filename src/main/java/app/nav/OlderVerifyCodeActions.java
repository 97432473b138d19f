/*
 * Argument-free navigation directions, each wrapping one action id from the navigation graph for
 * NavController.navigate.
 */
package app.nav;

import com.seltavio.nezhacollege.R;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class OlderVerifyCodeActions {
    @NonNull
    public static NavDirections toOlderVerifyCode() {
        return new ActionOnlyNavDirections(R.id.action_to_older_verify_code);
    }

    @NonNull
    public static NavDirections toRevokeVerifyCode() {
        return new ActionOnlyNavDirections(R.id.action_to_revoke_verify_code);
    }

}
