package com.lib.utils.myutils.app;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments; they reach shared state through their host activity.
 */
public class BaseFragment extends Fragment {
}
