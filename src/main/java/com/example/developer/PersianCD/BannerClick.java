/*
 * Creating this object immediately opens ActivityDetail, passing the given item id as the "id"
 * extra.
 */
package com.example.developer.PersianCD;

import android.content.Context;
import android.content.Intent;

import com.example.developer.PersianCD.ui.ActivityDetail;

public class BannerClick {

public BannerClick (Context context,int id){

    Intent intent = new Intent(context, ActivityDetail.class);
    intent.putExtra("id",id);
    context.startActivity(intent);

}
}
