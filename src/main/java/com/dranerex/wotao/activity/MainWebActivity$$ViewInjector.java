/*
 * Binds MainWebActivity's two progress-bar fields from the layout by id, failing on a missing
 * view, and nulls both again on reset.
 */
package com.dranerex.wotao.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dranerex.wotao.R;

public class MainWebActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainWebActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_web_activity_par, "field 'mBar'");
    target.mBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.main_webview_par_loading, "field 'mainWebviewParLoading'");
    target.mainWebviewParLoading = (ProgressBar) view;
  }

  /**
   * Clears exactly the fields inject set.
   */
  public static void reset(MainWebActivity target) {
    target.mBar = null;
    target.mainWebviewParLoading = null;
  }
}
