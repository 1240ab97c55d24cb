// Part of the Box2D stand-in (not a libGDX class): loads the real gdx-box2d natives for this machine from the
// gdx-box2d-platform natives-desktop jar on the classpath. Each class loader gets its own temp copy, since the
// JVM loads one library file into one class loader only.
package com.badlogic.gdx.physics.box2d;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

final class Box2DNatives {
    private static boolean loaded;

    static synchronized void load() {
        if (loaded) {
            return;
        }
        // Only Linux .so files; libGDX's own loader also serves Windows and macOS.
        String arch = System.getProperty("os.arch");
        String name;
        if (arch.equals("aarch64") || arch.equals("arm64")) {
            name = "libgdx-box2darm64.so";
        } else if (arch.equals("amd64") || arch.equals("x86_64")) {
            name = "libgdx-box2d64.so";
        } else {
            throw new UnsatisfiedLinkError("No gdx-box2d natives for " + arch);
        }
        try (InputStream in = Box2DNatives.class.getResourceAsStream("/" + name)) {
            if (in == null) {
                throw new UnsatisfiedLinkError(name + " is not on the classpath");
            }
            File file = File.createTempFile("gdx-box2d", ".so");
            file.deleteOnExit();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.load(file.getAbsolutePath());
        } catch (IOException ex) {
            throw new UnsatisfiedLinkError("Couldn't extract " + name + ": " + ex);
        }
        loaded = true;
    }
}
