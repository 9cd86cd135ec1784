package com.pellavik.app.widgets.validation;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A form field, the TextInputLayout that shows its error, and the error text.
 */
public class ValidationElement {
    final EditText field;
    final TextInputLayout layout;
    final String errorMessage;

    public ValidationElement(EditText field, TextInputLayout layout, String errorMessage) {
        this.field = field;
        this.layout = layout;
        this.errorMessage = errorMessage;
    }

    /**
     * Empties the field and clears its error.
     */
    public void resetTextView() {
        field.setText("");
        layout.setError(null);
    }
}
