/*
 * An AppCompatSeekBar that reports false from ViewHelper.Capability.isSupported and is otherwise
 * unchanged.
 */
package com.galreria.funny.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import lib.common.view.ViewHelper;

public class SeekBar extends AppCompatSeekBar implements ViewHelper.Capability {

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

}
