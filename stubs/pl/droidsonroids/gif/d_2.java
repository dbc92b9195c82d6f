// Stand-in for android-gif-drawable's GifDrawable under the renamed name the app uses
// (pl.droidsonroids.gif.d_2), which the served library has not; its decoder can't load here
// (see GifImageView). The app only declares a field of this type.
package pl.droidsonroids.gif;

public class d_2 {
}
