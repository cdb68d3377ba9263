/*
 * Holds an id, a name and an image resource id; the no-argument constructor leaves them at zero
 * and null.
 */
package com.pelnorio.mengyuan.bean;

public class CardBannerBean {

    public int id;
    public String name;
    public int imgResid;

    public CardBannerBean() {
    }

    public CardBannerBean(int id, String name, int imgResid) {
        this.id = id;
        this.name = name;
        this.imgResid = imgResid;
    }
}
