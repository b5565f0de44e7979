/*
 * Checks shared helpers of the app through live api() calls and the Robolectric environment: the
 * response converter that splits success codes from error codes, DES decryption of API payloads,
 * date formatting, the shared OkHttp client, the timer thread, folder creation for files and the
 * carousel header. The network tests make real calls and wait with idleUntil for asynchronous
 * callbacks before asserting.
 */
package com.sw.findlove;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sw.findlove.base.BaseBean;
import com.sw.findlove.common.Constants;
import com.sw.findlove.http.DataCallback;
import com.sw.findlove.http.OkHttpHelper;
import com.sw.findlove.utils.DateUtil;
import com.sw.findlove.utils.DesUtil;
import com.sw.findlove.utils.IoUtils;
import com.sw.findlove.utils.RxJavaHelper;
import com.sw.findlove.utils.TimeUtil;
import com.sw.findlove.weight.CarouselHeaderView;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTest {

    @Test
    public void converterPassesSuccessAndToastsOtherCodes() {
        // Records callback events in order, so the assertion checks both which callbacks fired and
        // their sequence.
        List<String> got = new ArrayList<>();
        DataCallback<BaseBean> callback = new DataCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Encodes the error code and whether the data string is non-empty, e.g. "0:true"
                // for a successful province query.
                got.add(bean.getError() + ":" + !bean.getData().isEmpty());
            }

            @Override
            public void onAfter() {
                got.add("after");
            }
        };
        RxJavaHelper.getInstance().toSubscribe(api().getProvince(2, 1, "v1_2_gf"), callback);
        // The success path gives two entries: onSuccess first, then onAfter.
        idleUntil(() -> got.size() == 2);
        assertEquals("[0:true, after]", got.toString());

        got.clear();
        // A fresh phone number with code "0000" is rejected. onSuccess must be skipped while
        // onAfter still runs, and the error message is shown as a toast.
        RxJavaHelper.getInstance().toSubscribe(api().login(2, 1, "v1_2_gf", newPhone(), "0000"), callback);
        idleUntil(() -> got.size() == 1);
        assertEquals("[after]", got.toString());
        assertEquals("验证码错误", toast());
    }

    @Test
    public void desUtilReversesTheServersEncryption() throws Exception {
        // Decrypts the raw data field of the province response and reads the first city's sheng
        // field. This proves DesUtil decrypts what the API returns.
        JsonObject provinces = new JsonParser().parse(DesUtil.decrypt(api().getProvince(2, 1, "v1_2_gf").blockingFirst().getData())).getAsJsonObject();
        assertEquals("北京", provinces.getAsJsonArray("city").get(0).getAsJsonObject().get("sheng").getAsString());

        // An independent DES/ECB/PKCS5 cipher keyed with Constants.JOKE makes a round trip that
        // shows DesUtil uses the same mode, padding, key and Base64 encoding. DESKeySpec takes
        // only the first 8 bytes of the key.
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(Constants.JOKE.getBytes("UTF-8"))));
        String text = "{\"nickname\":\"小红\",\"uid\":\"13\"}";
        assertEquals(text, DesUtil.decrypt(Base64.getEncoder().encodeToString(des.doFinal(text.getBytes("UTF-8")))));
        // Text that is not ciphertext yields null rather than throwing.
        assertNull(DesUtil.decrypt("not-encrypted"));
    }

    @Test
    public void dateUtilFormatsYearsDaysAndTimes() {
        DateUtil d = DateUtil.getInstance();
        // The current time must give the current calendar year, compared as a string.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), d.getYear(System.currentTimeMillis()));
        // GregorianCalendar months are zero-based, so Calendar.MARCH is month 2 and this is 7
        // March 2020, 09:05, local time.
        long past = new GregorianCalendar(2020, Calendar.MARCH, 7, 9, 5).getTimeInMillis();
        assertEquals("2020", d.getYear(past));
        assertEquals("2020-03-07", d.autoFormatStandard(past));
        // autoFormatStandard1 and autoFormat take seconds, hence the division by 1000.
        // autoFormatStandard takes milliseconds.
        assertEquals("2020-03-07", d.autoFormatStandard1(past / 1000));
        assertEquals("2020-03-07", d.autoFormat(past / 1000));
        // A time earlier in an older year gives a full date, while a time today gives only hours
        // and minutes, e.g. 09:05.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        today.set(Calendar.MINUTE, 5);
        assertEquals("09:05", d.autoFormat(today.getTimeInMillis() / 1000));
    }

    @Test
    public void sharedClientHandsOnABinaryDownloadUnchanged() throws Exception {
        // Downloads the same image twice, once through the shared client and once through a plain
        // URL stream, and requires byte-identical results. Nothing in the shared client's chain
        // may rewrite binary bodies.
        String url = Constants.IMAGE_HOST + "/seed/1.png";
        byte[] got = OkHttpHelper.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        // InputStream.readAllBytes needs Java 9 or later.
        assertArrayEquals(new URL(url).openStream().readAllBytes(), got);
    }

    @Test
    public void timerStoppedWhilePausedLetsItsThreadEnd() throws Exception {
        // This snapshot of live threads lets the test find the one created by the TimeUtil
        // constructor. java.util.Timer names its thread Timer-N by default.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        TimeUtil timer = new TimeUtil(time -> { });
        // get() throws NoSuchElementException if constructing TimeUtil started no new Timer-
        // thread.
        Thread thread = Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).findFirst().get();
        timer.stopTimer();
        // Waits up to three seconds. A thread still alive afterwards means stopTimer left it
        // running.
        thread.join(3000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void getFileMakesEveryMissingFolder() throws Exception {
        // Three nested folders that do not yet exist in the cache directory.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a/b/c");
        // getFile must create a/b/c before returning, or FileOutputStream throws
        // FileNotFoundException.
        new FileOutputStream(IoUtils.getFile(dir.getPath(), "x.bin")).close();
        assertTrue(new File(dir, "x.bin").isFile());
    }

    @Test
    public void carouselKeepsRollingAfterNewUrlsAndTakesNoList() {
        CarouselHeaderView banner = new CarouselHeaderView(Robolectric.buildActivity(Activity.class).setup().get());
        ViewPager pager = banner.findViewById(R.id.carousel_vp);
        // Setting two URLs and then three checks that replacing the list keeps the automatic
        // scrolling going.
        banner.setImgUrlData(Arrays.asList("", ""));
        banner.setImgUrlData(Arrays.asList("", "", ""));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The expected page 3001 is tied to CarouselHeaderView's start position and scroll
        // interval within the five idle seconds, so change them together.
        assertEquals(3001, pager.getCurrentItem());

        // A null list must be accepted, and it resets the pager to page 0.
        banner.setImgUrlData(null);
        assertEquals(0, pager.getCurrentItem());
    }
}
