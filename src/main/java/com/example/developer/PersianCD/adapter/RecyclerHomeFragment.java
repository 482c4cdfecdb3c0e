/*
 * Shows the larger movie cards with poster, name, title and view count. If a movie has no link, a
 * tap opens ActivityDetail, with a shared poster transition on Lollipop and later; if it has a
 * link, the link goes to whatever app can view it. update replaces the held list, and updateScroll
 * appends another page to that same list.
 */
package com.example.developer.PersianCD.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.developer.PersianCD.R;
import com.example.developer.PersianCD.service.movie_view.MovieMore;
import com.example.developer.PersianCD.ui.ActivityDetail;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerHomeFragment extends RecyclerView.Adapter<RecyclerHomeFragment.HomeViewHold> {

    private Context context;
    private ArrayList<MovieMore> movieViews;

    public RecyclerHomeFragment(Context context, ArrayList<MovieMore> movieViews) {
        this.context = context;
        this.movieViews = movieViews;
    }

    @Override
    public HomeViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_main_larg, parent, false);
        return new HomeViewHold(view);
    }

    @Override
    public void onBindViewHolder(final HomeViewHold holder, int position) {
        final MovieMore movieView = movieViews.get(position);
        // The spinner hides only when the poster loads; on an error it stays visible.
        Picasso.with(context).load(movieView.icon).into(holder.imgFilm, new Callback() {
            @Override
            public void onSuccess() {
                holder.pb.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });

        holder.nameFilm.setText(movieView.name);
        holder.categoryFilm.setText(movieView.title);
        // Converted to a String because setText with an int would treat it as a string resource
        // id.
        holder.tview.setText(Integer.toString(movieView.totalView));


        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null or empty link sends the user to the in-app detail screen; any other link
                // is opened outside this screen.
                if (TextUtils.isEmpty(movieView.link)) {

                    Intent i = new Intent(context, ActivityDetail.class);
                    i.putExtra("id", movieView.id);
                    i.putExtra("name", movieView.name);
                    i.putExtra("icon", movieView.icon);
                    // The transition casts context to Activity, so on Lollipop and later this
                    // adapter needs an Activity context.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptionsCompat option = ActivityOptionsCompat
                                .makeSceneTransitionAnimation(((Activity) context),
                                        holder.imgFilm,
                                        context.getString(R.string.activity_image_trans));
                        context.startActivity(i, option.toBundle());
                    } else {
                        context.startActivity(i);
                    }

                } else {
                    // ACTION_VIEW lets the system choose an app for the parsed URI, and the id,
                    // name and icon extras are attached to that intent as well.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(movieView.link));
                    intent.putExtra("id", movieView.id);
                    intent.putExtra("name", movieView.name);
                    intent.putExtra("icon", movieView.icon);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return movieViews.size();
    }

    public class HomeViewHold extends RecyclerView.ViewHolder {
        ImageView imgFilm;
        TextView nameFilm;
        TextView categoryFilm;
        CardView main;
        TextView tview;
        ProgressBar pb;

        public HomeViewHold(View itemView) {
            super(itemView);
            imgFilm = itemView.findViewById(R.id.ivMain);
            nameFilm = itemView.findViewById(R.id.nameFilm);
            categoryFilm = itemView.findViewById(R.id.categoryFilm);
            main = itemView.findViewById(R.id.cvMain);
            tview = itemView.findViewById(R.id.tvView);
            pb = itemView.findViewById(R.id.pb);
        }
    }

    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.95f, Animation.RELATIVE_TO_SELF, 0.95f);
        anim.setDuration(350);
        view.setAnimation(anim);
    }

    /**
     * Keeps the passed list by reference and rebinds every row.
     */
    public void update(ArrayList<MovieMore> movieViews) {
        this.movieViews = movieViews;
        notifyDataSetChanged();
    }

    /**
     * Adds into the list object already held, so the list the caller passed earlier grows as well,
     * and then rebinds every row, not just the new ones.
     */
    public void updateScroll(ArrayList<MovieMore> moreMovies) {
        this.movieViews.addAll(moreMovies);
        notifyDataSetChanged();
    }
}
