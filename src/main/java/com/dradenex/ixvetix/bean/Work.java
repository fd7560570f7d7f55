package com.dradenex.ixvetix.bean;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * 作品
 */
public class Work {

    private int copyright;
    private int enable;
    private String path;// 作品像素图路径
    private int price;
    private String srcPath;// 作品原图路径

    public int getCopyright() {
        return copyright;
    }

    public int getEnable() {
        return enable;
    }

    public com.dradenex.ixvetix.model.legacy.Work getModel(Context context, Map map) {
        com.dradenex.ixvetix.model.legacy.Work work = new com.dradenex.ixvetix.model.legacy.Work();
        work.setPixelsBitmap("file:///android_asset/"+this.path);

        String srcPath="file:///android_asset/"+ this.srcPath;
        try{
            // The map is looked up by the raw path and must give an int array holding width then
            // height. A missing entry or a short array throws. The exception is caught and logged,
            // and the size is left unset.
            int[] info = (int[]) map.get(this.path);
            work.setWidth(info[0]);
            work.setHeight(info[1]);
        }catch (Exception e){
            Log.i("work",path+"========================");
        }

        work.setColorCount(32);//默认32
        work.setSrcBitmap(srcPath);
        work.setShared(0);
        // The unique id is the current time in milliseconds at the moment of conversion.
        work.setUniqueid(System.currentTimeMillis());
        work.setCopyright(copyright);
        work.setPrice(price);
        work.setEnable(enable);
        // A new model always starts as unshared and unfinished, with the literal "share_link" as
        // its file base data.
        work.setFinished(0);
        work.setFileBaseData("share_link");
        return work;
    }

    public String getPath() {
        return path;
    }

    public int getPrice() {
        return price;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setCopyright(int copyright) {
        this.copyright = copyright;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }
}
