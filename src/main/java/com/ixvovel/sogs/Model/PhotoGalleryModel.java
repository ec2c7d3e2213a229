/*
 * Represents one gallery photo as an id, a display name and an android.net.Uri pointing to the
 * image. The constructor sets all three together, and the setters can change them afterwards.
 */
package com.ixvovel.sogs.Model;

import android.net.Uri;

public class PhotoGalleryModel {
    String ID;
    String PhotoName;
    /**
     * Held as a parsed Uri rather than a string, so callers must convert any link text before
     * constructing.
     */
    Uri PhotoLink;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPhotoName() {
        return PhotoName;
    }

    public void setPhotoName(String photoName) {
        PhotoName = photoName;
    }

    public Uri getPhotoLink() {
        return PhotoLink;
    }

    public void setPhotoLink(Uri photoLink) {
        PhotoLink = photoLink;
    }

    public PhotoGalleryModel(String ID, String photoName, Uri photoLink){

        this.ID = ID;
        this.PhotoName = photoName;
        this.PhotoLink = photoLink;
    }
}
