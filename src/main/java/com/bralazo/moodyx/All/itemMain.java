/*
 * Holds one grid entry: the address of its detail page and the address of its thumbnail image.
 * Both stay null until set.
 */
package com.bralazo.moodyx.All;

public class itemMain {
    private String urlPageDetail;
    private String urlImage;

    public String getUrlPageDetail() {
        return urlPageDetail;
    }

    public void setUrlPageDetail(String urlPageDetail) {
        this.urlPageDetail = urlPageDetail;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }
}
