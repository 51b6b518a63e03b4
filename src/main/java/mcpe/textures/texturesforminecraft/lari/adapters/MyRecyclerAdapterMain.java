/*
 * Binds a shared list of URLS items to rows that each hold both an item layout and a native ad
 * view, switching between them by position. On every STEP-th position (when not searching) the row
 * shows an ad: a cached one from loadedAds, or else the view is parked in pendingAdViews and
 * MainActivity.getNative is asked with this adapter and the position, and setNativeAds later takes
 * an ad for that position. Other rows show the item's texts and image, plus a favorite checkbox
 * stored in PreferenceManager under the item's texture value. The list is the caller's own
 * instance and is changed in place by animateTo, changeFavorite and removeItem. The context passed
 * in must be a MainActivity, since it is cast for the image loader, options, ad requests and
 * favorite changes.
 */
package mcpe.textures.texturesforminecraft.lari.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewAppWall;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import mcpe.textures.texturesforminecraft.lari.R;
import mcpe.textures.texturesforminecraft.lari.activitys.MainActivity;
import mcpe.textures.texturesforminecraft.lari.data.URLS;
import mcpe.textures.texturesforminecraft.lari.help_class.PreferenceManager;
import mcpe.textures.texturesforminecraft.lari.interfaces.Filterable;

public class MyRecyclerAdapterMain extends RecyclerView.Adapter<MyRecyclerAdapterMain.MyVH> {


    /**
     * Ads already received, keyed by adapter position; bind shows a cached entry at once without a
     * new request.
     */
    private SparseArray<NativeAd> loadedAds = new SparseArray<>();

    /**
     * Ad views waiting for an ad, keyed by the position that requested it. A view's tag holds the
     * position it waits for, and is cleared when its holder is bound to anything else.
     */
    private SparseArray<NativeAdViewAppWall> pendingAdViews = new SparseArray<>();

    /**
     * Stores the ad before showing it, so a later bind of pos finds it even if the pending view
     * has since been recycled; such a view is left alone.
     */
    public void setNativeAds(NativeAd nativeAds, int pos) {
        loadedAds.put(pos, nativeAds);
        NativeAdViewAppWall nativeAdViewAppWall = pendingAdViews.get(pos);
        // The pending entry is dropped whether or not the view still matches, so each request
        // leaves no stale reference behind.
        pendingAdViews.remove(pos);
        // Example: a view asked for position 10 and was then rebound to position 3, which reset
        // its tag to null or 3; Integer 10 does not equal that tag, so the view is left as it is
        // and the ad waits in loadedAds.
        if (nativeAdViewAppWall != null && Integer.valueOf(pos).equals(nativeAdViewAppWall.getTag())) {
            nativeAdViewAppWall.setNativeAd(nativeAds);
            nativeAdViewAppWall.setVisibility(View.VISIBLE);

            // The ad view carries the item layouts it replaces as tags, so they can be hidden once the ad arrives
            if (nativeAdViewAppWall.getTag(R.string.id0) != null && nativeAdViewAppWall.getTag(R.string.id1) != null) {
                ((RelativeLayout) nativeAdViewAppWall.getTag(R.string.id0)).setVisibility(View.GONE);
                ((RelativeLayout) nativeAdViewAppWall.getTag(R.string.id1)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Taken from MainActivity and may be null; when it is, bind skips image loading.
     */
    private ImageLoader imageLoader;

    public boolean isFavoritePage() {
        return isFavoritePage;
    }

    private Filterable filterable;
    private List<URLS> filteredList;
    private LayoutInflater inflater;
    private Context context;
    private boolean isFavoritePage;
    private DisplayImageOptions options;

    /**
     * Read once from preferences and used as the divisor in bind (position % STEP), so it must be
     * positive; 0 would throw ArithmeticException.
     */
    private int STEP;
    /**
     * While true, bind treats no position as an ad slot, so every row shows its item.
     */
    private boolean isSearch;


    /**
     * infoList is stored as given, not copied, so in-place edits here also change the caller's
     * list.
     */
    public MyRecyclerAdapterMain(Context context, List<URLS> infoList, Filterable filterable, boolean favoritePage) {
        this.context = context;
        STEP = PreferenceManager.getNativeAdStep(context);
        this.isFavoritePage = favoritePage;
        filteredList = infoList;
        this.filterable = filterable;
        inflater = LayoutInflater.from(context);
        this.imageLoader = ((MainActivity) context).imageLoader;
        this.options = ((MainActivity) context).options;


    }

    @Override
    public MyVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both kinds of row; bind chooses which part is visible.
        View view = inflater.inflate(R.layout.main_list_items, parent, false);
        return new MyVH(view);
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    @Override
    public void onBindViewHolder(MyVH holder, int position) {
        // Positions index the list directly, so an ad row covers the item at the same index rather
        // than shifting the items after it.
        URLS info = filteredList.get(position);


        holder.bind(this, info, position);
    }


    @Override
    public int getItemCount() {
        // Ads take over list slots instead of adding rows, so the count is just the list size.
        return filteredList.size();

    }

    public List<URLS> getList() {
        return filteredList;
    }

    /**
     * Empties and refills the same list object, so references held elsewhere see the new contents;
     * the search flag is updated before the full refresh so bind already uses it.
     */
    public void animateTo(List<URLS> models, boolean queryText) {
        filteredList.clear();
        filteredList.addAll(models);
        this.isSearch = queryText;
        notifyDataSetChanged();
    }

    /**
     * Non-static inner class, so bind reads the adapter's STEP, isSearch, loadedAds,
     * pendingAdViews and context directly.
     */
    public class MyVH extends RecyclerView.ViewHolder {
        View view;
        TextView title, version, creator;
        CheckBox favorite;
        ImageView imageView;
        ProgressBar progressBar;
        NativeAdViewAppWall nativeAdViewAppWall;
        RelativeLayout relativeLayout, relativeLayout2;

        public MyVH(View itemView) {
            super(itemView);

            this.view = itemView;
            title = (TextView) itemView.findViewById(R.id.title_textView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            version = (TextView) itemView.findViewById(R.id.version_textView);
            creator = (TextView) itemView.findViewById(R.id.title_creator);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            favorite = (CheckBox) itemView.findViewById(R.id.favorite_imageView);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            relativeLayout2 = (RelativeLayout) itemView.findViewById(R.id.relativeLayout2);
            nativeAdViewAppWall = (NativeAdViewAppWall) itemView.findViewById(R.id.native_ad_view_app_wall);


            // Set once per holder; getLayoutPosition is read at click time, so a recycled holder
            // reports its current position, whether it is an ad row or not.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterable.cardClick(getLayoutPosition());

                }
            });


        }

        public void bind(final MyRecyclerAdapterMain adapterMain, final URLS model, final int position) {
            // Clearing the tag first means a view that was waiting for another position no longer
            // matches in setNativeAds.
            nativeAdViewAppWall.setTag(null);

            // Every STEP-th position shows a native ad instead of the item, except while searching
            if (position % STEP == 0 && !isSearch) {
                if (loadedAds.get(position) != null) {
                    nativeAdViewAppWall.setNativeAd(loadedAds.get(position));
                    nativeAdViewAppWall.setVisibility(View.VISIBLE);

                } else {
                    // The view is tagged and registered before getNative is called, so an ad that
                    // arrives for this position finds it even if it comes back right away.
                    nativeAdViewAppWall.setVisibility(View.GONE);
                    nativeAdViewAppWall.setTag(R.string.id0, relativeLayout);
                    nativeAdViewAppWall.setTag(R.string.id1, relativeLayout2);
                    nativeAdViewAppWall.setTag(position);
                    pendingAdViews.put(position, nativeAdViewAppWall);
                    ((MainActivity) context).getNative(adapterMain, position);


                }
                // Both item layouts are hidden in either ad branch, so until an ad arrives the row
                // shows neither item nor ad.
                relativeLayout.setVisibility(View.GONE);
                relativeLayout2.setVisibility(View.GONE);
            } else {
                // Restores the item state, because a recycled holder may last have shown an ad.
                nativeAdViewAppWall.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
                relativeLayout2.setVisibility(View.VISIBLE);
                title.setText(model.getTitle());
                creator.setText(model.getAuthor());
                version.setText(model.getVersion());
                // The favorite flag is keyed by the item's texture value, the same key the click
                // listener writes.
                boolean isF = PreferenceManager.getFavoriteAddonBoolean(context, model.getTexture());

                int res = isF ? R.drawable.ic_favorite_white_18dp : R.drawable.ic_favorite_border_white_18dp;

                // The icon and checked state are set before a new click listener is attached;
                // setChecked does not fire an OnClickListener, so the old listener does not run
                // here.
                favorite.setButtonDrawable(res);
                favorite.setChecked(isF);
                // A fresh listener per bind captures this row's model, so a recycled holder never
                // writes the previous item's key.
                favorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A CheckBox toggles itself before onClick runs, so isChecked already
                        // holds the new state to save.
                        boolean f = ((CheckBox) view).isChecked();

                        PreferenceManager.putFavoriteAddonBoolean(context, model.getTexture(), f);

                        if (f) {
                            Toast.makeText(context, R.string.added_to_favorite, Toast.LENGTH_SHORT).show();
                            favorite.setButtonDrawable(R.drawable.ic_favorite_white_18dp);
                        } else {
                            Toast.makeText(context, R.string.delete_from_favorite, Toast.LENGTH_SHORT).show();
                            favorite.setButtonDrawable(R.drawable.ic_favorite_border_white_18dp);
                        }

                        ((MainActivity) context).changeFavorite(model);


                    }
                });

                if (imageLoader != null) {
                    // The progress bar is shown when loading starts and hidden only in
                    // onLoadingComplete.
                    imageLoader.displayImage(model.getImg(), imageView, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            }


        }


    }

    /**
     * When isFavoritePage() is true, a present item is removed and an absent one appended.
     * Otherwise the equal element is replaced at the same index by info.
     */
    public void changeFavorite(URLS info) {
        // Membership and index use URLS.equals; only the removal branch notifies the adapter.
        if (filteredList.contains(info)) {
            if (isFavoritePage()) {
                removeItem(info);
            } else {
                // Removing and re-adding at the same index swaps the stored instance for info
                // without moving its position.
                int index = filteredList.indexOf(info);
                filteredList.remove(index);
                filteredList.add(index, info);
            }
        } else {
            if (isFavoritePage())
                filteredList.add(info);
        }
    }

    public void removeItem(URLS model) {
        // The index is taken before removal so notifyItemRemoved gets the old position;
        // changeFavorite calls this only after contains is true, so it is never -1 there.
        int position = filteredList.indexOf(model);
        filteredList.remove(model);
        notifyItemRemoved(position);
    }
}
