/*
 * Plain data holder for one tip, with a getter and setter for every field and no validation. In
 * the adapters, id is the value stored in the favourites string, hack is the text displayed,
 * copied and shared, and categoryname is shown on pager pages.
 */
package com.obtalia.lifehacks.model;

public class Tip {
    private int id;
    private String hack;
    private String contributorid;
    private String categoryname;
    private int upvotes;
    private int downvotes;
    private int status;

    /**
     * Arguments are stored exactly in declaration order. contributorid is a String while id is an
     * int, so the two cannot be swapped. upvotes, downvotes and status are kept as given, with no
     * range checks.
     */
    public Tip(int id, String hack, String contributorid, String categoryname, int upvotes, int downvotes, int status) {
        this.id = id;
        this.hack = hack;
        this.contributorid = contributorid;
        this.categoryname = categoryname;
        this.upvotes = upvotes;
        this.downvotes = downvotes;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHack() {
        return hack;
    }

    public void setHack(String hack) {
        this.hack = hack;
    }

    public String getContributorid() {
        return contributorid;
    }

    public void setContributorid(String contributorid) {
        this.contributorid = contributorid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public int getUpvotes() {
        return upvotes;
    }

    public void setUpvotes(int upvotes) {
        this.upvotes = upvotes;
    }

    public int getDownvotes() {
        return downvotes;
    }

    public void setDownvotes(int downvotes) {
        this.downvotes = downvotes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
