/*
 * A FrameLayout banner that inflates its own layout, pages through three fixed images in a
 * ViewPager and keeps one indicator dot per image in step with the selected page. Tapping image i
 * asks the HomeActivity set through setActivity to add a SlideFragment for index i, built with the
 * AppContext from setAppContext. Both setters must be called before any tap, because the click
 * handler reads both fields.
 */
package com.torrelin.app.common.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrelin.app.AppContext;
import com.torrelin.app.HomeActivity;
import com.torrelin.app.R;
import com.torrelin.app.SlideFragment;

/**
 * 轮播图：滑动切换，每张一个圆点；点击第 i 张打开 VIP 歌单 i
 */
public class SlideShowView extends FrameLayout {

	private int[] imageResIds = { R.drawable.image1, R.drawable.image2, R.drawable.image3 };
	/**
	 * Sized from imageResIds, so adding an image also adds a dot.
	 */
	private ImageView[] dots = new ImageView[imageResIds.length];
	private HomeActivity homeActivity;
	private FragmentManager fm;
	private AppContext appContext;

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new ImageView(context);
			dots[i].setPadding(4, 0, 4, 0);
			dotLayout.addView(dots[i]);
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new SlidePagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
		// The page listener doesn't fire for the initial page, so the first dot is lit here.
		showDot(0);
	}

	private void showDot(int position) {
		for (int i = 0; i < dots.length; i++) {
			// Lights exactly one dot: for position 1, dots 0 and 2 get dot_blur and dot 1 gets
			// dot_focus.
			dots[i].setImageResource(i == position ? R.drawable.dot_focus : R.drawable.dot_blur);
		}
	}

	public void setActivity(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	public void setFm(FragmentManager fm) {
		this.fm = fm;
	}

	public void setAppContext(AppContext appContext) {
		this.appContext = appContext;
	}

	private class SlidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageResIds.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is its ImageView, and instantiateItem returns that view as the key, so the
			// two are compared by identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(imageResIds[position]);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is final, so each listener keeps its own page index; tapping the
					// second image creates a SlideFragment with index 1.
					homeActivity.AddFragment(new SlideFragment(appContext, position, true), "slidFragment");
				}
			});
			// instantiateItem must add the page to the container itself, and destroyItem removes
			// it again.
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
