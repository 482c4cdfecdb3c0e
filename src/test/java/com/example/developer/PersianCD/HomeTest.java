/*
 * Exercises the home screen MainActivity against the stub API server: banners, sections, featured
 * lists, search, suggestions, the forced update and signing in and out. setUp starts the server
 * before each test, and start() builds the activity and then waits until the banners, the third
 * section and the featured list are filled, so asserts run only on loaded content. Tests find
 * views by id and check the next started Intent or the latest dialog through Robolectric shadows.
 * The server field lets a test change the served data before start(), as the forced-update test
 * does with the version's min.
 */
package com.example.developer.PersianCD;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.developer.PersianCD.service.movie_view.SearchHistory;
import com.example.developer.PersianCD.ui.ActivityDetail;
import com.example.developer.PersianCD.ui.MainActivity;
import com.example.developer.PersianCD.ui.MoreActivity;
import com.example.developer.PersianCD.ui.WatchListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept so that a test can edit server.data before the home screen loads it.
     */
    ApiServer server;
    MainActivity home;

    @Before
    public void setUp() throws Exception {
        server = Stub.server();
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume; the content arrives after
        // that, hence the wait below.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final LinearLayout banners = home.findViewById(R.id.banners);
        // The wait needs exactly three banners and two featured entries, the positions the asserts
        // below index into; other stub data would keep this condition false.
        Stub.until(() -> banners.getChildCount() == 3 && home.findViewById(R.id.home3).getVisibility() == View.VISIBLE
                && ((LinearLayout) home.findViewById(R.id.featured)).getChildCount() == 2);
        return home;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void fillsBannersSectionsAndFeaturedLists() {
        start();
        // Each banner view carries the movie name as its content description.
        assertEquals("Night River", home.<LinearLayout>findViewById(R.id.banners).getChildAt(0).getContentDescription());
        View section = home.findViewById(R.id.home2);
        assertEquals("پربازدیدترین ها", text(section, R.id.section_title));
        RecyclerView list = section.findViewById(R.id.section_list);
        // The adapter count covers all five items, while getChildAt(0) reaches only rows that are
        // already laid out.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Desert Fox", text(list.getChildAt(0), R.id.nameFilm));
        TextView featured = (TextView) home.<LinearLayout>findViewById(R.id.featured).getChildAt(1);
        assertEquals("درام های دیدنی", featured.getText().toString());
        featured.performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own intent in turn.
        Intent other = shadowOf(home).getNextStartedActivity();
        assertEquals(2, other.getIntExtra("id", 0));
        section.findViewById(R.id.more).performClick();
        assertEquals(MoreActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachBannerKindDoesItsAction() {
        LinearLayout banners = start().findViewById(R.id.banners);
        // Each of the three banners is of a different kind: the first opens the detail page of
        // movie 2, the second opens a link with ACTION_VIEW, and the third shows a dialog with
        // text.
        banners.getChildAt(0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("id", 0));
        banners.getChildAt(1).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://example.com/festival", link.getDataString());
        banners.getChildAt(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("فیلم های تازه هر هفته اضافه می شوند", text(dialog.getWindow().getDecorView(), R.id.text_dialog_detail));
    }

    private MoreActivity search(String name) {
        AutoCompleteTextView search = start().findViewById(R.id.search);
        search.setText(name);
        // Sends the same editor action as the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Both queries used here start MoreActivity with id 97.
        assertEquals(97, intent.getIntExtra("id", 0));
        // Robolectric does not launch started activities on its own, so the test builds
        // MoreActivity from the captured intent.
        return Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
    }

    @Test
    public void searchListsTheMatchesOrSaysThereAreNone() {
        final RecyclerView list = search("AR").findViewById(R.id.list);
        // Four stub movies match "AR", with Star Road first.
        Stub.until(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Star Road", text(list.getChildAt(0), R.id.name_single));

        search("nothing like it");
        // When nothing matches, a dialog with the message is shown instead of an empty list.
        Stub.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("آیتمی برای نمایش موجود نیست", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
    }

    @Test
    public void suggestionsFilterByNameAndOpenTheMovie() {
        AutoCompleteTextView search = start().findViewById(R.id.search);
        // The suggestion adapter is set only after its data loads.
        Stub.until(() -> search.getAdapter() != null);
        final ListAdapter adapter = search.getAdapter();
        // Twelve suggestions before filtering; Filter.filter runs on a worker thread, so the
        // filtered count of 1 is waited for rather than read at once.
        assertEquals(12, adapter.getCount());
        ((Filterable) adapter).getFilter().filter("river");
        Stub.until(() -> adapter.getCount() == 1);
        assertEquals("Night River", ((SearchHistory) adapter.getItem(0)).name);
        // getView with a null convertView inflates a fresh row; clicking its cv view opens the
        // movie with id 2.
        adapter.getView(0, null, new LinearLayout(home)).findViewById(R.id.cv).performClick();
        assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void belowTheMinimumVersionTheUpdateIsForced() {
        // A minimum one above the build's VERSION_CODE puts the running app below it before
        // start() reads the version.
        server.data.getAsJsonObject("version").addProperty("min", BuildConfig.VERSION_CODE + 1);
        start();
        Stub.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the no button gone the update cannot be declined; yes opens the apk link.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_no).getVisibility());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertEquals("http://example.com/persianfilm.apk", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void theWatchListAsksSignedOutUsersToSignInFirst() {
        // No token is stored, so tapping the watch list opens the login dialog instead of the
        // list.
        start().findViewById(R.id.watch_list).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((TextView) login.findViewById(R.id.email)).setText("user@example.com");
        ((TextView) login.findViewById(R.id.pass)).setText("secret");
        login.findViewById(R.id.Login).performClick();
        // peekNextStartedActivity leaves the intent in place, so the get below can still check it.
        Stub.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(WatchListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, home.findViewById(R.id.logout).getVisibility());
    }

    @Test
    public void logOutWhileSignedIn() {
        // commit() writes synchronously, so the token is stored before start() builds the
        // activity, which then starts signed in.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("token", "t").commit();
        View logout = start().findViewById(R.id.logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Logging out clears the token and hides the button again.
        assertNull(PreferenceManager.getDefaultSharedPreferences(home).getString("token", null));
        assertEquals(View.GONE, home.findViewById(R.id.logout).getVisibility());
    }
}
