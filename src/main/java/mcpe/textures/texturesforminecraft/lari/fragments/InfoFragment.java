/*
 * Shows one item's detail screen and installs or launches it. getInstance packs the item's fields
 * into the arguments, and onCreateView fills the views from them and wires two buttons. Install
 * asks for external storage write permission; once granted, it either runs LauncherStart when the
 * downloader reports a completed load, or starts a download with the primary and backup URLs.
 * setLoadSuccess takes the downloaded manifest, adds its uuid and version to the global resource
 * pack list, and switches the button to play. Recovery, after confirmation, deletes that global
 * list file. The host activity must be a MainActivity.
 */
package mcpe.textures.texturesforminecraft.lari.fragments;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mcpe.textures.texturesforminecraft.lari.R;
import mcpe.textures.texturesforminecraft.lari.activitys.MainActivity;
import mcpe.textures.texturesforminecraft.lari.data.URLS;
import mcpe.textures.texturesforminecraft.lari.help_class.Constant;
import mcpe.textures.texturesforminecraft.lari.help_class.Downloader;
import mcpe.textures.texturesforminecraft.lari.help_class.LauncherStart;
import mcpe.textures.texturesforminecraft.lari.help_class.Scroll_;
import mcpe.textures.texturesforminecraft.lari.help_class.mcpe.AddonInstaller;
import mcpe.textures.texturesforminecraft.lari.help_class.mcpe.ResourcePack;
import mcpe.textures.texturesforminecraft.lari.help_class.mcpe.ResourcePackGlobal;
import mcpe.textures.texturesforminecraft.lari.interfaces.ModLoadingListner;

public class InfoFragment extends Fragment implements PermissionListener, ModLoadingListner {

    View view;
    ImageView imageView;
    TextView title, version, author, description;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    Button installButton, recoveryButton;
    Downloader downloader;
    ObservableScrollView observableScrollView;
    LauncherStart launcherStart;


    /**
     * An empty public constructor lets the framework recreate the fragment; all data travels in
     * the arguments.
     */
    public InfoFragment() {

    }


    /**
     * Keys written here are the ones read back in onCreateView and onPermissionGranted; the two
     * texture URLs are stored as fileUrl_zip and fileUrl_zip_b.
     */
    public static InfoFragment getInstance(URLS info) {
        InfoFragment fragment = new InfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", info.getTitle());
        bundle.putString("image", info.getImg());
        bundle.putString("version", info.getVersion());
        bundle.putString("tag", info.getTag());
        bundle.putString("author", info.getAuthor());
        bundle.putString("description", info.getDescr());
        bundle.putString("fileUrl_zip", info.getTexture());
        bundle.putString("fileUrl_zip_b", info.getTexture_backup());
        fragment.setArguments(bundle);
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.info_frag, container, false);
        ((MainActivity) getActivity()).goneSpinner();
        // Image loader and options come from the host activity; a null loader only skips the image
        // below.
        imageLoader = ((MainActivity) getActivity()).imageLoader;
        this.options = ((MainActivity) getActivity()).options;
        observableScrollView = (ObservableScrollView) view.findViewById(R.id.scroll_view);
        imageView = (ImageView) view.findViewById(R.id.image);
        title = (TextView) view.findViewById(R.id.title_info);
        version = (TextView) view.findViewById(R.id.version_info);
        author = (TextView) view.findViewById(R.id.author);
        description = (TextView) view.findViewById(R.id.description);
        installButton = (Button) view.findViewById(R.id.install_b);
        recoveryButton = (Button) view.findViewById(R.id.recovery_b);

        // Downloader is given this fragment, which implements ModLoadingListner.
        downloader = new Downloader(getContext(), this);
        launcherStart = new LauncherStart(getContext());


        installButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                checkStoragePermission();
            }
        });
        recoveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                new MaterialDialog.Builder(getActivity())
                        .title(R.string.warning)
                        .content(R.string.warning_message)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The deletion result is not checked, so the success dialog
                                // appears whichever way the delete went; this path is the same
                                // file setLoadSuccess rebuilds, so recovery resets that list.
                                launcherStart.deleteRecursive(new File(Constant.PATH_GLOBAL_RESOURCE_PACK));
                                new MaterialDialog.Builder(getActivity())
                                        .title(R.string.success)
                                        .content(R.string.recovery_completed)
                                        .cancelable(false)
                                        .positiveText("Ок")
                                        .show();

                            }
                        })
                        .cancelable(false)
                        .positiveText("Ок")
                        .negativeText("Cancel")
                        .show();

            }
        });


        // Arguments must have been set through getInstance; without them getArguments is null and
        // this throws.
        title.setText(getArguments().getString("title"));
        // Label and value are joined with a space; a missing key gives null, which concatenation
        // prints as the text "null".
        author.setText(getActivity().getResources().getText(R.string.author) + " " + getArguments().getString("author"));
        version.setText(getActivity().getResources().getText(R.string.version) + " " + getArguments().getString("version"));
        description.setText(getArguments().getString("description"));


        if (imageLoader != null) {
            imageLoader.displayImage(getArguments().getString("image"), imageView, options);
        }
        observableScrollView.setScrollViewCallbacks(new Scroll_(imageView, observableScrollView));


        return view;
    }

    /**
     * The check runs asynchronously and reports back through onPermissionGranted or
     * onPermissionDenied of this fragment; on denial the library shows the given message.
     */
    private void checkStoragePermission() {
        new TedPermission(getActivity())
                .setPermissionListener(this)
                .setDeniedMessage(R.string.permission_ask)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }


    @Override
    public void onPermissionGranted() {
        // The same button serves twice: before a completed load it starts the download, after one
        // it launches.
        if (downloader.loadSuccess()) {
            launcherStart.run();
        } else {

            downloader.setData(getArguments().getString("title"), getArguments().getString("fileUrl_zip"), getArguments().getString("fileUrl_zip_b"));
        }
    }

    /**
     * Denial needs no handling here beyond the library's message.
     */
    @Override
    public void onPermissionDenied(ArrayList<String> arrayList) {


    }

    /**
     * Turns the install button into a play button and shows a toast; it always returns false.
     */
    @Override
    public boolean loadSuccess() {
        installButton.setText(R.string.play);
        installButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        installButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.playP));

        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.loading_complete), Toast.LENGTH_SHORT).show();

        return false;
    }

    @Override
    public void failLoad() {

    }

    /**
     * Example: a manifest exists and parses, so its uuid and version go first in the global list
     * and the file is written, then the button switches to play; if it does not parse, the
     * instruction dialog is shown instead of writing; if no manifest exists, the button switches
     * and the dialog follows.
     */
    @Override
    public void setLoadSuccess(File fileManifest) {
        List<ResourcePackGlobal> resourcePackGlobalList;
        if (fileManifest.exists()) {
            File file = new File(Constant.PATH_GLOBAL_RESOURCE_PACK);
            if (file.exists()) {
                // An existing global file is parsed, otherwise the list starts empty and the file
                // is created by the write below.
                resourcePackGlobalList = AddonInstaller.parseGlobalManifestFile(file);
            } else {
                resourcePackGlobalList = new ArrayList<>();
            }
            ResourcePack resourcePack = AddonInstaller.parseManifestFile(fileManifest);
            if (resourcePack != null) {
                // Index 0 puts the new pack first; nothing here looks for an entry with the same
                // uuid, so installing twice adds two entries.
                resourcePackGlobalList.add(0, new ResourcePackGlobal(resourcePack.getHeader().getUuid(), resourcePack.getHeader().getVersion()));
                AddonInstaller.writerDataToGlobalFile(file, resourcePackGlobalList);
            } else {
                instruction();
            }
            loadSuccess();
        } else {
            loadSuccess();
            instruction();
        }

    }

    /**
     * A non-cancelable dialog whose only button just dismisses it.
     */
    private void instruction() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.load_successfully)
                .content(R.string.resource_instr)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .cancelable(false)
                .positiveText("Ок")
                .show();
    }
}
