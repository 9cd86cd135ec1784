/*
 * Builds a three-page tabbed screen. Once the view exists, a pager adapter is filled with the
 * messages, library and favorites fragments plus a title and icon for each, and is attached to the
 * ViewPager. The TabLayout is then linked to that pager, so each tab shows its page's title and
 * icon and uses a shared custom tab layout. The adapter keeps three lists aligned by index, so
 * position is the only key linking a page to its tab.
 */
package com.pellavik.app.ui.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pellavik.app.R;
import com.pellavik.app.databinding.FragmentContentBinding;
import com.pellavik.app.ui.content.favorites.FavoritesFragment;
import com.pellavik.app.ui.content.librarycontainer.LibraryContainerFragment;
import com.pellavik.app.ui.content.messages.MessagesFragment;

import java.util.ArrayList;
import java.util.List;

public class ContentFragment extends Fragment {

    /**
     * Valid only between onCreateView and onDestroyView. It is cleared when the view goes so the
     * fragment does not keep the old view hierarchy.
     */
    private FragmentContentBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentContentBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViewPager(binding.viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager makes the pages belong to this fragment rather than the
        // activity, so they follow its lifecycle.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new MessagesFragment(), getString(R.string.content_tab_personal), R.drawable.ic_content);
        adapter.addFragment(new LibraryContainerFragment(), getString(R.string.content_tab_library), R.drawable.ic_wizard_birthday);
        adapter.addFragment(new FavoritesFragment(), getString(R.string.content_tab_favorites), R.drawable.ic_favorites);
        viewPager.setAdapter(adapter);

        // Must follow setAdapter: linking creates one tab per adapter page, titled from
        // getPageTitle, and the loop below relies on those tabs already existing.
        binding.tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            // Tab i and page i share an index; for example, i = 2 gives the favorites page the
            // favorites icon.
            tab.setIcon(adapter.getIconResId(i));
            tab.setCustomView(R.layout.view_content_tab);
        }
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private final List<Integer> mFragmentIconList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends to all three lists together so they stay the same length; getCount reads only
         * the fragment list.
         */
        public void addFragment(Fragment fragment, String title, int iconId) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentIconList.add(iconId);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        public int getIconResId(int position) {
            return mFragmentIconList.get(position);
        }
    }
}
