/*
 * Carries one palace's id, name, description, three image links, thumbnail, page url, location,
 * country and vurl. Gson fills each field from the JSON key of the same name, and a key the answer
 * leaves out stays null. Every getter returns its field as it stands, so callers must be ready for
 * null.
 */
package com.quarorio.jwed.dashboard;

/**
 * One palace as the server sends it, read by Gson.
 */
public class Datum {
    private String id;
    private String name;
    private String description;
    private String palaceImage;
    private String palaceImageThumb;
    /**
     * palaceImage1 and palaceImage2 are separate JSON keys, not entries of a list.
     */
    private String palaceImage1;
    private String palaceImage2;
    private String url;
    private String location;
    private String country;
    private String vurl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPalaceImage() {
        return palaceImage;
    }

    public String getPalaceImageThumb() {
        return palaceImageThumb;
    }

    public String getPalaceImage1() {
        return palaceImage1;
    }

    public String getPalaceImage2() {
        return palaceImage2;
    }

    public String getUrl() {
        return url;
    }

    public String getLocation() {
        return location;
    }

    public String getCountry() {
        return country;
    }

    /**
     * The palace's video id.
     */
    public String getVurl() {
        return vurl;
    }
}
