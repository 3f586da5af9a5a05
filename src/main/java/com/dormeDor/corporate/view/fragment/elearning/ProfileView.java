/*
 * An empty fragment with no layout or behaviour of its own.
 */
package com.dormedor.corporate.view.fragment.elearning;

import androidx.fragment.app.Fragment;

public class ProfileView extends Fragment{ }
