/*
 * Gives every test one shared HTTP catalogue on port 8765 and a started MainActivity on it. The
 * visible page is read through the RecyclerView of the fragment registered as filterable.
 * Robolectric runs main-thread work only when the main looper is idled, so waitFor alternates
 * idling with short sleeps until the HTTP callbacks and pager updates have landed.
 */
package mcpe.textures.texturesforminecraft.lari.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mcpe.textures.texturesforminecraft.lari.R;
import mcpe.textures.texturesforminecraft.lari.fragments.RecyclerFrag;

/**
 * Test helpers: starts the catalogue stand-in (stubs/serve.sh) when it isn't running, starts
 * MainActivity on it and reads what its pages show.
 */
class Catalogue {
    /**
     * The JSON the server hands out; one test renames it to make the download fail.
     */
    static final File DATA = new File("stubs/catalogue/data.json");

    /**
     * Synchronized so that two callers cannot both find no server and each start one.
     */
    static synchronized void serve() throws Exception {
        if (running())
            return;
        Process server = new ProcessBuilder("bash", "stubs/serve.sh").redirectErrorStream(true)
                .redirectOutput(new File("target/catalogue.log")).start();
        // Without this hook the process would outlive the JVM that started it.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Waits at most 100 × 100 ms, about 10 s, for the port to accept, and returns silently
        // either way.
        for (int i = 0; i < 100 && !running(); i++)
            Thread.sleep(100);
    }

    private static boolean running() {
        // A successful connect is the only sign used that the server is up.
        try (Socket ignored = new Socket("127.0.0.1", 8765)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs at most 500 rounds of 20 ms, about 10 s. It never fails on timeout, so callers assert
     * afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // A final idle runs work posted after the last check passed.
        idle();
    }

    /** MainActivity with its pages built and the first page visible. */
    static MainActivity start() throws Exception {
        serve();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity counts as started once a page has registered itself through setFilterable.
        waitFor(() -> activity.filterable != null);
        return activity;
    }

    static void showPage(MainActivity activity, int position) throws InterruptedException {
        activity.spinner.setSelection(position);
        waitFor(() -> activity.viewPager.getCurrentItem() == position);
    }

    static RecyclerView list(MainActivity activity) {
        return ((RecyclerFrag) activity.filterable).getView().findViewById(R.id.recycler);
    }

    /** The titles of the visible page's pack rows, each row bound as the list binds it. */
    static List<String> shownTitles(MainActivity activity) {
        RecyclerView list = list(activity);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // A fresh holder per position also binds off-screen rows, which the laid-out children
            // would miss.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, position);
            // Rows whose relativeLayout2 is not visible, such as native ad rows, are left out.
            if (holder.itemView.findViewById(R.id.relativeLayout2).getVisibility() == View.VISIBLE)
                titles.add(((TextView) holder.itemView.findViewById(R.id.title_textView)).getText().toString());
        }
        return titles;
    }

    /** Taps the visible page's row at position, scrolled into view. */
    static View row(MainActivity activity, int position) {
        RecyclerView list = list(activity);
        // Scrolling and idling let the list lay out the row; without them
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
