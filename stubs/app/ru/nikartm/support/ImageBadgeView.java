/*
 * Stand-in for ru.nikartm.support.ImageBadgeView from the library ru.nikartm:image-support, which
 * the package registry here does not serve. The app uses it only as the notification icon in
 * NavigationDashBoard's toolbar menu, with a click listener, so this is a plain ImageView with the
 * two constructors that layout inflation needs. It draws no badge.
 */
package ru.nikartm.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageBadgeView extends ImageView {
    public ImageBadgeView(Context context) {
        super(context);
    }

    public ImageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
