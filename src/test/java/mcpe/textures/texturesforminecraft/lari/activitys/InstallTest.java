/*
 * Each test starts from the same state: write permission granted, the global pack list file
 * removed, and MainActivity showing the all page. install opens a pack page from a row, taps its
 * button and waits until the label turns to Play. assertInstalledFirst then checks both results of
 * an install: an unpacked texture on disk and a global list whose first entry is the pack's uuid.
 */
package mcpe.textures.texturesforminecraft.lari.activitys;

import static mcpe.textures.texturesforminecraft.lari.activitys.Catalogue.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mcpe.textures.texturesforminecraft.lari.R;
import mcpe.textures.texturesforminecraft.lari.help_class.Constant;

/**
 * Install, Play and Recovery on a pack page, with storage permission granted and the game's
 * folder made as the installed game makes it.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    /**
     * The game's global resource pack list, a JSON array that installs rewrite and Recovery
     * deletes.
     */
    static final File GLOBAL = new File(Constant.PATH_GLOBAL_RESOURCE_PACK);
    MainActivity activity;

    @Before
    public void openTheAllPage() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Granted up front so the install path writes straight away instead of asking for
        // permission.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GLOBAL.getParentFile().mkdirs();
        // The parent folder must exist for tests that write the file, and deleting the file makes
        // each test start with no list.
        GLOBAL.delete();
        activity = start();
        // Page 1 is the all page, where adapter position 0 is not a pack row and position 1 is
        // Stone Age HD.
        showPage(activity, 1);
    }

    /** Opens the pack page at row position of the all page and taps Install. */
    private Button install(int position) throws Exception {
        row(activity, position).performClick();
        // The pack page appears only after the main looper runs, so the test waits until its
        // button is in the view tree.
        waitFor(() -> activity.findViewById(R.id.install_b) != null);
        Button button = activity.findViewById(R.id.install_b);
        button.performClick();
        // The label becomes Play only after the install completes. If it never does, waitFor gives
        // up after about 10 s and the assertions that follow fail.
        waitFor(() -> button.getText().toString().equals("Play"));
        return button;
    }

    private void assertInstalledFirst(String title, String uuid) throws Exception {
        assertTrue(new File(Constant.PATH_RESOURCE + title + "/textures/blocks/stone.png").isFile());
        String global = new String(Files.readAllBytes(GLOBAL.toPath()), StandardCharsets.UTF_8);
        // The whole file goes into the failure message; startsWith proves the new entry is at
        // index 0.
        assertTrue(global, global.startsWith("[{\"pack_id\":\"" + uuid + "\",\"version\":["));
    }

    @Test
    public void installUnzipsThePackAndPutsItFirstInTheGlobalList() throws Exception {
        // A pre-existing entry checks that the install prepends rather than replaces.
        Files.write(GLOBAL.toPath(), "[{\"pack_id\":\"other\",\"version\":[2,0,0]}]".getBytes(StandardCharsets.UTF_8));
        install(1);
        assertInstalledFirst("Stone Age HD", "00000000-0000-4000-8000-000000000001");
        String global = new String(Files.readAllBytes(GLOBAL.toPath()), StandardCharsets.UTF_8);
        // The new pack's version [1,0,0] is followed directly by the old entry, so nothing was
        // dropped or reordered.
        assertTrue(global, global.contains("[1,0,0]},{\"pack_id\":\"other\""));
        assertEquals(activity.getString(R.string.loading_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPackWhoseMainUrlFailsInstallsFromItsBackupUrl() throws Exception {
        install(2);
        assertInstalledFirst("Clear Water", "00000000-0000-4000-8000-000000000002");
    }

    @Test
    public void aZipWithoutFolderEntriesInstalls() throws Exception {
        install(3);
        assertInstalledFirst("Soft Blocks", "00000000-0000-4000-8000-000000000003");
    }

    @Test
    public void aPackWithoutManifestShowsTheInstructions() throws Exception {
        // A pack without a manifest has no uuid to add, so the instructions dialog appears and no
        // list file is written.
        install(4);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.resource_instr), dialog.getContentView().getText().toString());
        assertFalse(GLOBAL.exists());
    }

    @Test
    public void playStartsTheGameOrToastsWhenItIsNotInstalled() throws Exception {
        Button play = install(1);
        // With checkActivities on, starting an activity that nothing resolves throws instead of
        // passing silently; the expected result then is the download toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        play.performClick();
        assertEquals(activity.getString(R.string.download_mcpe), ShadowToast.getTextOfLatestToast());

        // Registering the game's activity under ACTION_VIEW with the default category lets the
        // second click resolve to it.
        ComponentName game = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(game, filter);
        play.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mojang.minecraftpe.MainActivity", started.getComponent().getClassName());
    }

    @Test
    public void recoveryDeletesTheGlobalListAfterConfirmation() throws Exception {
        Files.write(GLOBAL.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        row(activity, 1).performClick();
        waitFor(() -> activity.findViewById(R.id.recovery_b) != null);
        activity.findViewById(R.id.recovery_b).performClick();
        MaterialDialog warning = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The first dialog is only a warning, and the file stays until the positive button
        // confirms.
        assertTrue(GLOBAL.exists());
        warning.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(GLOBAL.exists());
        MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.recovery_completed), done.getContentView().getText().toString());
    }
}
