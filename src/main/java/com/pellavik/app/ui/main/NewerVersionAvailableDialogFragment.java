/*
 * Shows a dialog that offers a newer app version named by the caller. Built through newInstance,
 * it keeps the version in the fragment's arguments, so the value survives recreation. Either
 * button stores that version through DataManager. The store button first opens the store listing,
 * trying a market URL and falling back to a web URL when nothing handles the first.
 */
package com.pellavik.app.ui.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.pellavik.app.R;
import com.pellavik.app.data.DataManager;

public class NewerVersionAvailableDialogFragment extends DialogFragment {

    public static final String VERSION_NAME = "VERSION_NAME";

    /**
     * Read from the arguments in onCreate; this is the value both buttons store.
     */
    private String versionName = "";

    private DataManager dataManager;

    /**
     * The framework uses this empty constructor to recreate the fragment, and the arguments are
     * set only by newInstance.
     */
    public NewerVersionAvailableDialogFragment() { /* Dummy */ }

    public static NewerVersionAvailableDialogFragment newInstance(String versionName) {
        NewerVersionAvailableDialogFragment fragment = new NewerVersionAvailableDialogFragment();
        Bundle args = new Bundle();
        args.putString(VERSION_NAME, versionName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        versionName = getArguments().getString(VERSION_NAME);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {

        // Obtained here because the fragment is attached to its activity by the time the dialog is
        // built.
        dataManager = DataManager.getInstance(getActivity());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.main_newer_version_available_title)
                .setMessage(R.string.main_newer_version_available_message)
                .setPositiveButton(R.string.main_newer_version_available_go_to_store,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                openPellavikInPlayStore();
                                dataManager.setNewestAppVersion(versionName);
                            }
                        })
                .setNegativeButton(R.string.main_newer_version_available_later, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dataManager.setNewestAppVersion(versionName);

                    }
                });
        return builder.create();
    }

    /**
     * ActivityNotFoundException from the market URL triggers the web URL instead; a failure to
     * start that second intent is not caught.
     */
    private void openPellavikInPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources()
                    .getString(R.string.play_store_pellavik_market_url))));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(
                    R.string.play_store_pellavik_play_google_store_url))));
        }
    }
}
