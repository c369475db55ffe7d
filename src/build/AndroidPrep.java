import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Gradle-less Android resource step, run by Maven in generate-sources as
 * {@code java src/build/AndroidPrep.java key=value ...} (JDK 11+ single-file launch).
 *
 * <ol>
 *   <li>explodes every AAR of {@code aars} into {@code work/<name>/} (res, assets, manifest),
 *       rewriting {@code <id name="x"/>} to {@code <item type="id" name="x"/>} for aapt v1;</li>
 *   <li>extracts each AAR's classes.jar and libs/*.jar into {@code classes} (and those of
 *       {@code testAars} into {@code testClasses}), so javac, kotlinc and surefire see them;</li>
 *   <li>runs aapt: R.java for the app and for every AAR package into {@code gen},
 *       binary resources into {@code apk};</li>
 *   <li>writes com/android/tools/test_config.properties for Robolectric into {@code testClasses}.</li>
 * </ol>
 */
public class AndroidPrep {
    private static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new LinkedHashMap<>();
        for (String a : args) {
            int eq = a.indexOf('=');
            o.put(a.substring(0, eq), a.substring(eq + 1));
        }
        Path manifest = path(o, "manifest");
        Path work = path(o, "work");
        Path gen = path(o, "gen");
        Path classes = path(o, "classes");
        // kotlinc drops its own output folder (classes) from its class path, so it reads the AAR
        // classes from this second copy instead.
        Path kotlinClasses = path(o, "kotlinClasses");
        Path testClasses = path(o, "testClasses");
        Path apk = path(o, "apk");

        List<String> resDirs = new ArrayList<>();
        List<String> assetDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        addIfDir(resDirs, path(o, "res"));       // app first: first -S wins on clashes
        // The app's settings ship as raw resources encrypted the way its EncryptionService reads
        // them: AES/GCM, 128-bit tag, no header. src/main/settings/<name>.json -> raw/<name>_encrypted
        Path settingsRes = encryptSettings(path(o, "settings"), path(o, "settingsRes"),
                hex(o.get("aesKey")), hex(o.get("aesIv")));
        addIfDir(resDirs, settingsRes);
        addIfDir(assetDirs, path(o, "assets"));

        for (Path aar : aars(path(o, "aars"))) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = work.resolve(name);
            explode(aar, dir, classes, kotlinClasses);
            fixIds(dir.resolve("res"));
            addIfDir(resDirs, dir.resolve("res"));
            addIfDir(assetDirs, dir.resolve("assets"));
            Path m = dir.resolve("AndroidManifest.xml");
            if (Files.isRegularFile(m)) {
                Matcher pm = PACKAGE.matcher(Files.readString(m));
                if (pm.find()) packages.add(pm.group(1));
            }
        }
        for (Path aar : aars(path(o, "testAars"))) {
            explode(aar, null, testClasses);   // test-only AARs: classes only
        }

        String appPackage = "";
        Matcher pm = PACKAGE.matcher(Files.readString(manifest));
        if (pm.find()) appPackage = pm.group(1);
        packages.remove(appPackage);
        for (String extra : o.getOrDefault("extraPackages", "").split(":")) {
            if (!extra.isEmpty()) packages.add(extra);   // packages the app's own code reads R from
        }

        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "-M", manifest.toString(), "-I", o.get("frameworkRes"),
                "-J", gen.toString(), "-F", apk.toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        for (String a : assetDirs) { cmd.add("-A"); cmd.add(a); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "): " + String.join(" ", cmd));

        // Robolectric (DefaultManifestFactory) reads these three keys from the test class path.
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPackage + "\n");
        System.out.println("[AndroidPrep] " + (resDirs.size() - 1) + " AAR res dirs, R for "
                + (packages.size() + 1) + " packages, " + apk.getFileName());
    }

    private static Path encryptSettings(Path settings, Path res, byte[] key, byte[] iv) throws Exception {
        Path raw = res.resolve("raw");
        Files.createDirectories(raw);
        if (!Files.isDirectory(settings)) return res;
        try (Stream<Path> s = Files.list(settings)) {
            for (Path json : s.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList())) {
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                        new javax.crypto.spec.GCMParameterSpec(128, iv));
                String name = json.getFileName().toString().replaceFirst("\\.json$", "_encrypted");
                Files.write(raw.resolve(name), cipher.doFinal(Files.readAllBytes(json)));
            }
        }
        return res;
    }

    private static byte[] hex(String value) {
        byte[] bytes = new byte[value.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static Path path(Map<String, String> o, String key) {
        String v = o.get(key);
        if (v == null) throw new IllegalArgumentException("missing " + key + "=...");
        return Paths.get(v).toAbsolutePath().normalize();
    }

    private static void addIfDir(List<String> list, Path dir) {
        if (Files.isDirectory(dir)) list.add(dir.toString());
    }

    private static List<Path> aars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /** res/, assets/, AndroidManifest.xml to dir (if dir != null); jars' classes to each class root. */
    private static void explode(Path aar, Path dir, Path... classRoots) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unjar(in, classRoots); }
                } else if (dir != null && (n.startsWith("res/") || n.startsWith("assets/")
                        || n.equals("AndroidManifest.xml"))) {
                    try (InputStream in = zip.getInputStream(e)) { copy(in, safe(dir, n)); }
                }
            }
        }
    }

    private static void unjar(InputStream jar, Path... classRoots) throws IOException {
        try (ZipInputStream z = new ZipInputStream(jar)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
                byte[] bytes = z.readAllBytes();
                for (Path classes : classRoots) {
                    Path to = safe(classes, n);
                    Files.createDirectories(to.getParent());
                    Files.write(to, bytes);
                }
            }
        }
    }

    private static Path safe(Path root, String entry) {
        Path p = root.resolve(entry).normalize();
        if (!p.startsWith(root)) throw new IllegalArgumentException("bad zip entry " + entry);
        return p;
    }

    private static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        try (OutputStream out = Files.newOutputStream(to)) { in.transferTo(out); }
    }

    /** aapt v1 rejects {@code <id name="x"/>} in values XML (newer AARs write it that way). */
    private static void fixIds(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String x = Files.readString(f, StandardCharsets.UTF_8);
                String y = x.replaceAll("<id(\\s)", "<item type=\"id\"$1").replace("</id>", "</item>");
                if (!y.equals(x)) Files.writeString(f, y, StandardCharsets.UTF_8);
            }
        }
    }
}
