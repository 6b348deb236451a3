/*
 * Shows the about screen, registers with AppContext so exit() can finish it, and closes when the
 * back view is clicked.
 */
package com.torrelin.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 关于
 */
public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		((AppContext) getApplication()).addActivity(this);
	}

	public void onBack(View v) {
		finish();
	}
}
