// Stand-in for android-gif-drawable's GifDrawable: the served library's decoder can't load here
// (see GifImageView). The app only declares a field of this type.
package pl.droidsonroids.gif;

public class GifDrawable {
}
