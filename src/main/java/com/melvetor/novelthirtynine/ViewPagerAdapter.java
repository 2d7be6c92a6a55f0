/*
 * Supplies a ViewPager with fragments and tab titles registered in order through AddLists.
 * Position n returns the nth fragment and the nth title.
 */
package com.melvetor.novelthirtynine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {


    /**
     * These two lists run in parallel and stay the same length, because AddLists appends to both.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }


    public void AddLists(Fragment Frag,String title){

        fragments.add(Frag);
        titles.add(title);

    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The same registered instance is returned on each call; no new fragment is created.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
