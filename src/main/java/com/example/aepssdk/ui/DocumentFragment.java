/*
 * Shows a layout with three document image views and a submit button, and reports the button press
 * through a LoadingListener. onCreateView inflates fragment_aepsdoc, calls initViews to look up
 * the views, and then wires the button to listener.onShow(). setListener must be called before the
 * first tap, because the click handler calls the listener without a null check.
 */
package com.example.aepssdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.aepssdk.R;
import com.example.aepssdk.network.LoadingListener;

public class DocumentFragment extends Fragment {
    View rootView;
    private Button submitButton;
    LoadingListener listener;

    /**
     * Runs only after rootView is inflated, since every lookup goes through it. Only submitButton
     * is kept in a field; the image and text views stay local to this method, so changing them
     * later means another lookup from rootView.
     */
    private void initViews() {
        LinearLayout linearDocuments = rootView.findViewById(R.id.LinearDocuments);
        TextView textDocumentName = rootView.findViewById(R.id.TextDocumentName);
        ImageView imgPancardDoc = rootView.findViewById(R.id.ImgPancardDoc);
        ImageView imgAadharFrontDoc = rootView.findViewById(R.id.ImgAadharFrontDoc);
        ImageView imgAadharBackDoc = rootView.findViewById(R.id.ImgAadharBackDoc);
        submitButton = rootView.findViewById(R.id.BtnSubmitDoc);
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_aepsdoc, container, false);
        initViews();
        // Attached after initViews so that submitButton is set. The listener field is read when
        // the click happens, not when the handler is attached, so setListener may be called before
        // or after onCreateView, as long as it comes before the tap.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShow();
            }
        });
        return rootView;
    }
}
