/*
 * Tests the personal center, reached from the home tab's avatar, whose pages run inside a
 * navigation host. Before each test the user logs in and openCenter waits for the cached profile,
 * clicks the avatar and builds the center from the intent that click started. host() and page()
 * locate the navigation host and its current page, openPage clicks a row and waits for the named
 * destination, and account() reads the server-side account behind the token. Each test checks that
 * an action reaches the stub server: nickname, avatar upload, WeChat binding, a phone change
 * guarded by two SMS codes, account deletion and logout. Other tests check that late answers are
 * dropped, that recreation keeps the page and that cache clearing updates the shown size.
 */
package com.seltavio.nezhacollege.main;

import static com.seltavio.nezhacollege.Backend.click;
import static com.seltavio.nezhacollege.Backend.idleUntil;
import static com.seltavio.nezhacollege.Backend.latestToast;
import static com.seltavio.nezhacollege.Backend.typeCode;
import static com.seltavio.nezhacollege.Backend.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.blankj.utilcode.util.Utils;
import com.media.picker.ImagePickerActivity;
import com.seltavio.nezhacollege.Backend;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.main.fragment.EduManagerFragment;
import com.seltavio.nezhacollege.main.personal_info.AccountManagerFragment;
import com.seltavio.nezhacollege.main.personal_info.PersonalCenterActivity;
import com.seltavio.nezhacollege.start.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import common.app.core.base.SessionManager;
import stub.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    /**
     * The number that logs in; the account page is also expected to show it.
     */
    private static final String MOBILE = "13800000001";
    @Rule
    public Backend backend = new Backend();
    private String token;
    /**
     * Kept so that tests can check the main screen finishes on logout or deletion.
     */
    private MainActivity main;
    /**
     * Kept so that tests can recreate the center activity.
     */
    private ActivityController<PersonalCenterActivity> centerController;
    private PersonalCenterActivity center;

    /** Home tab, then its header, as the user gets there; the home tab caches the profile. */
    @Before
    public void openPersonalCenter() {
        token = backend.server.login(MOBILE);
        SessionManager.putData("token", token);
        openCenter();
    }

    /**
     * Waits for the profile name first, because the home tab caches the profile that the center
     * reads. It returns once the navigation host has a current page with a created view. The phone
     * test calls it again after logging in with the new number.
     */
    private void openCenter() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EduManagerFragment home = (EduManagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        idleUntil(() -> "王老师".equals(home.tvUserName.getText().toString()));
        click(home.ivHead);
        Intent intent = shadowOf(main).getNextStartedActivity();
        centerController = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup();
        center = centerController.get();
        idleUntil(() -> page() != null && page().getView() != null);
    }

    private NavHostFragment host() {
        return (NavHostFragment) center.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The current page is the primary navigation fragment of the host's child manager; it is null
     * until the first page attaches.
     */
    private Fragment page() {
        return host().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The click alone is not enough: navigation and view creation finish on later looper turns, so
     * this waits for both before returning the page's view.
     */
    private View openPage(int viewToClick, int destination) {
        click(center.findViewById(viewToClick));
        idleUntil(() -> host().getNavController().getCurrentDestination().getId() == destination && page().getView() != null);
        return page().getView();
    }

    /**
     * Looked up anew on each call so that assertions see server changes; it returns null once the
     * account is gone.
     */
    private BackendServer.Account account() {
        return backend.server.accountOf(token);
    }

    /**
     * Confirms whichever dialog was shown last.
     */
    private void confirmDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
    }

    @Test
    public void nicknameChangeIsSavedAndShown() {
        View myInfo = openPage(R.id.ll_user_name, R.id.myInfoFragment);
        ((EditText) myInfo.findViewById(R.id.et_nickname)).setText("李老师");
        click(myInfo.findViewById(R.id.btn_save));
        // Saving returns to the info page, updates the server-side name and, after the next load,
        // the center's header text.
        idleUntil(() -> host().getNavController().getCurrentDestination().getId() == R.id.personInfoFragment && page().getView() != null);
        assertEquals("李老师", account().name);
        idleUntil(() -> "李老师".equals(((TextView) center.findViewById(R.id.tv_user_name)).getText().toString()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsPickedUploadedAndSaved() throws Exception {
        View myInfo = openPage(R.id.ll_user_name, R.id.myInfoFragment);
        click(myInfo.findViewById(R.id.ll_head));
        Intent pick = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());

        // A 400 by 300 PNG written to the cache directory serves as the gallery's answer.
        File photo = new File(center.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        // The image picker in turn asks a gallery for a result, answered here with the file's URI;
        // the picker must then finish with its own result.
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        // The picker's result is forwarded to the center under the original pick intent.
        shadowOf(center).receiveResult(pick, Activity.RESULT_OK, picked);

        // Picking uploads the file once and shows a success toast; only saving stores the avatar,
        // whose URL must end in /files/ plus the upload's code.
        idleUntil(() -> backend.server.uploads.size() == 1);
        idleUntil(() -> "上传成功".equals(latestToast()));
        click(myInfo.findViewById(R.id.btn_save));
        idleUntil(() -> account().image.endsWith("/files/" + backend.server.uploads.get(0).code));
    }

    @Test
    public void weChatBindThenUnbind() {
        SessionManager.putData("userInfo", "");
        View manager = openPage(R.id.ll_account_manager, R.id.accountManagerFragment);
        // with no profile cached the row offers binding
        click(manager.findViewById(R.id.ll_weixin));
        // On the first tap the test expects a not-installed toast, and weChatAnswers then delivers
        // a bind answer with the code "wx-teacher".
        assertEquals("您未安装微信", latestToast());
        weChatAnswers(center, "wx-teacher");
        idleUntil(() -> "wx-teacher".equals(account().wx));
        AccountManagerFragment page = (AccountManagerFragment) page();
        // The page must reload its profile and report the binding before the second tap, which
        // asks for confirmation and then unbinds.
        idleUntil(() -> page.personalInfo != null && page.personalInfo.isWx_bind());

        click(manager.findViewById(R.id.ll_weixin));
        confirmDialog();
        idleUntil(() -> account().wx == null);
    }

    @Test
    public void phoneChangeNeedsBothCodes() {
        View manager = openPage(R.id.ll_account_manager, R.id.accountManagerFragment);
        assertEquals(MOBILE, ((TextView) manager.findViewById(R.id.tv_phone)).getText().toString());
        click(manager.findViewById(R.id.ll_phone));
        idleUntil(() -> host().getNavController().getCurrentDestination().getId() == R.id.olderPhoneVerifyCodeFragment && page().getView() != null);
        // The code for the old number is read from the stub server under the "safe_old" kind.
        typeCode(page().getView(), backend.server.smsCode("safe_old", MOBILE));
        idleUntil(() -> host().getNavController().getCurrentDestination().getId() == R.id.changeBindPhoneFragment && page().getView() != null);

        String newMobile = "13700000009";
        ((EditText) page().getView().findViewById(R.id.et_phone)).setText(newMobile);
        click(page().getView().findViewById(R.id.btn_next));
        idleUntil(() -> host().getNavController().getCurrentDestination().getId() == R.id.changePhoneVerifyCodeFragment && page().getView() != null);
        String right = backend.server.smsCode("safe_new", newMobile);
        // The wrong code is chosen to differ from the right one: "1111" when the right code is
        // "0000" and "0000" otherwise.
        String wrong = right.equals("0000") ? "1111" : "0000";
        typeCode(page().getView(), wrong);
        // A wrong code shows an error toast and leaves the server's mobile unchanged.
        idleUntil(() -> "验证码错误".equals(latestToast()));
        assertEquals(MOBILE, account().mobile);

        typeCode(page().getView(), right);
        // The right code finishes the center and moves the account to the new number.
        idleUntil(center::isFinishing);
        assertEquals(newMobile, account().mobile);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(newMobile);
        click(login.findViewById(R.id.btn_send_code));
        // Waits both for the code input and for the server to have issued a login code to the new
        // number.
        idleUntil(() -> login.findViewById(R.id.et_4) != null && backend.server.smsCode("login", newMobile) != null);
        typeCode(login.getWindow().getDecorView(), backend.server.smsCode("login", newMobile));
        idleUntil(login::isFinishing);
        // Logging in with the new number must yield a token for the same account.
        assertEquals(account().id, backend.server.accountOf(SessionManager.getToken()).id);

        openCenter();
        manager = openPage(R.id.ll_account_manager, R.id.accountManagerFragment);
        assertEquals(newMobile, ((TextView) manager.findViewById(R.id.tv_phone)).getText().toString());
    }

    private void awaitPage(int destination) {
        // Same wait as openPage, without the click.
        idleUntil(() -> host().getNavController().getCurrentDestination().getId() == destination && page().getView() != null);
    }

    /** Taps the view and leaves the page at once with Back; no answer may show a toast after. */
    private void leaveRightAfter(View tap) {
        // Toasts are counted before the tap. Back is pressed at once and pending transactions run,
        // so the page is gone before any answer can arrive.
        int toasts = ShadowToast.shownToastCount();
        tap.performClick();
        center.getOnBackPressedDispatcher().onBackPressed();
        host().getChildFragmentManager().executePendingTransactions();
        // Runs the main looper for two seconds of wall time, so that delayed answers come in
        // before the count is compared.
        long end = System.currentTimeMillis() + 2000;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void answersArrivingAfterLeavingAPageAreDropped() {
        View manager = openPage(R.id.ll_account_manager, R.id.accountManagerFragment);
        click(manager.findViewById(R.id.ll_phone));
        // In round 0 the page is left right after Next, which is expected to land back on the
        // old-code page, where round 1 repeats the steps and continues normally.
        for (int round = 0; round < 2; round++) {
            awaitPage(R.id.olderPhoneVerifyCodeFragment);
            typeCode(page().getView(), backend.server.smsCode("safe_old", MOBILE));
            awaitPage(R.id.changeBindPhoneFragment);
            View bind = page().getView();
            ((EditText) bind.findViewById(R.id.et_phone)).setText("13700000009");
            if (round == 0) {
                leaveRightAfter(bind.findViewById(R.id.btn_next));
            } else {
                click(bind.findViewById(R.id.btn_next));
            }
        }
        awaitPage(R.id.changePhoneVerifyCodeFragment);
        // resend is open once its countdown has run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // After the resend tap and Back, the phone-entry page must be current again, with no late
        // toast.
        leaveRightAfter(page().getView().findViewById(R.id.tv_resend));
        assertEquals(R.id.changeBindPhoneFragment, host().getNavController().getCurrentDestination().getId());
    }

    @Test
    public void recreatingKeepsTheOpenPage() {
        openPage(R.id.ll_account_manager, R.id.accountManagerFragment);
        // Recreating the activity must restore the same destination.
        center = centerController.recreate().get();
        awaitPage(R.id.accountManagerFragment);
    }

    @Test
    public void accountDeletionEndsAtLogin() {
        View manager = openPage(R.id.ll_account_manager, R.id.accountManagerFragment);
        // This row deletes the account: confirm the dialog, then enter the code issued for
        // "revoke".
        click(manager.findViewById(R.id.tv_logout));
        confirmDialog();
        idleUntil(() -> host().getNavController().getCurrentDestination().getId() == R.id.revokeVerifyCodeFragment && page().getView() != null);
        typeCode(page().getView(), backend.server.smsCode("revoke", MOBILE));
        // Deletion must finish the center, start login, finish main and clear the token, and the
        // account must be gone both by token and by mobile.
        idleUntil(center::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", SessionManager.getToken());
        assertNull(backend.server.accountOf(token));
        assertNull(backend.server.accountByMobile(MOBILE));
    }

    @Test
    public void logOutClearsTokenAndClosesMain() {
        // Logout is asserted right after confirming, with no idling, so it is expected to happen
        // synchronously.
        click(center.findViewById(R.id.tv_logoff));
        confirmDialog();
        assertEquals("", SessionManager.getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(center.isFinishing());
    }

    @Test
    public void clearingTheCacheShowsTheNewSize() throws Exception {
        // Reports external storage as mounted before any cache size is measured.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // utilcode keeps the first Application of the JVM; a phone runs one per process
        Utils.init(center.getApplication());
        // Writes a 3 MiB file into the cache, then recreates the center so the page measures the
        // cache again and shows "3M"; clearing must bring it to "0M".
        try (FileOutputStream out = new FileOutputStream(new File(center.getCacheDir(), "big.bin"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        center = centerController.recreate().get();
        idleUntil(() -> page() != null && page().getView() != null);
        TextView size = center.findViewById(R.id.tv_cache);
        assertEquals("3M", size.getText().toString());
        click(center.findViewById(R.id.ll_clear_cache));
        idleUntil(() -> "清除成功".equals(latestToast()));
        assertEquals("0M", ((TextView) center.findViewById(R.id.tv_cache)).getText().toString());
    }
}
