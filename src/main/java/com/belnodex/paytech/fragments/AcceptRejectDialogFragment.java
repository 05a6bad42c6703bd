/*
 * A small dialog that asks to accept or reject a user, built through newInstance, which stores the
 * user's name and id as fragment arguments. On attach, the host activity is cast to OnClick and
 * kept as the listener. Accept and Reject pass the stored id and name with true or false to that
 * listener and then dismiss; Cancel only dismisses. The window has no title and wraps its content.
 */
package com.belnodex.paytech.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.belnodex.paytech.R;

public class AcceptRejectDialogFragment extends DialogFragment {

    Context mContext;

    private Button mButtonAccept;
    private Button mButtonReject;
    private Button mButtonCancel;
    private OnClick mListener;

    /**
     * The callback takes the id first and then the name, the reverse of newInstance's parameter
     * order.
     */
    public interface OnClick {
        public void onSelectedString(String id , String name, boolean isAccept);
    }

    /**
     * The host activity must implement OnClick, or attaching throws a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCompleteListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-title feature has to be requested before the window's content is set, so it is
        // done here, before the view is attached.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * The size is set in onStart because the dialog window exists by then. WRAP_CONTENT in both
     * directions lets the inflated layout decide the size.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.accept_reject_dialog, container, false);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        mContext = getContext();
        mButtonCancel = rootView.findViewById(R.id.buttonCancel);
        mButtonReject = rootView.findViewById(R.id.buttonReject);
        mButtonAccept = rootView.findViewById(R.id.buttonAccept);

        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();

        }
        });



        // Reject and Accept read the arguments at click time, so they rely on newInstance having
        // set them. A missing key yields null for that value.
        mButtonReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onSelectedString(getArguments().getString("userId"), getArguments().getString("userName"), false);
                getDialog().dismiss();
            }
        });

        mButtonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onSelectedString(getArguments().getString("userId"), getArguments().getString("userName"), true);
                getDialog().dismiss();
            }
        });
    }

    /**
     * Keeping the name and id in the arguments bundle lets them survive when the system recreates
     * the fragment.
     */
    public static AcceptRejectDialogFragment newInstance(String userName, String userId) {
        AcceptRejectDialogFragment frag = new AcceptRejectDialogFragment();
        Bundle args = new Bundle();
        args.putString("userName", userName);
        args.putString("userId", userId);
        frag.setArguments(args);
        return frag;

    }
}
