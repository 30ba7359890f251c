// Stand-in for labelview's LabelImageView, which the registry does not serve: an ImageView that
// layout_share inflates; the app calls nothing of it beyond ImageView.
package com.lid.lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class LabelImageView extends AppCompatImageView {
    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
