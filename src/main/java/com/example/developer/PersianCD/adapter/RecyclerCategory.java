/*
 * Lists categories, each as an icon with a label. Tapping one opens MoreActivity and passes the
 * category id as the extra "id". The list given to the constructor is held by reference, and its
 * size sets the row count.
 */
package com.example.developer.PersianCD.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.developer.PersianCD.R;
import com.example.developer.PersianCD.service.category.Category;
import com.example.developer.PersianCD.ui.MoreActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerCategory extends RecyclerView.Adapter<RecyclerCategory.CategoryHold> {

    ArrayList<Category> categories;
    Context context;

    public RecyclerCategory(ArrayList<Category> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public CategoryHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_recycler_category, parent, false);
        return new CategoryHold(v);
    }

    @Override
    public void onBindViewHolder(CategoryHold holder, int position) {
        // Declared final so the click listener captures the category of this row.
        final Category category = categories.get(position);

        holder.name.setText(category.name);
        Picasso.with(context).load(category.icon).into(holder.image);

        // Each bind sets a new listener, so a recycled row opens the category that is bound to it
        // now, not the one it showed before.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MoreActivity.class);
                intent.putExtra("id", category.id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryHold extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        RelativeLayout rl;

        public CategoryHold(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.img_category);
            name = itemView.findViewById(R.id.label_category);
            rl = itemView.findViewById(R.id.rl_category);
        }
    }

}
