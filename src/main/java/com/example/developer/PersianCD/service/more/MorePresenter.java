/*
 * Loads movie lists through MoreService and reports them to a single MoreView.moreView. initMore
 * fetches the first list, either a search by name or a category's first page, and reports problems
 * through errorSearch. scrollMovie fetches further pages by a counter and reports through
 * errorScroll. Both methods store the request in getMovie before enqueueing it, so the field holds
 * only the most recently started call.
 */
package com.example.developer.PersianCD.service.more;

import com.example.developer.PersianCD.service.movie_view.MovieMore;
import com.example.developer.PersianCD.service.response.MultiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MorePresenter {
    MoreService service;
    MoreView.moreView moreView;
    Call<MultiResponse<MovieMore>> getMovie;

    public MorePresenter(MoreView.moreView moreView, MoreService service) {
        this.moreView = moreView;
        this.service = service;
    }

    public void initMore(int catid, String search) {
        // catid 97 selects a name search and ignores the category, while any other value loads
        // that category with count 0.
        if (catid == 97) {
            getMovie = service.getMovieBySearch(search);
        } else {
            getMovie = service.getByCategoryId(catid, 0);
        }
        getMovie.enqueue(new Callback<MultiResponse<MovieMore>>() {
            @Override
            public void onResponse(Call<MultiResponse<MovieMore>> call, Response<MultiResponse<MovieMore>> response) {
                // An empty list reports errorSearch, and so does a null body or result.
                try {
                    if (response.body().result.size() > 0) {
                        moreView.getMovie(response.body().result);
                    } else {
                        moreView.errorSearch("آیتمی برای نمایش موجود نیست");
                    }
                } catch (Exception e) {
                    moreView.errorSearch("خطا...!");
                }
            }

            @Override
            public void onFailure(Call<MultiResponse<MovieMore>> call, Throwable t) {
                moreView.errorSearch("خطا در برقراری ارتباط...!");
            }
        });
    }

    public void scrollMovie(int catid, int counter) {
        // Values 101, 102 and 103 pick the more1, more2 and more3 endpoints, and every other catid
        // pages through its category with counter.
        if (catid == 101) {
            getMovie = service.getMore1(counter);

        } else if (catid == 102) {
            getMovie = service.getMore2(counter);

        } else if (catid == 103) {
            getMovie = service.getMore3(counter);

        } else {
            getMovie = service.getByCategoryId(catid, counter);
        }
        getMovie.enqueue(new Callback<MultiResponse<MovieMore>>() {
            @Override
            public void onResponse(Call<MultiResponse<MovieMore>> call, Response<MultiResponse<MovieMore>> response) {
                // Only the body is checked, so a null or empty result still reaches scrollMovie.
                if (response.body() != null) {
                    moreView.scrollMovie(response.body().result);
                } else {
                    moreView.errorScroll("خطا...!");
                }
            }

            @Override
            public void onFailure(Call<MultiResponse<MovieMore>> call, Throwable t) {
                moreView.errorScroll("خطا در برقراری ارتباط،،،!");
            }
        });
    }
}
