/*
 * Shows the category list. onCreate sets up a vertical list, then asks MainPresenter for the
 * categories through the shared Retrofit client. The presenter answers through the
 * MainView.getCategory callbacks: getCategory with the list to bind, or error with a message shown
 * in a dialog.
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
import com.example.developer.PersianCD.adapter.RecyclerCategory;
import com.example.developer.PersianCD.dialog.ShowDialog;
import com.example.developer.PersianCD.service.category.Category;
import com.example.developer.PersianCD.service.main.MainPresenter;
import com.example.developer.PersianCD.service.main.MainService;
import com.example.developer.PersianCD.service.main.MainView;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The categories; RecyclerCategory opens one in MoreActivity.
 */
public class CategoryActivity extends AppCompatActivity implements MainView.getCategory {
    RecyclerView list;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its custom fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.title)).setText("دسته بندی ها");
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));

        // The presenter is kept only long enough to start the request; its result arrives later
        // through getCategory or error.
        new MainPresenter(this, ApiClient.getInstance().getRetrofit().create(MainService.class)).initCategory();
    }

    @Override
    public void getCategory(ArrayList<Category> categories) {
        list.setAdapter(new RecyclerCategory(categories, this));
    }

    @Override
    public void error(String msg) {
        new ShowDialog(this, msg).showMessage();
    }
}
