/*
 * Collects the device's storage volume paths at construction and sorts them into all, writable,
 * removable and internal lists, plus a primary path taken from the external storage directory. The
 * constructor first splits that directory into a static root and remainder, then enumerates
 * volumes through a hidden StorageManager method via reflection. Whether enumeration succeeds or
 * throws, updatePrimaryPath then ensurePrimaryInLists run in that order, so the primary path is
 * set before it is merged into the lists.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;

import app.core.util.AppUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StoragePaths {
    public Context context;
    public List<String> volumePaths = null;
    public List<String> writablePaths = null;
    public List<String> removablePaths = null;
    public List<String> internalPaths = null;
    public String primaryPath = null;
    public static String externalRelativePath;
    public static String externalRoot;

    /**
     * Adds a trailing separator when missing; the value stays null until a constructor call finds
     * a non-null external directory.
     */
    public static String getExternalRoot() {
        if (externalRoot != null) {
            if (!externalRoot.endsWith("/")) {
                externalRoot = externalRoot + File.separator;
            }
        }
        return externalRoot;
    }

    public StoragePaths(Context context) {
        this.context = context;
        this.volumePaths = new ArrayList<String>();
        this.writablePaths = new ArrayList<String>();
        this.removablePaths = new ArrayList<String>();
        this.internalPaths = new ArrayList<String>();

        this.primaryPath = "";

        File externalDir = Environment.getExternalStorageDirectory();
        if (externalDir != null) {
            externalRoot = externalDir.getAbsolutePath();
            // The split below only runs when the root did not already end with a separator
            if (externalRoot != null && !externalRoot.endsWith(File.separator)) {
                externalRoot = externalRoot + File.separator;
                if (externalRoot.trim().length() >= 2) {
                    // For "/storage/emulated/0", the root becomes "/storage/emulated/0/", the
                    // search from index 1 gives p = 7, the relative path becomes "/emulated/0/"
                    // and the root becomes "/storage/".
                    int p = externalRoot.substring(1).indexOf(File.separator);
                    if (p > -1) {
                        if (p < externalRoot.length()) {
                            externalRelativePath = externalRoot.substring(p + 1);
                            externalRoot = externalRoot.substring(0, p + 2);
                        }
                    }
                }
            }
        }

        try {
            // getVolumeList is not public API, so it is reached through reflection
            Object storageManager = context.getSystemService(Context.STORAGE_SERVICE);
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            // getDeclaredMethod looks only on the service object's runtime class, and
            // setAccessible lets a non-public method be invoked.
            Method getVolumeList = storageManager.getClass().getDeclaredMethod("getVolumeList");
            getVolumeList.setAccessible(true);
            Object result = getVolumeList.invoke(storageManager);
            Method getPath = storageVolumeClazz.getMethod("getPath");
            getPath.setAccessible(true);
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            isRemovable.setAccessible(true);
            // Every volume goes into volumePaths and into exactly one of removablePaths or
            // internalPaths; it is also listed as writable when the directory currently passes
            // canWrite.
            for (int i = 0; i < ((Object[]) result).length; i++) {
                Object storageVolumeElement = ((Object[]) result)[i];
                String storagePath = (String) (getPath.invoke(storageVolumeElement));
                boolean removable = (boolean) (isRemovable.invoke(storageVolumeElement));
                this.volumePaths.add(storagePath);
                if (removable) {
                    this.removablePaths.add(storagePath);
                } else {
                    this.internalPaths.add(storagePath);
                }
                if (new File(storagePath).canWrite()) {
                    this.writablePaths.add(storagePath);
                }
            }

            updatePrimaryPath();
            this.ensurePrimaryInLists();

        } catch (Exception e) {
            e.printStackTrace();
            // Runs the same two steps as the success path, so lists that enumeration left partly
            // filled or empty still receive the primary path.
            updatePrimaryPath();
            this.ensurePrimaryInLists();
        }



    }

    /**
     * Inserts the primary path at index 0 of the all, writable and removable lists when absent,
     * without checking that it is writable; the last step takes it back out of the removable list
     * when enumeration recorded it as internal.
     */
    public final void ensurePrimaryInLists() {
        if (AppUtil.isNotEmpty(primaryPath)) {
            if (!this.volumePaths.contains(primaryPath)) {
                this.volumePaths.add(0, primaryPath);
            }
            if (!this.writablePaths.contains(primaryPath)) {
                this.writablePaths.add(0, primaryPath);
            }
            if (!this.removablePaths.contains(primaryPath)) {
                this.removablePaths.add(0, primaryPath);
            }
            if (this.internalPaths.contains(primaryPath)) {
                this.removablePaths.remove(primaryPath);
            }
        }
    }

    /**
     * A failure reading the storage state is swallowed, and primaryPath is then set to the
     * external storage directory's absolute path whatever that state is.
     */
    public final void updatePrimaryPath() {
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {

        }
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(state)) {
        }

        this.primaryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

}
