/*
 * Tests the login screen, a LoginActivity whose pages live in a NavHostFragment. open() starts it
 * as the start screen would, with fromTag set to StartActivity, and waits until the host shows its
 * first page. awaitMain() then checks the common end of every login path: the activity finishes,
 * MainActivity is started, and the token left in the session belongs to a server account. The
 * tests cover SMS login with its input checks, WeChat login that first binds a phone number, and
 * the agreement link.
 */
package com.seltavio.nezhacollege.start;

import static com.seltavio.nezhacollege.Backend.click;
import static com.seltavio.nezhacollege.Backend.idleUntil;
import static com.seltavio.nezhacollege.Backend.latestToast;
import static com.seltavio.nezhacollege.Backend.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.seltavio.nezhacollege.Backend;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.main.MainActivity;
import com.seltavio.nezhacollege.main.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.app.core.base.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public Backend backend = new Backend();

    private LoginActivity open() {
        Intent intent = new Intent().putExtra("fromTag", "StartActivity");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The navigation host attaches its first page asynchronously, so setup() alone does not
        // guarantee a page is there yet.
        idleUntil(() -> page(activity) != null);
        return activity;
    }

    private static NavHostFragment host(LoginActivity activity) {
        // The cast assumes the activity's primary navigation fragment is the NavHostFragment. Its
        // child manager's primary fragment is the current page.
        return (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    private static Fragment page(LoginActivity activity) {
        return host(activity).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void awaitMain(LoginActivity activity) {
        idleUntil(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A non-null account shows that the stored token was one the server issued, not just any
        // value.
        assertNotNull(backend.server.accountOf(SessionManager.getToken()));
    }

    @Test
    public void phoneLoginWithSmsCode() {
        LoginActivity activity = open();
        EditText phone = activity.findViewById(R.id.et_phone);
        click(activity.findViewById(R.id.btn_send_code));
        // With an empty field, the code is refused with a toast before any request is made.
        assertEquals("请输入手机号码", latestToast());
        phone.setText("1380000");
        click(activity.findViewById(R.id.btn_send_code));
        // A seven-digit number fails the format check.
        assertEquals("手机号码格式错误", latestToast());

        phone.setText("13800000001");
        click(activity.findViewById(R.id.btn_send_code));
        // A valid number moves navigation to the verify-code page, whose four cells et_1 to et_4
        // are waited for before use.
        idleUntil(() -> host(activity).getNavController().getCurrentDestination().getId() == R.id.loginVerifyCodeFragment);
        idleUntil(() -> activity.findViewById(R.id.et_4) != null);
        assertEquals("4位数验证码已发送至 13800000001", ((TextView) activity.findViewById(R.id.tv_hint)).getText().toString());

        // one Delete in the empty third cell takes back the second digit alone
        EditText first = activity.findViewById(R.id.et_1), second = activity.findViewById(R.id.et_2);
        first.setText("1");
        second.setText("2");
        // Both halves of the key press go through the activity's dispatch. The asserts then
        // require that only the second cell was cleared.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("1", first.getText().toString());
        assertEquals("", second.getText().toString());

        // The server records the code it sent, per purpose and number. That lets the test type the
        // real code.
        String code = backend.server.smsCode("login", "13800000001");
        Backend.typeCode(activity.getWindow().getDecorView(), code);
        awaitMain(activity);
        assertEquals("13800000001", backend.server.accountOf(SessionManager.getToken()).mobile);
    }

    @Test
    public void weChatLoginBindsThenLogsIn() {
        LoginActivity activity = open();
        click(activity.findViewById(R.id.img_weixin_login));
        // Before weChatAnswers is set up, tapping WeChat gives the "not installed" toast.
        assertEquals("您未安装微信", latestToast());

        weChatAnswers(activity, "wx-user-7");
        // A WeChat id with no linked account leads to the bind-phone page instead of straight to
        // MainActivity.
        idleUntil(() -> host(activity).getNavController().getCurrentDestination().getId() == R.id.bindPhoneFragment);
        idleUntil(() -> activity.findViewById(R.id.et_verify_code) != null);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000002");
        click(activity.findViewById(R.id.tv_get_verify_code));
        // The bind code is read only once the server has recorded one for this number. Reading
        // earlier could give null.
        idleUntil(() -> backend.server.smsCode("bind", "13900000002") != null);
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(backend.server.smsCode("bind", "13900000002"));
        click(activity.findViewById(R.id.btn_next));
        awaitMain(activity);
        assertEquals("wx-user-7", backend.server.accountByMobile("13900000002").wx);

        // Setting the token to an empty string logs out, so the second LoginActivity starts
        // without a session.
        SessionManager.putData("token", "");
        LoginActivity again = open();
        weChatAnswers(again, "wx-user-7");
        // This time the same WeChat id is already bound, so login goes straight to MainActivity
        // with no bind page.
        awaitMain(again);
        assertEquals("13900000002", backend.server.accountOf(SessionManager.getToken()).mobile);
    }

    @Test
    public void agreementLinkOpensWebPage() {
        LoginActivity activity = open();
        TextView protocol = activity.findViewById(R.id.tv_protocal);
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        // The second clickable span in the agreement text is the privacy policy link.
        links[1].onClick(protocol);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私协议", web.getStringExtra("title"));

        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("隐私协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView view = page.agentWeb.getWebView();
        // The web page must load PRIVACY_POLICY_URL itself, not just carry the matching title.
        assertEquals(SessionManager.PRIVACY_POLICY_URL, shadowOf(view).getLastLoadedUrl());
    }
}
