/*
 * Gives a parallax effect: on every scroll callback, the image is shifted down by a third of the
 * scroll view's current offset. The down and up motion callbacks are required by the interface and
 * do nothing.
 */
package mcpe.textures.texturesforminecraft.lari.help_class;

import android.widget.ImageView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

public class Scroll_ implements ObservableScrollViewCallbacks {
    ImageView imageView;
    ObservableScrollView observableScrollView;

    public Scroll_(ImageView imageView, ObservableScrollView observableScrollView) {
        this.imageView = imageView;
        this.observableScrollView = observableScrollView;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Reads the offset from the view itself rather than from the scrollY parameter. Integer
        // division truncates, for example 100 / 3 moves the image 33 pixels.
        int real = observableScrollView.getCurrentScrollY();
        imageView.setTranslationY(real / 3);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
