package com.OblaRen.DragViewLib;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import app.theme.ColumnsPrefs;

/** Grid of speed-dial contacts with as many columns as the user chose (ColumnsPrefs). */
public class ContactGridLayoutManager extends GridLayoutManager {
    public ContactGridLayoutManager(Context context) {
        super(context, ColumnsPrefs.getColumnsCount(context));
    }
}
