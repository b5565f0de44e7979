package com.sw.findlove;

import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.sw.findlove.base.BaseBean;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.http.ApiHelper;
import com.sw.findlove.http.RetrofitHelper;
import com.sw.findlove.model.LoginBean;
import com.sw.findlove.utils.DesUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sw.findlove.utils.ToastUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Starts the API stand-in once, points the app at it and logs test users in through the app's ApiHelper. */
public abstract class AppTest {
    protected static ApiServer server;
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("findlove.api", "http://127.0.0.1:" + server.port() + "/v1/");
            System.setProperty("findlove.images", "http://127.0.0.1:" + server.port());
            System.setProperty("findlove.upload", "127.0.0.1:" + server.port());
        }
    }

    /** The app keeps these singletons for its life; each test starts a new application. */
    @After
    public void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{UserConfig.class, ToastUtil.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive() && !f.getType().equals(String.class)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Text of the latest toast, also of ToastUtil's custom-view toasts. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        View v = t == null ? null : t.getView();
        TextView tv = v == null ? null : v.findViewById(R.id.msg_tv);
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    protected static ApiHelper api() {
        return RetrofitHelper.getInstance().getApiHelper();
    }

    protected static <T> T data(BaseBean bean, Class<T> type) {
        return new Gson().fromJson(DesUtil.decrypt(bean.getData()), type);
    }

    protected static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    protected static String newPhone() {
        return "139" + (10000000 + (int) (System.nanoTime() % 80000000L) + phones++);
    }

    /** Logs a new user in with the code the SMS stand-in sent; sex 0 leaves the profile unset. */
    protected static LoginBean newUser(int sex) throws Exception {
        String mobile = newPhone();
        String time = String.valueOf(System.currentTimeMillis());
        api().getCode(2, 1, "v1_2_gf", mobile, md5(mobile + time + "xa"), time).blockingFirst();
        LoginBean login = data(api().login(2, 1, "v1_2_gf", mobile, server.lastCode(mobile)).blockingFirst(), LoginBean.class);
        UserConfig.setRequestToken(login.getToken());
        UserConfig.setSpUId(login.getUid());
        UserConfig.setSpWy(login.getUser_sig());
        UserConfig.setSpSex(sex);
        if (sex != 0) {
            api().addInfo(2, 1, "v1_2_gf", login.getToken(), login.getUid(), sex, "1995-06-01", "北京-北京", "U" + login.getUid()).blockingFirst();
        }
        return login;
    }

    /** Writes a real picture to f, as a picker would hand it on. */
    protected static File png(File f) throws Exception {
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Waits until iv holds a loaded picture: Glide crops it to the view, unlike the layout's image or default_img. */
    protected static void idleUntilPicture(ImageView iv) {
        idleUntil(() -> iv.getWidth() > 0 && iv.getDrawable() != null && iv.getDrawable().getIntrinsicWidth() == iv.getWidth());
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }
}
