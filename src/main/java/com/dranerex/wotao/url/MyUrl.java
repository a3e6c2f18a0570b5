/*
 * Every server address the app uses, each built by concatenating onto HOST. MAIN, BIT_URL and
 * MY_COLLECT are prefixes that need a category path, an image name or a user id appended; the
 * entries under /api are request endpoints.
 */
package com.dranerex.wotao.url;

/**
 * 服务器地址。HOST 是唯一的地址设置，其余地址都以它为前缀。
 */
public class MyUrl {
    /**
     * The tests take this address's port through URI.getPort to start their server, so HOST must
     * keep an explicit port; without one getPort returns -1.
     */
    public static final String HOST = "http://127.0.0.1:8080";
    public static final String MAIN = HOST + "/index";//首页，分类的url接在后面
    public static final String BIT_URL = HOST + "/img/";//图片前缀
    public static final String LOGIN = HOST + "/api/login";
    public static final String REGISTER = HOST + "/api/register";
    public static final String USER_DETAILS = HOST + "/api/userdetails";
    public static final String SIGNIN = HOST + "/api/signin";
    public static final String CHANGE_PASS = HOST + "/api/changepass";
    public static final String LOGOUT = HOST + "/api/logout";
    public static final String COLLECT = HOST + "/api/collect";
    public static final String MY_COLLECT = HOST + "/mycollect/";//用户id接在后面
    public static final String CATEGORY = HOST + "/api/category";
    public static final String TOP_CATEGORY = HOST + "/api/topcategory";
    public static final String EDIT_CATEGORY = HOST + "/api/editcategory";
    public static final String HELP_CENTER = HOST + "/help";
    public static final String ABOUT_APP = HOST + "/about";
}
