/*
 * Confirmation dialog for one beneficiary action. onCreate reads the type and beneficiary from the
 * arguments, onCreateView builds the title and message from them, and Yes dismisses the dialog and
 * then hands both to the host. The host Context, verified by checkHost in onAttach, is the only
 * route back, and onDetach clears it. checkHost, describe and confirmed are protected, so a
 * subclass can use another listener type and beneficiary class while keeping the layout and flow.
 */
package com.belnodex.paytech.money_transfer_rbl.dialog_fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belnodex.paytech.R;
import com.belnodex.paytech.money_transfer_rbl.pojo.beneficiary_list.BeneficiaryDetail;

/**
 * Asks the user to confirm an action on one RBL beneficiary before it runs. Arguments: "type"
 * ("VALIDATERBL" or "DELETERBL") and "beneficiaryData" (the BeneficiaryDetail, Serializable).
 * "Yes" closes the dialog and hands both back to the host's OnCompleteListener; "No" only closes
 * it. The host activity must implement OnCompleteListener. DMR2ConfirmationDialogFragment asks the
 * same of a DMR2 recipient.
 */
public class ConfirmationDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TYPE_VALIDATE = "VALIDATERBL";
    public static final String TYPE_DELETE = "DELETERBL";

    /** The host's answer to a confirmed action. */
    public interface OnCompleteListener {
        void onComplete(String type, BeneficiaryDetail beneficiaryData);
    }

    /**
     * Null before attach and after detach; onClick checks it, so a click after detach calls
     * nobody.
     */
    private Context mHost;
    private String mType;
    /**
     * Kept as Serializable so that a subclass's describe and confirmed can cast it to their own
     * type.
     */
    private Serializable mBeneficiary;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Checked before storing, so a wrong host fails as soon as the dialog attaches rather than
        // at the Yes click.
        checkHost(context);
        mHost = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHost = null;
    }

    protected void checkHost(Context context) {
        if (!(context instanceof OnCompleteListener)) {
            throw new ClassCastException(context + " must implement OnCompleteListener");
        }
    }

    /** The beneficiary's name, account number and IFSC, as shown in the message. */
    protected String[] describe(Serializable beneficiary) {
        // Throws ClassCastException for any other beneficiary type; each entry may be null and is
        // handled by orElse in onCreateView.
        BeneficiaryDetail detail = (BeneficiaryDetail) beneficiary;
        return new String[]{detail.getName(), detail.getBankAccountNumber(), detail.getBankIfscode()};
    }

    protected void confirmed(Context host, String type, Serializable beneficiary) {
        ((OnCompleteListener) host).onComplete(type, (BeneficiaryDetail) beneficiary);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No window title, because the layout has its own title view.
        setStyle(STYLE_NO_TITLE, 0);
        Bundle args = getArguments();
        // Without arguments, both values stay null and the dialog shows the generic "Continue with
        // this beneficiary?".
        if (args != null) {
            mType = args.getString("type");
            mBeneficiary = args.getSerializable("beneficiaryData");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Stretches the window to full width each time the dialog starts, while the height follows
        // the content.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirmation_beneficiary, container, false);
        TextView title = view.findViewById(R.id.txtConfirmTitle);
        TextView message = view.findViewById(R.id.txtConfirmMessage);
        Button yes = view.findViewById(R.id.btnConfirmYes);
        Button no = view.findViewById(R.id.btnConfirmNo);

        // A null beneficiary gives three nulls, and orElse turns each into its fallback; for
        // example, a name of "  " shows as "this beneficiary".
        String[] shown = mBeneficiary == null ? new String[3] : describe(mBeneficiary);
        String name = orElse(shown[0], "this beneficiary");
        String account = orElse(shown[1], "-");
        String ifsc = orElse(shown[2], "-");
        // equals is called on the constant, so a null or unknown type falls to the generic branch
        // instead of throwing.
        if (TYPE_VALIDATE.equals(mType)) {
            title.setText("Validate Beneficiary");
            message.setText("Validate " + name + "?\nAccount: " + account + "\nIFSC: " + ifsc);
        } else if (TYPE_DELETE.equals(mType)) {
            title.setText("Delete Beneficiary");
            message.setText("Delete " + name + " from your beneficiaries?\nAccount: " + account
                    + "\nIFSC: " + ifsc);
        } else {
            title.setText("Confirm");
            message.setText("Continue with " + name + "?");
        }

        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnConfirmYes) {
            // The host is copied before dismiss(), so the call after it does not depend on mHost
            // still being set.
            Context host = mHost;
            dismiss();
            if (host != null) {
                confirmed(host, mType, mBeneficiary);
            }
        } else if (v.getId() == R.id.btnConfirmNo) {
            dismiss();
        }
    }

    /**
     * Treats null, empty and whitespace-only text as missing.
     */
    private static String orElse(String value, String fallback) {
        return value == null || value.trim().isEmpty() ? fallback : value;
    }
}
