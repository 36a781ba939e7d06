// Stand-in for material's SearchBar (material 1.9+ only, which aapt v1 cannot build): the class and its constructor.
package com.google.android.material.search;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

public class SearchBar extends Toolbar {
    public SearchBar(Context context) {
        super(context);
    }
}
