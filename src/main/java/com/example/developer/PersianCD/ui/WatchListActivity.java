/*
 * Shows the signed-in user's watch list, loaded with the token stored by Login. onCreate starts
 * WatchListPresenter.getList. getMovie receives the first result and keeps it in movies, and
 * scrollMovie hands later pages to the adapter. The OnListEnd listener asks for more using the id
 * of the last movie in movies. An error on the first load opens a dialog, while an error on a
 * later page shows a Snackbar and releases the listener for another try.
 */
package com.example.developer.PersianCD.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.developer.PersianCD.ApiClient;
import com.example.developer.PersianCD.R;
import com.example.developer.PersianCD.adapter.RecyclerSingle;
import com.example.developer.PersianCD.dialog.ShowDialog;
import com.example.developer.PersianCD.dialog.SnackMessage;
import com.example.developer.PersianCD.service.login.Login;
import com.example.developer.PersianCD.service.movie_view.MovieMore;
import com.example.developer.PersianCD.service.wathclist.WatchListPresenter;
import com.example.developer.PersianCD.service.wathclist.WatchListService;
import com.example.developer.PersianCD.service.wathclist.WatchListView;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The signed-in user's watch list; its end asks for the movies after the last one shown.
 */
public class WatchListActivity extends AppCompatActivity implements WatchListView.watchList {
    /**
     * Read once in onCreate; a log-out elsewhere does not change it while this screen is alive.
     */
    String token;
    RecyclerView list;
    /**
     * Starts empty and is replaced by the first result in getMovie; onEnd reads its last element.
     */
    ArrayList<MovieMore> movies = new ArrayList<>();
    RecyclerSingle adapter;
    WatchListPresenter presenter;
    OnListEnd onListEnd;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.title)).setText("لیست تماشا");

        token = new Login(this).getToken();
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerSingle(movies, this);
        list.setAdapter(adapter);
        onListEnd = new OnListEnd() {
            @Override
            public void onEnd(int count) {
                // The next page is keyed by the last movie's id instead of a count as in
                // MoreActivity; if the last movie shown has id 42, the call is getScroll(token,
                // 42).
                presenter.getScroll(token, movies.get(movies.size() - 1).id);
            }
        };
        list.addOnScrollListener(onListEnd);

        presenter = new WatchListPresenter(this, ApiClient.getInstance().getRetrofit().create(WatchListService.class));
        presenter.getList(token);
    }

    @Override
    public void getMovie(ArrayList<MovieMore> movie) {
        // updateScroll adds the next pages to this same list.
        movies = movie;
        adapter.update(movie);
        onListEnd.loaded();
    }

    @Override
    public void scrollMovie(ArrayList<MovieMore> movie) {
        adapter.updateScroll(movie);
        onListEnd.loaded();
    }

    @Override
    public void error(String error) {
        // A failed first load does not call loaded(), so the list stays closed to paging.
        new ShowDialog(this, error).showMessage();
    }

    @Override
    public void errorScroll(String error) {
        new SnackMessage(this, error, list).showMessage();
        onListEnd.loaded();
    }
}
