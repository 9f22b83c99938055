/*
 * Target class for adsGroup child snapshots read through getValue(Userdetails.class). MainActivity
 * reads only the install count and the views count. The Integer fields stay null when a snapshot
 * lacks them.
 */
package com.torvarel.annee_college;

public class Userdetails {

    public String key;
    public String packagename;
    public String image;
    public String state;
    public String description;
    public String goldads;
    public Integer install;
    public Integer views;


    public Integer getInstall() {
        return install;
    }

    public void setInstall(Integer install) {
        this.install = install;
    }

    /**
     * The getter and setter are named view but read and write the field views. MainActivity copies
     * this value into Listdata.setView.
     */
    public Integer getView() {
        return views;
    }

    public void setView(Integer views) { this.views = views; }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) { this.key = key; }

}
