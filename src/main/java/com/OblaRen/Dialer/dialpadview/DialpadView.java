package com.OblaRen.Dialer.dialpadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.OblaRen.OneTouch.R;

/**
 * Phone dial pad: a digits field with delete and overflow buttons above keys 1-9, *, 0 and #
 * (ids one..nine, zero, star, pound). The host wires the keys; this view only lays them out.
 */
public class DialpadView extends LinearLayout {
    private final EditText digits;
    private final View deleteButton;
    private final View overflowMenuButton;
    private final View voicemailLabel;

    public DialpadView(Context context) {
        this(context, null);
    }

    public DialpadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialpadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.dialpad_view, this, true);
        digits = findViewById(R.id.digits);
        deleteButton = findViewById(R.id.deleteButton);
        overflowMenuButton = findViewById(R.id.dialpad_overflow);
        voicemailLabel = findViewById(R.id.dialpad_voicemail);
    }

    public EditText getDigits() {
        return digits;
    }

    public View getDeleteButton() {
        return deleteButton;
    }

    public View getOverflowMenuButton() {
        return overflowMenuButton;
    }

    /** Shows or hides the voicemail mark on key 1. */
    public void setShowVoicemailButton(boolean show) {
        voicemailLabel.setVisibility(show ? VISIBLE : GONE);
    }
}
