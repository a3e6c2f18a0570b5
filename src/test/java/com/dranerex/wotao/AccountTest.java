/*
 * Drives the account screens through their views against the server started by AppTest, checking
 * the toast after each action in order, as well as the started activity, the shared login state
 * and the remembered fields. Each test creates accounts under fresh random names, so cases do not
 * clash over user names on the shared server. toast() consumes the message it returns, so each
 * assertion reads the next toast.
 */
package com.dranerex.wotao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerex.wotao.activity.CenterActivity;
import com.dranerex.wotao.activity.ChangePassWordActivity;
import com.dranerex.wotao.activity.ForgetPassWordActivity;
import com.dranerex.wotao.activity.LoginActivity;
import com.dranerex.wotao.activity.MainWebActivity;
import com.dranerex.wotao.activity.RegisterActivity;
import com.dranerex.wotao.utils.Code;
import com.dranerex.wotao.utils.PublicStaticData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class AccountTest extends AppTest {

    @Test
    public void loginChecksFieldsAndServerAnswer() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // With both fields empty, only the account is reported, so the account check comes first.
        click(activity, R.id.login_activity_login_lay);
        assertEquals("请输入账号", toast());
        type(activity, R.id.login_activity_account_edit, "nobody");
        click(activity, R.id.login_activity_login_lay);
        assertEquals("请输入密码", toast());
        // The account exists with the password "right", so the next refusal is for a wrong
        // password only.
        String name = register("right");
        login(name, "wrong");
        assertEquals("用户名或密码错误", toast());
        // A refused login leaves userId as it was reset before the test, empty.
        assertEquals("", PublicStaticData.userId);
    }

    @Test
    public void loginRemembersAndOpensCenterOrHome() {
        String name = register("secret");
        LoginActivity first = Robolectric.setupActivity(LoginActivity.class);
        // Turns remembering on; the screens created afterwards depend on this choice lasting.
        click(first, R.id.login_activity_remember_pass_lay);
        // The "flag" extra set to 1 makes a successful login open CenterActivity; the plain login
        // further down opens MainWebActivity instead.
        LoginActivity center = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("flag", 1)).setup().get();
        type(center, R.id.login_activity_account_edit, name);
        type(center, R.id.login_activity_pass_edit, "secret");
        click(center, R.id.login_activity_login_lay);
        assertEquals("登录成功", toast());
        assertEquals(CenterActivity.class.getName(), nextStarted(center).getComponent().getClassName());
        assertFalse(PublicStaticData.userId.isEmpty());
        // Login must fill the shared cookie store with at least one cookie; GetHttp attaches that
        // store to later clients.
        assertNotNull(PublicStaticData.cookieStore);
        assertFalse(PublicStaticData.cookieStore.getCookies().isEmpty());

        LoginActivity again = login(name, "secret");
        assertEquals(MainWebActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        // With remembering on, a new screen comes filled with the account and password of the last
        // successful login.
        LoginActivity restarted = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(name, text(restarted, R.id.login_activity_account_edit));
        assertEquals("secret", text(restarted, R.id.login_activity_pass_edit));
        // Turning remembering off leaves the next screen's password field empty.
        click(restarted, R.id.login_activity_remember_pass_lay);
        assertEquals("", text(Robolectric.setupActivity(LoginActivity.class), R.id.login_activity_pass_edit));
    }

    @Test
    public void loginClearIconsAndLinks() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ImageView close = (ImageView) activity.findViewById(R.id.login_activity_pass_close_iv);
        type(activity, R.id.login_activity_pass_edit, "abc");
        type(activity, R.id.login_activity_pass_edit, "abcd");
        // Once the field has text, its clear icon is visible; a tap empties the field and hides
        // the icon.
        assertTrue(shown(close));
        close.performClick();
        assertEquals("", text(activity, R.id.login_activity_pass_edit));
        assertFalse(shown(close));
        // nextStarted takes intents off a queue, so each check sees the activity that its own
        // click started.
        click(activity, R.id.login_activity_forget_pass_tv);
        assertEquals(ForgetPassWordActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity, R.id.login_activity_register_tv);
        assertEquals(RegisterActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void qqAndWeiboLoginAreRefused() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Both third-party buttons end in the same refusal toast.
        click(activity, R.id.login_activity_qq_iv);
        assertEquals("Authorize fail", toast());
        click(activity, R.id.login_activity_weibo_iv);
        assertEquals("Authorize fail", toast());
    }

    @Test
    public void registerChecksEachFieldAndCode() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // The code drawn when the screen opened; a tap on the picture must draw a new one, which
        // repeats it by chance only once in 55^4 = 9,150,625 draws.
        String shown = Code.getInstance().getCode();
        click(activity, R.id.register_activity_code_iv);
        assertNotEquals(shown, Code.getInstance().getCode());
        // Each pair is an email value and the toast it must give: empty, malformed, then valid,
        // after which the next missing field, the user name, is reported.
        String[][] steps = {{"", "请输入邮箱"}, {"not-an-email", "邮箱格式不正确"}, {"a@b.cn", "请输入用户名"}};
        for (String[] step : steps) {
            type(activity, R.id.register_activity_email_edit, step[0]);
            click(activity, R.id.register_activity_sure_lay);
            assertEquals(step[1], toast());
        }
        type(activity, R.id.register_activity_user_name_edit, "someone");
        click(activity, R.id.register_activity_sure_lay);
        assertEquals("请输入密码", toast());
        type(activity, R.id.register_activity_pass_edit, "pw");
        click(activity, R.id.register_activity_sure_lay);
        assertEquals("请输入验证码", toast());
        // The code from before the refresh is now stale, so it must be refused.
        type(activity, R.id.register_activity_code_edit, shown);
        click(activity, R.id.register_activity_sure_lay);
        assertEquals("验证码错误", toast());
    }

    @Test
    public void registerCreatesAccountOnceAndLoginWorks() {
        String name = register("pw1");
        login(name, "pw1");
        assertEquals("登录成功", toast());
        // Same name, other email, correct code: refused as a duplicate, and the screen stays open,
        // unlike a success, which register() detects by the screen finishing.
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        type(activity, R.id.register_activity_email_edit, "other@example.com");
        type(activity, R.id.register_activity_user_name_edit, name);
        type(activity, R.id.register_activity_pass_edit, "pw2");
        type(activity, R.id.register_activity_code_edit, Code.getInstance().getCode());
        click(activity, R.id.register_activity_sure_lay);
        assertEquals("用户名已存在", toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgetPasswordChecksAndCountsDown() {
        ForgetPassWordActivity activity = Robolectric.setupActivity(ForgetPassWordActivity.class);
        // A finish with nothing entered asks for the email; a get-code tap with a malformed email
        // is refused before any countdown starts.
        click(activity, R.id.forget_pass_activity_finish_tv);
        assertEquals("请输入邮箱", toast());
        type(activity, R.id.forget_pass_activity_email_edit, "bad");
        click(activity, R.id.forget_pass_activity_get_code_tv);
        assertEquals("邮箱格式不正确", toast());
        type(activity, R.id.forget_pass_activity_email_edit, "me@example.com");
        click(activity, R.id.forget_pass_activity_finish_tv);
        assertEquals("请输入验证码", toast());
        type(activity, R.id.forget_pass_activity_code_edit, "1234");
        click(activity, R.id.forget_pass_activity_finish_tv);
        assertEquals("请输入新密码", toast());
        // The email is valid now, so the tap starts a countdown: 2 s of looper time in, the label
        // shows the seconds left and the button ignores taps.
        click(activity, R.id.forget_pass_activity_get_code_tv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView getCode = (TextView) activity.findViewById(R.id.forget_pass_activity_get_code_tv);
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        assertFalse(getCode.isClickable());
        // 62 s have passed in all, so a countdown of that length or less has ended and the label
        // is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void changePasswordChecksAndLogsOut() {
        ChangePassWordActivity activity = Robolectric.setupActivity(ChangePassWordActivity.class);
        String[] messages = {"请输入原密码", "请输入新密码", "请确认新密码", "两次输入的新密码不一致"};
        int[] fields = {R.id.change_pass_activity_old_pass_edit, R.id.change_pass_activity_new_pass_edit,
                R.id.change_pass_activity_sure_pass_edit};
        String[] values = {"old", "new", "other"};
        // Each round clicks finish, checks the next message, then fills one more field: old empty,
        // then new empty, then confirm empty, then "other" against "new" gives the mismatch; the
        // fourth round types nothing.
        for (int i = 0; i < messages.length; i++) {
            click(activity, R.id.change_pass_activity_finish_tv);
            assertEquals(messages[i], toast());
            if (i < fields.length) {
                type(activity, fields[i], values[i]);
            }
        }
        String name = register("old");
        login(name, "old");
        assertEquals("登录成功", toast());
        // The new field still holds "new" from the loop, so with confirm set to "new" the old
        // password is the only wrong value.
        type(activity, R.id.change_pass_activity_old_pass_edit, "notold");
        type(activity, R.id.change_pass_activity_sure_pass_edit, "new");
        click(activity, R.id.change_pass_activity_finish_tv);
        assertEquals("原密码错误", toast());
        type(activity, R.id.change_pass_activity_old_pass_edit, "old");
        click(activity, R.id.change_pass_activity_finish_tv);
        // Success logs out: userId is cleared and the login screen starts.
        assertEquals("修改成功，请重新登录", toast());
        assertEquals("", PublicStaticData.userId);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Afterwards the server accepts only the new password.
        login(name, "old");
        assertEquals("用户名或密码错误", toast());
        login(name, "new");
        assertEquals("登录成功", toast());
    }

    /**
     * Reads an edit field of a login screen as a plain string.
     */
    private static String text(LoginActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
