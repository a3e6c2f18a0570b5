/*
 * Binds the three password fields and the finish label of ChangePassWordActivity, and clears them
 * again. inject requires each id in source and casts it to the field's type; reset nulls the same
 * four fields.
 */
package com.dranerex.wotao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dranerex.wotao.R;

public class ChangePassWordActivity$$ViewInjector {
  /**
   * A missing id stops at its findRequiredView, with the quoted field name in the error, so a
   * successful inject leaves none of the four fields null.
   */
  public static void inject(ButterKnife.Finder finder, final com.dranerex.wotao.activity.ChangePassWordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_pass_activity_old_pass_edit, "field 'changePassActivityOldPassEdit'");
    target.changePassActivityOldPassEdit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.change_pass_activity_new_pass_edit, "field 'changePassActivityNewPassEdit'");
    target.changePassActivityNewPassEdit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.change_pass_activity_sure_pass_edit, "field 'changePassActivitySurePassEdit'");
    target.changePassActivitySurePassEdit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.change_pass_activity_finish_tv, "field 'changePassActivityFinishTv'");
    target.changePassActivityFinishTv = (android.widget.TextView) view;
  }

  public static void reset(com.dranerex.wotao.activity.ChangePassWordActivity target) {
    target.changePassActivityOldPassEdit = null;
    target.changePassActivityNewPassEdit = null;
    target.changePassActivitySurePassEdit = null;
    target.changePassActivityFinishTv = null;
  }
}
