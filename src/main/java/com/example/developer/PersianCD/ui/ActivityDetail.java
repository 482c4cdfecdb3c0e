/*
 * Shows one movie's detail screen. It reads the id, name and icon from the launching intent and
 * displays them at once, then asks DetailPresenter for the full record; the DetailView callbacks
 * fill in the text, rating, watch-list state, suggestion row and video grid. Tapping a video
 * either plays it in PlayVideo or downloads it through DownloadManager, and either action first
 * shows the preloaded Tapsell video ad if the ad field holds one. Rating and watch-list actions
 * need a token; without one, a login dialog runs first and its token is kept. A download goes
 * through a storage-permission check, then a storage-choice dialog when two storage roots are
 * found.
 */
package com.example.developer.PersianCD.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.developer.PersianCD.ApiClient;
import com.example.developer.PersianCD.DownloadDB;
import com.example.developer.PersianCD.DownloadObject;
import com.example.developer.PersianCD.R;
import com.example.developer.PersianCD.adapter.AdapterVideo;
import com.example.developer.PersianCD.adapter.RecyclerHome;
import com.example.developer.PersianCD.dialog.DialogConfrim;
import com.example.developer.PersianCD.dialog.DialogDownloadMe;
import com.example.developer.PersianCD.dialog.DialogRate;
import com.example.developer.PersianCD.dialog.SnackMessage;
import com.example.developer.PersianCD.service.detail.DetailPresenter;
import com.example.developer.PersianCD.service.detail.DetailView;
import com.example.developer.PersianCD.service.detail.MovieSingle;
import com.example.developer.PersianCD.service.detail.RateResponse;
import com.example.developer.PersianCD.service.detail.SingleMovieService;
import com.example.developer.PersianCD.service.detail.VideoSize;
import com.example.developer.PersianCD.service.detail.WatchListResponse;
import com.example.developer.PersianCD.service.login.DialogLoginOrSignup;
import com.example.developer.PersianCD.service.login.Login;
import com.example.developer.PersianCD.service.movie_view.Movie;
import com.example.developer.PersianCD.service.movie_view.Video;
import com.squareup.picasso.Picasso;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellRewardListener;
import ir.tapsell.sdk.TapsellShowOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the view side of the detail presenter: the presenter's results come back through the
 * DetailView callbacks below, each of which updates widgets bound in init.
 */
public class ActivityDetail extends AppCompatActivity implements DetailView.getMovieSingle{
    /**
     * Movie id from the intent extra "id"; it is sent with every presenter request for this
     * screen.
     */
    int id;
    String sTitlte;
    String urlPic;
    private String sdcardPath;
    SwipeRefreshLayout swipe;
    ImageView back, iView,imgWatchList,imgRate;
    RatingBar rate;
    RelativeLayout rlDetail,rlRate;
    TextView title, year,view,showVideos,showSuggest,showDetail, country, genre, bazigaran, director, kholase,txtRate,txtRateUser,txtSumRate;
    ImageView imgMovie;
    RecyclerView recyclerSuggest,recyclerVideo;
    NestedScrollView nScroll;
    AppBarLayout appBar;
    LinearLayout lnDescription;
    SingleMovieService service;
    DetailPresenter presenter;
    DownloadManager downloadManager;
    /**
     * URL of the video waiting to be downloaded. It is kept in a field because confrimDownload may
     * run later, from the permission callback, after onDownload has returned.
     */
    String urlVideo;
    RecyclerHome adapterRelated;
    AdapterVideo adapterVideo;
    /**
     * Login token, or null when the user is not logged in. The rate and watch-list handlers treat
     * null as a reason to show the login dialog, and replace this field with the token that dialog
     * returns.
     */
    String token;
    /**
     * Same list instance that the video adapter displays; sucessVideoSize writes sizes into its
     * elements in place.
     */
    ArrayList<Video> videos;
    ProgressBar pbRate,pbWathcList;
    /**
     * Video ad loaded by showAdVideo, or null. It is cleared once the ad opens or closes, so each
     * loaded ad is shown at most once.
     */
    TapsellAd ad;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the activity's text views use the library's
        // configured fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // Both ad requests start before the movie loads. The banner is shown as soon as it
        // arrives, while the video ad is only stored for the next play or download tap.
        showAdBanner();
        showAdVideo();

       urlVideo=null;

        // Read before init so the click handlers set up there already see the stored token.
        Login login=new Login(ActivityDetail.this);
        token=login.getToken();
        // Binds views and turns on the refresh spinner; the spinner stays on until
        // successMovieSingle or error turns it off.
        init();


        id = getIntent().getExtras().getInt("id");
        sTitlte = getIntent().getExtras().getString("name");
        urlPic = getIntent().getExtras().getString("icon");


        // The intent's icon gives an immediate blurred backdrop and poster; successMovieSingle
        // later reloads both from the server record.
        Picasso.with(getApplicationContext()).load(urlPic).transform(new BlurTransformation(getApplicationContext())).into(back);
        Picasso.with(getApplicationContext()).load(urlPic).into(imgMovie);

        title.setText(sTitlte);

        service = ApiClient.getInstance().getRetrofit().create(SingleMovieService.class);
        presenter = new DetailPresenter(this, service);

        // Must come after the extras are read, because the video adapter receives urlPic, and
        // before initSingleMovie, whose callbacks update these adapters.
        initAdapter();
        presenter.initSingleMovie(id, token);

    }

    private void init() {
        appBar = findViewById(R.id.app_bar);
        nScroll = findViewById(R.id.scroll);
        swipe = findViewById(R.id.swipe);
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipe.setRefreshing(true);
        imgMovie = findViewById(R.id.img_movie_detail);
        back = findViewById(R.id.img_back_detail);
        iView = findViewById(R.id.iview);
        iView.setColorFilter(getResources().getColor(R.color.white));
        rlDetail = findViewById(R.id.rl_detail);
        title = findViewById(R.id.tNamedetail);
        year = findViewById(R.id.tYear);
        view = findViewById(R.id.tView);
        country = findViewById(R.id.tCountry);
        genre = findViewById(R.id.tZhanr);
        bazigaran = findViewById(R.id.bazigaran);
        director = findViewById(R.id.director);
        kholase = findViewById(R.id.detailkh);
        showVideos=findViewById(R.id.show_videos);
        showSuggest=findViewById(R.id.show_suggest);
        showDetail=findViewById(R.id.show_detail);
        lnDescription =findViewById(R.id.ln_description);
        recyclerSuggest =findViewById(R.id.recyclerSugeste);
        recyclerVideo=findViewById(R.id.recycler_video);
        imgRate=findViewById(R.id.img_rate_user);
        txtRateUser=findViewById(R.id.txt_rate_user);
        txtRate=findViewById(R.id.txt_rate);
        txtSumRate=findViewById(R.id.txt_sum_rate);
        rate=findViewById(R.id.rate);
        rlRate=findViewById(R.id.rl_rate);
        pbRate=findViewById(R.id.pb_rate);
        imgWatchList=findViewById(R.id.img_watchlist);
        pbWathcList=findViewById(R.id.pb_watchlist);
        // Without a token, the login dialog runs first; its onLogin stores the new token in the
        // activity field and then retries the watch-list request, so later taps skip the dialog.
        imgWatchList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(token!=null){
                addWatchList();
                }else {

                    final DialogLoginOrSignup dialogLoginOrSignup=new DialogLoginOrSignup(ActivityDetail.this);
                    dialogLoginOrSignup.dialogShow();

                    dialogLoginOrSignup.setOnLogin(new DialogLoginOrSignup.OnLogin() {
                        @Override
                        public void onLogin(String token) {
                            ActivityDetail.this.token=token;
                           addWatchList();
                        }
                    });

                }
            }
        });
        // Same login-then-retry flow as the watch-list icon, but it opens the rating dialog after
        // login.
        rlRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(token!=null){
                    showDialogRate();
                }else {

                    final DialogLoginOrSignup dialogLoginOrSignup=new DialogLoginOrSignup(ActivityDetail.this);
                    dialogLoginOrSignup.dialogShow();

                    dialogLoginOrSignup.setOnLogin(new DialogLoginOrSignup.OnLogin() {
                        @Override
                        public void onLogin(String token) {
                            ActivityDetail.this.token=token;
                            showDialogRate();
                        }
                    });
                }

            }
        });
        RelativeLayout rDetailPic = findViewById(R.id.rdetail);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.coll);
        collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorPrimary));

        // Keeps the screen awake for as long as this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        rDetailPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogDownloadMe(ActivityDetail.this).show();
            }
        });


        // Collapses the app bar and scrolls to the video grid. Both offsets use the top of
        // recyclerVideo and the height of lnDescription as measured at the moment of the click.
        showVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                appBar.setExpanded(false);
               int y = recyclerVideo.getTop() + lnDescription.getHeight();
                nScroll.smoothScrollTo(0, y);
                nScroll.scrollTo(0, recyclerVideo.getTop()-lnDescription.getHeight());
            }
        });
        // Collapses the app bar and scrolls down to the bottom edge of the suggestion row.
        showSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appBar.setExpanded(false);
                int botoom=recyclerSuggest.getBottom();
                nScroll.smoothScrollTo(0,botoom);

            }
        });
        // Expands the app bar and returns the scroll view to the top, where the description sits.
        showDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appBar.setExpanded(true);
                int y=0;
                nScroll.smoothScrollTo(0,y);
                nScroll.scrollTo(0,y);

            }
        });

    }

    /**
     * Swaps the icon for a progress bar until whatchlist or error swaps them back; the server
     * response decides the final icon.
     */
    private void addWatchList() {
        imgWatchList.setVisibility(View.GONE);
        pbWathcList.setVisibility(View.VISIBLE);
        presenter.addWatchList(token,id);
    }

    /**
     * The chosen rating goes to the presenter, and the rate icon is replaced by a spinner until
     * successRate or error restores it.
     */
    private void showDialogRate() {
        final DialogRate dialogRate=new DialogRate(this,"شما چه امتیازی به این فیلم میدهید؟");
        dialogRate.setOnClick(new DialogRate.OnClick() {
            @Override
            public void onClick(float rate) {

                pbRate.setVisibility(View.VISIBLE);
                imgRate.setVisibility(View.GONE);
                presenter.initRateMovie(token,id,rate);

            }
        });
    }

    /**
     * Both adapters start with empty lists, which successMovieSingle and successRelatd replace.
     * The suggestion row scrolls horizontally, and the videos sit in a vertical grid three columns
     * wide.
     */
    private void initAdapter() {
        recyclerSuggest.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerSuggest.setHasFixedSize(true);
        adapterRelated = new RecyclerHome(this, new ArrayList<Movie>(0));
        recyclerSuggest.setAdapter(adapterRelated);

        adapterVideo = new AdapterVideo(this, new ArrayList<Video>(0),urlPic);
        recyclerVideo.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false));
        recyclerVideo.setHasFixedSize(true);
        recyclerVideo.setAdapter(adapterVideo);

        adapterVideo.setOnPlay(new AdapterVideo.OnPlay() {
            @Override
            public void onPlay(String url) {

                // A held ad is shown before playback. PlayVideo is started right after ad.show
                // returns, without waiting for the ad to close.
                if(ad!=null) {

                    TapsellShowOptions options = new TapsellShowOptions();
                    options.setBackDisabled(true);
                    options.setImmersiveMode(true);
                    options.setRotationMode(1);

                    ad.show(ActivityDetail.this, options, new TapsellAdShowListener() {
                        @Override
                        public void onOpened(TapsellAd tapsellAd) {
                            // Clearing the field on open as well as close means a second tap while
                            // the ad is showing will not show it again; onRestart loads a fresh
                            // one.
                            ad=null;
                        }

                        @Override
                        public void onClosed(TapsellAd tapsellAd) {
                            ad=null;

                        }
                    });

                    Tapsell.setRewardListener(new TapsellRewardListener() {
                        @Override
                        public void onAdShowFinished(TapsellAd tapsellAd, boolean completed) {

                        }
                    });
                }

                // PlayVideo receives the stream URL as "code", an empty "code2", and "downloadme"
                // set to false.
                Intent intent = new Intent(ActivityDetail.this, PlayVideo.class);
                intent.putExtra("code", url);
                intent.putExtra("code2","");
                intent.putExtra("downloadme",false);
                startActivity(intent);
            }
        });
        adapterVideo.setOnDownload(new AdapterVideo.OnDownload() {
            @Override
            public void onDownload(String url) {

                if(ad!=null) {

                    TapsellShowOptions options = new TapsellShowOptions();
                    options.setBackDisabled(true);
                    options.setImmersiveMode(true);
                    options.setRotationMode(1);

                    ad.show(ActivityDetail.this, options, new TapsellAdShowListener() {
                        @Override
                        public void onOpened(TapsellAd tapsellAd) {

                            ad=null;
                        }

                        @Override
                        public void onClosed(TapsellAd tapsellAd) {

                            ad=null;
                        }
                    });

                    Tapsell.setRewardListener(new TapsellRewardListener() {
                        @Override
                        public void onAdShowFinished(TapsellAd tapsellAd, boolean completed) {
                        }
                    });
                }

                // Store the URL before the permission check, because the grant can arrive later in
                // onRequestPermissionsResult, which calls confrimDownload without it.
                urlVideo=url;
                checkPermission();

            }
        });
    }

    /**
     * If storage-write permission is missing, it asks for it with request code 0 and the flow
     * resumes in onRequestPermissionsResult. Otherwise it goes straight to the storage choice.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new
                    String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }else {
            confrimDownload();
        }
    }

    private void showAdBanner() {
        // Banner request: an available ad is shown at once with back disabled and immersive mode;
        // errors, lack of network and lack of ads are ignored.
        TapsellAdRequestOptions options = new TapsellAdRequestOptions(2);

        Tapsell.requestAd(this, "YOUR_TAPSELL_BANNER_ZONE_ID", options,
                new TapsellAdRequestListener() {
                    @Override
                    public void onAdAvailable(TapsellAd tapsellAd) {

                        TapsellShowOptions tapsellShowOptions=new TapsellShowOptions();
                        tapsellShowOptions.setBackDisabled(true);
                        tapsellShowOptions.setImmersiveMode(true);
                        tapsellShowOptions.setRotationMode(1);

                        tapsellAd.show(ActivityDetail.this, tapsellShowOptions, new TapsellAdShowListener() {
                            @Override
                            public void onOpened(TapsellAd tapsellAd) {

                            }

                            @Override
                            public void onClosed(TapsellAd tapsellAd) {

                            }
                        });
                    }

                    @Override
                    public void onError(String s) {

                    }

                    @Override
                    public void onNoNetwork() {
                        // this method will be called when a request failed because of the lack of data connection.
                    }

                    @Override
                    public void onNoAdAvailable() {
                        // this method will be called when tapsell has no ad to show
                    }

                    @Override
                    public void onExpiring(TapsellAd tapsellAd) {

                    }
                });
    }

    /**
     * Coming back to this activity, for example from PlayVideo, loads a new video ad, since the
     * previous one was cleared when it was shown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        showAdVideo();

    }

    private void showAdVideo() {
        // Video-ad request: a successful load only stores the ad in the field; every failure
        // callback leaves the field unchanged.
        TapsellAdRequestOptions options = new TapsellAdRequestOptions(1);

        Tapsell.requestAd(this, "YOUR_TAPSELL_VIDEO_ZONE_ID", options,
                new TapsellAdRequestListener() {
                    @Override
                    public void onAdAvailable(TapsellAd ads) {

                        ad=ads;

                    }

                    @Override
                    public void onError(String s) {

                    }

                    @Override
                    public void onNoNetwork() {
                        // this method will be called when a request failed because of the lack of data connection.
                    }

                    @Override
                    public void onNoAdAvailable() {
                        // this method will be called when tapsell has no ad to show
                    }

                    @Override
                    public void onExpiring(TapsellAd tapsellAd) {

                    }
                });
    }

    /**
     * Builds a file Uri from folder plus a name guessed by URLUtil from the URL; for example, a
     * URL ending in clip.mp4 yields clip.mp4. It then queues the request with the movie title and
     * a completion notification, and saves the returned download id to DownloadDB with an empty
     * second field.
     */
    private void download(String folder,String url) {

        Uri uri = Uri.parse("file:///" + folder + URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url)));

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(sTitlte);
        request.setDescription("Download By Persian Film");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(uri);
        request.allowScanningByMediaScanner();

        long downloadId = downloadManager.enqueue(request);

        DownloadObject downloadObject = new DownloadObject(downloadId, "");
        new DownloadDB(this).saveDownload(downloadObject);

        new DialogDownloadMe(this).show();


    }

    /**
     * If at least two storage roots are found and the first two are non-null, a dialog asks the
     * user to pick one. The "No" button uses storages.get(0) and the "Yes" button uses
     * storages.get(1), each followed by "/PersianFilm/". Otherwise the first root is used
     * directly; getAllStorageLocations never returns an empty list, so get(0) exists.
     */
    private void confrimDownload() {

        final List<File> storages = getAllStorageLocations();

        if(storages.size()>1 && storages.get(0)!=null && storages.get(1) !=null) {
            final DialogConfrim dialogConfrim =
                    new DialogConfrim(ActivityDetail.this, "حافظه مورد نظر برای ذخیره را انتخاب کنید");
            dialogConfrim.showMessage();
            dialogConfrim.setButtonName("حافظه خارجی", "حافظه داخلی");
            dialogConfrim.setOnClickNo(new DialogConfrim.OnClickNo() {
                @Override
                public void onClickNo() {
                    sdcardPath=storages.get(0).getPath() + "/PersianFilm/";
                    download(sdcardPath,urlVideo);

                    // After queuing, the app bar is expanded and the view scrolls back toward the
                    // title.
                    appBar.setExpanded(true);
                    nScroll.smoothScrollTo((int) recyclerSuggest.getX(), (int) title.getY());
                    dialogConfrim.dialogDissmiss();
                }
            });

            dialogConfrim.setOnClickYes(new DialogConfrim.OnClickYes() {
                @Override
                public void onClickYes() {

                    sdcardPath=storages.get(1).getPath() + "/PersianFilm/";
                    download(sdcardPath,urlVideo);

                    appBar.setExpanded(true);
                    nScroll.smoothScrollTo((int) recyclerSuggest.getX(), (int) title.getY());
                    dialogConfrim.dialogDissmiss();
                }
            });

        }else{
            sdcardPath=storages.get(0).getPath() + "/PersianFilm/";
            download(sdcardPath,urlVideo);

            appBar.setExpanded(true);
            nScroll.smoothScrollTo((int) recyclerSuggest.getX(), (int) title.getY());

        }


    }

    /**
     * Finds the root of each storage volume that has an app-specific external directory. For
     * example, if the primary root is /storage/emulated/0 and an app directory is
     * /storage/emulated/0/Android/data/pkg/files, the suffix is /Android/data/pkg/files. Stripping
     * it from /storage/ABCD-1234/Android/data/pkg/files then gives /storage/ABCD-1234.
     */
    public List<File> getAllStorageLocations() {
        List<File> list = new ArrayList<File>();

        File externalStorage = Environment.getExternalStorageDirectory();
        String externalStorageRootDir = externalStorage.getAbsolutePath();
        File[] externalFilesDirs = new File[0];
        String suffixToStrip = null;
        // getExternalFilesDirs exists only from KitKat onward; on older releases the suffix stays
        // null and only the primary external storage is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            try
            {
                externalFilesDirs = getExternalFilesDirs(null);
            } catch (Exception e)
            {}
            try
            {
                // The app-specific part of the path below the primary storage root
                for (File file : externalFilesDirs)
                {
                    String applicationSpecificAbsolutePath = file.getAbsolutePath();
                    // Only a directory on the primary storage reveals the suffix, because only its
                    // path is known to start with the root.
                    if (applicationSpecificAbsolutePath.startsWith(externalStorageRootDir))
                    {
                        suffixToStrip = applicationSpecificAbsolutePath.substring(externalStorageRootDir.length());
                        break;
                    }
                }
            }
            catch (Exception e)
            {}
        }
        // Stripping that suffix from every app-specific directory leaves the root of its storage
        if (suffixToStrip != null)
        {
            for (File file : externalFilesDirs)
            {
                // An entry is null for a volume that is not mounted.
                if (file == null) continue;
                String applicationSpecificAbsolutePath = file.getAbsolutePath();
                // lastIndexOf finds the suffix at the end of the path even if the same text also
                // appears earlier in the volume's root.
                int indexOfSuffix = applicationSpecificAbsolutePath.lastIndexOf(suffixToStrip);
                if (indexOfSuffix > -1)
                {
                    list.add(new File(applicationSpecificAbsolutePath.substring(0, indexOfSuffix)));
                }
            }
        }
        // Fallback so that callers can always read the first element.
        if (list.size() == 0)
        {
            list.add(externalStorage);
        }
        return list;
    }

    @Override
    public void successMovieSingle(MovieSingle movieSingle) {
        // The related movies go to the presenter, and the video list is installed in the adapter
        // before initVideoSize is requested, because sucessVideoSize writes into this same list.
        presenter.intRelated(movieSingle.related);
        videos = movieSingle.videos;
        adapterVideo.update(videos);
        adapterVideo.notifyDataSetChanged();
        presenter.initVideoSize(id);
        title.setText(movieSingle.name);
        bazigaran.setText(movieSingle.actors);
        director.setText(movieSingle.director);
        kholase.setText(movieSingle.detail);
        year.setText("سال تولید : " + movieSingle.year);
        genre.setText("ژانر : " + movieSingle.genre);
        view.setText("بازدید : " + movieSingle.totalView);
        country.setText("محصول : " + movieSingle.contry);

        Picasso.with(getApplicationContext()).load(movieSingle.icon).into(imgMovie);
        Picasso.with(getApplicationContext()).load(movieSingle.icon).transform(new BlurTransformation(getApplicationContext())).into(back);
        // Two decimals, so an average of 3.456 shows as 3.46; the animator then sweeps the
        // RatingBar's rating from 0 up to that value over one second.
        txtRate.setText(String.format("%.2f",movieSingle.rate));

        ObjectAnimator animation = ObjectAnimator.ofFloat(rate, "rating", 0.0f, movieSingle.rate);
        animation.setDuration(1000);
        animation.start();

        txtSumRate.setText("از "+movieSingle.countRate+" رای");
        // A positive userRate means this user has already rated, so the filled icon and their
        // score replace the layout's default; zero or less leaves the default as it is.
        if (movieSingle.userRate>0){
            imgRate.setImageResource(R.mipmap.rate);
            txtRateUser.setText(Integer.toString(movieSingle.userRate));

        }

        // A value of 1 means the movie is on the user's watch list; any other value shows the add
        // icon.
        if(movieSingle.userWatchList==1){
            imgWatchList.setImageResource(R.mipmap.watchlist);
        }else {
            imgWatchList.setImageResource(R.mipmap.addwatchlist);
        }
        swipe.setRefreshing(false);

    }

    @Override
    public void successRelatd(ArrayList<Movie> movies) {
        adapterRelated.update(movies);

    }

    @Override
    public void sucessVideoSize(ArrayList<VideoSize> videoSizes) {
        // Pairs sizes with videos by position; a size is copied only when the ids at the same
        // index match, so a video whose id differs keeps its previous size.
        for (int i=0;i<videoSizes.size();i++){
            if(videos.get(i).id==videoSizes.get(i).id){
                videos.get(i).size=videoSizes.get(i).size;
            }
        }
        adapterVideo.notifyDataSetChanged();

    }

    @Override
    public void successRate(RateResponse response) {
        // Response code 1 means the rate was accepted: the spinner gives way to the filled icon,
        // and the user's score, new average, animated bar and vote count are updated. The server's
        // message is shown in a snackbar for any code, and exceptions in this block are ignored.
        if (response!=null){
            try {
                if (response.code ==1) {

                    pbRate.setVisibility(View.GONE);
                    imgRate.setVisibility(View.VISIBLE);

                    imgRate.setImageResource(R.mipmap.rate);
                    txtRateUser.setText(Integer.toString(response.rateUser));
                    txtRate.setText(String.format("%.2f",response.avgRate));


                    ObjectAnimator animation = ObjectAnimator.ofFloat(rate, "rating", 0.0f, response.avgRate);
                    animation.setDuration(1000);
                    animation.start();


                    txtSumRate.setText("از "+response.countRate+" رای");




                }
                new SnackMessage(ActivityDetail.this,response.message,imgRate).showMessage();
            }catch (Exception ex){}
        }

    }

    @Override
    public void whatchlist(WatchListResponse response) {
        // On code 1 the icon reflects the returned watchList flag, where 1 means added. For every
        // non-null response the progress bar is replaced by the icon again and the server message
        // appears in a snackbar.
        if (response!=null){
            try {
                if (response.code ==1) {


                    if(response.watchList==1){
                        imgWatchList.setImageResource(R.mipmap.watchlist);
                    }else {
                        imgWatchList.setImageResource(R.mipmap.addwatchlist);
                    }
                }
                imgWatchList.setVisibility(View.VISIBLE);
                pbWathcList.setVisibility(View.GONE);
                new SnackMessage(ActivityDetail.this,response.message,imgWatchList).showMessage();
            }catch (Exception ex){}
        }
    }

    @Override
    public void error(String message) {
        // On error the spinner stops and the rate and watch-list icons can be tapped again. The
        // fields keep the values taken from the intent.
        swipe.setRefreshing(false);
        pbRate.setVisibility(View.GONE);
        imgRate.setVisibility(View.VISIBLE);
        pbWathcList.setVisibility(View.GONE);
        imgWatchList.setVisibility(View.VISIBLE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 0 matches the one used in checkPermission. Only a grant resumes the
        // download with the stored urlVideo; a denial ends the flow without any message.
        switch (requestCode) {
            case 0: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    confrimDownload();
                }
                break;
            }
        }
    }
}
