/*
 * Fetches the catalogue JSON with an asynchronous HTTP request and parses it into data. Only after
 * that does it build the pager, the spinner and the search menu, so tags stays null and the menu
 * stays empty until the download succeeds. Pages talk back through the ShowAd methods: the current
 * page registers itself with setFilterable to receive search text and native ads. A page that
 * opens a pack passes the list it hides to setHiden, so back can restore it. Interstitials are
 * paced by a per-activity counter against the frequency the catalogue stored in preferences.
 */
package mcpe.textures.texturesforminecraft.lari.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import mcpe.textures.texturesforminecraft.lari.R;
import mcpe.textures.texturesforminecraft.lari.adapters.MyRecyclerAdapterMain;
import mcpe.textures.texturesforminecraft.lari.data.Data;
import mcpe.textures.texturesforminecraft.lari.data.URLS;
import mcpe.textures.texturesforminecraft.lari.fragments.ParentFragment;
import mcpe.textures.texturesforminecraft.lari.help_class.DialogControler;
import mcpe.textures.texturesforminecraft.lari.help_class.DrawerHelper;
import mcpe.textures.texturesforminecraft.lari.help_class.PreferenceManager;
import mcpe.textures.texturesforminecraft.lari.help_class.mcpe.AddonInstaller;
import mcpe.textures.texturesforminecraft.lari.interfaces.Filterable;
import mcpe.textures.texturesforminecraft.lari.interfaces.ShowAd;

/**
 * The start. Downloads the catalogue and shows a page for each tag in a ViewPager, kept in step
 * with the toolbar's spinner; the toolbar also holds the search field, which filters the visible
 * page.
 */
public class MainActivity extends AppCompatActivity implements ShowAd {
    /**
     * Null until the catalogue download succeeds; onSuccess is the only place that sets it.
     */
    public Data data;
    /**
     * Page names in pager order: pager position i, spinner item i and
     * ParentFragment.getInstance(i) all mean tags[i]. It is null until showData runs, and
     * onCreateOptionsMenu uses that null to hold back the menu.
     */
    public String[] tags;
    public ImageLoader imageLoader;
    public DisplayImageOptions options;
    DrawerHelper drawerHelper;
    DialogControler dialogControler;
    ViewPager viewPager;
    Spinner spinner;
    SearchView searchView;
    /**
     * The page that receives search text and native ads. It is replaced whenever a page calls
     * setFilterable, and is null until the first one does.
     */
    Filterable filterable;
    /**
     * The list fragment hidden behind an open pack page. Non-null tells onBackPressed to pop the
     * pack page instead of asking for a rating or leaving.
     */
    Fragment hiden;
    /**
     * Counts showAd calls in this activity instance, so it starts again at 0 with each new
     * activity.
     */
    int adCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerHelper = new DrawerHelper(this, toolbar, getPreferences(MODE_PRIVATE));
        viewPager = (ViewPager) findViewById(R.id.pager);
        spinner = (Spinner) findViewById(R.id.spinner);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
        dialogControler = new DialogControler(this);

        // Registered before initialize, so native ads loaded by that call already have a listener.
        Appodeal.setNativeCallbacks(new NativeCallbacks() {
            @Override
            public void onNativeLoaded() {
                // Ads can be ready before the catalogue, while no page is visible yet.
                if (filterable != null)
                    filterable.setNativeToList(Appodeal.getNativeAds(1).get(0));
            }
        });
        Appodeal.initialize(this, Appodeal.INTERSTITIAL | Appodeal.NATIVE);

        // The handler is created on the main thread, so onSuccess and onFailure run there and may
        // touch views; tests reach them by idling the main looper.
        new AsyncHttpClient().get(getString(R.string.url_data), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                data = AddonInstaller.parseJson(responseBody);
                showData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Nothing else happens on failure: tags stays null, so no pages are built and the
                // menu stays empty.
                Toast.makeText(MainActivity.this, R.string.no_connection, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Stores the catalogue's ad settings, shows the promo once, and builds the pages: favourites,
     * all, then each tag in the order it first appears.
     */
    private void showData() {
        // Stored first because showAd reads the frequency from preferences, not from data.
        PreferenceManager.setHowOftenVideoShow(this, data.getOften());
        PreferenceManager.setMyAdData(this, data.getAd_title(), data.getAd_message(), data.getAd_url_p(), data.getAd_url(), data.isMy_ad());
        // The promo settings make a round trip through preferences, so the dialog controller gets
        // exactly what was just stored.
        dialogControler.setAd(PreferenceManager.getMyAdData(this));
        if (dialogControler.isCanShowMyAd() && !dialogControler.isMyAdClicked())
            dialogControler.myAd();

        // The set keeps first-insertion order and drops repeats. URLS tags Realistic, Cartoon,
        // Realistic, PvP give favorite, all, Realistic, Cartoon, PvP, and a pack tagged favorite
        // or all adds no page.
        LinkedHashSet<String> pages = new LinkedHashSet<>(Arrays.asList("favorite", "all"));
        for (URLS info : data.getUrls())
            pages.add(info.getTag());
        tags = pages.toArray(new String[0]);

        // FragmentPagerAdapter calls getItem only for positions whose fragment it has not made
        // yet, and the fragment learns its page only from the position.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ParentFragment.getInstance(position);
            }

            @Override
            public int getCount() {
                return tags.length;
            }
        });
        // This listener and the spinner's feed each other, but the loop stops after one round:
        // neither ViewPager nor Spinner reports a selection that did not change.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                spinner.setSelection(position);
            }
        });
        // The spinner's items are the same tags array, so its positions match the pager's.
        spinner.setAdapter(new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_dropdown_item, tags));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The search field comes with the pages it filters.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false before the catalogue arrives shows no menu; the invalidateOptionsMenu
        // call in showData runs this method again.
        if (tags == null)
            return false;
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem search = menu.findItem(R.id.search);
        searchView = (SearchView) search.getActionView();
        // Expanding the search lets the registered page save its full list, and collapsing gives
        // that list back. Both act on whichever page is registered at that moment.
        search.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                filterable.saveList();
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                filterable.deleteList();
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, since each change already filters; false leaves the
                // SearchView its default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke, including clearing to an empty string, goes to whichever page is
                // registered at that moment.
                filterable.textChange(newText);
                return true;
            }
        });
        return true;
    }

    /**
     * Back closes an open pack page and shows the list it hid; on a list it asks for a rating
     * until the user rated or dismissed that in this run, and then leaves.
     */
    @Override
    public void onBackPressed() {
        // The pack page is popped first, then the hidden list is shown again and the reference
        // cleared, so the next back takes the rating-or-leave path.
        if (hiden != null) {
            hiden.getFragmentManager().popBackStack();
            hiden.getFragmentManager().beginTransaction().show(hiden).commit();
            hiden = null;
        } else if (!dialogControler.isRate() && !dialogControler.isRateShow()) {
            dialogControler.rateApp();
        } else {
            super.onBackPressed();
        }
    }

    public void visibleSpinner() {
        spinner.setVisibility(View.VISIBLE);
    }

    public void goneSpinner() {
        spinner.setVisibility(View.GONE);
    }

    /**
     * Hands the pack whose favourite mark changed to every live page.
     */
    public void changeFavorite(URLS model) {
        // Pages whose list is not ready have no filterable and are skipped, so only built lists
        // are updated.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            if (fragment instanceof ParentFragment && ((ParentFragment) fragment).getFilterable() != null)
                ((ParentFragment) fragment).getFilterable().changeFavorite(model);
    }

    public void getNative(MyRecyclerAdapterMain adapter, int position) {
        // When no ad is loaded the list is empty and the adapter row is left untouched.
        List<NativeAd> ads = Appodeal.getNativeAds(1);
        if (!ads.isEmpty())
            adapter.setNativeAds(ads.get(0), position);
    }

    /**
     * Shows an interstitial on every often-th call, and never when often is 0.
     */
    @Override
    public void showAd() {
        int often = PreferenceManager.getHowOftenVideoShow(this);
        // With often 2, the first call makes adCount 1 and 1 % 2 is 1, so no ad shows; the second
        // makes it 2 and 2 % 2 is 0, so the ad shows. For often 0 or less the check stops before
        // the increment, and the counter does not move.
        if (often > 0 && ++adCount % often == 0)
            Appodeal.show(this, Appodeal.INTERSTITIAL);
    }

    @Override
    public void setFilterable(Filterable filterable) {
        this.filterable = filterable;
    }

    @Override
    public String getQueryText() {
        // searchView is set only in onCreateOptionsMenu, so before the menu exists this returns
        // null instead of throwing.
        return searchView == null ? null : searchView.getQuery().toString();
    }

    @Override
    public void setHiden(Fragment fragment) {
        hiden = fragment;
    }
}
