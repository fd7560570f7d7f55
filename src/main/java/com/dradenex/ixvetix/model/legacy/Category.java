// Old-generation (greenDAO-era) category row used by the old screens; model.Category is the new generation's.
package com.dradenex.ixvetix.model.legacy;

/**
 * A plain data holder with no checks: every setter stores its argument unchanged, and until set
 * the two ids read 0 while name and cover read null.
 */
public class Category {
    private long id;
    private long uniqueid;
    private String name;
    /**
     * Returned exactly as stored, so a null or empty cover is not replaced here.
     */
    private String cover;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(long uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
