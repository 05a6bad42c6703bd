/*
 * Shows the check_transaction layout with no behaviour of its own; attachToRoot is false so the
 * fragment manager attaches the view.
 */
package com.belnodex.paytech.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belnodex.paytech.R;

public class SearchByNumberFragment extends Fragment {

    public SearchByNumberFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.check_transaction, container, false);
    }
}
