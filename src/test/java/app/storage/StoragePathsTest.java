/*
 * Checks how StoragePaths sorts storage volumes reported by Robolectric's storage manager into its
 * four path lists and its external root. The scenario uses the emulated primary external directory
 * and a removable volume whose directory is never created. StoragePaths is built twice, first with
 * only the card registered and then with the primary also registered as non-removable. Each time
 * the test compares the volume, removable, writable and internal lists.
 */
package app.storage;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import app.EngineRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

@RunWith(EngineRunner.class)
public class StoragePathsTest {
    @Test
    public void sortsVolumesAndPutsThePrimaryFirst() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowStorageManager storage = shadowOf(context.getSystemService(StorageManager.class));
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The card path is a sibling of the primary directory and is not created, so the test
        // expects it among the volumes but never among the writable paths.
        String card = new File(primary, "../no-card").getAbsolutePath();
        storage.addStorageVolume(volume(card, true));

        // The primary volume missing from the scan goes first wherever it is missing.
        StoragePaths paths = new StoragePaths(context);
        assertEquals(asList(primary, card), paths.volumePaths);
        assertEquals(asList(primary, card), paths.removablePaths);
        assertEquals(asList(primary), paths.writablePaths);
        assertTrue(paths.internalPaths.isEmpty());

        // Found as internal, the primary volume is not removable; the absent card is not writable.
        storage.addStorageVolume(volume(primary, false));
        paths = new StoragePaths(context);
        assertEquals(asList(card, primary), paths.volumePaths);
        assertEquals(asList(card), paths.removablePaths);
        assertEquals(asList(primary), paths.internalPaths);
        assertEquals(asList(primary), paths.writablePaths);
        // The expected root is the primary path up to and including its second separator. For a
        // path such as /a/b/c, indexOf finds the second slash at index 2, and substring(0, 3)
        // gives /a/.
        assertEquals(primary.substring(0, primary.indexOf(File.separator, 1) + 1), StoragePaths.getExternalRoot());
    }

    /**
     * Builds a mounted volume for the current user whose id, directory and description are all the
     * given path.
     */
    private static android.os.storage.StorageVolume volume(String path, boolean removable) {
        return new StorageVolumeBuilder(path, new File(path), path, Process.myUserHandle(),
                Environment.MEDIA_MOUNTED).setIsRemovable(removable).build();
    }
}
