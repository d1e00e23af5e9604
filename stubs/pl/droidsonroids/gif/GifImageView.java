/*
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif; the served library's
 * native code cannot load on the JVM): the layouts' view that shows a GifDrawable. A plain
 * ImageView does that; see GifDrawable.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
