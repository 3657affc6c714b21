/*
 * Serves a replaceable list of fragments as the pages of a view pager. setFragments swaps the list
 * and notifies the pager, and getCount reports zero pages until a list is set.
 */
package com.obvaza.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvaza.fragment.BaseFragment;

import java.util.List;

public class CarPagerAdapter extends FragmentPagerAdapter {
	List<BaseFragment> fragments;

	public CarPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setFragments(List<BaseFragment> fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}
	
	public List<BaseFragment> getFragments() {
		return this.fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The position indexes the current list, so it must be below getCount().
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}
}
