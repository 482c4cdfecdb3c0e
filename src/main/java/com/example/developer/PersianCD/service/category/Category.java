/*
 * Data holder for one category: its id, name and icon.
 */
package com.example.developer.PersianCD.service.category;

public class Category {

    public int id;

    public String name;

    public String icon;
}
