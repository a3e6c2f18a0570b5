/*
 * Binds each widget of the registration screen to the matching field of a RegisterActivity, and
 * later clears those fields. inject looks up every view id through the supplied ButterKnife
 * finder, starting from the given source, and casts the view to the field's declared type. reset
 * sets the same fields back to null. RegisterActivity calls ButterKnife.inject(this) only after
 * setting its layout, so every id must already exist in the current view tree.
 */
package com.dranerex.wotao.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranerex.wotao.R;

public class RegisterActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so an id missing from the layout makes binding fail instead
   * of leaving a null field, and the quoted text names the field in that error. The casts are not
   * checked at compile time, so if an id points at a different widget type, binding fails here
   * with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.dranerex.wotao.activity.RegisterActivity target, Object source) {
    // One local is reused for every lookup; each view is cast and stored in its field before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.register_activity_email_edit, "field 'registerActivityEmailEdit'");
    target.registerActivityEmailEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_activity_email_close_iv, "field 'registerActivityEmailCloseIv'");
    target.registerActivityEmailCloseIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.register_activity_user_name_edit, "field 'registerActivityUserNameEdit'");
    target.registerActivityUserNameEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_activity_user_name_close_iv, "field 'registerActivityUserNameCloseIv'");
    target.registerActivityUserNameCloseIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.register_activity_pass_edit, "field 'registerActivityPassEdit'");
    target.registerActivityPassEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_activity_pass_close_iv, "field 'registerActivityPassCloseIv'");
    target.registerActivityPassCloseIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.register_activity_code_edit, "field 'registerActivityCodeEdit'");
    target.registerActivityCodeEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_activity_code_close_iv, "field 'registerActivityCodeCloseIv'");
    target.registerActivityCodeCloseIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.register_activity_sure_lay, "field 'registerActivitySureLay'");
    target.registerActivitySureLay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.register_activity_login_tv, "field 'registerActivityLoginTv'");
    target.registerActivityLoginTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.register_activity_qq_login_iv, "field 'registerActivityQqLoginIv'");
    target.registerActivityQqLoginIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.register_activity_weibo_login_iv, "field 'registerActivityWeiboLoginIv'");
    target.registerActivityWeiboLoginIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.register_activity_code_web, "field 'registerActivityCodeWeb'");
    target.registerActivityCodeWeb = (WebView) view;
    view = finder.findRequiredView(source, R.id.register_activity_code_iv, "field 'registerActivityCodeIv'");
    target.registerActivityCodeIv = (ImageView) view;
  }

  /**
   * Clears the same fourteen fields that inject assigned, dropping the references to the views;
   * after this, any code in the activity that reads them gets null.
   */
  public static void reset(com.dranerex.wotao.activity.RegisterActivity target) {
    target.registerActivityEmailEdit = null;
    target.registerActivityEmailCloseIv = null;
    target.registerActivityUserNameEdit = null;
    target.registerActivityUserNameCloseIv = null;
    target.registerActivityPassEdit = null;
    target.registerActivityPassCloseIv = null;
    target.registerActivityCodeEdit = null;
    target.registerActivityCodeCloseIv = null;
    target.registerActivitySureLay = null;
    target.registerActivityLoginTv = null;
    target.registerActivityQqLoginIv = null;
    target.registerActivityWeiboLoginIv = null;
    target.registerActivityCodeWeb = null;
    target.registerActivityCodeIv = null;
  }
}
