/*
 * Drives SuggestActivity, the feedback and report screen, opened either from the settings row or
 * by a direct intent. Photos are added by clicking the first grid tile, answering the picker
 * intent with a ClipData of generated PNG files, and waiting for the grid to grow. Text goes into
 * sign_et and save_tv submits it. Assertions read the last request recorded by server for each
 * endpoint.
 */
package com.sw.findlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sw.findlove.activity.setting.SettingActivity;
import com.sw.findlove.activity.setting.SuggestActivity;
import com.sw.findlove.common.Constants;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class SuggestTest extends AppTest {

    private static Map<String, String> stored(List<Map<String, String>> list) {
        // The most recent submission is the last element. This throws if nothing was recorded.
        return list.get(list.size() - 1);
    }

    private static SuggestActivity feedbackScreen() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.suggest_cl).performClick();
        // Opens the screen with the exact intent the settings row started, so its extras match
        // real navigation.
        return Robolectric.buildActivity(SuggestActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
    }

    /** Adds photos through the add tile and the picker, waiting for their upload. */
    private static void addPhotos(SuggestActivity a, String... names) throws Exception {
        RecyclerView rv = a.findViewById(R.id.photo_rv);
        int before = rv.getAdapter().getItemCount();
        // The add tile is child 0 of the grid. Clicking it starts the picker whose intent is
        // answered below.
        rv.getChildAt(0).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        ClipData clip = null;
        for (String n : names) {
            File f = png(new File(a.getFilesDir(), n));
            // The first file creates the ClipData and later ones are appended as extra items, so
            // several picks arrive in one result.
            if (clip == null) {
                clip = ClipData.newRawUri(n, Uri.fromFile(f));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(f)));
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers the picker result as if the user confirmed the selection.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, result);
        // Each picked file adds one grid item once handled, so the wait counts from the item count
        // taken before the click.
        idleUntil(() -> rv.getAdapter().getItemCount() == before + names.length);
    }

    private static void send(SuggestActivity a, String text) {
        ((TextView) a.findViewById(R.id.sign_et)).setText(text);
        a.findViewById(R.id.save_tv).performClick();
    }

    @Test
    public void feedbackSentWithAndWithoutPhotosEmptyRefused() throws Exception {
        newUser(1);
        SuggestActivity a = feedbackScreen();
        assertEquals("意见反馈", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        send(a, "");
        assertEquals("请输入反馈内容", toast());
        send(a, "加载有点慢");
        idleUntil(a::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals("加载有点慢", stored(server.feedback).get("content"));
        // With no photos, the imgs field is an empty string.
        assertEquals("", stored(server.feedback).get("imgs"));

        SuggestActivity b = feedbackScreen();
        addPhotos(b, "a.png", "b.png");
        send(b, "截图在这里");
        idleUntil(b::isFinishing);
        // The value starts with a separator, so two photos give three parts: ";url1;url2" splits
        // into "", url1 and url2.
        String[] imgs = stored(server.feedback).get("imgs").split(";");
        assertEquals(3, imgs.length);
        assertEquals("", imgs[0]);
        assertTrue(imgs[1].startsWith(Constants.IMAGE_HOST + "/2/"));
        assertTrue(imgs[2].startsWith(Constants.IMAGE_HOST + "/2/"));
    }

    @Test
    public void reportNeedsTextAndPhoto() throws Exception {
        newUser(1);
        // type 1 with PERSON_ID "7" opens the report variant against user 7.
        SuggestActivity a = Robolectric.buildActivity(SuggestActivity.class,
                new Intent().putExtra("type", 1).putExtra("PERSON_ID", "7")).setup().get();
        assertEquals("举报", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        send(a, "");
        assertEquals("请输入举报内容", toast());
        send(a, "资料是假的");
        // A report with text but no picture is refused, and the screen stays open.
        assertEquals("请上传至少一张图片", toast());
        assertFalse(a.isFinishing());
        addPhotos(a, "proof.png");
        send(a, "资料是假的");
        idleUntil(a::isFinishing);
        assertEquals("提交成功", toast());
        Map<String, String> r = stored(server.reports);
        assertEquals("7", r.get("to_uid"));
        assertEquals("资料是假的", r.get("content"));
        // One image gives a single ";" followed by one URL whose file name is digits followed by
        // the picked name, e.g. IMAGE_HOST/2/<digits>proof.png.
        assertTrue(r.get("imgs").matches(";" + Constants.IMAGE_HOST + "/2/\\d+proof\\.png"));
    }
}
