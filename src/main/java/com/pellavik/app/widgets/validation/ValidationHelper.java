package com.pellavik.app.widgets.validation;

import android.content.Context;
import android.text.InputType;
import android.util.Patterns;

import java.util.List;

public class ValidationHelper {

    /**
     * Every field must be non-empty; a field whose input type is an e-mail address must also hold
     * one. Every element is checked, so all invalid fields show their errors at once.
     */
    public static boolean validateElements(Context context, List<ValidationElement> elements) {
        boolean valid = true;
        for (ValidationElement element : elements) {
            String text = element.field.getText().toString();
            boolean isMail = (element.field.getInputType() & InputType.TYPE_MASK_VARIATION)
                    == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            if (text.isEmpty() || (isMail && !Patterns.EMAIL_ADDRESS.matcher(text).matches())) {
                element.layout.setError(element.errorMessage);
                valid = false;
            } else {
                element.layout.setError(null);
            }
        }
        return valid;
    }
}
