/*
 * Generic wrapper that carries one result object of any model type behind a getter and setter. The
 * version call reads its body through it.
 */
package com.example.developer.PersianCD.service.response;

public class SingleResult <TModel> {
    private TModel result;

    public TModel getResult() {
        return result;
    }

    public void setResult(TModel result) {
        this.result = result;
    }
}
