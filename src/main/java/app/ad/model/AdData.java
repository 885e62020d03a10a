/*
 * Mutable value object for one ad's text, image and click URLs, where every string field starts as
 * an empty string and format starts at 0. Fields are public, so the accessors are optional;
 * advertiser and format have setters but no getters, and price has neither.
 */
package app.ad.model;

public class AdData {

     /**
      * advertiser and price get their empty default here, the other five strings in the
      * constructor.
      */
     public String title,imageUrl,clickUrl,body,callToAction,advertiser= "",price= "";

     public int format = 0;

    public AdData() {
        title = "";
        imageUrl = "";
        clickUrl = "";
        body = "";
        callToAction = "";
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getTitle() {
        return title;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
