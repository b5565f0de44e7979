/*
 * Tests the profile editors reached from the Mine tab: LabelActivity for label chips, SignActivity
 * for the declaration and InfoActivity for wheels, city, job, name and avatar. fromMine builds
 * MainActivity for the user in UserConfig, waits for its ID line, taps a control and builds the
 * activity from the captured intent. save() taps save_tv and waits for the editor to finish with
 * 保存成功. me() reads the profile back from the backend, so assertions check stored values. pick sets
 * a wheel directly, while drag scrolls it with synthetic touch events.
 */
package com.sw.findlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sw.findlove.activity.MainActivity;
import com.sw.findlove.activity.mine.InfoActivity;
import com.sw.findlove.activity.mine.LabelActivity;
import com.sw.findlove.activity.mine.SignActivity;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.model.UserBean;
import com.sw.findlove.weight.WheelRecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    /** Opens the Mine tab, waits for the profile, taps viewId and starts the screen it opens. */
    private static <T extends Activity> T fromMine(int viewId, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_tab).performClick();
        // UserConfig must already hold the current user, and the ID line must read "ID:" plus that
        // uid before any tap.
        idleUntil(() -> text(main, R.id.id_tv).equals("ID:" + UserConfig.getSpUId()));
        main.findViewById(viewId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the captured intent passes on any extras MainActivity put in it.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static UserBean.UserInfoBean me() {
        return data(api().getUserInfo(2, 1, "v1_2_gf", UserConfig.getRequestToken(), UserConfig.getSpUId()).blockingFirst(), UserBean.class).getUser_info();
    }

    /** Taps a wheel row, turns the wheel to index and confirms. */
    private static void pick(Activity a, int id, int index) {
        a.findViewById(id).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelRecyclerView) d.findViewById(R.id.wheel)).setSelect(index);
        d.findViewById(R.id.yes).performClick();
    }

    /** Drags a row's wheel up by rows rows as a finger would and confirms the row it settles on. */
    private static void drag(Activity a, int id, int rows) {
        a.findViewById(id).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        WheelRecyclerView w = d.findViewById(R.id.wheel);
        idleUntil(() -> w.getChildCount() > 0);
        // The drag starts at the wheel's centre and covers rows times the first child's height
        // plus 10 px; for example, 2 rows of 50 px give 110 px.
        float x = w.getWidth() / 2f, y = w.getHeight() / 2f, dy = rows * w.getChildAt(0).getHeight() + 10;
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five MOVE events 100 ms apart each go a fifth further up, so the RecyclerView sees a
        // drag rather than a tap.
        for (int k = 1; k <= 5; k++) {
            w.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * k, MotionEvent.ACTION_MOVE, x, y - dy * k / 5, 0));
        }
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y - dy, 0));
        // The UP at 600 ms ends at the full distance. Waiting for SCROLL_STATE_IDLE lets the wheel
        // settle on a row before yes confirms it.
        idleUntil(() -> w.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        d.findViewById(R.id.yes).performClick();
    }

    private static void save(Activity a) {
        a.findViewById(R.id.save_tv).performClick();
        idleUntil(a::isFinishing);
        assertEquals("保存成功", toast());
    }

    private static void tapLabels(LabelActivity a, int... chips) {
        ViewGroup fl = a.findViewById(R.id.label_fl);
        // Twelve chips must exist before any tap. A tap on a grid that is not yet filled would hit
        // a null child.
        idleUntil(() -> fl.getChildCount() == 12);
        for (int i : chips) {
            fl.getChildAt(i).performClick();
        }
    }

    @Test
    public void labelsChosenAndSaved() throws Exception {
        newUser(1);
        LabelActivity a = fromMine(R.id.label_cl, LabelActivity.class);
        tapLabels(a, 0, 2, 4);
        // After three picks, the hint states the limit of 5.
        assertEquals("最多可选择5个标签", text(a, R.id.label_text));
        save(a);
        assertEquals("温柔,宅,旅行", me().getPers_label());
        a = fromMine(R.id.label_cl, LabelActivity.class);
        // Tapping the same three chips on a freshly opened editor unselects them, so the labels
        // are saved as the empty string.
        tapLabels(a, 0, 2, 4);
        save(a);
        assertEquals("", me().getPers_label());
    }

    @Test
    public void labelsStopAtMaximumCountingThoseAlreadyChosen() throws Exception {
        newUser(1);
        // The user starts with five labels, the limit.
        api().updateLabel(2, 1, "v1_2_gf", UserConfig.getRequestToken(), UserConfig.getSpUId(), "温柔,幽默,宅,运动,旅行").blockingFirst();
        LabelActivity a = fromMine(R.id.label_iv, LabelActivity.class);
        // With five chosen, chip 5 is expected to be refused. Chip 0 removes 温柔, chip 6 fills the
        // freed slot and chip 7 is refused, so 音乐 is appended after the four kept labels.
        tapLabels(a, 5, 0, 6, 7);
        save(a);
        assertEquals("幽默,宅,运动,旅行,音乐", me().getPers_label());
    }

    @Test
    public void declarationSavedAndEmptyRefused() throws Exception {
        newUser(1);
        SignActivity a = fromMine(R.id.sign_cl, SignActivity.class);
        assertEquals("", text(a, R.id.sign_et));
        a.findViewById(R.id.save_tv).performClick();
        // An empty declaration is refused with 请输入爱情宣言, and the editor stays open.
        assertEquals("请输入爱情宣言", toast());
        assertFalse(a.isFinishing());
        ((TextView) a.findViewById(R.id.sign_et)).setText("想找个一起旅行的人");
        save(a);
        assertEquals("想找个一起旅行的人", me().getAutograph());
    }

    @Test
    public void profileEditedWithWheelsAvatarAndConfirmationOnBack() throws Exception {
        newUser(1);
        InfoActivity a = fromMine(R.id.edit_ll, InfoActivity.class);
        // Height index i saves as 140 + i cm: 35 gives "175" here, and index 5 gives 145cm in the
        // next test.
        pick(a, R.id.high_tv, 35);
        // Two-row drags on income, marital status and smoking save as 20W~30W, 2 and "2".
        drag(a, R.id.income_tv, 2);
        drag(a, R.id.status_iv, 2);
        drag(a, R.id.smoke_tv, 2);
        a.findViewById(R.id.city_iv).performClick();
        Dialog city = ShadowDialog.getLatestDialog();
        // Waits until the city dialog's yes has a click listener before tapping anything in it.
        idleUntil(() -> city.findViewById(R.id.yes).hasOnClickListeners());
        WheelRecyclerView province = city.findViewById(R.id.p_wv);
        // Tapping the second province row selects 广东, and the city saves as 广东-广州.
        province.getChildAt(1).performClick();
        idleUntil(() -> province.getSelectedStr().equals("广东"));
        city.findViewById(R.id.yes).performClick();
        ((TextView) a.findViewById(R.id.job_et)).setText("设计师");

        // With unsaved edits, back asks for confirmation. Cancelling keeps the editor open.
        a.findViewById(R.id.back_iv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要放弃保存资料吗？", ((TextView) confirm.findViewById(R.id.content_tv)).getText().toString());
        confirm.findViewById(R.id.cancel_tv).performClick();
        assertFalse(a.isFinishing());

        // A small file in the app files directory is returned as the picker result for camera_iv.
        File photo = new File(a.getFilesDir(), "me.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        a.findViewById(R.id.camera_iv).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The private avatar field is read by reflection. Waiting until it ends with me.png shows
        // the picked file was accepted before saving.
        Field avatar = InfoActivity.class.getDeclaredField("avatar");
        avatar.setAccessible(true);
        idleUntil(() -> {
            try {
                return ((String) avatar.get(a)).endsWith("me.png");
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
        save(a);
        UserBean.UserInfoBean u = me();
        assertEquals("175", u.getHeight());
        assertEquals("20W~30W", u.getAnnual_income());
        assertEquals(2, u.getMar_history());
        assertEquals("2", u.getIs_smoke());
        assertEquals("广东-广州", u.getCity());
        assertEquals("设计师", u.getJob());
        assertTrue(u.getHeader_url().startsWith("/1/"));
        assertEquals(1, u.getRz_header());
        // Reopening the editor shows the saved marital status 2 as 离异.
        assertEquals("离异", text(fromMine(R.id.edit_ll, InfoActivity.class), R.id.status_tv));
    }

    @Test
    public void countersFollowFilledFields() throws Exception {
        newUser(1);
        InfoActivity a = fromMine(R.id.edit_ll, InfoActivity.class);
        // A fresh user starts with 5 of 7 basic fields and 3 of 5 detail fields filled.
        assertEquals("基本资料（5/7)", text(a, R.id.info_text));
        assertEquals("详细资料（3/5)", text(a, R.id.detail_info_text));
        pick(a, R.id.high_iv, 0);
        // Picking height twice counts once, so basic goes from 5/7 to 6/7.
        pick(a, R.id.high_iv, 5);
        assertEquals("基本资料（6/7)", text(a, R.id.info_text));
        pick(a, R.id.income_tv, 2);
        pick(a, R.id.marry_time_tv, 1);
        TextView name = a.findViewById(R.id.name_et), job = a.findViewById(R.id.job_et);
        job.setText("教");
        // Two edits to job count once. Together with income and marriage time, both counters are
        // then full.
        job.setText("教师");
        assertEquals("基本资料（7/7)", text(a, R.id.info_text));
        assertEquals("详细资料（5/5)", text(a, R.id.detail_info_text));
        String nick = name.getText().toString();
        // Clearing the name drops basic to 6/7, and save is refused with 请输入名字 until the name is
        // restored.
        name.setText("");
        assertEquals("基本资料（6/7)", text(a, R.id.info_text));
        a.findViewById(R.id.save_tv).performClick();
        assertEquals("请输入名字", toast());
        name.setText(nick);
        save(a);

        InfoActivity again = fromMine(R.id.edit_ll, InfoActivity.class);
        assertEquals("基本资料（7/7)", text(again, R.id.info_text));
        assertEquals("详细资料（5/5)", text(again, R.id.detail_info_text));
        // Height index 5 reopens as 145cm.
        assertEquals("145cm", text(again, R.id.high_tv));
        // Nothing changed since opening, so back finishes at once with no confirmation dialog.
        again.findViewById(R.id.back_iv).performClick();
        assertTrue(again.isFinishing());
    }
}
