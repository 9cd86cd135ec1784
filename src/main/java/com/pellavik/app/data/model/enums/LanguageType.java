/*
 * Two constants that tell the primary and base language settings apart.
 */
package com.pellavik.app.data.model.enums;

public enum LanguageType {
    PRIMARY_LANGUAGE, BASE_LANGUAGE
}
