/*
 * Stand-in for Umeng social's SHARE_MEDIA (a sign-in service that can't be had here).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only these two, unlike Umeng's, which lists many more platforms.
     */
    QQ, SINA
}
