/*
 * Hosts one RecyclerFrag, built for the position given in the arguments, inside a child container.
 * When this page is both visible and resumed, it hands that RecyclerFrag to the host activity
 * through ShowAd and, if a query text is set, asks it to refresh. setUserVisibleHint calls
 * onResume directly, because a pager changes visibility without resuming. The host activity must
 * implement ShowAd.
 */
package mcpe.textures.texturesforminecraft.lari.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mcpe.textures.texturesforminecraft.lari.R;
import mcpe.textures.texturesforminecraft.lari.interfaces.ShowAd;

public class ParentFragment extends Fragment {

     /**
      * Set in onCreateView, so it and getFilterable are null until the view has been created.
      */
     RecyclerFrag filterable;

    public static ParentFragment getInstance(int pos) {
        ParentFragment fragment = new ParentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    public RecyclerFrag getFilterable() {
        return filterable;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contener, container, false);
        getChildFragmentManager().popBackStackImmediate();
        // A new RecyclerFrag is made on each view creation and replaces whatever sits in the
        // container.
        filterable = RecyclerFrag.getInstance(getArguments().getInt("position"));
        getChildFragmentManager().beginTransaction().replace(R.id.contener, filterable).commit();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A pager may show a page that is already resumed, so onResume is run again to register
        // it; the isResumed guard keeps this from running before the lifecycle reaches resume.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page the user sees registers, so neighbouring pages that the pager has resumed
        // never overwrite the activity's current filterable.
        if (getUserVisibleHint()) {
            ShowAd showAd = (ShowAd) getActivity();
            showAd.setFilterable(filterable);
            // A non-null query means a search is active, so the newly shown list reloads its data.
            if (showAd.getQueryText() != null)
                filterable.upDateData();


        }
    }
}
