package com.belnodex.paytech.moneytransfr_dmr2.fragment;

import android.content.Context;

import com.belnodex.paytech.money_transfer_rbl.dialog_fragment.ConfirmationDialogFragment;
import com.belnodex.paytech.moneytransfr_dmr2.pojo.allrecepeint.RecipientListItem;

import java.io.Serializable;

/**
 * Asks the user to confirm an action on one DMR2 recipient before it runs, as the RBL list's
 * ConfirmationDialogFragment does. "beneficiaryData" is the RecipientListItem; its udf1 is the
 * account number and udf2 the IFSC, as the beneficiary list shows them. "Yes" hands both back to the
 * host's DMR2OnCompleteListener, which the host activity must implement.
 */
public class DMR2ConfirmationDialogFragment extends ConfirmationDialogFragment {

    /** The host's answer to a confirmed action. */
    public interface DMR2OnCompleteListener {
        void onComplete(String type, RecipientListItem beneficiaryData);
    }

    @Override
    protected void checkHost(Context context) {
        if (!(context instanceof DMR2OnCompleteListener)) {
            throw new ClassCastException(context + " must implement DMR2OnCompleteListener");
        }
    }

    @Override
    protected String[] describe(Serializable beneficiary) {
        RecipientListItem recipient = (RecipientListItem) beneficiary;
        return new String[]{recipient.getRecipientName(), recipient.getUdf1(), recipient.getUdf2()};
    }

    @Override
    protected void confirmed(Context host, String type, Serializable beneficiary) {
        ((DMR2OnCompleteListener) host).onComplete(type, (RecipientListItem) beneficiary);
    }
}
