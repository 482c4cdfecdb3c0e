/*
 * Checks the paged list screens (categories, More, the featured OtherActivity and the watch list)
 * against the stub server, and how they show errors. list() builds a screen from an intent and
 * waits for a given item count, nextPage() scrolls to the last item and waits for the count to
 * grow, and name() reads a row's title after scrolling to it. Stub.stop and Stub.refuse change the
 * server's answers either before a screen loads or before its next page, so the order of calls in
 * those tests matters.
 */
package com.example.developer.PersianCD;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.developer.PersianCD.ui.ActivityDetail;
import com.example.developer.PersianCD.ui.CategoryActivity;
import com.example.developer.PersianCD.ui.MainActivity;
import com.example.developer.PersianCD.ui.MoreActivity;
import com.example.developer.PersianCD.ui.OtherActivity;
import com.example.developer.PersianCD.ui.WatchListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() throws Exception {
        Stub.server();
    }

    private static <T extends Activity> RecyclerView list(Class<T> screen, Intent intent, int size) {
        final RecyclerView list = Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.list);
        // The adapter is checked for null first, since it may not be set while the screen is still
        // loading.
        Stub.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == size);
        return list;
    }

    /** Scrolls to the end and waits for the next page to make the list size long. */
    private static void nextPage(final RecyclerView list, int size) {
        // Scrolling to the last item asks for the next page; the count then grows from one page to
        // the size given, e.g. 5 to 6 or 5 to 7.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Stub.until(() -> list.getAdapter().getItemCount() == size);
    }

    private static String name(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // findViewByPosition returns null for a position that is not laid out, so the row is read
        // only after scrolling and settling.
        Stub.settle();
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.name_single)).getText().toString();
    }

    private static Intent open(Class<?> screen, int id) {
        // The screens read the category, section or movie id from the "id" extra.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id);
    }

    @Test
    public void categoriesFromTheHomeOpenTheirMovies() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.categories).performClick();
        RecyclerView list = list(CategoryActivity.class, shadowOf(home).getNextStartedActivity(), 3);
        list.getChildAt(1).findViewById(R.id.rl_category).performClick();
        // The started intent is read from the application's shadow rather than the home
        // activity's; the second category opens More with id 2.
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra("id", 0));
    }

    @Test
    public void moreListsPageByCategoryAndBySection() {
        // Id 1 is a category and 101 a section; both start at 5 items, the category grows to 6 and
        // the section to 7.
        nextPage(list(MoreActivity.class, open(MoreActivity.class, 1), 5), 6);
        RecyclerView section = list(MoreActivity.class, open(MoreActivity.class, 101), 5);
        nextPage(section, 7);
        assertEquals("Blue Winter", name(section, 6));
    }

    @Test
    public void featuredListAndItsNextPage() {
        RecyclerView list = list(OtherActivity.class, open(OtherActivity.class, 1).putExtra("title", "x"), 5);
        nextPage(list, 6);
    }

    @Test
    public void watchListOfMoviesAddedOnTheirPagesAndItsNextPage() {
        // Adding to the watch list needs a signed-in user, so sign-in comes first.
        Stub.signIn();
        for (int id : new int[]{1, 2}) {
            Activity detail = Robolectric.buildActivity(ActivityDetail.class, open(ActivityDetail.class, id)).setup().get();
            Stub.settle();
            detail.findViewById(R.id.img_watchlist).performClick();
            // The hidden progress bar marks the add request as finished before the next movie's
            // page opens.
            Stub.until(() -> detail.findViewById(R.id.pb_watchlist).getVisibility() == View.GONE);
        }
        // Movies 1 and 2 are added here; the first page holds 5 items and the next brings the list
        // to 7, with Night River at position 6.
        RecyclerView list = list(WatchListActivity.class, new Intent(RuntimeEnvironment.getApplication(), WatchListActivity.class), 5);
        nextPage(list, 7);
        assertEquals("Night River", name(list, 6));
    }

    @Test
    public void aStoppedServerShowsTheConnectionError() {
        // Stopping the server before the screen loads makes its first request fail, which shows
        // the connection-error dialog.
        Stub.stop();
        Robolectric.buildActivity(CategoryActivity.class).setup();
        Stub.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("خطا در برقراری ارتباط...!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void anErrorStatusOnTheWatchListShowsTheError() throws Exception {
        Stub.signIn();
        // Refusal comes after sign-in, so only the watch list's own request meets the error
        // status, and its message differs from the connection error.
        Stub.refuse();
        Robolectric.buildActivity(WatchListActivity.class).setup();
        Stub.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("خطا...!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void anErrorStatusOnTheNextPageShowsTheScrollError() throws Exception {
        Stub.signIn();
        RecyclerView more = list(MoreActivity.class, open(MoreActivity.class, 1), 5);
        RecyclerView featured = list(OtherActivity.class, open(OtherActivity.class, 1), 5);
        RecyclerView watchList = list(WatchListActivity.class, open(WatchListActivity.class, 0), 5);
        // Refusal starts only after all three first pages have loaded, so only each next-page
        // request meets the error.
        Stub.refuse();
        for (final RecyclerView list : Arrays.asList(more, featured, watchList)) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // The error is looked for anywhere under each screen's root view, not in the latest
            // dialog.
            Stub.until(() -> Stub.shows(list.getRootView(), "خطا...!"));
        }
    }
}
