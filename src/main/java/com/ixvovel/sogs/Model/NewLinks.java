/*
 * Read-only value for one news link entry. The constructor sets the id, name, link and deletion
 * flag, and only getters are exposed, though classes in the same package can still write the
 * package-private fields.
 */
package com.ixvovel.sogs.Model;

public class NewLinks {
    String id;
    String newsName;
    String newsLink;
    String isDeleted;

    public String getId() {
        return id;
    }



    public String getNewsName() {
        return newsName;
    }



    public String getNewsLink() {
        return newsLink;
    }



    public String getIsDeleted() {
        return isDeleted;
    }




    public NewLinks(String id, String newsName, String newsLink, String isDeleted){
        this.id = id;
        this.newsName = newsName;
        this.newsLink = newsLink;
        this.isDeleted = isDeleted;
    }

}
