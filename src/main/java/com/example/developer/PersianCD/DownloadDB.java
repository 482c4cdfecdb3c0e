/*
 * Keeps the tracked downloads in memory and mirrors them as a Gson JSON array under the "baskets"
 * key in default shared preferences. The constructor loads the list, and each mutating method
 * rewrites the whole array through save().
 */
package com.example.developer.PersianCD;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class DownloadDB {

    private ArrayList<DownloadObject> downloadObjects = new ArrayList<>();
    Context context;


    public DownloadDB(Context context) {
        this.context = context;
        // When the key is absent the default is returned and the list stays empty.
        String save = PreferenceManager.getDefaultSharedPreferences(context).getString("baskets", "");
        if (!save.isEmpty()) {
            Gson gson = new GsonBuilder().create();
            DownloadObject[] obj = gson.fromJson(save, DownloadObject[].class);
            downloadObjects = new ArrayList<>();
            for (int i = 0; i < obj.length; i++) {
                downloadObjects.add(obj[i]);
            }
        }
    }



    /**
     * Returns the stored list itself, so changes made through it are kept only when a later call
     * runs save().
     */
    public ArrayList<DownloadObject> getDownloadObjects() {
        return downloadObjects;
    }


    public void saveDownload(DownloadObject downloadObject) {
        downloadObjects.add(downloadObject);
        save();
    }

    public void removeItem(int pos) {
        downloadObjects.remove(pos);
       save();
    }
    private void save() {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(downloadObjects);
        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferences.putString("baskets", json);
        // commit() writes synchronously and blocks until the preferences are stored.
        preferences.commit();
    }

    /**
     * Copies only the status onto the first stored object with the same downloadId. An empty list
     * instead gets the object appended, and a non-empty list with no match is saved unchanged.
     */
    public void updateItem(DownloadObject downloadObject) {
        if (downloadObjects.size() > 0) {
            for (int i = 0; i < downloadObjects.size(); i++) {
                if (downloadObjects.get(i).downloadId == downloadObject.downloadId) {
                    downloadObjects.get(i).status = downloadObject.status;
                    break;
                }
            }
        }else
            downloadObjects.add(downloadObject);

        save();
    }

    public void removeAll() {
        downloadObjects.clear();
      save();
    }
}
