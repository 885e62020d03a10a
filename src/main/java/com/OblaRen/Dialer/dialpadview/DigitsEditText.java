package com.OblaRen.Dialer.dialpadview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The dial pad's digits field. Digits come from the pad's keys, so focusing it shows no soft
 * keyboard. After a text context menu action (e.g. paste) the listener hears the menu item id.
 */
public class DigitsEditText extends AppCompatEditText {

    public interface OnTextContextMenuClickListener {
        void onTextContextMenuClick(int id);
    }

    /** The same listener under the other name callers use. */
    public interface ContextMenuClickListener {
        void onContextMenuClick(int id);
    }

    private OnTextContextMenuClickListener onTextContextMenuClickListener;
    private ContextMenuClickListener contextMenuClickListener;

    public DigitsEditText(Context context) {
        super(context);
        setShowSoftInputOnFocus(false);
    }

    public DigitsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }

    public void setOnTextContextMenuClickListener(OnTextContextMenuClickListener listener) {
        onTextContextMenuClickListener = listener;
    }

    public void setOnTextContextMenuClickListener(ContextMenuClickListener listener) {
        contextMenuClickListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean handled = super.onTextContextMenuItem(id);
        if (onTextContextMenuClickListener != null) {
            onTextContextMenuClickListener.onTextContextMenuClick(id);
        }
        if (contextMenuClickListener != null) {
            contextMenuClickListener.onContextMenuClick(id);
        }
        return handled;
    }
}
