/*
 * Shows one list of movies chosen by the id extra. onCreate builds an empty RecyclerSingle and
 * starts the first load through MorePresenter. Except for a search, it also attaches an OnListEnd
 * listener that asks the presenter for more, passing the current item count. The presenter answers
 * through the MoreView.moreView callbacks: getMovie passes the first result to adapter.update and
 * scrollMovie passes later pages to updateScroll. getMovie, scrollMovie and errorScroll each call
 * loaded(), so the next end of the list can trigger another request.
 */
package com.example.developer.PersianCD.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.developer.PersianCD.ApiClient;
import com.example.developer.PersianCD.R;
import com.example.developer.PersianCD.adapter.RecyclerSingle;
import com.example.developer.PersianCD.dialog.ShowDialog;
import com.example.developer.PersianCD.dialog.SnackMessage;
import com.example.developer.PersianCD.service.more.MorePresenter;
import com.example.developer.PersianCD.service.more.MoreService;
import com.example.developer.PersianCD.service.more.MoreView;
import com.example.developer.PersianCD.service.movie_view.MovieMore;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The movies of a category, of a home section (ids 101 to 103) or, for id 97, of a name search
 * given in "search". Lists other than the search load their next page at their end.
 */
public class MoreActivity extends AppCompatActivity implements MoreView.moreView {
    int id;
    RecyclerView list;
    RecyclerSingle adapter;
    MorePresenter presenter;
    OnListEnd onListEnd;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // A missing id extra gives 0.
        id = getIntent().getIntExtra("id", 0);
        String search = getIntent().getStringExtra("search");
        TextView title = findViewById(R.id.title);
        title.setText(search);
        // Only a search has a title to show.
        title.setVisibility(search == null ? View.GONE : View.VISIBLE);

        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, so the list exists before any response arrives; getMovie then
        // hands it the first result.
        adapter = new RecyclerSingle(new ArrayList<MovieMore>(), this);
        list.setAdapter(adapter);
        // The listener is built before presenter is assigned; it cannot fire early because
        // OnListEnd stays quiet until loaded() is first called from a response.
        onListEnd = new OnListEnd() {
            @Override
            public void onEnd(int count) {
                // Passes the id and the number of items already shown, for example 20 after a
                // first page of 20.
                presenter.scrollMovie(id, count);
            }
        };
        // The search endpoint has no paging.
        if (id != 97) {
            list.addOnScrollListener(onListEnd);
        }

        presenter = new MorePresenter(this, ApiClient.getInstance().getRetrofit().create(MoreService.class));
        presenter.initMore(id, search);
    }

    @Override
    public void getMovie(ArrayList<MovieMore> movie) {
        adapter.update(movie);
        onListEnd.loaded();
    }

    @Override
    public void scrollMovie(ArrayList<MovieMore> movie) {
        adapter.updateScroll(movie);
        onListEnd.loaded();
    }

    @Override
    public void errorSearch(String msg) {
        // A failed first load is shown as a dialog and does not call loaded(), so after it the
        // list never asks for a next page.
        new ShowDialog(this, msg).showMessage();
    }

    @Override
    public void errorScroll(String msg) {
        new SnackMessage(this, msg, list).showMessage();
        // Releasing the listener after a failed page lets the user retry by scrolling to the end
        // again.
        onListEnd.loaded();
    }
}
