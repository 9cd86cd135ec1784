package com.pellavik.app.ui.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.pellavik.app.R;
import com.pellavik.app.data.DataManager;

/**
 * Debug dialog fragment
 */
public class DebugDialogFragment extends DialogFragment
{
    private boolean isDeleteContent;
    private boolean isInvalidateToken;
    private boolean isDemoMode;
    private boolean isDemoModeAtStart;

    private DataManager datamanager;

    /**
     * Positions of the items in R.array.dialog_debug_settings. In the click handler below, which
     * is the item position, so these values must follow that array's order.
     */
    private final int DEMO_MODE_ARRAY_INDEX = 0;
    private final int INVALIDATE_TOKEN_INDEX = 1;
    private final int DELETE_CONTENT_ARRAY_INDEX = 2;

    /**
     * The host activity must implement this interface, or onAttach throws.
     */
    public interface DebugDialogListener
    {
        void onDialogPositiveClick(DebugDialogFragment dialog);

        void onDialogNegativeClick(DebugDialogFragment dialog);
    }

    // Use this instance of the interface to deliver action events
    DebugDialogListener mListener;

    // Override the Fragment.onAttach() method to instantiate the DebugDialogListener
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try
        {
            // Instantiate the DebugDialogListener so we can send events to the host
            mListener = (DebugDialogListener) activity;
        }
        catch (ClassCastException e)
        {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement PellavikDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        datamanager = DataManager.getInstance(getActivity());

        isDemoMode = datamanager.getDemoMode();
        // A snapshot of the stored value taken each time the dialog is built. isDemoMode then
        // follows the checkbox, so comparing the two shows whether demo mode was toggled in this
        // dialog.
        isDemoModeAtStart = isDemoMode;

        // Checked states ordered by the array indexes used in the click handler below
        boolean[] editSetting = {isDemoMode, isInvalidateToken, isDeleteContent};

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String userId = String.valueOf(DataManager.getInstance(getContext()).getUserId());

        builder.setTitle(getResources().getString(R.string.dialog_debug_title) + " (User-Id: " + userId + ")")
                .setPositiveButton(R.string.default_ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Send the positive button event back to the host activity
                        mListener.onDialogPositiveClick(DebugDialogFragment.this);
                    }
                })
                .setNegativeButton(R.string.prepare_demo_mode_button_toggle_text_cancel, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Send the negative button event back to the host activity
                        mListener.onDialogNegativeClick(DebugDialogFragment.this);
                    }
                })
                .setMultiChoiceItems(R.array.dialog_debug_settings, editSetting, new DialogInterface.OnMultiChoiceClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked)
                    {
                        // Only the in-memory flags change here. Nothing is written to DataManager
                        // in this fragment.
                        switch (which)
                        {
                            case DEMO_MODE_ARRAY_INDEX:
                                isDemoMode = isChecked;
                                break;

                            case DELETE_CONTENT_ARRAY_INDEX:
                                isDeleteContent = isChecked;
                                break;

                            case INVALIDATE_TOKEN_INDEX:
                                isInvalidateToken = isChecked;
                                break;
                        }
                    }
                });
        return builder.create();
    }

    /**
     * The getters report the checkbox state at the moment they are called. isInvalidateToken and
     * isDeleteContent start false for every new fragment.
     */
    public boolean getIsDeleteContent()
    {
        return isDeleteContent;
    }

    public boolean getIsInvalidateToken()
    {
        return isInvalidateToken;
    }

    public boolean getIsDemoMode()
    {
        return isDemoMode;
    }

    public boolean getIsDemoModeAtStart()
    {
        return isDemoModeAtStart;
    }
}
