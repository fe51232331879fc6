package com.food.client.model;

/** A menu category of a restaurant ("1" in hasChild: it has sub-categories). */
public class Category {
    public String id, name, hasChild, avatar;
}
