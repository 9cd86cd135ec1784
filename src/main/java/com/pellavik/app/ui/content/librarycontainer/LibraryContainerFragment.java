/*
 * Hosts one child area where the category list and a single category's library take turns, and
 * acts as the navigation callback that both child screens receive. The category list is shown
 * first. Each switch replaces the fragment in cont_library through the activity's fragment
 * manager, with slide animations whose direction flips on the device_is_rlt resource flag.
 */
package com.pellavik.app.ui.content.librarycontainer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pellavik.app.R;
import com.pellavik.app.data.model.Category;
import com.pellavik.app.databinding.FragmentContentLibraryContainerBinding;
import com.pellavik.app.ui.content.librarycontainer.categories.CategoriesFragment;
import com.pellavik.app.ui.content.librarycontainer.library.LibraryFragment;

/**
 * LibraryContainerFragment is a container for
 * Categories and Library elements.
 *
 * Use {@link LibraryNavigationCallback} interface for showing them.
 *
 */
public class LibraryContainerFragment extends Fragment implements LibraryNavigationCallback {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid while the view exists.
     */
    private FragmentContentLibraryContainerBinding binding;

    public LibraryContainerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentContentLibraryContainerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The category list is the starting screen, so it is shown as soon as the view is ready.
        showCategoryFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    @Override
    public void showCategoryFragment() {
        int firstAnimation;
        int secondAnimation;
        // With device_is_rlt true this method uses the "next" animations and showLibraryFragment
        // uses the "previous" ones; when false the two methods swap. Going back to categories and
        // going forward to a library therefore slide in opposite directions.
        if (getResources().getBoolean(R.bool.device_is_rlt)) {
            firstAnimation = R.anim.trans_next_slide_in;
            secondAnimation = R.anim.trans_next_slide_out;
        } else {
            firstAnimation = R.anim.trans_previous_slide_out;
            secondAnimation = R.anim.trans_previous_slide_in;
        }
        // This fragment is passed as the callback, so a tap on a category in CategoriesFragment
        // comes back to showLibraryFragment.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(firstAnimation, secondAnimation)
                .replace(R.id.cont_library, CategoriesFragment.getInstance(this))
                .commit();
    }

    @Override
    public void showLibraryFragment(Category category) {
        int firstAnimation;
        int secondAnimation;
        if (getResources().getBoolean(R.bool.device_is_rlt)) {
            firstAnimation = R.anim.trans_previous_slide_out;
            secondAnimation = R.anim.trans_previous_slide_in;
        } else {
            firstAnimation = R.anim.trans_next_slide_in;
            secondAnimation = R.anim.trans_next_slide_out;
        }
        // LibraryFragment gets the chosen category and this callback, which it can use to call
        // showCategoryFragment and return.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(firstAnimation, secondAnimation)
                .replace(R.id.cont_library, LibraryFragment.getInstance(this, category))
                .commit();
    }
}
