/*
 * Argument-free navigation directions for NavController.navigate; toVerifyCode uses the same
 * action id as BindActions.toVerifyCode.
 */
package app.nav;

import com.seltavio.nezhacollege.R;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class VerifyCodeActions {
    @NonNull
    public static NavDirections toVerifyCode() {
        return new ActionOnlyNavDirections(R.id.action_to_verify_code);
    }

    @NonNull
    public static NavDirections toUpOlderVerifyCode() {
        return new ActionOnlyNavDirections(R.id.action_up_older_verify_code);
    }

}
