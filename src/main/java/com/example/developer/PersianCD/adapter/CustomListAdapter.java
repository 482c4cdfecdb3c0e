/*
 * Backs a search suggestion list of SearchHistory entries, where each row shows name, actors and
 * icon, and tapping a row opens ActivityDetail for that entry. Filtering goes through ListFilter.
 * On its first run it takes a snapshot of the current list, then matches every query against that
 * snapshot and replaces dataList with the result. getCount, getItem and getView all read dataList,
 * so after a filter every row comes from the filtered list.
 */
package com.example.developer.PersianCD.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.developer.PersianCD.R;
import com.example.developer.PersianCD.service.movie_view.SearchHistory;
import com.example.developer.PersianCD.ui.ActivityDetail;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomListAdapter extends ArrayAdapter {
    /**
     * The list being shown right now; publishResults replaces it after each filter pass.
     */
    private ArrayList<SearchHistory> dataList;
    private Context mContext;
    private int itemLayout;

    public CustomListAdapter(Context context, int layoutResource, ArrayList<SearchHistory> listData) {
        super(context, layoutResource, listData);
        dataList = listData;
        mContext = context;
        itemLayout = layoutResource;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public SearchHistory getItem(int i) {
        // Logs the name on every lookup, and getView calls this several times per row.
        Log.d("CustomListAdapter", dataList.get(i).name);
        return dataList.get(i);
    }

    @Override
    public View getView(final int i, View view, @NonNull ViewGroup viewGroup) {

        // Reuses a recycled row when one is passed in, but the child views are still looked up on
        // every call.
        if (view == null) {

            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(itemLayout, viewGroup, false);
        }

        TextView txtName = view.findViewById(R.id.txt_search);
        TextView txtActors = view.findViewById(R.id.actors_search);
        ImageView imgIcon = view.findViewById(R.id.img_search);
        CardView cardView = view.findViewById(R.id.cv);
        final ProgressBar pb = view.findViewById(R.id.pb);

        // The spinner hides only when the icon loads; on an error it stays visible.
        Picasso.with(mContext).load(getItem(i).icon).into(imgIcon, new Callback() {
            @Override
            public void onSuccess() {
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });

        txtName.setText(getItem(i).name);
        txtActors.setText(getItem(i).actors);


        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the entry's id, name and icon to ActivityDetail under the extras id, name
                // and icon.
                Intent intent = new Intent(mContext, ActivityDetail.class);
                intent.putExtra("id", getItem(i).id);
                intent.putExtra("name", getItem(i).name);
                intent.putExtra("icon", getItem(i).icon);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    private ListFilter listFilter = new ListFilter();
    /**
     * Unfiltered snapshot, filled from dataList on the first filter pass and not refreshed later
     * in this class.
     */
    private ArrayList<SearchHistory> dataListAllItems;

    @NonNull
    @Override
    public Filter getFilter() {
        return listFilter;
    }

    public class ListFilter extends android.widget.Filter {

        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The snapshot is taken on the first pass, before any filtered result has replaced
            // dataList.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<SearchHistory>(dataList);
                }
            }

            // A null or empty query brings back the full snapshot.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                // Matching is a case-insensitive substring test on name, not a prefix test: the
                // query "Ar" becomes "ar" and also matches a name such as "Star".
                String searchStrLowerCase = prefix.toString().toLowerCase();

                ArrayList<SearchHistory> matchValues = new ArrayList<SearchHistory>();

                for (SearchHistory dataItem : dataListAllItems) {

                    if (dataItem.name.toLowerCase().contains(searchStrLowerCase)) {
                        matchValues.add(dataItem);
                    }
                }

                results.values = matchValues;
                results.count = matchValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            if (filterResults.values != null) {
                dataList = (ArrayList<SearchHistory>) filterResults.values;
            } else {
                dataList = null;
            }

            // A count of zero tells the list view that the data set is invalid, not merely
            // changed.
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }

}
