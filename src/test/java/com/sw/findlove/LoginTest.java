/*
 * Drives the login and registration screens end to end under Robolectric against the shared API
 * server. It covers phone and code entry, the permission and location handling on the login
 * screen, the sex, info and avatar steps, and the agreement and privacy links. Small helpers start
 * an activity, click or read a view by id, and wait for the next started intent. login() chains
 * the phone and code screens and is reused where the same number logs in twice. Results are
 * checked on screen, in toasts and started intents, and in the values held in UserConfig and on
 * the server.
 */
package com.sw.findlove;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.sw.findlove.activity.MainActivity;
import com.sw.findlove.activity.WebActivity;
import com.sw.findlove.activity.login.CodeLoginActivity;
import com.sw.findlove.activity.login.LoginActivity;
import com.sw.findlove.activity.login.LoginAvatarActivity;
import com.sw.findlove.activity.login.LoginInfoActivity;
import com.sw.findlove.activity.login.LoginSexActivity;
import com.sw.findlove.activity.login.MobileLoginActivity;
import com.sw.findlove.common.Constants;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.model.LoginBean;
import com.tencent.imsdk.TIMManager;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * setup() runs the activity through create, start and resume with a visible window before
     * returning it, so its views can be clicked at once.
     */
    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static Intent waitStarted(Activity a) {
        // Peeks first, so the intent stays queued while waiting. Only once one is present does
        // getNextStartedActivity remove it. Robolectric hands back the most recently started
        // intent.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Phone number → code screen → typed code; returns the screen the login routes to. */
    private Intent login(String phone) {
        MobileLoginActivity mobile = start(MobileLoginActivity.class, null);
        ((EditText) mobile.findViewById(R.id.phone_et)).setText(phone);
        click(mobile, R.id.next_iv);
        Intent code = waitStarted(mobile);
        // The code screen must receive the typed number as its PHONE_NUM extra.
        assertEquals(phone, code.getStringExtra(CodeLoginActivity.PHONE_NUM));
        CodeLoginActivity codeLogin = Robolectric.buildActivity(CodeLoginActivity.class, code).setup().get();
        EditText codeEt = codeLogin.findViewById(R.id.code_et);
        // A wrong code is typed first, and the test waits for the wrong-code toast before going
        // on.
        codeEt.setText("0000");
        idleUntil(() -> "验证码错误".equals(toast()));
        // The code the server last issued for this phone is typed without any button press, so the
        // code screen must submit on its own once the text changes. The screen it then starts is
        // the result.
        codeEt.setText(server.lastCode(phone));
        return waitStarted(codeLogin);
    }

    /** The storage and location permission dialogs come one after the other: Android refuses a second pending one. */
    @Test
    public void firstLaunchAsksStorageThenLocation() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Robolectric models a permission request as a started intent carrying the requested
        // names. Granting both and feeding back results of 0 (PERMISSION_GRANTED) for each answers
        // the storage request.
        shadowOf(a).grantPermissions(storage);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, storage)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{0, 0}));
        // Only after that answer is a second request expected, as its own intent naming just
        // ACCESS_FINE_LOCATION.
        Intent location = shadowOf(a).getNextStartedActivity();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                location.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        shadowOf(a).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(a).receiveResult(location, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{0}));
        // With both permissions granted, no toast appears and the location client has been
        // created.
        assertNull(toast());
        assertTrue(a.locationClient != null);
    }

    /** Only a successful fix stores its city, 省 and 市 stripped; a failed one leaves it to be chosen by hand. */
    @Test
    public void locationStoresCityOnlyFromSuccessfulFix() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both results carry the same province and city; only the error code set on the first
        // tells them apart.
        AMapLocation failed = new AMapLocation("lbs"), fix = new AMapLocation("lbs");
        for (AMapLocation l : new AMapLocation[]{failed, fix}) {
            l.setProvince("广东省");
            l.setCity("深圳市");
        }
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        a.locationListener.onLocationChanged(failed);
        // The failed result leaves the stored location empty.
        assertEquals("", UserConfig.getSpLocation());
        a.locationListener.onLocationChanged(fix);
        // "广东省" and "深圳市" are stored as "广东-深圳": the trailing 省 and 市 are dropped and the two
        // parts are joined with a hyphen.
        assertEquals("广东-深圳", UserConfig.getSpLocation());
    }

    @Test
    public void phoneLoginStoresSessionAndRoutesOnSex() throws Exception {
        MobileLoginActivity mobile = start(MobileLoginActivity.class, null);
        ((EditText) mobile.findViewById(R.id.phone_et)).setText("1391234567");
        // A ten-digit number is refused with the format toast and starts no screen.
        click(mobile, R.id.next_iv);
        assertEquals("请输入正确格式的手机号", toast());
        assertNull(shadowOf(mobile).getNextStartedActivity());

        String phone = newPhone();
        // A fresh number is a new account with no sex chosen, so the login routes to the sex
        // screen. It must also store a uid and token, log IM in as "xunai" plus the uid, and keep
        // sex at 0.
        assertEquals(LoginSexActivity.class.getName(), login(phone).getComponent().getClassName());
        String uid = UserConfig.getSpUId();
        assertTrue(!uid.isEmpty() && !UserConfig.getRequestToken().isEmpty());
        assertEquals("xunai" + uid, TIMManager.getInstance().getLoginUser());
        assertEquals(0, UserConfig.getSpSex());

        // Completing the profile on the server with sex 1 makes the next login with the same
        // number go straight to MainActivity, restoring sex 1 and the same uid.
        api().addInfo(2, 1, "v1_2_gf", UserConfig.getRequestToken(), uid, 1, "1995-06-01", "北京-东城", "A").blockingFirst();
        assertEquals(MainActivity.class.getName(), login(phone).getComponent().getClassName());
        assertEquals(1, UserConfig.getSpSex());
        assertEquals(uid, UserConfig.getSpUId());
    }

    @Test
    public void registrationSetsSexInfoAndAvatar() throws Exception {
        // The token and uid of this user are used at the end to read the finished profile back
        // from the server.
        LoginBean me = newUser(0);
        LoginSexActivity sex = start(LoginSexActivity.class, null);
        click(sex, R.id.next_btn);
        assertEquals("请选择性别", toast());
        click(sex, R.id.woman_iv);
        click(sex, R.id.next_btn);
        // Confirming the woman choice in the dialog starts the info screen; that intent is passed
        // to it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        LoginInfoActivity info = start(LoginInfoActivity.class, shadowOf(sex).getNextStartedActivity());
        click(info, R.id.next_btn);
        assertEquals("请填写名字", toast());
        ((EditText) info.findViewById(R.id.name_et)).setText("小红");
        click(info, R.id.next_btn);
        assertEquals("请选择生日", toast());
        click(info, R.id.birthday_ll);
        // Accepting the date picker unchanged gives January 1st of the year 24 before the current
        // one.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 24);
        assertEquals(year + "-01-01", text(info, R.id.birthday_tv));
        click(info, R.id.next_btn);
        assertEquals("请选择所在城市", toast());
        click(info, R.id.city_ll);
        Dialog city = ShadowDialog.getLatestDialog();
        // The yes button is clicked again on each idle pass until the dialog closes. The city left
        // selected is 北京-东城.
        idleUntil(() -> {
            city.findViewById(R.id.yes).performClick();
            return !city.isShowing();
        });
        assertEquals("北京-东城", text(info, R.id.city_tv));
        click(info, R.id.next_btn);
        assertEquals(LoginAvatarActivity.class.getName(), waitStarted(info).getComponent().getClassName());
        // Choosing woman is stored as sex 2.
        assertEquals(2, UserConfig.getSpSex());

        LoginAvatarActivity avatar = start(LoginAvatarActivity.class, null);
        click(avatar, R.id.next_btn);
        assertEquals("请选择头像", toast());
        click(avatar, R.id.avatar_iv);
        File png = png(File.createTempFile("head", ".png"));
        // Tapping the avatar started a picker intent. It is answered with the Uri of a temporary
        // PNG, and the test then waits for the view to show the picture.
        shadowOf(avatar).receiveResult(shadowOf(avatar).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idleUntilPicture(avatar.findViewById(R.id.avatar_iv));
        click(avatar, R.id.next_btn);
        assertEquals(MainActivity.class.getName(), waitStarted(avatar).getComponent().getClassName());

        // Reads the profile back from the server as the user_info object.
        JsonObject u = data(api().getUserInfo(2, 1, "v1_2_gf", me.getToken(), me.getUid()).blockingFirst(), JsonObject.class)
                .getAsJsonObject("user_info");
        String url = u.get("header_url").getAsString();
        assertEquals("小红 2 " + year + "-01-01 北京-东城", String.join(" ", u.get("nickname").getAsString(),
                u.get("sex").getAsString(), u.get("birthday").getAsString(), u.get("city").getAsString()));
        // header_url is IMAGE_HOST followed by a path that starts with /1/ and ends in the
        // uploaded file's name. The stored avatar is that path without the host.
        assertTrue(url, url.startsWith(Constants.IMAGE_HOST + "/1/") && url.endsWith(png.getName()));
        assertEquals(url, Constants.IMAGE_HOST + UserConfig.getSpAvatar());
        URL stored = new URL("http://127.0.0.1:" + server.port() + UserConfig.getSpAvatar());
        // Fetching the stored path from the local server must return exactly the bytes of the
        // uploaded file.
        assertArrayEquals(Files.readAllBytes(png.toPath()), stored.openStream().readAllBytes());
    }

    @Test
    public void agreementAndPrivacyOpenInWebActivity() throws Exception {
        MobileLoginActivity mobile = start(MobileLoginActivity.class, null);
        click(mobile, R.id.agreement_tv1);
        click(mobile, R.id.agreement_tv2);
        // Intents come back most recent first, so the first one taken is the one from
        // agreement_tv2, the privacy page.
        Intent privacy = shadowOf(mobile).getNextStartedActivity(), agreement = shadowOf(mobile).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra("url").endsWith("/agreement") && privacy.getStringExtra("url").endsWith("/privacy_agreement"));
        WebActivity web = start(WebActivity.class, privacy);
        // The WebView is the first child of WebActivity's content view and must have loaded the
        // passed url.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(privacy.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());

        // After a login, MainActivity shows a dialog whose text holds clickable links titled
        // 《…用户协议》 or 《…隐私政策》.
        newUser(1);
        MainActivity main = start(MainActivity.class, null);
        Spanned text = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv1)).getText();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            String title = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            assertTrue(title, title.matches("《.+(用户协议|隐私政策)》"));
            // Links are clicked in text order. Because intents pop last first, the checks below
            // expect the agreement link before the privacy link in the text.
            link.onClick(null);
        }
        assertEquals(privacy.getStringExtra("url"), shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        assertEquals(agreement.getStringExtra("url"), shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }
}
