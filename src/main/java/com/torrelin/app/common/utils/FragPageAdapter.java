/*
 * Backs a ViewPager with two parallel lists from the caller, one of fragments and one of titles at
 * the same index. Pages can be added, or removed by title, while it runs, and each change ends in
 * notifyDataSetChanged.
 */
package com.torrelin.app.common.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragPageAdapter extends FragmentPagerAdapter{

	private List<Fragment> mList;
	private List<String> mFrTitle;
	private FragmentManager fragmentManager;
	
	public FragPageAdapter(FragmentManager fm,List<Fragment> _mList,List<String> _mFrTitle) {
		super(fm);
		fragmentManager = fm;
		mList = _mList;
		mFrTitle = _mFrTitle;
	}
	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages after
        // notifyDataSetChanged, so additions and removals appear.
        return POSITION_NONE;
    }
	
	public void addFragment(Fragment fr,String title)
	{
		mList.add(fr);
		mFrTitle.add(title);
		notifyDataSetChanged();
	}
	
	public void removeFragment(String _title)
	{
		// The title must be in the list; indexOf gives -1 otherwise and the remove calls fail.
		int index = mFrTitle.indexOf(_title);
		mFrTitle.remove(index);
		mList.remove(index);
        notifyDataSetChanged();
	}
	
	@Override
	public long getItemId(int position) {
		return mList.get(position).hashCode();
	}

}
