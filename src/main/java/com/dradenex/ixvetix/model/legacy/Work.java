// Old-generation (greenDAO-era) work row used by the old screens; model.Work is the new generation's.
package com.dradenex.ixvetix.model.legacy;

/**
 * A plain data holder: setters store values unchanged and nothing is validated, so the three
 * picture paths may be null; j/BitmapUtil.createBitmap reads them in the order fillBitmap,
 * pixelsBitmap, srcBitmap.
 */
public class Work {
    private long wid;
    private long uniqueid;
    private int enable;
    private int shared;
    private int finished;
    private int copyright;
    private int price;
    private int colorCount;
    /**
     * Width and height are stored as given; nothing here ties them to the sizes of the picture
     * files.
     */
    private int width;
    private int height;
    private int pos;
    private long time;
    private String pixelsBitmap;
    private String srcBitmap;
    /**
     * Tried first by BitmapUtil.createBitmap; if it is null, empty or fails to decode,
     * pixelsBitmap and then srcBitmap are tried, and null comes back when none loads.
     */
    private String fillBitmap;
    private String fileBaseData;

    public long getWid() {
        return wid;
    }

    public void setWid(long wid) {
        this.wid = wid;
    }

    public long getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(long uniqueid) {
        this.uniqueid = uniqueid;
    }

    public int isEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    public int isFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public int getCopyright() {
        return copyright;
    }

    public void setCopyright(int copyright) {
        this.copyright = copyright;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getColorCount() {
        return colorCount;
    }

    public void setColorCount(int colorCount) {
        this.colorCount = colorCount;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPixelsBitmap() {
        return pixelsBitmap;
    }

    public void setPixelsBitmap(String pixelsBitmap) {
        this.pixelsBitmap = pixelsBitmap;
    }

    public String getSrcBitmap() {
        return srcBitmap;
    }

    public void setSrcBitmap(String srcBitmap) {
        this.srcBitmap = srcBitmap;
    }

    public String getFillBitmap() {
        return fillBitmap;
    }

    public void setFillBitmap(String fillBitmap) {
        this.fillBitmap = fillBitmap;
    }

    public String getFileBaseData() {
        return fileBaseData;
    }

    public void setFileBaseData(String fileBaseData) {
        this.fileBaseData = fileBaseData;
    }
}
