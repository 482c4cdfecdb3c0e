/*
 * Builds the home screen from several independent requests started in onCreate.
 * MainPresenter.initHome answers through the MainView.getHome callbacks with banners and three
 * home sections, while direct Retrofit calls fetch the search history, the featured lists and the
 * app version. Each request fills its own part of the layout when it answers, so the answers can
 * come back in any order. The token stored by Login decides whether the watch list opens at once
 * or after a login dialog, and whether the log-out button is visible.
 */
package com.example.developer.PersianCD.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.developer.PersianCD.ApiClient;
import com.example.developer.PersianCD.BannerClick;
import com.example.developer.PersianCD.BuildConfig;
import com.example.developer.PersianCD.R;
import com.example.developer.PersianCD.adapter.CustomListAdapter;
import com.example.developer.PersianCD.adapter.RecyclerHome;
import com.example.developer.PersianCD.dialog.DialogConfrim;
import com.example.developer.PersianCD.dialog.DialogDetail;
import com.example.developer.PersianCD.service.login.DialogLoginOrSignup;
import com.example.developer.PersianCD.service.login.Login;
import com.example.developer.PersianCD.service.main.MainPresenter;
import com.example.developer.PersianCD.service.main.MainService;
import com.example.developer.PersianCD.service.main.MainView;
import com.example.developer.PersianCD.service.movie_view.Banner;
import com.example.developer.PersianCD.service.movie_view.Home;
import com.example.developer.PersianCD.service.movie_view.MovieHome;
import com.example.developer.PersianCD.service.movie_view.MovieViewApiService;
import com.example.developer.PersianCD.service.movie_view.SearchHistory;
import com.example.developer.PersianCD.service.response.MultiResponse;
import com.example.developer.PersianCD.service.response.SingleResult;
import com.example.developer.PersianCD.service.version.VersionApiService;
import com.example.developer.PersianCD.service.version.VersionResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The home: search, banners, the three sections of home1 to home3, the featured lists of home.php,
 * the way to the categories and the watch list, and the version check.
 */
public class MainActivity extends AppCompatActivity implements MainView.getHome {
    /**
     * Containers to which banner images and featured titles are appended as their responses
     * arrive.
     */
    LinearLayout banners, featured;
    Button logout;
    /**
     * Created once in onCreate and shared by initSearch and initFeatured.
     */
    MovieViewApiService movieService;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        banners = findViewById(R.id.banners);
        featured = findViewById(R.id.featured);
        logout = findViewById(R.id.logout);
        movieService = ApiClient.getInstance().getRetrofit().create(MovieViewApiService.class);

        findViewById(R.id.categories).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, CategoryActivity.class));
            }
        });
        findViewById(R.id.watch_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signed out, the watch list opens once the user has signed in.
                if (new Login(MainActivity.this).getToken() != null) {
                    startActivity(new Intent(MainActivity.this, WatchListActivity.class));
                } else {
                    DialogLoginOrSignup dialogLoginOrSignup = new DialogLoginOrSignup(MainActivity.this);
                    dialogLoginOrSignup.dialogShow();
                    // The dialog is shown first and its listener is set afterwards; the watch list
                    // then opens from onLogin, which also reveals the log-out button.
                    dialogLoginOrSignup.setOnLogin(new DialogLoginOrSignup.OnLogin() {
                        @Override
                        public void onLogin(String token) {
                            logout.setVisibility(View.VISIBLE);
                            startActivity(new Intent(MainActivity.this, WatchListActivity.class));
                        }
                    });
                }
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the stored token makes the next watch-list tap ask for a login again,
                // and makes onResume keep this button hidden.
                new Login(MainActivity.this).logOut();
                logout.setVisibility(View.GONE);
            }
        });

        // Each load fills only its own views, so the order in which their answers arrive does not
        // matter.
        initSearch();
        new MainPresenter(this, ApiClient.getInstance().getRetrofit().create(MainService.class)).initHome();
        initFeatured();
        checkVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Log out is offered only while signed in, also after signing in on another screen.
        logout.setVisibility(new Login(this).getToken() != null ? View.VISIBLE : View.GONE);
    }

    private void initSearch() {
        final AutoCompleteTextView search = findViewById(R.id.search);
        // Fills the search box's suggestions from the server's search history; a failed or
        // malformed response leaves the box without suggestions.
        movieService.getSearchHistory().enqueue(new Callback<MultiResponse<SearchHistory>>() {
            @Override
            public void onResponse(Call<MultiResponse<SearchHistory>> call, Response<MultiResponse<SearchHistory>> response) {
                try {
                    search.setAdapter(new CustomListAdapter(MainActivity.this, R.layout.item_search, response.body().result));
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<MultiResponse<SearchHistory>> call, Throwable t) {

            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action with non-empty text starts a search; returning
                // false for anything else lets the view handle the key as usual.
                if (actionId != EditorInfo.IME_ACTION_SEARCH || TextUtils.isEmpty(textView.getText())) {
                    return false;
                }
                // MorePresenter runs a name search for id 97.
                Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                intent.putExtra("id", 97);
                // The typed text travels as the search extra, which MoreActivity shows as its
                // title and passes to its presenter along with the id.
                intent.putExtra("search", textView.getText().toString());
                startActivity(intent);
                return true;
            }
        });
    }

    private void initFeatured() {
        // Each entry of the home response becomes one tappable title added to featured, in
        // response order; a tap opens OtherActivity with that entry's id and title, which it uses
        // to load and label the list.
        movieService.getHome().enqueue(new Callback<MultiResponse<Home>>() {
            @Override
            public void onResponse(Call<MultiResponse<Home>> call, Response<MultiResponse<Home>> response) {
                try {
                    for (final Home home : response.body().result) {
                        // Inflating with attachToRoot false returns the TextView itself, so it can
                        // be set up before addView attaches it.
                        TextView title = (TextView) getLayoutInflater().inflate(R.layout.item_featured, featured, false);
                        title.setText(home.title);
                        title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MainActivity.this, OtherActivity.class);
                                intent.putExtra("id", home.id);
                                intent.putExtra("title", home.title);
                                startActivity(intent);
                            }
                        });
                        featured.addView(title);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<MultiResponse<Home>> call, Throwable t) {

            }
        });
    }

    /**
     * Compares this build's version code with the server's min and max. Below min the update is
     * forced, from min up to max it is offered, and at or above max nothing is shown. With min 5
     * and max 8, for example, code 4 is forced, code 6 is offered and code 8 returns early.
     */
    private void checkVersion() {
        ApiClient.getInstance().getRetrofit().create(VersionApiService.class).getVersion().enqueue(new Callback<SingleResult<VersionResponse>>() {
            @Override
            public void onResponse(Call<SingleResult<VersionResponse>> call, Response<SingleResult<VersionResponse>> response) {
                try {
                    final VersionResponse version = response.body().getResult();
                    boolean forced = BuildConfig.VERSION_CODE < version.min;
                    if (!forced && BuildConfig.VERSION_CODE >= version.max) {
                        return;
                    }
                    final DialogConfrim dialogConfrim = new DialogConfrim(MainActivity.this, forced
                            ? "این نسخه دیگر پشتیبانی نمی شود، لطفا برنامه را بروزرسانی کنید"
                            : "نسخه جدید برنامه آماده است، بروزرسانی می کنید؟");
                    dialogConfrim.showMessage();
                    dialogConfrim.setButtonName("بروزرسانی", "بعدا");
                    // A forced update hides the later button, so the update button is the only
                    // choice left.
                    if (forced) {
                        dialogConfrim.hideNo();
                    }
                    dialogConfrim.setOnClickYes(new DialogConfrim.OnClickYes() {
                        @Override
                        public void onClickYes() {
                            // The link goes to whatever app handles ACTION_VIEW for it, such as a
                            // browser or a store.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.link)));
                        }
                    });
                    dialogConfrim.setOnClickNo(new DialogConfrim.OnClickNo() {
                        @Override
                        public void onClickNo() {
                            // The later button just closes the dialog.
                            dialogConfrim.dialogDissmiss();
                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<SingleResult<VersionResponse>> call, Throwable t) {

            }
        });
    }

    @Override
    public void sucessBanner(ArrayList<Banner> list) {
        // One image view per banner is appended to banners in list order, and Picasso loads each
        // picture asynchronously into its view.
        for (final Banner banner : list) {
            ImageView image = (ImageView) getLayoutInflater().inflate(R.layout.item_banner, banners, false);
            // The banner name serves as the accessibility description of the image.
            image.setContentDescription(banner.name);
            Picasso.with(this).load(banner.url).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A link goes to the system, as in the adapters; an id opens that movie.
                    if (!TextUtils.isEmpty(banner.link)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.link)));
                    } else if (banner.id != 0) {
                        new BannerClick(MainActivity.this, banner.id);
                    } else {
                        // A banner with neither a link nor an id opens a detail dialog with its
                        // picture and description.
                        new DialogDetail(MainActivity.this, banner.url, banner.descript).showDialog();
                    }
                }
            });
            banners.addView(image);
        }
    }

    @Override
    public void sucessHome1(MovieHome movieHome) {
        // Home sections map to fixed layout slots and MoreActivity ids: home1 to 101, home2 to
        // 102, home3 to 103.
        showSection(R.id.home1, 101, movieHome);
    }

    @Override
    public void sucessHome2(MovieHome movieHome) {
        showSection(R.id.home2, 102, movieHome);
    }

    @Override
    public void sucessHome3(MovieHome movieHome) {
        showSection(R.id.home3, 103, movieHome);
    }

    /**
     * Fills one section; its "more" opens the whole list in MoreActivity under moreId.
     */
    private void showSection(int sectionId, final int moreId, MovieHome movieHome) {
        View section = findViewById(sectionId);
        ((TextView) section.findViewById(R.id.section_title)).setText(movieHome.title);
        RecyclerView list = section.findViewById(R.id.section_list);
        // Each section scrolls horizontally, unlike the vertical lists of the other screens.
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerHome(this, movieHome.movie));
        section.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                // moreId is final so the click listener can capture it; because it is not 97,
                // MoreActivity pages this list at its end.
                intent.putExtra("id", moreId);
                startActivity(intent);
            }
        });
        // The section is made visible only after its title, list and button have been bound.
        section.setVisibility(View.VISIBLE);
    }
}
