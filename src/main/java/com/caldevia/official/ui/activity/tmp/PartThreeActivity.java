/*
 * Hosts a pager with two ItemsGridFragment pages of 20 and 4 placeholder items and links it to a
 * tab strip. onCreate first calls the base class, then setupViewPager looks up the pager and tab
 * views. It therefore relies on the layout from getLayoutId already being in place by then.
 * TabsAdapter holds the pages and their titles in order of addition.
 */
package com.caldevia.official.ui.activity.tmp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldevia.official.R;
import com.caldevia.official.ui.activity.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PartThreeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_part_three;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run after super.onCreate, since it looks up views from the activity's layout.
        setupViewPager();

    }

    private void setupViewPager() {
        final ViewPager viewPager = findViewById(R.id.viewPager);
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());
        adapter.addFragment(ItemsGridFragment.newInstance(20), getString(R.string.movies));
        adapter.addFragment(ItemsGridFragment.newInstance(4), getString(R.string.tv_shows));
        // The adapter is attached before setupWithViewPager, so the tabs are created from its page
        // titles, one tab per page.
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Keeps fragments and titles as parallel lists. addFragment appends to both, so index i in
     * each refers to the same page.
     */
    static class TabsAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragments list alone, which stays in step with titles
            // as long as pages are only added through addFragment.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager instead of creating a new fragment on
            // each call.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }


}
