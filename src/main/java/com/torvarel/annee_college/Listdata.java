/*
 * Holds one row of the ad list. MainActivity fills only key, install and view from an adsGroup
 * snapshot and passes a list of these to myAdsadapter, which reads only the key to fetch the rest
 * from myads. Fields are public and also reachable through getters and setters.
 */
package com.torvarel.annee_college;

public class Listdata {

    public String key;
    public String name;
    public String packagename;
    public String image;
    public String state;
    public String description;
    public String goldads;
    public String app_key;
    public String ads_key;
    /**
     * install and view are primitive ints, so passing a null Integer from Userdetails to
     * setInstall or setView unboxes it and throws NullPointerException.
     */
    public int install;
    public int view;


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) { this.app_key = app_key; }

    public String getAds_key() {
        return ads_key;
    }

    public void setAds_key(String ads_key) { this.ads_key = ads_key; }

    public int getInstall() {
        return install;
    }

    public void setInstall(int install) {
        this.install = install;
    }
    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

}
