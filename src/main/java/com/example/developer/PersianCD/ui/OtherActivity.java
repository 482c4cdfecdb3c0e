/*
 * Shows one featured list of the home and pages it as the user reaches its end. onCreate reads the
 * id and title extras, attaches an OnListEnd listener and asks MainPresenter for the first page;
 * the presenter answers through the MainView.getOther callbacks. start and scroll pass pages to
 * the RecyclerHomeFragment adapter, and start, scroll and error all call loaded(), so the next end
 * of the list can request another page.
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
import com.example.developer.PersianCD.adapter.RecyclerHomeFragment;
import com.example.developer.PersianCD.dialog.SnackMessage;
import com.example.developer.PersianCD.service.main.MainPresenter;
import com.example.developer.PersianCD.service.main.MainService;
import com.example.developer.PersianCD.service.main.MainView;
import com.example.developer.PersianCD.service.movie_view.MovieMore;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A featured list of the home ("id" and "title" of a home.php section), paged at its end.
 */
public class OtherActivity extends AppCompatActivity implements MainView.getOther {
    int id;
    RecyclerView list;
    RecyclerHomeFragment adapter;
    MainPresenter presenter;
    OnListEnd onListEnd;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        id = getIntent().getIntExtra("id", 0);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerHomeFragment(this, new ArrayList<MovieMore>());
        list.setAdapter(adapter);
        // The listener is built before presenter is assigned; it cannot fire early because
        // OnListEnd waits for the first loaded() call, made once a response arrives.
        onListEnd = new OnListEnd() {
            @Override
            public void onEnd(int count) {
                // count, the number of items already in the adapter, goes to the presenter
                // together with the list id.
                presenter.initOterScroll(id, count);
            }
        };
        list.addOnScrollListener(onListEnd);

        presenter = new MainPresenter(this, ApiClient.getInstance().getRetrofit().create(MainService.class));
        presenter.initOtherStart(id);
    }

    @Override
    public void start(ArrayList<MovieMore> movie) {
        adapter.update(movie);
        onListEnd.loaded();
    }

    @Override
    public void scroll(ArrayList<MovieMore> movie) {
        adapter.updateScroll(movie);
        onListEnd.loaded();
    }

    @Override
    public void error(String msg) {
        // A failed page also calls loaded(), so scrolling to the end again retries it.
        new SnackMessage(this, msg, list).showMessage();
        onListEnd.loaded();
    }
}
