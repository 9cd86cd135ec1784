package com.pellavik.app.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shared supertype for the app's activities; it adds no members to AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
