/*
 * Empty abstract base class for fragments; it adds nothing to Fragment.
 */
package com.pellavik.app.ui.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment{
}
