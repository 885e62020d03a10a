package app.model;

import android.graphics.Bitmap;

/** A contact offered for picking: its name, chat user id and photo. */
public class ContactItem {

    private String name;
    private String skypeId;
    private Bitmap photo;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getUserId() { return skypeId; }
    public String getPhone() { return skypeId; }
    public void setSkypeId(String skypeId) { this.skypeId = skypeId; }

    public Bitmap getPhoto() { return photo; }
    public void setPhoto(Bitmap photo) { this.photo = photo; }
}
