/*
 * Binds the five views of the forgot-password screen onto ForgetPassWordActivity's fields, and
 * clears those fields again. inject looks up each id through the finder and casts the view to the
 * field's widget type. reset sets the same five fields back to null.
 */
package com.dranerex.wotao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranerex.wotao.R;

public class ForgetPassWordActivity$$ViewInjector
{
	/**
	 * The finder fails with the quoted field description when an id is missing from the layout. A
	 * view of another widget type fails at the cast with a ClassCastException.
	 */
	public static void inject (ButterKnife.Finder finder, final com.dranerex.wotao.activity.ForgetPassWordActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.forget_pass_activity_email_edit, "field 'forgetPassActivityEmailEdit'");
				target.forgetPassActivityEmailEdit = (EditText) view;
		view = finder.findRequiredView(source, R.id.forget_pass_activity_code_edit, "field 'forgetPassActivityCodeEdit'");
				target.forgetPassActivityCodeEdit = (EditText) view;
		view = finder.findRequiredView(source, R.id.forget_pass_activity_get_code_tv, "field 'forgetPassActivityGetCodeTv'");
				target.forgetPassActivityGetCodeTv = (TextView) view;
		view = finder.findRequiredView(source, R.id.forget_pass_activity_new_pass_edit, "field 'forgetPassActivityNewPassEdit'");
				target.forgetPassActivityNewPassEdit = (EditText) view;
		view = finder.findRequiredView(source, R.id.forget_pass_activity_finish_tv, "field 'forgetPassActivityFinishTv'");
				target.forgetPassActivityFinishTv = (TextView) view;
	}

	/**
	 * Drops the view references. Call it only once the views are no longer used, since the
	 * activity's listeners dereference these fields.
	 */
	public static void reset (com.dranerex.wotao.activity.ForgetPassWordActivity target)
	{
		target.forgetPassActivityEmailEdit = null;
		target.forgetPassActivityCodeEdit = null;
		target.forgetPassActivityGetCodeTv = null;
		target.forgetPassActivityNewPassEdit = null;
		target.forgetPassActivityFinishTv = null;
	}
}
