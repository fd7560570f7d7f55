/*
 * Stores one gallery entry: a nullable row id, a file path, a uniqueid and a nullable shared
 * value, each exposed through a getter and setter.
 */
package com.dradenex.ixvetix.model;

public class Gallery {
    private Long id;
    private String path;
    /**
     * A primitive long, so it is 0 after the empty constructor, while shared, an Integer, starts
     * as null.
     */
    private long uniqueid;
    private Integer shared;

    public Gallery() {
    }

    public Gallery(Long id, String path, long uniqueid, Integer shared) {
        this.id = id;
        this.path = path;
        this.uniqueid = uniqueid;
        this.shared = shared;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(long uniqueid) {
        this.uniqueid = uniqueid;
    }

    public Integer getShared() {
        return shared;
    }

    public void setShared(Integer shared) {
        this.shared = shared;
    }
}
