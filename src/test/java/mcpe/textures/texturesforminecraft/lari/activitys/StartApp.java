package mcpe.textures.texturesforminecraft.lari.activitys;

import static mcpe.textures.texturesforminecraft.lari.activitys.Catalogue.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): MainActivity under Robolectric on the catalogue stand-in. Prints each page
 * with the packs it lists and saves the main screen to target/screenshot.png. Not a test, so not
 * in the default run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Catalogue.start();
        for (int page = 0; page < activity.tags.length; page++) {
            showPage(activity, page);
            System.out.println("Page " + activity.tags[page] + ": " + shownTitles(activity));
        }
        showPage(activity, 1);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
