/*
 * Shows a personal-details form and reports its Next button through a LoadingListener. The form
 * has name, mobile, PAN, Aadhaar, state, district and pincode fields. onCreateView inflates
 * fragment_onboard, runs initViews to find the views, and binds the button to listener.onHide().
 * This is the counterpart of DocumentFragment, whose button calls onShow(). setListener must be
 * called before the first tap, because the handler uses the listener directly.
 */
package com.example.aepssdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.example.aepssdk.R;
import com.example.aepssdk.network.LoadingListener;

public class OnboardFragment extends Fragment {
    View rootView;
    private Button nextButton;
    LoadingListener listener;

    /**
     * Looks up every form view by ID but keeps only nextButton in a field. The EditText references
     * end when this method returns, so reading the entered text needs either fields for those
     * views or a fresh lookup from rootView. This must run after rootView is inflated.
     */
    private void initViews() {
        LinearLayout linearPersonal = rootView.findViewById(R.id.LinearPersonal);
        EditText editFName = rootView.findViewById(R.id.EditFName);
        EditText editMName = rootView.findViewById(R.id.EditMName);
        EditText editLName = rootView.findViewById(R.id.EditLName);
        EditText editMobileNumber = rootView.findViewById(R.id.EditMobileNumber);
        EditText editPanNumber = rootView.findViewById(R.id.EditPanNumber);
        EditText editAadharNumber = rootView.findViewById(R.id.EditAadharNumber);
        EditText editState = rootView.findViewById(R.id.EditState);
        EditText editDistrict = rootView.findViewById(R.id.EditDistrict);
        EditText editPincode = rootView.findViewById(R.id.EditPincode);
        nextButton = rootView.findViewById(R.id.BtnNext);
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_onboard, container, false);
        initViews();
        // The listener is read at click time, so a later setListener call replaces the target; if
        // no listener has been set by then, the tap throws a NullPointerException.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onHide();
            }
        });
        return rootView;
    }
}
