/*
 * Drives MainActivity end to end under Robolectric against the local catalogue, whose six packs
 * and three tags give the page contents checked here. Tests switch pages through the spinner and
 * read rows as the adapter binds them, so ad rows never count as titles. Two tests start a second
 * activity in the same test to show that a rating and a clicked promo carry over to the next
 * start.
 */
package mcpe.textures.texturesforminecraft.lari.activitys;

import static mcpe.textures.texturesforminecraft.lari.activitys.Catalogue.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.mikepenz.materialdrawer.Drawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import mcpe.textures.texturesforminecraft.lari.R;
import mcpe.textures.texturesforminecraft.lari.help_class.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Titles of the all page in catalogue order, ad rows excluded.
     */
    static final String[] ALL = {"Stone Age HD", "Clear Water", "Soft Blocks", "Old School", "Bright Sky", "Dark Nights"};

    @Test
    public void browsesAPagePerTagInStepWithTheSpinner() throws Exception {
        MainActivity activity = start();
        // Favourites and all come first, then each tag in first-seen order; the spinner holds the
        // same five entries.
        assertArrayEquals(new String[]{"favorite", "all", "Realistic", "Cartoon", "PvP"}, activity.tags);
        assertEquals(5, activity.spinner.getCount());
        // Page 0 is favourites, which is empty before any heart is tapped.
        assertEquals(Collections.emptyList(), shownTitles(activity));
        showPage(activity, 1);
        assertEquals(Arrays.asList(ALL), shownTitles(activity));
        showPage(activity, 2);
        assertEquals(Arrays.asList("Stone Age HD", "Clear Water", "Dark Nights"), shownTitles(activity));
        // Changing the pager directly must move the spinner too, the reverse of what showPage
        // does.
        activity.viewPager.setCurrentItem(4);
        waitFor(() -> activity.spinner.getSelectedItemPosition() == 4);
        assertEquals(Collections.singletonList("Bright Sky"), shownTitles(activity));
    }

    @Test
    public void everyPackShowsWhenThePageHasMoreThanTheAdStep() throws Exception {
        // With an ad step of 5, smaller than the six packs of the all page, all six titles must
        // still show.
        PreferenceManager.setNativeAdStep(org.robolectric.RuntimeEnvironment.getApplication(), 5);
        MainActivity activity = start();
        showPage(activity, 1);
        assertEquals(Arrays.asList(ALL), shownTitles(activity));
    }

    @Test
    public void toastsWhenTheCatalogueCantBeHad() throws Exception {
        serve();
        // Moving the data file away makes the catalogue request fail, and finally puts it back so
        // later tests still get data.
        File moved = new File(DATA.getPath() + ".moved");
        assertTrue(DATA.renameTo(moved));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            String message = activity.getString(R.string.no_connection);
            // The toast comes from the failure callback, so the test waits for it instead of
            // asserting at once.
            waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(message, ShadowToast.getTextOfLatestToast());
            // tags stays null because showData never ran.
            assertNull(activity.tags);
        } finally {
            assertTrue(moved.renameTo(DATA));
        }
    }

    @Test
    public void searchFiltersTheVisiblePageByTitleAndClosingRestoresIt() throws Exception {
        MainActivity activity = start();
        showPage(activity, 1);
        MenuItem search = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        search.expandActionView();
        // DARK matching Dark Nights shows that the filter ignores case.
        activity.searchView.setQuery("DARK", false);
        assertEquals(Collections.singletonList("Dark Nights"), shownTitles(activity));
        activity.searchView.setQuery("nothing like it", false);
        assertEquals(Collections.emptyList(), shownTitles(activity));
        // Switching pages under an open search applies the current query to the new page, so
        // Cartoon shows nothing.
        showPage(activity, 3);
        assertEquals(Collections.emptyList(), shownTitles(activity));
        // An empty query shows the whole Cartoon page.
        activity.searchView.setQuery("", false);
        assertEquals(Arrays.asList("Soft Blocks", "Old School"), shownTitles(activity));
        showPage(activity, 2);
        activity.searchView.setQuery("stone", false);
        assertEquals(Collections.singletonList("Stone Age HD"), shownTitles(activity));
        // Collapsing restores the full list of the page visible at that moment, here Realistic.
        search.collapseActionView();
        assertEquals(Arrays.asList("Stone Age HD", "Clear Water", "Dark Nights"), shownTitles(activity));
    }

    @Test
    public void theHeartAddsToAndRemovesFromTheFavouritesPage() throws Exception {
        MainActivity activity = start();
        showPage(activity, 1);
        // Adapter position 2 on the all page is Clear Water, the second pack.
        CheckBox heart = row(activity, 2).findViewById(R.id.favorite_imageView);
        heart.performClick();
        assertEquals(activity.getString(R.string.added_to_favorite), ShadowToast.getTextOfLatestToast());
        // The favourite flag is kept in preferences under that URL string.
        assertTrue(PreferenceManager.getFavoriteAddonBoolean(activity, "http://localhost:8765/packs/missing.zip"));
        showPage(activity, 0);
        assertEquals(Collections.singletonList("Clear Water"), shownTitles(activity));
        // On the favourites page, position 1 is the first pack row, after the row at 0.
        row(activity, 1).findViewById(R.id.favorite_imageView).performClick();
        assertEquals(activity.getString(R.string.delete_from_favorite), ShadowToast.getTextOfLatestToast());
        // Removing the heart empties the favourites page at once, without switching pages.
        assertEquals(Collections.emptyList(), shownTitles(activity));
    }

    @Test
    public void aRowOpensItsPackPageAndBackShowsTheListAgain() throws Exception {
        MainActivity activity = start();
        showPage(activity, 1);
        View list = list(activity);
        // Position 4 of the all page is Old School, whose author line is checked below.
        row(activity, 4).performClick();
        waitFor(() -> activity.findViewById(R.id.title_info) != null);
        assertEquals("Old School", ((TextView) activity.findViewById(R.id.title_info)).getText().toString());
        assertEquals("Author: Sample Author 4", ((TextView) activity.findViewById(R.id.author)).getText().toString());
        // The pack page hides the list and the spinner rather than removing them, so back only has
        // to show them again.
        assertFalse(list.isShown());
        assertEquals(View.GONE, activity.spinner.getVisibility());

        activity.onBackPressed();
        waitFor(() -> activity.findViewById(R.id.title_info) == null);
        assertNull(activity.findViewById(R.id.title_info));
        assertTrue(list.isShown());
        assertEquals(View.VISIBLE, activity.spinner.getVisibility());
        // A back press that closes a pack page must not leave the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheGuideTheStoreAndShare() throws Exception {
        MainActivity activity = start();
        // The manual and submit items start the same guide activity, and the extra decides which
        // text it shows.
        clickDrawerItem(activity, R.string.manual);
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstallGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(activity.getString(R.string.install_guide), guideText(guide));
        clickDrawerItem(activity, R.string.submit);
        assertEquals(activity.getString(R.string.submit_guide), guideText(shadowOf(activity).getNextStartedActivity()));
        clickDrawerItem(activity, R.string.review);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        clickDrawerItem(activity, R.string.more_apps);
        assertEquals("market://search?q=pub:" + activity.getString(R.string.pub), shadowOf(activity).getNextStartedActivity().getDataString());
        clickDrawerItem(activity, R.string.share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Opens the drawer without animation and idles so its rows are laid out. It then clicks every
     * laid-out row whose name text matches; rows not laid out are never searched.
     */
    private static void clickDrawerItem(MainActivity activity, int name) {
        Drawer drawer = activity.drawerHelper.getResult();
        drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        idle();
        RecyclerView items = drawer.getRecyclerView();
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView text = items.getChildAt(i).findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_name);
            if (text != null && text.getText().toString().equals(activity.getString(name)))
                items.getChildAt(i).performClick();
        }
    }

    private static String guideText(Intent intent) {
        // Starting the guide with the captured intent shows which text the extra selects.
        InstallGuideActivity guide = Robolectric.buildActivity(InstallGuideActivity.class, intent).setup().get();
        return ((TextView) guide.findViewById(R.id.guide)).getText().toString();
    }

    @Test
    public void backOnAListAsksForARatingUntilDismissedThenLeaves() throws Exception {
        MainActivity activity = start();
        activity.onBackPressed();
        // The first back on a list opens the rating dialog instead of finishing.
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Texture Packs", shadowOf(rate).getTitle().toString());
        assertFalse(activity.isFinishing());
        // Dismissing with the negative button counts as answered for this run, so the next back
        // finishes.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRatedUserIsNotAsked() throws Exception {
        MainActivity activity = start();
        activity.onBackPressed();
        // The positive button opens the store page and records the rating, so a second activity
        // started in the same test leaves on its first back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        // Reset so a dialog from the first activity cannot be mistaken for one from the second.
        ShadowAlertDialog.reset();
        MainActivity again = start();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void thePromoShowsUntilClickedAndOpensItsStorePage() throws Exception {
        MainActivity activity = start();
        AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
        // The promo title comes from the catalogue's ad settings, which showData stores.
        assertEquals("Skins for your world", shadowOf(promo).getTitle().toString());
        promo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.example.skins", shadowOf(activity).getNextStartedActivity().getDataString());
        ShadowAlertDialog.reset();
        start();
        // After a click, the second start shows no promo.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void adsShowAnInterstitialEveryOftenThCallAndNativeAdsInAdRows() throws Exception {
        MainActivity activity = start();
        // The frequency 2 comes from the catalogue through showData.
        assertEquals(2, PreferenceManager.getHowOftenVideoShow(activity));
        ShadowToast.reset();
        activity.showAd();
        // Under this test setup an interstitial appears as a toast, so no toast after the first
        // call means no ad.
        assertEquals(0, ShadowToast.shownToastCount());
        activity.showAd();
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
        // Row 0 of the favourites page is a native ad row.
        TextView ad = row(activity, 0).findViewById(R.id.native_ad_view_app_wall);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Native ad", ad.getText().toString());
        // An ad row's holder reused for a pack keeps showing the pack when more ads load
        showPage(activity, 1);
        // The holder of the ad row at position 0 is rebound to pack position 1, as recycling would
        // do.
        RecyclerView.ViewHolder reused = list(activity).getChildViewHolder(row(activity, 0));
        list(activity).getAdapter().bindViewHolder(reused, 1);
        // Initializing again loads native ads, which reach the registered page through
        // onNativeLoaded; the rebound pack row must stay visible.
        Appodeal.initialize(activity, Appodeal.NATIVE);
        idle();
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.relativeLayout2).getVisibility());
    }
}
