/*
 * Binds the eleven views of the login screen onto LoginActivity's fields, and clears them again.
 * inject fetches each view by id through the finder and casts it to the declared widget type.
 * reset sets the same eleven fields back to null.
 */
package com.dranerex.wotao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranerex.wotao.R;

public class LoginActivity$$ViewInjector
{
	/**
	 * When LoginActivity calls ButterKnife.inject(this), the activity is both the target whose
	 * fields are set and the source searched for views.
	 */
	public static void inject (ButterKnife.Finder finder, final com.dranerex.wotao.activity.LoginActivity target, Object source)
	{
		// One local is reused; each lookup overwrites it before the cast, so the order of lookups
		// does not matter.
		View view;
		view = finder.findRequiredView(source, R.id.login_activity_account_edit, "field 'loginActivityAccountEdit'");
				target.loginActivityAccountEdit = (EditText) view;
		view = finder.findRequiredView(source, R.id.login_activity_account_close_iv, "field 'loginActivityAccountCloseIv'");
				target.loginActivityAccountCloseIv = (ImageView) view;
		view = finder.findRequiredView(source, R.id.login_activity_pass_edit, "field 'loginActivityPassEdit'");
				target.loginActivityPassEdit = (EditText) view;
		view = finder.findRequiredView(source, R.id.login_activity_pass_close_iv, "field 'loginActivityPassCloseIv'");
				target.loginActivityPassCloseIv = (ImageView) view;
		view = finder.findRequiredView(source, R.id.login_activity_remember_pass_iv, "field 'loginActivityRememberPassIv'");
				target.loginActivityRememberPassIv = (ImageView) view;
		view = finder.findRequiredView(source, R.id.login_activity_forget_pass_tv, "field 'loginActivityForgetPassTv'");
				target.loginActivityForgetPassTv = (TextView) view;
		// The remember-password row and the login button are cast to LinearLayout, so the layout
		// must use that container type for these two ids, or the cast throws.
		view = finder.findRequiredView(source, R.id.login_activity_remember_pass_lay, "field 'loginActivityRememberPassLay'");
				target.loginActivityRememberPassLay = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.login_activity_login_lay, "field 'loginActivityLoginLay'");
				target.loginActivityLoginLay = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.login_activity_register_tv, "field 'loginActivityRegisterTv'");
				target.loginActivityRegisterTv = (TextView) view;
		view = finder.findRequiredView(source, R.id.login_activity_qq_iv, "field 'loginActivityQqIv'");
				target.loginActivityQqIv = (ImageView) view;
		view = finder.findRequiredView(source, R.id.login_activity_weibo_iv, "field 'loginActivityWeiboIv'");
				target.loginActivityWeiboIv = (ImageView) view;
	}

	/**
	 * Drops every view reference. LoginActivity's click, text and focus listeners dereference
	 * these fields, so it belongs only after those views are done.
	 */
	public static void reset (com.dranerex.wotao.activity.LoginActivity target)
	{
		target.loginActivityAccountEdit = null;
		target.loginActivityAccountCloseIv = null;
		target.loginActivityPassEdit = null;
		target.loginActivityPassCloseIv = null;
		target.loginActivityRememberPassIv = null;
		target.loginActivityForgetPassTv = null;
		target.loginActivityRememberPassLay = null;
		target.loginActivityLoginLay = null;
		target.loginActivityRegisterTv = null;
		target.loginActivityQqIv = null;
		target.loginActivityWeiboIv = null;
	}
}
