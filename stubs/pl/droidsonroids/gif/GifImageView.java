// Stand-in for android-gif-drawable's GifImageView: the served aar's native gif decoder needs
// Android's own libraries (libjnigraphics, libandroid, ...) and can't load on the test JVM.
// Without the decoder it is a plain ImageView: it shows its source image, a gif as its first frame.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
