package mcpe.textures.texturesforminecraft.lari.activitys;

import static mcpe.textures.texturesforminecraft.lari.activitys.Catalogue.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String[] ALL = {"Stone Age HD", "Clear Water", "Soft Blocks", "Old School", "Bright Sky", "Dark Nights"};

    @Test
    public void browsesAPagePerTag() throws Exception {
        MainActivity activity = start();
        assertArrayEquals(new String[]{"favorite", "all", "Realistic", "Cartoon", "PvP"}, activity.tags);
        assertEquals(5, activity.spinner.getCount());
        assertEquals(Arrays.asList(), shownTitles(activity));
        showPage(activity, 1);
        assertEquals(Arrays.asList(ALL), shownTitles(activity));
        showPage(activity, 2);
        assertEquals(Arrays.asList("Stone Age HD", "Clear Water", "Dark Nights"), shownTitles(activity));
    }
}
