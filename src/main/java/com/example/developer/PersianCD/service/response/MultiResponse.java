/*
 * Generic wrapper whose result list holds the items of any list-style response, whatever the model
 * type.
 */
package com.example.developer.PersianCD.service.response;

import java.util.ArrayList;

public class MultiResponse<TModel> {
    public ArrayList<TModel> result;
}
