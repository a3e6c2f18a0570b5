/*
 * Plain holder for one category as the server sends it, with every field a string, the id
 * included; the tests read getName to check the order of the selected row.
 */
package com.dranerex.wotao.bean;

public class CategoryBean {
    private String id;
    private String name;
    private String url;//接在首页地址后
    private String img_url;//接在图片前缀后

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
