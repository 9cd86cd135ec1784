/*
 * Array adapter for the selector drop-downs whose first item is a hint: that item is drawn in the
 * disabled text colour and cannot be picked, while every other item behaves as in ArrayAdapter.
 * The constructors only pass their arguments on.
 */
package com.pellavik.app.ui.age;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pellavik.app.R;

import java.util.List;

public class HintArrayAdapter extends ArrayAdapter<String> {
    public HintArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    public HintArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public HintArrayAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
    }

    public HintArrayAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public HintArrayAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    public HintArrayAdapter(Context context, int resource, int textViewResourceId,
                            List<String> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        // Both branches set the colour because drop-down views are recycled, and a reused hint
        // view would otherwise keep its grey at another position.
        if (position == 0) {
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextDisabled));
        } else {
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText));
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Makes position 0 unselectable in the drop-down list; any negative position is treated as
        // disabled too.
        return position > 0;
    }
}
