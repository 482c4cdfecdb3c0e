/*
 * Turns MainService calls into MainView callbacks for the home screen, one category's movie list
 * and the category list. Each constructor stores one view with the service and leaves the other
 * view fields null, so only the methods matching that view can be used: initHome with getHome,
 * initOtherStart and initOterScroll with getOther, and initCategory with getCategory. Every method
 * enqueues asynchronous requests and returns at once. Results reach the view from Retrofit
 * callbacks, while null bodies and failures are either reported through error or silently dropped,
 * depending on the method.
 */
package com.example.developer.PersianCD.service.main;

import com.example.developer.PersianCD.service.category.Category;
import com.example.developer.PersianCD.service.movie_view.Banner;
import com.example.developer.PersianCD.service.movie_view.MovieHome;
import com.example.developer.PersianCD.service.movie_view.MovieMore;
import com.example.developer.PersianCD.service.response.MultiResponse;
import com.example.developer.PersianCD.service.response.SingleResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter {
    /**
     * Only one of the three view fields is set on an instance, by whichever constructor ran.
     */
    MainView.getHome homeView;
    MainView.getCategory categoryView;
    MainService service;
    MainView.getOther otherView;

    public MainPresenter(MainView.getCategory categoryView, MainService service) {
        this.categoryView = categoryView;
        this.service = service;
    }

    public MainPresenter(final MainView.getHome homeView, MainService service) {
        this.homeView = homeView;
        this.service = service;
    }

    public MainPresenter(MainView.getOther otherView, MainService service) {
        this.otherView = otherView;
        this.service = service;
    }

    /**
     * Starts four independent requests, the banner and the three home sections, each section with
     * count 0. They complete in any order, so the view must not rely on sucessBanner arriving
     * before sucessHome1, 2 or 3, and no failure here reaches the view.
     */
    public void initHome() {

        service.getBanner().enqueue(new Callback<MultiResponse<Banner>>() {
            @Override
            public void onResponse(Call<MultiResponse<Banner>> call, Response<MultiResponse<Banner>> response) {
                try {
                    // A null body from an error status throws a NullPointerException that the
                    // empty catch swallows, and a null result is skipped, so in both cases the
                    // view gets no call.
                    if (response.body().result != null) {
                        homeView.sucessBanner(response.body().result);
                    }
                } catch (Exception e) {

                }
            }

            // Transport failures are ignored for every home request.
            @Override
            public void onFailure(Call<MultiResponse<Banner>> call, Throwable t) {

            }
        });
        // The three home sections use separate endpoints but share the SingleResult<MovieHome>
        // shape and count 0, and each one feeds its own view method.
        service.getHome1(0).enqueue(new Callback<SingleResult<MovieHome>>() {
            @Override
            public void onResponse(Call<SingleResult<MovieHome>> call, Response<SingleResult<MovieHome>> response) {
                try {
                    // SingleResult is read through getResult(), while MultiResponse is read
                    // through its result field.
                    if (response.body().getResult() != null) {
                        homeView.sucessHome1(response.body().getResult());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<SingleResult<MovieHome>> call, Throwable t) {

            }
        });
        service.getHome2(0).enqueue(new Callback<SingleResult<MovieHome>>() {
            @Override
            public void onResponse(Call<SingleResult<MovieHome>> call, Response<SingleResult<MovieHome>> response) {
                try {
                    if (response.body().getResult() != null) {
                        homeView.sucessHome2(response.body().getResult());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<SingleResult<MovieHome>> call, Throwable t) {

            }
        });
        service.getHome3(0).enqueue(new Callback<SingleResult<MovieHome>>() {

            @Override
            public void onResponse(Call<SingleResult<MovieHome>> call, Response<SingleResult<MovieHome>> response) {
                try {
                    if (response.body().getResult() != null) {
                        homeView.sucessHome3(response.body().getResult());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<SingleResult<MovieHome>> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the first page of a category, always requested with count 0. An error status (a null
     * body) calls error.
     */
    public void initOtherStart(int categoryID) {
        // Unlike initOterScroll, a null result here is skipped rather than passed on.
        service.getByCategoryId(categoryID, 0).enqueue(new Callback<MultiResponse<MovieMore>>() {
            @Override
            public void onResponse(Call<MultiResponse<MovieMore>> call, Response<MultiResponse<MovieMore>> response) {
                try {
                    if (response.body().result != null) {
                        otherView.start(response.body().result);
                    }
                } catch (Exception e) {
                    otherView.error("خطا...!");
                }
            }

            // A transport failure on the first page makes no view call, so the view hears nothing.
            @Override
            public void onFailure(Call<MultiResponse<MovieMore>> call, Throwable t) {

            }
        });
    }

    /**
     * count is sent as the category paging value. The result goes to scroll without filtering, and
     * transport failures and error statuses reach otherView.error.
     */
    public void initOterScroll(int categoryID, int count) {
        service.getByCategoryId(categoryID, count).enqueue(new Callback<MultiResponse<MovieMore>>() {
            @Override
            public void onResponse(Call<MultiResponse<MovieMore>> call, Response<MultiResponse<MovieMore>> response) {
                // Only the body is checked, so scroll can receive a null result.
                if (response.body() != null) {
                    otherView.scroll(response.body().result);
                } else {
                    otherView.error("خطا...!");
                }
            }

            @Override
            public void onFailure(Call<MultiResponse<MovieMore>> call, Throwable t) {
                // This message differs from the error-status branch and marks a connection
                // failure.
                otherView.error("خطا در برقراری ارتباط...!");
            }
        });
    }

    /**
     * Needs the categoryView constructor. A null result is dropped with no callback. A null body
     * (an error status) and transport failures call error.
     */
    public void initCategory() {
        service.getCategory().enqueue(new Callback<MultiResponse<Category>>() {
            @Override
            public void onResponse(Call<MultiResponse<Category>> call, Response<MultiResponse<Category>> response) {
                try {
                    if (response.body().result != null) {
                        categoryView.getCategory(response.body().result);
                    }
                } catch (Exception e) {
                    categoryView.error("خطا...!");
                }
            }

            @Override
            public void onFailure(Call<MultiResponse<Category>> call, Throwable t) {
                categoryView.error("خطا در برقراری ارتباط...!");
            }
        });
    }
}
