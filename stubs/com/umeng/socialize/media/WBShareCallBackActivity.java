/*
 * Plain stand-in for Umeng social's Weibo share callback activity (a sign-in service that can't be
 * had here): an empty Activity.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
