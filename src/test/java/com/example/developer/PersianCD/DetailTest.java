/*
 * Drives ActivityDetail under Robolectric against the stub API server. Each test opens the detail
 * screen for a movie id and waits until its swipe spinner stops, then checks texts, dialogs,
 * started activities or DownloadManager requests. Helpers read a TextView's text, read the
 * watch-list icon's resource id, and tap the first video's card and then a button in the dialog it
 * opens. The storage tests lay external storage out as on a device. Custom ContextImpl shadows add
 * a second volume, present or unmounted, to check where downloads go and which files My downloads
 * lists.
 */
package com.example.developer.PersianCD;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ayz4sci.androidfactory.DownloadProgressView;
import com.example.developer.PersianCD.ui.ActivityDetail;
import com.example.developer.PersianCD.ui.PlayVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import stub.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    ApiServer server;
    ActivityDetail detail;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The stub server's url() is used to build the expected video addresses.
        server = Stub.server();
    }

    private ActivityDetail open(int id) {
        // The name extra is what the screen shows when the server knows nothing about the id, as
        // anUnknownIdStopsTheSpinner checks.
        Intent intent = new Intent(app, ActivityDetail.class).putExtra("id", id).putExtra("name", "from the list");
        detail = Robolectric.buildActivity(ActivityDetail.class, intent).setup().get();
        final SwipeRefreshLayout swipe = detail.findViewById(R.id.swipe);
        // Once the refresh spinner stops, the detail request has answered, whether with data or
        // with an error.
        Stub.until(() -> !swipe.isRefreshing());
        return detail;
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private int watchListIcon() {
        // The resource id the drawable was created from tells which of the two watch-list icons is
        // shown.
        return shadowOf(((ImageView) detail.findViewById(R.id.img_watchlist)).getDrawable()).getCreatedFromResId();
    }

    private void tapVideo(int button) {
        final RecyclerView videos = detail.findViewById(R.id.recycler_video);
        // The video list fills after the detail request, so the helper waits for its first row
        // before tapping its card; the button it then clicks belongs to the dialog that tap
        // opened.
        Stub.until(() -> videos.getChildCount() > 0);
        videos.getChildAt(0).findViewById(R.id.cv).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void showsTheMovieItsRelatedMoviesAndVideoSizes() {
        open(1);
        assertEquals("Star Road", text(R.id.tNamedetail));
        // Each expected string is the screen's label followed by the stub's value: year 2015, the
        // country, and a rate of 4.50 from 2 votes.
        assertEquals("سال تولید : 2015", text(R.id.tYear));
        assertEquals("محصول : آمریکا", text(R.id.tCountry));
        assertEquals("4.50", text(R.id.txt_rate));
        assertEquals("از 2 رای", text(R.id.txt_sum_rate));
        final RecyclerView related = detail.findViewById(R.id.recyclerSugeste);
        // Related movies and video rows arrive through separate requests, so each is awaited
        // rather than asserted at once.
        Stub.until(() -> related.getAdapter().getItemCount() == 2);
        final RecyclerView videos = detail.findViewById(R.id.recycler_video);
        Stub.until(() -> videos.getChildCount() == 2
                && "حجم ویدیو : 700 MB".equals(((TextView) videos.getChildAt(0).findViewById(R.id.size_video)).getText().toString()));
    }

    @Test
    public void anUnknownIdStopsTheSpinner() {
        open(999);
        assertEquals("from the list", text(R.id.tNamedetail));
    }

    @Test
    public void rateAsksForStarsThenShowsTheNewAverage() {
        Stub.signIn();
        open(1).findViewById(R.id.rl_rate).performClick();
        final Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.submit_dialog_rate).performClick();
        // Submitting with no stars shows a prompt and leaves the rate dialog open.
        Stub.until(() -> Stub.shows(rate.getWindow().getDecorView(), "امتیاز خود را وارد نمایید"));
        assertTrue(rate.isShowing());
        ((RatingBar) rate.findViewById(R.id.rate_dialog_rate)).setRating(4);
        rate.findViewById(R.id.submit_dialog_rate).performClick();
        Stub.until(() -> "4".equals(text(R.id.txt_rate_user)));
        // An average of 4.50 over 2 votes is a sum of 9; adding a 4 gives 13 over 3 votes, which
        // is 4.33 to two places.
        assertEquals("4.33", text(R.id.txt_rate));
        assertEquals("از 3 رای", text(R.id.txt_sum_rate));
    }

    @Test
    public void watchListIconTogglesAndAWrongTokenIsRefused() {
        Stub.signIn();
        open(1);
        // Signed in, the movie starts outside the watch list, and each tap flips the icon once the
        // server answers.
        assertEquals(R.mipmap.addwatchlist, watchListIcon());
        detail.findViewById(R.id.img_watchlist).performClick();
        Stub.until(() -> watchListIcon() == R.mipmap.watchlist);
        detail.findViewById(R.id.img_watchlist).performClick();
        Stub.until(() -> watchListIcon() == R.mipmap.addwatchlist);

        // With a token the stub server rejects, the tap is refused with a prompt to sign in again,
        // and the icon stays at add.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("token", "expired").commit();
        open(1).findViewById(R.id.img_watchlist).performClick();
        Stub.until(() -> Stub.shows(detail.getWindow().getDecorView(), "لطفا دوباره وارد شوید"));
        assertEquals(R.mipmap.addwatchlist, watchListIcon());
    }

    @Test
    public void anErrorStatusGivesTheRateAndWatchListIconsBack() throws Exception {
        Stub.signIn();
        open(1);
        // From here the stub answers with an error status, and both actions must hide their
        // progress bars and show their icons again.
        Stub.refuse();
        detail.findViewById(R.id.img_watchlist).performClick();
        detail.findViewById(R.id.rl_rate).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.rate_dialog_rate)).setRating(4);
        rate.findViewById(R.id.submit_dialog_rate).performClick();
        Stub.until(() -> detail.findViewById(R.id.pb_watchlist).getVisibility() == View.GONE
                && detail.findViewById(R.id.pb_rate).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_watchlist).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_rate_user).getVisibility());
    }

    @Test
    public void playStartsTheVideoUrl() {
        open(1);
        tapVideo(R.id.dialo_play);
        // Play starts PlayVideo with the stub's video URL in code, the extra PlayVideo parses as a
        // URI.
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayVideo.class.getName(), play.getComponent().getClassName());
        assertEquals(server.url() + "/video/11.mp4", play.getStringExtra("code"));
    }

    @Test
    public void downloadAsksForStorageThenFollowsTheDownload() {
        open(1);
        tapVideo(R.id.dialog_download);
        // Without the storage permission, download first asks for it with request code 0; the test
        // then grants it and delivers the result by hand.
        assertEquals(0, shadowOf(detail).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The download is recorded in DownloadDB together with the DownloadManager id that links
        // it to its request.
        DownloadObject saved = new DownloadDB(app).getDownloadObjects().get(0);
        assertEquals("", saved.status);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(saved.downloadId);
        assertEquals(server.url() + "/video/11.mp4", shadowOf(request).getUri().toString());
        // The file goes to a PersianFilm folder and is named after the video, 11.mp4 for the
        // stub's /video/11.mp4.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/PersianFilm/11.mp4"));
        LinearLayout progress = ShadowDialog.getLatestDialog().findViewById(R.id.ln);
        assertTrue(progress.getChildAt(0) instanceof DownloadProgressView);

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marking the request successful and sending the completion broadcast with its id is what
        // moves the stored status to Complete.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, saved.downloadId));
        Stub.until(() -> "Complete".equals(new DownloadDB(app).getDownloadObjects().get(0).status));
    }

    /** Lays the storage out as on a device: the app's files folder under the storage root. */
    private File storageRoot() {
        // Cutting the files folder path at /Android gives the storage root, so
        // root/Android/data/pkg/files gives root; making that the external storage directory keeps
        // both views of storage in agreement.
        File root = new File(app.getExternalFilesDir(null).getPath().split("/Android")[0]);
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        return root;
    }

    /** A second storage volume, as with an SD card. */
    @Implements(className = "android.app.ContextImpl")
    public static class TwoStorages extends ShadowContextImpl {
        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) {
            File first = super.getExternalFilesDirs(type)[0];
            // The second volume copies the first path with external-files replaced by sdcard, so
            // the test can predict its folder.
            return new File[]{first, new File(first.getPath().replace("external-files", "sdcard"))};
        }
    }

    @Test
    @Config(shadows = TwoStorages.class)
    public void withTwoStoragesTheUserChoosesOne() {
        // The expected card root is derived the same way TwoStorages derives the card's files
        // folder.
        String sdcard = storageRoot().getPath().replace("external-files", "sdcard");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(1);
        tapVideo(R.id.dialog_download);
        Dialog choice = ShadowDialog.getLatestDialog();
        // With two volumes, download first asks which storage to use; the yes button picks the
        // card here, as the assertion on the destination shows.
        assertEquals("حافظه مورد نظر برای ذخیره را انتخاب کنید", ((TextView) choice.findViewById(R.id.msg_dialog_confrim)).getText().toString());
        choice.findViewById(R.id.btn_yes).performClick();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = new DownloadDB(app).getDownloadObjects().get(0).downloadId;
        assertEquals(sdcard + "/PersianFilm/11.mp4", new File(shadowOf(shadowOf(manager).getRequest(id)).getDestination().getPath()).getPath());
    }

    /** A second storage volume that is not mounted: its entry is null. */
    @Implements(className = "android.app.ContextImpl")
    public static class CardOut extends ShadowContextImpl {
        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) {
            return new File[]{super.getExternalFilesDirs(type)[0], null};
        }
    }

    @Test
    @Config(shadows = CardOut.class)
    public void withTheCardOutDownloadsAndMyDownloadsUseTheMainStorage() throws Exception {
        File folder = new File(storageRoot(), "PersianFilm");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(1);
        // With the card out, the download goes to the main storage's PersianFilm folder, and the
        // file list shown for that folder holds the one file created here.
        assertTrue(folder.mkdirs() && new File(folder, "film.mp4").createNewFile());
        tapVideo(R.id.dialog_download);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = new DownloadDB(app).getDownloadObjects().get(0).downloadId;
        assertEquals(folder.getPath() + "/11.mp4", new File(shadowOf(shadowOf(manager).getRequest(id)).getDestination().getPath()).getPath());
        RecyclerView files = ShadowDialog.getLatestDialog().findViewById(R.id.recycelr_file);
        // settle lets pending work finish before the item count is read.
        Stub.settle();
        assertEquals(1, files.getAdapter().getItemCount());
    }

    @Test
    public void myDownloadsListsTheFilesAndPlaysOne() throws Exception {
        File folder = new File(storageRoot(), "PersianFilm");
        open(1);
        assertTrue(folder.mkdirs() && new File(folder, "film.mp4").createNewFile());
        // rdetail opens My downloads; tapping a file starts PlayVideo with its path in code2, the
        // extra PlayVideo uses when code is empty.
        detail.findViewById(R.id.rdetail).performClick();
        RecyclerView files = ShadowDialog.getLatestDialog().findViewById(R.id.recycelr_file);
        Stub.settle();
        assertEquals("film.mp4", ((TextView) files.getChildAt(0).findViewById(R.id.text_item_file)).getText().toString());
        files.getChildAt(0).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(new File(folder, "film.mp4").getPath(), play.getStringExtra("code2"));
    }
}
