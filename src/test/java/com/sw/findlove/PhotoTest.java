/*
 * Tests PhotoActivity's album: picking pictures through an ACTION_GET_CONTENT result, uploading
 * them, storing their URLs on the backend and deleting one. pick() taps the add tile at position 0
 * and answers the picker with a ClipData of file URIs made by picture(). albums() reads the stored
 * list back through getUserInfo. Two tests first set the static QiniuUploadUtil.token, shared by
 * everything in the process, to check a refused upload and two picks uploading at the same time.
 */
package com.sw.findlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sw.findlove.activity.mine.PhotoActivity;
import com.sw.findlove.common.Constants;
import com.sw.findlove.model.LoginBean;
import com.sw.findlove.model.UserBean;
import com.sw.findlove.utils.QiniuUploadUtil;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest extends AppTest {

    /**
     * Reads albums from the backend rather than from the grid, so assertions see what was saved.
     */
    private static List<UserBean.AlbumsBean> albums(LoginBean me) {
        return data(api().getUserInfo(2, 1, "v1_2_gf", me.getToken(), me.getUid()).blockingFirst(), UserBean.class).getAlbums();
    }

    private static Uri picture(String name) throws Exception {
        // png() writes the named file under the app cache directory, and it is wrapped as a file
        // Uri.
        return Uri.fromFile(png(new File(RuntimeEnvironment.getApplication().getCacheDir(), name)));
    }

    /** Opens the album, taps the add tile and answers the picker with the named pictures. */
    private static RecyclerView pick(PhotoActivity photo, String... names) throws Exception {
        RecyclerView rv = photo.findViewById(R.id.photo_rv);
        // Position 0 is the add tile. Waiting for its holder ensures the grid has been laid out
        // before it is tapped.
        idleUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = shadowOf(photo).getNextStartedActivity();
        // Asserting the action catches a tap that opened something other than the picker.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The first name starts the ClipData and the rest are appended, so names must not be empty
        // or names[0] throws ArrayIndexOutOfBoundsException.
        ClipData clip = ClipData.newRawUri("", picture(names[0]));
        for (int i = 1; i < names.length; i++) {
            clip.addItem(new ClipData.Item(picture(names[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Delivers the result to the activity as if the picker returned RESULT_OK.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, picked);
        return rv;
    }

    @Test
    public void picturesPickedAreUploadedToTheAlbumAndOneCanBeDeleted() throws Exception {
        LoginBean me = newUser(1);
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        RecyclerView rv = pick(photo, "a.png", "b.png");
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_iv).getVisibility());
        // Three items means the add tile plus the two uploaded pictures.
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        List<UserBean.AlbumsBean> stored = albums(me);
        assertEquals(2, stored.size());
        String urls = stored.get(0).getImg_url() + ";" + stored.get(1).getImg_url();
        // Each URL must be IMAGE_HOST, then "/2/", digits, a or b, then ".png", for example
        // host/2/123a.png. Both names must appear, but their order is not fixed, and the joined
        // string is the failure message.
        assertTrue(urls, urls.matches("(" + Constants.IMAGE_HOST + "/2/\\d+[ab]\\.png;?){2}") && urls.contains("a.png") && urls.contains("b.png"));
        idleUntil(() -> rv.findViewHolderForAdapterPosition(2) != null);
        // Waits until the picture at position 2 is actually loaded into its image view.
        idleUntilPicture(rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.photo_iv));

        idleUntil(() -> rv.findViewHolderForAdapterPosition(1) != null);
        // After the delete, stored.get(1) is the entry left, so the tile at position 1 belonged to
        // stored.get(0).
        View delete = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_iv);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(1, albums(me).size());
        assertEquals(stored.get(1).getId(), albums(me).get(0).getId());
    }

    @Test
    public void refusedUploadSaysSoSavesNothingAndTheNextPickGetsANewToken() throws Exception {
        LoginBean me = newUser(2);
        // A stale value is placed in the static token before the activity starts.
        QiniuUploadUtil.token = "stale";
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        RecyclerView grid = photo.findViewById(R.id.photo_rv);
        idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // An OK result with an empty Intent, carrying no data and no ClipData, comes first. The
        // count checks below expect it to add nothing.
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        pick(photo, "c.png");
        // Waits for the upload error toast, which ends with c.png, and nothing must reach the
        // album.
        idleUntil(() -> toast() != null && toast().startsWith("上传文件2/"));
        assertTrue(toast().endsWith("c.png出错啦"));
        assertEquals(0, albums(me).size());
        // The next pick succeeds, so a new token must have been obtained after the failure.
        RecyclerView rv = pick(photo, "d.png");
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(albums(me).get(0).getImg_url().endsWith("d.png"));
    }

    @Test
    public void twoPicksUploadingAtOnceAreBothSaved() throws Exception {
        LoginBean me = newUser(1);
        // With the token cleared, the second pick is made without waiting for the first. The grid
        // must reach 4 items (add tile plus three) and the backend must hold three.
        QiniuUploadUtil.token = "";
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        pick(photo, "e.png", "f.png");
        RecyclerView rv = pick(photo, "g.png");
        idleUntil(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals(3, albums(me).size());
    }
}
