package com.dranerex.wotao.bean;

import java.util.List;

public class CategoryBean1 extends BaseBean {
    private List<CategoryBean> data;

    public List<CategoryBean> getData() {
        return data;
    }

    public void setData(List<CategoryBean> data) {
        this.data = data;
    }
}
