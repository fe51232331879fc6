package com.food.client.model;

/** A menu category of a restaurant (hasChild "no": its foods are listed directly, else it has sub-categories). */
public class Category {
    public String id, name, hasChild, avatar;
}
