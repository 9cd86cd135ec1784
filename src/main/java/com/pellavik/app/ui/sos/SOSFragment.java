/*
 * A screen of emergency options: it sets localized texts on three link buttons and wires four
 * buttons to open other screens. The main button opens the detail screen for one fixed item id,
 * and each link button opens the info links list filtered by its own link type. All of this runs
 * in onCreateView, while the binding exists.
 */
package com.pellavik.app.ui.sos;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pellavik.app.R;
import com.pellavik.app.data.model.InfoLink;
import com.pellavik.app.databinding.FragmentSosBinding;
import com.pellavik.app.ui.base.MvpView;
import com.pellavik.app.ui.detailcontent.DetailContentActivity;
import com.pellavik.app.ui.infolinks.InfoLinksActivity;
import com.pellavik.app.util.Localized;

public class SOSFragment extends Fragment implements MvpView {

    /**
     * Valid only between onCreateView and onDestroyView, so any code that touches it must run
     * inside that window.
     */
    private FragmentSosBinding binding;


    /* ------------------------------------------------------------------------------------------ *
     * Lifecycle events
     * ------------------------------------------------------------------------------------------ */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is passed only for layout parameters and not attached here, because the
        // fragment manager adds the returned root view itself.
        binding = FragmentSosBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        // Texts and listeners are set only after inflation, since both read the binding assigned
        // just above.
        setLocalized();
        setOnClickListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so dropping the binding releases the view hierarchy
        // until onCreateView runs again.
        binding = null;
    }


    /* ------------------------------------------------------------------------------------------ *
     * Private methods
     * ------------------------------------------------------------------------------------------ */

    private void setLocalized() {
        binding.buttonLocalLinksText.setText(Localized.getString(R.string.more_local_links));
        binding.buttonCantonalLinksText.setText(Localized.getString(R.string.more_cantonal_links));
        binding.buttonNationalLinksText.setText(Localized.getString(R.string.more_national_links));
    }

    private void setOnClickListeners() {
        // Opens the detail screen for a hard-coded item id rather than one taken from data.
        binding.buttonSos.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), DetailContentActivity.class);
            intent.putExtra(DetailContentActivity.ITEM_ID_KEY, 356);
            startActivity(intent);
        });

        // The three link buttons differ only in the link type passed on, which the links screen
        // uses to pick which list to show.
        binding.buttonLocalLinks.setOnClickListener(view -> startActivity(InfoLinksActivity.createStartIntent(getActivity(), InfoLink.LINK_TYPE_LOCAL)));

        binding.buttonCantonalLinks.setOnClickListener(view -> startActivity(InfoLinksActivity.createStartIntent(getActivity(), InfoLink.LINK_TYPE_CANTONAL)));

        binding.buttonNationalLinks.setOnClickListener(view -> startActivity(InfoLinksActivity.createStartIntent(getActivity(), InfoLink.LINK_TYPE_NATIONAL)));
    }
}
