/*
 * Base for the app's fragments: each one registers with AppContext on create and calls
 * finishFragment on destroy. On attach it keeps the host, which must be a HomeActivity, as both
 * parent activity and song callback.
 */
package com.torrelin.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class BaseFragment extends Fragment {
	
	// Activity实例
	private HomeActivity activity;
	
	public FragmentCallBack frgcallback; //回调

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addFragment(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppContext.getInstance().finishFragment();
	}


	@Override
	public void onAttach(Activity _activity) {
		super.onAttach(_activity);
		this.activity = (HomeActivity) _activity;
		this.frgcallback = (HomeActivity) _activity;
	}


	public FragmentActivity getParentActivity(){
		return activity;
	}


    
}
