/*
 * ImageView subclass that only forwards the context constructor and adds no behavior.
 */
package org.peldevex.common.widget;

import android.content.Context;
import android.widget.ImageView;

public class ExpImageView extends ImageView {
    public ExpImageView(Context context) {
        super(context);
    }
}
