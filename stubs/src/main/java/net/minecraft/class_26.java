package net.minecraft;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/** Stand-in for Minecraft 1.20.1's PersistentStateManager: states cached by name, their NBT kept in the world's data folder. */
public class class_26 {
    private final File folder;
    private final Map<String, class_18> states = new HashMap<>();

    public class_26(File folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> read, Supplier<T> create, String name) {
        return (T) states.computeIfAbsent(name, n -> {
            File file = new File(folder, n + ".dat");
            if (!file.exists()) return create.get();
            // Java serialization stands in for Minecraft's compressed NBT, so these .dat files are
            // not in Minecraft's format.
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return read.apply((class_2487) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                // A file that cannot be read throws here; Minecraft logs the error and creates a
                // fresh state.
                throw new IllegalStateException("could not read " + file, e);
            }
        });
    }

    /** Writes each dirty state. */
    public void save() throws IOException {
        folder.mkdirs();
        for (Map.Entry<String, class_18> entry : states.entrySet()) {
            if (!entry.getValue().dirty) continue;
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, entry.getKey() + ".dat")))) {
                out.writeObject(entry.getValue().method_75(new class_2487()));
            }
            entry.getValue().dirty = false;
        }
    }
}
