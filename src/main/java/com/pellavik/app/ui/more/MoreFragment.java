/*
 * Builds the "more" menu screen: it inflates the view binding, fills the button labels and version
 * line with localized text, and wires each button to open another screen or send a plain-text
 * share. Taps on the version line are counted in a field that lasts across taps, and reaching the
 * threshold shows the debug dialog.
 */
package com.pellavik.app.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pellavik.app.R;
import com.pellavik.app.databinding.FragmentMoreBinding;
import com.pellavik.app.ui.base.MvpView;
import com.pellavik.app.ui.feedback.FeedbackActivity;
import com.pellavik.app.ui.imprint.ImprintActivity;
import com.pellavik.app.ui.privacy.PrivacyActivity;
import com.pellavik.app.ui.settings.SettingsActivity;
import com.pellavik.app.util.Localized;

/**
 * Fragment of the more menu items
 */
public class MoreFragment extends Fragment implements MvpView
{
    private final static String SHARE_URL = "";

    /**
     * Set in onCreateView before setLocalized and setOnClickListeners run, since both reach the
     * views through it.
     */
    private FragmentMoreBinding binding;

    /* Switch on debugging */

    private int clicks = 1;
    /**
     * The version listener checks this before incrementing: clicks starts at 1, so the fifth tap
     * matches 5 and opens the dialog.
     */
    private final int clicksNeedForAction = 5;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    )
    {
        // Passing false leaves adding the returned root to the container to the fragment manager.
        binding = FragmentMoreBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        setLocalized();
        setOnClickListeners();

        return root;
    }

    private void setLocalized()
    {
        binding.buttonSettingsText.setText(Localized.getString(R.string.settings_title));
        binding.buttonFeedbackText.setText(Localized.getString(R.string.feedback_title));
        binding.buttonPrivacyText.setText(Localized.getString(R.string.privacy_menu_title));
        binding.buttonImprintText.setText(Localized.getString(R.string.imprint_title));
        binding.buttonShareText.setText(Localized.getString(R.string.more_share));

        // Supplies the two values for the placeholders of the more_version_number format string.
        String versionText = getString(R.string.more_version_number, "3.1.16", 84606);
        binding.textVersionNumber.setText(versionText);
    }

    private void setOnClickListeners()
    {
        binding.buttonSettings.setOnClickListener(view -> startActivity(new Intent(getActivity(), SettingsActivity.class)));

        binding.buttonImprint.setOnClickListener(view -> startActivity(new Intent(getActivity(), ImprintActivity.class)));

        binding.buttonPrivacy.setOnClickListener(view -> startActivity(new Intent(getActivity(), PrivacyActivity.class)));

        binding.buttonFeedback.setOnClickListener(view -> startActivity(new Intent(getActivity(), FeedbackActivity.class)));

        binding.buttonShare.setOnClickListener(view ->
        {
            // Create the share intent and start it
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // One space joins the share text and SHARE_URL in the message body.
            sendIntent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.more_share_text) + " " + SHARE_URL);
            sendIntent.setType("text/plain");

            startActivity(sendIntent);
        });

        /* Show the debug dialog on small developer menu if 5 times clicked on version */
        binding.textVersionNumber.setOnClickListener(view ->
        {
            // Post-increment means the test sees the old count while the counter still advances on
            // every tap.
            if (clicks++ == clicksNeedForAction)
            {
                DebugDialogFragment debugDialogFragment = new DebugDialogFragment();
                // The host activity must implement DebugDialogFragment.DebugDialogListener, or the
                // dialog's onAttach throws a ClassCastException.
                debugDialogFragment.show(getFragmentManager(), "pellavik-Debug");

                // Resetting to 0 rather than 1 makes each later opening take six taps (0 to 5).
                clicks = 0;
            }
        });
    }
}
