/*
 * Drives the account screens end to end under Robolectric. Helpers click views and grid items,
 * type into fields, and wait on the main looper for the backend's toast. Each test walks from Mine
 * or Login through the register, login, password, profile, avatar and about flows, checking the
 * stored UserBean, the token and the started activities. Pausing and resuming controllers mirrors
 * a screen being covered by the next one and shown again.
 */
package com.dranerex.station.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dranerex.station.BackendServer;
import com.dranerex.station.R;
import com.dranerex.station.activity.main.MainActivity;
import com.dranerex.station.activity.other.InstructionActivity;
import com.dranerex.station.activity.settings.AboutActivity;
import com.dranerex.station.activity.settings.SettingsActivity;
import com.dranerex.station.activity.user.*;
import com.dranerex.station.dao.local.UserBean;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.tools.Tools;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.time.Duration;

/** J11-J20: the account screens, reached from Mine as a user reaches them, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends JobsTestBase {
    private static void click(Activity a, int id) {
        // performClick runs the click listener at once, on this thread.
        a.findViewById(id).performClick();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Passes no view and uses the position as the id. As the tests show, a guest gets Register for
     * 0 and 1, the chat screen for 2 and About for 3; when logged in, 0 opens UserCard and 1 opens
     * UserPwd.
     */
    private static void clickItem(Activity mine, int position) {
        ((GridView) mine.findViewById(R.id.mine_button_gridview)).performItemClick(null, position, position);
    }

    /** Clicks and waits for the toast the answer brings. */
    private static void clickForToast(Activity a, int id) {
        // Counting toasts first lets the wait end on a new toast even if its text matches an
        // earlier one.
        int shown = ShadowToast.shownToastCount();
        click(a, id);
        BackendServer.idleUntil(() -> ShadowToast.shownToastCount() > shown);
    }

    private UserBean user() {
        return UserDBHelper.getInstance(app).getLoginData();
    }

    /** Logs in on the login screen; true when it closed. */
    private static boolean logIn(Activity login, String phone, String pwd) {
        type(login, R.id.login_accounts_edt, phone);
        type(login, R.id.login_password_edt, pwd);
        clickForToast(login, R.id.login_submit_txt);
        // The screen finishing is the sign of success that the tests rely on.
        return login.isFinishing();
    }

    private ActivityController<LoginActivity> loginFromMine() {
        Activity mine = start(MineActivity.class, null);
        click(mine, R.id.mine_avatar_img);
        // A guest tapping the avatar lands on Register, whose login link opens Login.
        ActivityController<RegisterActivity> register = nextController(mine, RegisterActivity.class);
        click(register.get(), R.id.register_login_txt);
        // Pausing Register mirrors Android covering it with Login.
        register.pause();
        return nextController(register.get(), LoginActivity.class);
    }

    @Test
    public void registerWithSmsCodeLandsOnMainLoggedIn() {
        Activity mine = start(MineActivity.class, null);
        click(mine, R.id.mine_avatar_img);
        final Activity reg = next(mine, RegisterActivity.class);
        String phone = newPhone();
        type(reg, R.id.register_accounts_edt, phone);
        // Submitting with only the phone entered toasts the hint_login text.
        click(reg, R.id.register_submit_txt);
        assertEquals(reg.getString(R.string.hint_login), ShadowToast.getTextOfLatestToast());

        click(reg, R.id.register_repeat_txt);
        final String first = reg.getString(R.string.code_txt, 30);
        // Once the code request is answered, the resend label becomes the 30 s countdown, and it
        // stays unclickable while counting.
        BackendServer.idleUntil(() -> first.equals(text(reg, R.id.register_repeat_txt)));
        assertFalse(reg.findViewById(R.id.register_repeat_txt).isClickable());
        // Advancing the looper clock by one second runs the posted tick, so the label reads 29.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(reg.getString(R.string.code_txt, 29), text(reg, R.id.register_repeat_txt));

        click(reg, R.id.register_instruction_txt);
        // The agreement link opens InstructionActivity with that title.
        assertEquals("用户协议", text(next(reg, InstructionActivity.class), R.id.head_title_txt));

        type(reg, R.id.register_code_edt, "1234");
        type(reg, R.id.register_pwd_edt, "secret");
        clickForToast(reg, R.id.register_submit_txt);
        assertTrue(reg.isFinishing());
        // Registering closes the screen and starts Main, with the phone and a token stored.
        started(reg, MainActivity.class);
        assertEquals(phone, user().getPhone());
        assertFalse(Tools.getToken().isEmpty());
        // Chat login completes later, so it is polled.
        BackendServer.idleUntil(() -> chatLogsIn(phone));
    }

    @Test
    public void loginStoresTheUserAndClosesAWrongPasswordToastsTheMessage() {
        String phone = registered("secret");
        // Logging out leaves a registered account that must log in again.
        UserDBHelper.getInstance(app).exit();
        Activity login = loginFromMine().get();
        // A wrong password keeps Login open, toasts the backend's message and stores no user.
        assertFalse(logIn(login, phone, "wrong"));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(user());

        // The right password closes Login and stores the user and a token.
        assertTrue(logIn(login, phone, "secret"));
        assertEquals(phone, user().getPhone());
        assertFalse(Tools.getToken().isEmpty());

        Activity again = start(LoginActivity.class, null);
        // Back on Login starts Register rather than only closing.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        started(again, RegisterActivity.class);
    }

    @Test
    public void findPasswordSetsANewOneThatLogsIn() {
        String phone = registered("secret");
        UserDBHelper.getInstance(app).exit();
        ActivityController<LoginActivity> c = loginFromMine();
        Activity login = c.get();
        click(login, R.id.login_findpassword_txt);
        // Pausing Login while the reset screen is in front, then resuming it, follows the real
        // lifecycle.
        c.pause();
        Activity find = next(login, FindPwdActivity.class);
        type(find, R.id.fpwd_accounts_edt, phone);
        type(find, R.id.fpwd_code_edt, "1234");
        type(find, R.id.fpwd_pwd_edt, "renewed");
        clickForToast(find, R.id.fpwd_submit_txt);
        assertTrue(find.isFinishing());
        c.resume();
        // After the reset the old password fails and the new one works.
        assertFalse(logIn(login, phone, "secret"));
        assertTrue(logIn(login, phone, "renewed"));
    }

    @Test
    public void mineShowsLoginStateAndOpensEachItem() {
        ActivityController<MineActivity> c = controller(MineActivity.class, null);
        Activity mine = c.get();
        // As a guest the name line shows the login prompt.
        assertEquals(mine.getString(R.string.mine_tip_login), text(mine, R.id.mine_name_txt));
        Class<?>[] guest = {RegisterActivity.class, RegisterActivity.class, MQConversationActivity.class};
        for (int i = 0; i < guest.length; i++) {
            clickItem(mine, i);
            started(mine, guest[i]);
        }
        clickItem(mine, 3);
        next(mine, AboutActivity.class);
        // The header's right icon opens Settings.
        click(mine, R.id.head_right_img);
        next(mine, SettingsActivity.class);

        c.pause();
        registered("secret");
        // Resuming after registering must refresh the name line to the stored nickname.
        c.resume();
        assertEquals(user().getNickname(), text(mine, R.id.mine_name_txt));
        clickItem(mine, 0);
        started(mine, UserCardActivity.class);
        clickItem(mine, 1);
        next(mine, UserPwdActivity.class);
        click(mine, R.id.mine_avatar_img);
        next(mine, UserInfoActivity.class);
    }

    private ActivityController<UserInfoActivity> userInfo() {
        Activity mine = start(MineActivity.class, null);
        click(mine, R.id.mine_avatar_img);
        return nextController(mine, UserInfoActivity.class);
    }

    @Test
    public void userInfoShowsNicknameAndGenderAndExitLogsOut() {
        String phone = registered("secret");
        Activity info = userInfo().get();
        // The default nickname is the phone from index 7 on plus a fixed suffix; for an 11-digit
        // phone that is its last four digits.
        assertEquals(phone.substring(7) + "车主", text(info, R.id.mine_info_nickname_txt));
        // A new account shows female.
        assertEquals(info.getString(R.string.female), text(info, R.id.mine_info_gender_txt));
        click(info, R.id.mine_info_exit_txt);
        assertTrue(info.isFinishing());
        // Exit closes the screen and clears the login.
        assertFalse(UserDBHelper.getInstance(app).isLogin());
    }

    @Test
    public void newNicknameShowsInUserInfoAndAnEmptyOneToastsTheError() {
        registered("secret");
        ActivityController<UserInfoActivity> c = userInfo();
        final Activity info = c.get();
        click(info, R.id.mine_info_avatar_nickname_layout);
        c.pause();
        Activity name = next(info, UserNameActivity.class);
        assertEquals(user().getNickname(), text(name, R.id.mine_info_name_value_edt));
        click(name, R.id.mine_info_name_clear_img);
        // Saving an empty name toasts error_info and keeps the screen open.
        click(name, R.id.head_right_txt);
        assertEquals(name.getString(R.string.error_info), ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        type(name, R.id.mine_info_name_value_edt, "夜行车主");
        click(name, R.id.head_right_txt);
        assertTrue(name.isFinishing());
        c.resume();
        // The wait allows the new name to reach User Info asynchronously after resume.
        BackendServer.idleUntil(() -> "夜行车主".equals(text(info, R.id.mine_info_nickname_txt)));
    }

    @Test
    public void genderSavedShowsInUserInfo() {
        registered("secret");
        ActivityController<UserInfoActivity> c = userInfo();
        final Activity info = c.get();
        click(info, R.id.mine_info_avatar_gender_layout);
        c.pause();
        Activity gender = next(info, UserGenderActivity.class);
        assertEquals(View.VISIBLE, gender.findViewById(R.id.mine_info_gender_female_choice_img).getVisibility());
        click(gender, R.id.mine_info_gender_male_layout);
        // Choosing male hides the female mark with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, gender.findViewById(R.id.mine_info_gender_female_choice_img).getVisibility());
        click(gender, R.id.head_right_txt);
        assertTrue(gender.isFinishing());
        c.resume();
        final String male = info.getString(R.string.male);
        BackendServer.idleUntil(() -> male.equals(text(info, R.id.mine_info_gender_txt)));
    }

    @Test
    public void changePasswordClearsTheFieldsAndTheNewOneLogsIn() {
        String phone = registered("secret");
        Activity mine = start(MineActivity.class, null);
        clickItem(mine, 1);
        Activity pwd = next(mine, UserPwdActivity.class);
        type(pwd, R.id.mine_pwd_old_edt, "secret");
        type(pwd, R.id.mine_pwd_new_edt, "changed");
        clickForToast(pwd, R.id.mine_pwd_submit_txt);
        // A successful change empties both fields.
        assertEquals("", text(pwd, R.id.mine_pwd_old_edt));
        assertEquals("", text(pwd, R.id.mine_pwd_new_edt));
        // A fresh Login accepts the new password.
        assertTrue(logIn(start(LoginActivity.class, null), phone, "changed"));
    }

    /** Picks a photo from the album as the avatar, which uploads it. */
    private static void pickPhoto(UserInfoActivity info) {
        click(info, R.id.mine_info_avatar_title_layout);
        // Runs the looper so the dialog fragment's transaction commits before it is looked up by
        // its tag.
        idle();
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("avatar");
        // The dialog's lower button asks for an ACTION_PICK result; receiveResult then delivers a
        // file Uri as the gallery would.
        dialog.getDialog().findViewById(R.id.dialog_btn_down).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File("stubs/server/pic/photo1.png").getAbsoluteFile();
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private static boolean loadingClosed(UserInfoActivity info) {
        // A missing loading fragment means the loading dialog was dismissed.
        return info.getSupportFragmentManager().findFragmentByTag("loading_dialog_fragment") == null;
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndStoredInTheProfile() throws Exception {
        registered("secret");
        // Saved so the real token can be put back after the lost-session case.
        String token = Tools.getToken();
        UserInfoActivity info = userInfo().get();
        // An upload refused for a lost session, or one that can't reach the server, ends the loading.
        Tools.updateToken("lost");
        pickPhoto(info);
        BackendServer.idleUntil(() -> loadingClosed(info));
        // With the refused token the loading closes and Register starts.
        started(info, RegisterActivity.class);
        Tools.updateToken(token);
        // With the backend stopped the upload fails and the loading still closes; offline restarts
        // the backend afterwards.
        BackendServer.offline(() -> {
            pickPhoto(info);
            BackendServer.idleUntil(() -> loadingClosed(info));
        });

        pickPhoto(info);
        // With the token restored the upload succeeds and the avatar URL is stored.
        BackendServer.idleUntil(() -> user().getAvatar() != null);
        String url = user().getAvatar();
        // A positive content length shows that the stored URL serves the file.
        assertTrue(url, new URL(url).openConnection().getContentLength() > 0);
    }

    @Test
    public void aboutShowsTheVersionAndTheUpdateTextToastsLatest() throws Exception {
        Activity mine = start(MineActivity.class, null);
        clickItem(mine, 3);
        Activity about = next(mine, AboutActivity.class);
        String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The version line is V plus the package's versionName.
        assertEquals("V" + name, text(about, R.id.about_version_txt));
        click(about, R.id.about_update_txt);
        // Tapping update reports that this is the latest version.
        assertEquals(about.getString(R.string.version_latest), ShadowToast.getTextOfLatestToast());
    }
}
