/*
 * Compound view that inflates a numeric keypad layout into itself and routes every key's tap
 * through one click handler that edits the amountField text box. Digit keys append their own
 * label, the clear key empties the field, and backspace removes the last character; getInputText
 * reads the result. All three constructors run the same inflation and wiring, so the view works
 * whether it is built in code or from XML.
 */
package com.belnodex.paytech.utils;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnodex.paytech.R;

public class KeyboardView extends FrameLayout implements View.OnClickListener {

    private EditText mAmountField;

    private TextView mT9_key_1;
    private TextView mT9_key_2;
    private TextView mT9_key_3;
    private TextView mT9_key_4;
    private TextView mT9_key_5;
    private TextView mT9_key_6;
    private TextView mT9_key_7;
    private TextView mT9_key_8;
    private TextView mT9_key_9;
    private TextView mT9_key_0;
    private TextView mT9_key_clear;
    private TextView mT9_key_backspace;

    public KeyboardView(Context context) {
        super(context);
        init();
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflation must come before initViews, because the lookups there search the children just
        // attached to this view.
        inflate(getContext(), R.layout.custom_key_pad, this);
        initViews();
    }

    private void initViews() {
        mAmountField = (EditText) findViewById(R.id.amountField);

        mT9_key_1 = (TextView) findViewById(R.id.t9_key_1);
        mT9_key_2 = (TextView) findViewById(R.id.t9_key_2);
        mT9_key_3 = (TextView) findViewById(R.id.t9_key_3);
        mT9_key_4 = (TextView) findViewById(R.id.t9_key_4);
        mT9_key_5 = (TextView) findViewById(R.id.t9_key_5);
        mT9_key_6 = (TextView) findViewById(R.id.t9_key_6);
        mT9_key_7 = (TextView) findViewById(R.id.t9_key_7);
        mT9_key_8 = (TextView) findViewById(R.id.t9_key_8);
        mT9_key_9 = (TextView) findViewById(R.id.t9_key_9);
        mT9_key_clear = (TextView) findViewById(R.id.t9_key_clear);
        mT9_key_0 = (TextView) findViewById(R.id.t9_key_0);
        mT9_key_backspace = (TextView) findViewById(R.id.t9_key_backspace);

        mT9_key_1.setOnClickListener(this);
        mT9_key_2.setOnClickListener(this);
        mT9_key_3.setOnClickListener(this);
        mT9_key_4.setOnClickListener(this);
        mT9_key_5.setOnClickListener(this);
        mT9_key_6.setOnClickListener(this);
        mT9_key_7.setOnClickListener(this);
        mT9_key_8.setOnClickListener(this);
        mT9_key_9.setOnClickListener(this);
        mT9_key_clear.setOnClickListener(this);
        mT9_key_0.setOnClickListener(this);
        mT9_key_backspace.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Digit keys are recognised by the view tag number_button rather than by id, so whatever
        // text a tagged key shows is what gets typed. A key without the tag that is neither clear
        // nor backspace does nothing.
        if (view.getTag() != null && "number_button".equals(view.getTag())) {
            mAmountField.append(((TextView) view).getText());
            return;
        }
        switch (view.getId()) {
            case R.id.t9_key_clear:
                // Setting null text leaves the field empty.
                mAmountField.setText(null);
                break;
            case R.id.t9_key_backspace:
                Editable str = mAmountField.getText();
                int len = str.length();
                // The guard keeps backspace on an empty field from deleting out of range.
                if (len > 0) {
                    str.delete(len - 1, len);
                }
                break;
        }
    }

    /**
     * Returns the raw text, which is empty after clear and is not checked to be a number.
     */
    public String getInputText() {
        return mAmountField.getText().toString();
    }
}
