/*
 * Shows one tab's entries in a vertical list, built from the hosting activity's data and the tag
 * at this fragment's tab index. onCreateView builds the list with tabDataSet, which also inserts
 * blank placeholder rows spaced by a step read from preferences. Search works on a snapshot:
 * saveList copies the current rows, then textChange filters that copy by title and animates the
 * adapter to the result. deleteList restores the full list and clears the snapshot, and upDateData
 * takes a new snapshot and reapplies the active query. Tapping a card shows an ad, opens the
 * details fragment in the parent's container and hides this page.
 */
package mcpe.textures.texturesforminecraft.lari.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appodeal.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import mcpe.textures.texturesforminecraft.lari.R;
import mcpe.textures.texturesforminecraft.lari.activitys.MainActivity;
import mcpe.textures.texturesforminecraft.lari.adapters.MyRecyclerAdapterMain;
import mcpe.textures.texturesforminecraft.lari.data.URLS;
import mcpe.textures.texturesforminecraft.lari.help_class.PreferenceManager;
import mcpe.textures.texturesforminecraft.lari.interfaces.Filterable;
import mcpe.textures.texturesforminecraft.lari.interfaces.ShowAd;

public class RecyclerFrag extends Fragment implements Filterable {
    View view;
    /**
     * Gap between placeholder rows, read from preferences in onCreateView before tabDataSet runs;
     * tabDataSet divides by STEP - 1, so it expects a value above 1.
     */
    private int STEP;
    @Nullable
    RecyclerView recyclerView;
    MyRecyclerAdapterMain main_adapter;
    /**
     * Rows given to the adapter; tabDataSet clears and refills this same list object instead of
     * creating a new one.
     */
    List<URLS> list = new ArrayList<>();
    /**
     * Snapshot that textChange filters against; it stays null until saveList() runs, so textChange
     * expects saveList() to have been called first.
     */
    List<URLS> saveList;
    int position;
    ShowAd showAd;
    /**
     * The tab index goes into the fragment arguments under "position", where onCreateView reads it
     * back, including when the system recreates the fragment.
     */
    public static RecyclerFrag getInstance(int position){
        RecyclerFrag recyclerFrag = new RecyclerFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        recyclerFrag.setArguments(bundle);
        return recyclerFrag;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The page is shown again after cardClick hid it, so the activity's spinner is made
        // visible again.
        if(!hidden){
            ((MainActivity)getActivity()).visibleSpinner();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recycler_frag,container,false);
        // The host activity is cast to both ShowAd and MainActivity in this class, so it has to be
        // both.
        showAd = (ShowAd) getActivity();
        STEP = PreferenceManager.getNativeAdStep(getActivity());
        position = getArguments().getInt("position");
        ((MainActivity)getActivity()).visibleSpinner();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        // The adapter gets the rebuilt list, and the last argument is true only for the first tab.
        main_adapter= new MyRecyclerAdapterMain(getActivity(),tabDataSet(position),this,position==0);
        if (recyclerView != null) {
            recyclerView.setAdapter(main_adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        return view;
    }


    /**
     * Rebuilds the shared list in place for the tab's tag. "favorite" keeps entries saved as
     * favourites, "all" keeps everything, and any other tag keeps exact tag matches.
     */
    private List<URLS> tabDataSet(int m){
        list.clear();
        ArrayList<URLS> temp_array = ((MainActivity)getActivity()).data.getUrls();
        String tag = ((MainActivity)getActivity()).tags[m];
        if(tag.contentEquals("favorite")){
            for(URLS info: temp_array){
                if(PreferenceManager.getFavoriteAddonBoolean(getActivity(),info.getTexture())){
                    list.add(info);
                }
            }
        }else if(tag.contentEquals("all")){
            for(URLS info: temp_array){
                list.add(info);
            }
        }else{
            for(URLS info: temp_array){
                if(info.getTag().contentEquals(tag)){
                    list.add(info);
                }
            }
        }

        // Placeholder count is i + 1, at indexes 0, STEP, 2*STEP and so on: each placeholder and
        // the STEP - 1 items after it fill the STEP rows up to the next ad row. With STEP 5 and 12
        // items, i = 11/4 = 2, so placeholders go at 0, 5 and 10 and the list has 15 rows. An
        // empty tab still gets one placeholder at index 0.
        int i = (list.size() - 1)/(STEP - 1);
        if (i < 0){
            i=0;
        }

        // Insert empty placeholder items every STEP positions
        int k = 0;
        for (int j = 0; j <= i; j++) {
            URLS info = new URLS();
            info.setTitle("");
            list.add(k,info);
            k += STEP;


        }

        return list;
    }





    /**
     * Keeps models whose lower-cased title contains the lower-cased query; entries with a null
     * title are skipped, and a null list gives an empty result. Placeholders have the title "",
     * which contains only the empty string: an empty query keeps them, while a query such as
     * "stone" drops them.
     */
    private List<URLS> filter(List<URLS> models, String query) {
        String s = query.toLowerCase();
        final List<URLS> filteredModelList = new ArrayList<>();
        if(models!=null) {
            for (URLS model : models) {
                if(model.getTitle()!=null) {
                    final String text = model.getTitle().toLowerCase();
                    if (text.contains(s)) {
                        filteredModelList.add(model);
                    }
                }
            }
        }
        return filteredModelList;
    }


    /**
     * The entry is read from the adapter's current list, so a filtered view opens the entry at
     * that filtered position. The details fragment is added in a back-stack transaction, while the
     * hide runs in its own transaction that is not on the back stack.
     */
    @Override
    public void cardClick(int position) {
        showAd.showAd();
        getParentFragment().getChildFragmentManager().beginTransaction().add(R.id.contener,InfoFragment.getInstance(main_adapter.getList().get(position))).addToBackStack("stack").commit();
        showAd.setHiden(this);
        getParentFragment().getChildFragmentManager().beginTransaction().hide(this).commit();
    }





    @Override
    public void textChange(String s) {
        // Nothing happens while the snapshot is empty; the second argument to animateTo is true
        // only for a non-empty query.
        if(!saveList.isEmpty()) {
            List<URLS> filteredModelList = filter(saveList, s);
            if(filteredModelList != null && main_adapter != null) {
                main_adapter.animateTo(filteredModelList, !s.isEmpty());
            }
        }
    }

    @Override
    public void saveList() {
        saveList=new ArrayList<>();
        saveList.addAll(list);
    }

    @Override
    public void deleteList() {
        // Filtering with "" matches every entry, placeholders included, so the adapter goes back
        // to the full list before the snapshot is emptied.
        if(saveList!=null){
            textChange("");
            saveList.clear();
        }
    }

    @Override
    public void upDateData() {
        // Re-snapshots the rebuilt list and reapplies the active query. While the query is empty,
        // a page without a snapshot gets one, since typing filters against it.
        if(showAd.getQueryText().length()>0) {
            saveList();
            textChange(showAd.getQueryText());
        } else if (saveList == null || saveList.isEmpty()) {
            saveList();
        }
    }


    @Override
    public void changeFavorite(URLS info) {
        // The whole list is redrawn after the adapter updates the entry.
        if(main_adapter!=null) {
            main_adapter.changeFavorite(info);
            main_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setNativeToList(NativeAd nativeAds) {
        // A null ad is ignored; any other ad goes to the adapter with index 0.
        if(nativeAds!=null)
            main_adapter.setNativeAds(nativeAds,0);
    }
}
