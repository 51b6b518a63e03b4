/*
 * Builds the navigation drawer for an activity: five entries separated by dividers, each tagged
 * with an instance of a marker class. The click listener chooses the action by the tag's class and
 * not by position, so positions that count dividers do not matter. getResult returns the drawer
 * once the constructor has built it.
 */
package mcpe.textures.texturesforminecraft.lari.help_class;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import mcpe.textures.texturesforminecraft.lari.R;
import mcpe.textures.texturesforminecraft.lari.activitys.InstallGuideActivity;
import mcpe.textures.texturesforminecraft.lari.help_class.tags.HowToUse;
import mcpe.textures.texturesforminecraft.lari.help_class.tags.MoreApps;
import mcpe.textures.texturesforminecraft.lari.help_class.tags.Review;
import mcpe.textures.texturesforminecraft.lari.help_class.tags.Share;
import mcpe.textures.texturesforminecraft.lari.help_class.tags.Submit;

public class DrawerHelper {

    private Drawer result;

    public Drawer getResult() {
        return result;
    }

    public DrawerHelper(final Activity context, Toolbar toolbar, final SharedPreferences preferences) {
        final PrimaryDrawerItem item_submit =  new PrimaryDrawerItem().withIcon(R.drawable.email).withTag(new Submit()).withName(R.string.submit);
        final PrimaryDrawerItem item_manual =  new PrimaryDrawerItem().withIcon(R.drawable.info).withTag(new HowToUse()).withName(R.string.manual);
        final PrimaryDrawerItem item_review =  new PrimaryDrawerItem().withIcon(R.drawable.star).withTag(new Review()).withName(R.string.review);
        final PrimaryDrawerItem item_more_apps =  new PrimaryDrawerItem().withIcon(R.drawable.exp).withTag(new MoreApps()).withName(R.string.more_apps);
        final PrimaryDrawerItem item_share =  new PrimaryDrawerItem().withIcon(R.drawable.share).withTag(new Share()).withName(R.string.share);

        // withCloseOnClick(false) keeps the drawer open after an item is tapped.
        result = new DrawerBuilder()
                .withActivity(context)
                .withRootView(R.id.drawer_layout)
                .withToolbar(toolbar)
                .withActionBarDrawerToggle(true)
                .withActionBarDrawerToggleAnimated(true)
                .withCloseOnClick(false)

                .addDrawerItems(
                        item_manual,
                        new DividerDrawerItem(),
                        item_more_apps,
                        new DividerDrawerItem(),
                        item_share,
                        new DividerDrawerItem(),
                        item_review,
                        new DividerDrawerItem(),
                        item_submit
                )
                .withOnDrawerListener(new Drawer.OnDrawerListener() {
                    @Override
                    public void onDrawerOpened(View drawerView) {

                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        // result is already assigned at this point, because the drawer can only
                        // close after build has returned.
                        result.getAdapter().collapse();
                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }
                })
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        try {
                            // Opens the install guide.
                            if (drawerItem.getTag() instanceof HowToUse) {
                                Intent intent = new Intent(context, InstallGuideActivity.class);
                                context.startActivity(intent);

                            } else if (drawerItem.getTag() instanceof Submit) {
                                // Opens the same guide activity with the "submit" extra set to
                                // true.
                                Intent intent = new Intent(context, InstallGuideActivity.class);
                                intent.putExtra("submit", true);
                                context.startActivity(intent);
                            } else if (drawerItem.getTag() instanceof Review) {
                                // Opens this app's store page using the store link template.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(context.getString(R.string.appirator_market_url), context.getPackageName()))));
                            } else if (drawerItem.getTag() instanceof MoreApps) {
                                // Runs a store search for the publisher name taken from the
                                // resources.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://search?q=pub:" + context.getResources().getString(R.string.pub))));
                            } else if (drawerItem.getTag() instanceof Share) {
                                // Shares a plain-text link to this app's store page through a
                                // chooser.
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                                context.startActivity(Intent.createChooser(intent, "Share..."));
                            }
                        }catch (Exception e){
                            // Failures such as no app being able to handle the intent are printed
                            // and swallowed.
                            e.printStackTrace();
                        }
                        // Returns false for every item, so the click is never marked as consumed.
                        return false;
                    }
                })
                .build();
    }
}
