/*
 * Builds the launcher screen as a ViewPager whose page count and tab titles both come from the
 * R.array.dynamic string array, index for index. Each page's fragment is made from its position
 * alone.
 */
package com.melderen.laozi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.melderen.laozi.fragment.PoemListFragment;

/**
 * The launcher: one page of chapters for each part of the book in R.array.dynamic.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Final because the anonymous adapter below captures it for getCount and getPageTitle.
        final String[] poemTitleArr = getResources().getStringArray(R.array.dynamic);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // FragmentPagerAdapter keeps the pages it has made in the fragment manager and calls
        // getItem only for a position it has no fragment for yet, so getItem must return a new
        // instance.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return PoemListFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return poemTitleArr.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return poemTitleArr[position];
            }
        });
    }
}
