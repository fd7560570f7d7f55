/*
 * Topic data with a cover asset path, enable flag, id, price, size and its list of works. getModel
 * turns it into a legacy Group for display, leaving the works out.
 */
package com.dradenex.ixvetix.bean;

import android.content.Context;

import java.util.List;

/**
 * 专题
 */
public class Group {

    private String cover;//封面
    private int enable;
    private int id;
    private int price;
    private List<Work> res;
    private int size;

    public String getCover() {
        return cover;
    }

    public int getEnable() {
        return enable;
    }

    public int getId() {
        return id;
    }

    public com.dradenex.ixvetix.model.legacy.Group getModel(Context context) {
        com.dradenex.ixvetix.model.legacy.Group group = new com.dradenex.ixvetix.model.legacy.Group();
        if (cover != null && !"".equals(cover)) {

            group.setCover("file:///android_asset/"+this.cover);
        }

        // The date is always 0, and the fields are copied one to one with no checks.
        group.setDate(0);
        group.setUniqueid(id);
        group.setEnable(enable);
        group.setPrice(price);
        group.setSize(size);
        return group;
    }

    public int getPrice() {
        return price;
    }

    public List<Work> getRes() {
        return res;
    }

    public int getSize() {
        return size;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRes(List<Work> res) {
        this.res = res;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
