/*
 * Loads the compiled classes in args[0], plus the jars or directories in the colon-separated
 * args[1], through one class loader, walks every .class file and keeps those whose top-level
 * source file exists under src/main/java. Each public, non-abstract class is checked against the
 * three Android base types, and the matching lines are printed in sorted order.
 */
import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** Prints "kind class" for each concrete Activity, Service and BroadcastReceiver built from src/main/java. */
public class Components {
    public static void main(String[] args) throws Exception {
        Path classes = Path.of(args[0]);
        List<URL> urls = new ArrayList<>();
        urls.add(classes.toUri().toURL());
        for (String j : args[1].split(":")) if (!j.isEmpty()) urls.add(new File(j).toURI().toURL());
        // A null parent means only the bootstrap loader is asked first, so the Android types must
        // be found in the args[1] entries.
        ClassLoader cl = new URLClassLoader(urls.toArray(new URL[0]), null);
        String[][] kinds = {{"activity", "android.app.Activity"}, {"service", "android.app.Service"},
                {"receiver", "android.content.BroadcastReceiver"}};
        TreeSet<String> out = new TreeSet<>();
        try (var files = Files.walk(classes)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String rel = classes.relativize(p).toString();
                if (!rel.endsWith(".class")) continue;
                // Strips the six-character ".class" suffix, so "a/b/C$D.class" becomes "a.b.C$D",
                // while top below keeps "a/b/C" to look for a/b/C.java.
                String name = rel.substring(0, rel.length() - 6).replace('/', '.');
                String top = rel.substring(0, rel.length() - 6).split("\\$")[0];
                if (!Files.exists(Path.of("src/main/java", top + ".java"))) continue;
                Class<?> c;
                // Initialization is off, so no static initializer runs; a class that fails to load
                // is skipped.
                try { c = Class.forName(name, false, cl); } catch (Throwable t) { continue; }
                if (Modifier.isAbstract(c.getModifiers()) || !Modifier.isPublic(c.getModifiers())) continue;
                for (String[] k : kinds) {
                    if (Class.forName(k[1], false, cl).isAssignableFrom(c)) out.add(k[0] + " " + name);
                }
            }
        }
        out.forEach(System.out::println);
    }
}
