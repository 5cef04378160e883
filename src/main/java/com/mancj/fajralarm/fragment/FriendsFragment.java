/*
 * Declares a fragment that adds no view, state or behavior to Fragment.
 */
package com.mancj.fajralarm.fragment;

import androidx.fragment.app.Fragment;

public class FriendsFragment extends Fragment {


}
