package com.ralsavex.base.bean;

import java.io.Serializable;

/**
 * A present (gift) that comes with the goods' order.
 */
public class OrderYpVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String pic;
    private String price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
