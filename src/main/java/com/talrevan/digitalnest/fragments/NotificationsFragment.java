package com.talrevan.digitalnest.fragments;

import android.net.Uri;

/**
 * Notifications page; its host implements the listener as the other pages' hosts do.
 */
public class NotificationsFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
