/*
 * Static fields shared between screens as plain mutable values; AppTest resets every field except
 * toTop before each test.
 */
package com.dranerex.wotao.utils;

import org.apache.http.client.CookieStore;

/**
 * 各界面共用的数据
 */
public class PublicStaticData {
    public static String userId = "";//登录用户的id，未登录为空
    public static String mainUrl = "";//首页下次显示的地址
    public static boolean Refresh = false;//首页是否需要刷新
    /**
     * DragGridView compares a release's getRawY with this value and treats anything above it as a
     * drop on the selected row.
     */
    public static int toTop;//已选分类行下边缘的屏幕纵坐标
    public static CookieStore cookieStore;//登录后的cookie
}
