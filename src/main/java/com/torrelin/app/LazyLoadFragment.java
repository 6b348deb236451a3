/*
 * Calls requestData only once the view exists and the fragment is visible to the user, and at most
 * once per view. Whichever of onViewCreated or setUserVisibleHint satisfies the last condition
 * triggers the call. onDestroyView resets both flags, so a recreated view loads again.
 */
package com.torrelin.app;

import android.os.Bundle;
import android.view.View;

/**
 * 懒加载：页面视图已创建且对用户可见时才请求数据
 */
public abstract class LazyLoadFragment extends BaseFragment {

	private boolean isViewCreated = false;
	private boolean isLoaded = false;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isViewCreated = true;
		lazyLoad();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		lazyLoad();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isViewCreated = false;
		isLoaded = false;
	}

	private void lazyLoad() {
		if (isViewCreated && getUserVisibleHint() && !isLoaded) {
			isLoaded = true;
			requestData();
		}
	}

	public abstract void requestData();
}
