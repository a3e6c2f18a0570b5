/*
 * Binds the twelve views that CenterActivity uses to its fields, and clears them again. inject
 * looks up each layout id through the ButterKnife Finder in source, casts the view to the field's
 * declared type and stores it on target. reset sets the same twelve fields to null. inject must
 * run once the activity's layout is in place, because every lookup is required; reset undoes
 * exactly the set of fields that inject fills.
 */
package com.dranerex.wotao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dranerex.wotao.R;

public class CenterActivity$$ViewInjector {
  /**
   * When an id is absent from source, its findRequiredView call fails with the quoted field
   * description in its message, so a layout missing any one of these ids stops injection at that
   * view instead of leaving a null field. The cast after each lookup expects the layout to declare
   * that id with a compatible widget; a TextView id bound to a LinearLayout field would throw
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.dranerex.wotao.activity.CenterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.center_activity_user_photo_civ, "field 'centerActivityUserPhotoCiv'");
    target.centerActivityUserPhotoCiv = (com.dranerex.wotao.view.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.center_activity_user_name_tv, "field 'centerActivityUserNameTv'");
    target.centerActivityUserNameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.center_activity_user_code_tv, "field 'centerActivityUserCodeTv'");
    target.centerActivityUserCodeTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.center_activity_sign_in_tv, "field 'centerActivitySignInTv'");
    target.centerActivitySignInTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.center_activity_how_get_code_lay, "field 'centerActivityHowGetCodeLay'");
    target.centerActivityHowGetCodeLay = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.center_activity_what_code_lay, "field 'centerActivityWhatCodeLay'");
    target.centerActivityWhatCodeLay = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.center_activity_my_collect_lay, "field 'centerActivityMyCollectLay'");
    target.centerActivityMyCollectLay = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.center_activity_exchange_code_lay, "field 'centerActivityExchangeCodeLay'");
    target.centerActivityExchangeCodeLay = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.center_activity_change_pass_lay, "field 'centerActivityChangePassLay'");
    target.centerActivityChangePassLay = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.center_activity_help_lay, "field 'centerActivityHelpLay'");
    target.centerActivityHelpLay = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.center_activity_about_lay, "field 'centerActivityAboutLay'");
    target.centerActivityAboutLay = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.center_activity_exit_lay, "field 'centerActivityExitLay'");
    target.centerActivityExitLay = (android.widget.LinearLayout) view;
  }

  /**
   * Drops the view references that inject stored, so the activity no longer holds its views; any
   * later use of these fields in CenterActivity meets null.
   */
  public static void reset(com.dranerex.wotao.activity.CenterActivity target) {
    target.centerActivityUserPhotoCiv = null;
    target.centerActivityUserNameTv = null;
    target.centerActivityUserCodeTv = null;
    target.centerActivitySignInTv = null;
    target.centerActivityHowGetCodeLay = null;
    target.centerActivityWhatCodeLay = null;
    target.centerActivityMyCollectLay = null;
    target.centerActivityExchangeCodeLay = null;
    target.centerActivityChangePassLay = null;
    target.centerActivityHelpLay = null;
    target.centerActivityAboutLay = null;
    target.centerActivityExitLay = null;
  }
}
