// Old-generation (greenDAO-era) picture group row used by the old screens; model.Group is the new generation's.
package com.dradenex.ixvetix.model.legacy;

/**
 * A plain data holder like the legacy Category: setters store values unchanged, and the int fields
 * read 0 until set, so price, size and pos are never range-checked.
 */
public class Group {
    private long id;
    private long uniqueid;
    private int enable;
    private int price;
    private int size;
    private int date;
    private int pos;
    private String cover;
    private String name;
    /**
     * Beyond its getter, only getLocalizedName reads this field, and it wins over name whenever it
     * is non-empty.
     */
    private String localName;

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

    /**
     * Returns the stored int unchanged rather than a boolean; no value is mapped to enabled or
     * disabled here.
     */
    public int isEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    /** The translated name when one is stored, else the name. */
    public String getLocalizedName(android.content.Context context) {
        // The context argument is not read. An empty localName counts as missing: localName ""
        // with name "Roses" gives "Roses", and both null gives "", so the result is never null.
        return localName != null && !localName.isEmpty() ? localName : (name != null ? name : "");
    }
}
