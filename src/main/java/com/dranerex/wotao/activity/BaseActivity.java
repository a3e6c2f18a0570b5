/*
 * Base screen that installs a shared layout with a header bar (back area, title, right-hand text
 * and icon, search area) and an empty container, and lets subclasses place their own layout in
 * that container through setView. Subclasses must call super.onCreate before setView or any
 * getter, because the header views and the container are only looked up there. The getters and the
 * toast helper let subclasses change the bar without their own view lookups.
 */
package com.dranerex.wotao.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranerex.wotao.R;

public class BaseActivity extends Activity {

	private TextView baseTvTitle, baseTvEdit;
	private LinearLayout baseLlBack, baseLlSearch, baseLlAddview;
	private RelativeLayout rl_activity_base;
	public ImageView mIvRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_base);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		}
		initBaseView();
	}


	private void initBaseView() {
		rl_activity_base = (RelativeLayout) findViewById(R.id.rl_activity_base);
		baseLlBack = (LinearLayout) findViewById(R.id.base_ll_back);
		// The back area only finishes the activity; a subclass can replace this listener through
		// getBackLay.
		baseLlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		baseTvTitle = (TextView) findViewById(R.id.base_tv_title);
		baseTvEdit = (TextView) findViewById(R.id.base_tv_edit);
		baseLlSearch = (LinearLayout) findViewById(R.id.base_ll_search);
		baseLlAddview = (LinearLayout) findViewById(R.id.base_ll_addview);
		mIvRight = (ImageView) findViewById(R.id.base_iv_right);

	}

	/**
	 * Appends the inflated layout to the container. With a null parent, the root's layout_
	 * attributes are ignored, and calling it twice stacks both layouts.
	 */
	public void setView(int layoutId) {
		View view = LayoutInflater.from(this).inflate(layoutId, null);
		baseLlAddview.addView(view);
	}

	public ImageView getmIvRight() {
		return mIvRight;
	}

	/**
	 * Height of rl_activity_base, which is 0 until the first layout pass has measured it.
	 */
	public int getrl_height() {
		return rl_activity_base.getHeight();
	}

	public LinearLayout getBackLay() {
		return baseLlBack;
	}

	public TextView getMyTitle() {
		return baseTvTitle;
	}

	public TextView getRightTv() {
		return baseTvEdit;
	}

	public LinearLayout getSearchLay() {
		return baseLlSearch;
	}

	public void show(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
