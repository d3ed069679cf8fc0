/*
 * The build's helper, run by Maven (exec-maven-plugin) as a single-file Java program. It does the part of the
 * Android Gradle plugin that this Maven build needs:
 *   main  (generate-sources): unpacks the libraries' AARs (classes into target/classes, res and manifests beside),
 *         rewrites what Debian's aapt 10 rejects in the library res copies, merges the manifests, runs aapt over the
 *         app's and the libraries' res (R.txt, resources.ap_), writes the app's and the libraries' R classes and
 *         compiles them into target/classes, and copies the sources to compile (src/main/java less the files that
 *         build/excluded.txt names, and the stand-ins of stubs/) into target/src.
 *   test  (generate-test-sources): unpacks the classes of the AARs that only the tests use into target/test-classes.
 * Usage: java build/AndroidBuild.java main|test <project dir>
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidBuild {
    static final String APP_PACKAGE = "ch.slf.whiteriskmobile";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /** Library R classes that src/main/java holds itself, with pinned ids. */
    static final Set<String> OWN_R = Set.of(APP_PACKAGE, "androidx.cardview", "com.google.android.gms.tagmanager.impl");

    /**
     * Set once at the start of main from args[1] and read by every helper to resolve its paths, so
     * main must assign them before calling anything else.
     */
    static Path base, target, android;

    /**
     * args[0] equal to "test" only unpacks test AAR classes; any other value runs the full
     * pipeline. The order matters: the rewritten res and merged manifest feed aapt, whose values
     * feed writeRClasses.
     */
    public static void main(String[] args) throws Exception {
        base = Path.of(args[1]).toAbsolutePath();
        target = base.resolve("target");
        android = target.resolve("android");
        if (args[0].equals("test")) {
            // A set of the main AARs, so that only the AARs the tests add are unpacked into
            // test-classes.
            Set<String> mainAars = new HashSet<>(readList(android.resolve("aars.txt")));
            for (String aar : readList(android.resolve("test-aars.txt")))
                if (!mainAars.contains(aar)) unpackClasses(explode(Path.of(aar)), target.resolve("test-classes"));
            return;
        }
        List<Path> libs = new ArrayList<>();
        for (String aar : readList(android.resolve("aars.txt"))) {
            Path dir = explode(Path.of(aar));
            unpackClasses(dir, target.resolve("classes"));
            libs.add(dir);
        }
        Set<String> frameworkAttrs = frameworkAttrs();
        List<Path> resDirs = new ArrayList<>();
        for (Path lib : libs)
            if (Files.isDirectory(lib.resolve("res"))) resDirs.add(rewriteRes(lib, frameworkAttrs));
        Path manifest = mergeManifests(libs, frameworkAttrs);
        Map<String, String> values = aapt(manifest, resDirs);
        // Must run before writeRClasses, because it deletes target/classes/ch, where the R class
        // of APP_PACKAGE is compiled next.
        removeCompiledSources();
        writeRClasses(libs, values);
        copySources();
    }

    /**
     * The file holds paths joined by the platform path separator. A missing file gives an empty
     * list, and blank pieces are dropped, e.g. "a.aar::b.aar\n" on Unix gives [a.aar, b.aar].
     */
    static List<String> readList(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        return Arrays.stream(Files.readString(file).trim().split(File.pathSeparator)).filter(s -> !s.isBlank()).toList();
    }

    /** Unzips an AAR once into target/android/aar/<name>. */
    static Path explode(Path aar) throws IOException {
        // The directory takes the file name less a trailing ".aar", so two AARs with the same file
        // name in different folders share one directory.
        Path dir = android.resolve("aar").resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
        // The marker is created only after unzip returns, so an interrupted unpack is redone on
        // the next run, overwriting the partial files.
        Path done = dir.resolve(".done");
        if (Files.exists(done)) return dir;
        unzip(aar, dir, name -> true);
        Files.createFile(done);
        return dir;
    }

    static void unpackClasses(Path lib, Path into) throws IOException {
        // One marker per library and destination, so a library's classes are unpacked once into
        // each of classes and test-classes.
        Path done = into.resolve(".aar-" + lib.getFileName());
        if (Files.exists(done)) return;
        List<Path> jars = new ArrayList<>();
        if (Files.exists(lib.resolve("classes.jar"))) jars.add(lib.resolve("classes.jar"));
        if (Files.isDirectory(lib.resolve("libs")))
            try (Stream<Path> s = Files.list(lib.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        // Keeps everything outside META-INF, plus .kotlin_module files and services registrations
        // inside it. Jars unzipped later overwrite earlier entries of the same name.
        for (Path jar : jars) unzip(jar, into, name -> !name.startsWith("META-INF/") || name.endsWith(".kotlin_module") || name.startsWith("META-INF/services/"));
        // Ensures the destination exists even when no jar wrote anything, so creating the marker
        // cannot fail.
        Files.createDirectories(into);
        Files.createFile(done);
    }

    static void unzip(Path zip, Path into, java.util.function.Predicate<String> take) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !take.test(e.getName())) continue;
                Path out = into.resolve(e.getName()).normalize();
                // Skips any entry whose normalized path resolves outside the destination, e.g. a
                // name starting with "../".
                if (!out.startsWith(into)) continue;
                Files.createDirectories(out.getParent());
                // Reads only the current entry's bytes, since ZipInputStream stops at the end of
                // the entry.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The attribute names that the framework (API 29) defines. */
    static Set<String> frameworkAttrs() throws Exception {
        // The dump runs once per target directory. Deleting this file forces a new dump.
        Path cache = android.resolve("framework-attrs.txt");
        if (!Files.exists(cache)) {
            // Quiet, so the long dump is not echoed to the build log.
            String dump = run(List.of("aapt", "dump", "resources", FRAMEWORK), true);
            Matcher m = Pattern.compile("android:attr/(\\w+)").matcher(dump);
            Set<String> names = new TreeSet<>();
            while (m.find()) names.add(m.group(1));
            Files.createDirectories(android);
            Files.write(cache, names);
        }
        // The TreeSet only keeps the cache file sorted; callers get a HashSet for lookups.
        return new HashSet<>(Files.readAllLines(cache));
    }

    /**
     * Reads an API-level qualifier at the end of a folder name, e.g. "drawable-v31" gives 31.
     */
    static final Pattern QUALIFIER_V = Pattern.compile("-v(\\d+)$");
    /**
     * Matches a self-closing declaration of an android: attribute, with an optional format before
     * the name, e.g. <attr name="android:foo"/> or <attr format="color" name="android:foo"/>.
     */
    static final Pattern FRAMEWORK_ATTR = Pattern.compile("<attr (?:format=\"[^\"]*\" )?name=\"android:(\\w+)\"[^>]*?/>");

    /** Copies a library's res, rewritten where aapt 10 rejects it. */
    static Path rewriteRes(Path lib, Set<String> frameworkAttrs) throws IOException {
        Path out = lib.resolve("res-aapt");
        Path done = lib.resolve("res-aapt.done");
        // The whole copy is made once. Files left by an interrupted run are overwritten, not
        // cleared.
        if (Files.exists(done)) return out;
        Path res = lib.resolve("res");
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).toList(); }
        Pattern macro = Pattern.compile("<macro name=\"(\\w+)\">([^<]*)</macro>");
        // A first pass over every XML file collects all macros before anything is rewritten, so a
        // file can use a macro defined in another. A later definition of the same name overwrites
        // an earlier one.
        for (Path f : files)
            if (f.toString().endsWith(".xml")) {
                Matcher m = macro.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        // Shared by all files of this library, so only the first declaration of a renamed
        // attribute carries the format list and later ones just refer to it.
        Set<String> localAttrs = new HashSet<>();
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            Matcher v = QUALIFIER_V.matcher(folder);
            // Folders qualified v30 or higher are left out entirely, non-XML files included. For
            // example, values-v29 is copied and values-v30 is not.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            Path dest = out.resolve(res.relativize(f));
            Files.createDirectories(dest.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING); continue; }
            String xml = Files.readString(f);
            xml = macro.matcher(xml).replaceAll("");
            // Up to five passes, so a macro whose value names another macro is also expanded. A
            // reference is replaced only as element text followed by '<' or as a whole quoted
            // value, e.g. <item>@macro/x</item> becomes <item>value</item>.
            for (int i = 0; i < 5 && xml.contains("@macro/"); i++)
                for (Map.Entry<String, String> e : macros.entrySet()) xml = xml.replace("@macro/" + e.getKey() + "<", e.getValue() + "<").replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"");
            if (folder.startsWith("values")) {
                // Rewrites <id name="x"/> into the equivalent item element.
                xml = xml.replaceAll("<id name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Only dimens whose value ends in '%' are rewritten, e.g. <dimen
                // name="w">50%</dimen> becomes <item name="w" type="dimen">50%</item>.
                xml = xml.replaceAll("<dimen name=\"(\\w+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                StringBuilder sb = new StringBuilder();
                Matcher m = FRAMEWORK_ATTR.matcher(xml);
                while (m.find()) {
                    String name = m.group(1);
                    String replacement;
                    // An attribute that aapt's framework knows keeps its android: name and loses
                    // its format. An unknown one becomes a local attribute named android_<name>.
                    if (frameworkAttrs.contains(name)) replacement = "<attr name=\"android:" + name + "\"/>";
                    else if (localAttrs.add(name)) replacement = "<attr name=\"android_" + name + "\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\"/>";
                    else replacement = "<attr name=\"android_" + name + "\"/>";
                    // quoteReplacement keeps any '$' or '\' in the replacement literal.
                    m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
                }
                m.appendTail(sb);
                xml = sb.toString();
            } else {
                // Outside values folders, a quoted "@id/x" becomes "@+id/x", so the id is declared
                // where it is referenced.
                xml = xml.replace("\"@id/", "\"@+id/");
            }
            Files.writeString(dest, xml);
        }
        // Needed when res holds no files at all, so the returned directory still exists.
        Files.createDirectories(out);
        Files.createFile(done);
        return out;
    }

    /** The app's manifest with the libraries' permissions, queries and application children added. */
    static Path mergeManifests(List<Path> libs, Set<String> frameworkAttrs) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        DocumentBuilder b = f.newDocumentBuilder();
        Document app = b.parse(base.resolve("src/main/AndroidManifest.xml").toFile());
        Element root = app.getDocumentElement();
        // The first application element anywhere below the root, in document order.
        Element application = (Element) root.getElementsByTagName("application").item(0);
        // Keys are "tag android:name", e.g. "service a.B". An element without android:name yields
        // "tag " with an empty name, so only one such element per tag is merged in.
        Set<String> names = new HashSet<>();
        for (Element e : children(root)) names.add(e.getTagName() + " " + e.getAttributeNS(ANDROID_NS, "name"));
        for (Element e : children(application)) names.add(e.getTagName() + " " + e.getAttributeNS(ANDROID_NS, "name"));
        for (Path lib : libs) {
            Path m = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            Element libRoot = b.parse(m.toFile()).getDocumentElement();
            for (Element e : children(libRoot)) {
                if (e.getTagName().equals("application")) {
                    for (Element c : children(e)) {
                        String key = c.getTagName() + " " + c.getAttributeNS(ANDROID_NS, "name");
                        // A new key imports the whole element, cleaned, at the end of application.
                        // A known key instead merges the children into the element already there,
                        // which may itself come from an earlier library.
                        if (names.add(key)) application.appendChild(clean(app.importNode(c, true), frameworkAttrs));
                        else for (Element same : children(application))
                            if (key.equals(same.getTagName() + " " + same.getAttributeNS(ANDROID_NS, "name")))
                                mergeChildren(same, c, frameworkAttrs); // e.g. Firebase's registrars on one service
                    }
                } else if (Set.of("uses-permission", "permission", "queries", "uses-feature").contains(e.getTagName())
                        && (e.getTagName().equals("queries") || names.add(e.getTagName() + " " + e.getAttributeNS(ANDROID_NS, "name")))) {
                    // Inserted before application, so the library entries precede it in the
                    // output.
                    root.insertBefore(clean(app.importNode(e, true), frameworkAttrs), application);
                }
            }
        }
        StringWriter text = new StringWriter();
        // An identity transform serialises the DOM unchanged.
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(app), new StreamResult(text));
        Path out = android.resolve("AndroidManifest.xml");
        // The placeholder is replaced as text in the serialised output, wherever it appears.
        Files.writeString(out, text.toString().replace("${applicationId}", APP_PACKAGE));
        return out;
    }

    /** Adds to an element the children of a library's element of the same name that it lacks. */
    static void mergeChildren(Element into, Element from, Set<String> frameworkAttrs) {
        Set<String> have = new HashSet<>();
        // Only children whose key the element lacks are appended; an existing child keeps its own
        // attributes and children.
        for (Element c : children(into)) have.add(c.getTagName() + " " + c.getAttributeNS(ANDROID_NS, "name"));
        for (Element c : children(from))
            if (have.add(c.getTagName() + " " + c.getAttributeNS(ANDROID_NS, "name")))
                into.appendChild(clean(into.getOwnerDocument().importNode(c, true), frameworkAttrs));
    }

    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        // Returns a snapshot holding only Element nodes, so callers can append to the parent while
        // looping.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element c) list.add(c);
        return list;
    }

    /** Drops tools:* attributes and framework attributes newer than aapt's framework. */
    static Node clean(Node node, Set<String> frameworkAttrs) {
        if (!(node instanceof Element e)) return node;
        NamedNodeMap attrs = e.getAttributes();
        // Walks backwards because removing an attribute shifts the later indices of the live map.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            // The xmlns:tools declaration goes too, along with the attributes that use it.
            boolean tools = "http://schemas.android.com/tools".equals(a.getNamespaceURI()) || a.getName().equals("xmlns:tools");
            // An android: attribute whose name is absent from the framework dump is dropped. The
            // xmlns:android declaration is in the xmlns namespace, so it is kept.
            boolean newer = ANDROID_NS.equals(a.getNamespaceURI()) && !frameworkAttrs.contains(a.getLocalName());
            if (tools || newer) e.removeAttributeNode(a);
        }
        // Recurses so that descendants at every depth are cleaned.
        for (Element c : children(e)) clean(c, frameworkAttrs);
        return e;
    }

    /** Runs aapt over the app's res (first, so it wins) and the libraries' res; returns the app's R.txt values. */
    static Map<String, String> aapt(Path manifest, List<Path> libRes) throws Exception {
        Path rSrc = android.resolve("r-src");
        // Cleared so that no R.java from a previous run is compiled with the new ones.
        deleteTree(rSrc);
        Files.createDirectories(rSrc);
        // -m writes an R.java per package under -J, --auto-add-overlay lets later -S folders add
        // resources that earlier ones lack, and --output-text-symbols writes R.txt into the
        // android folder.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest.toString(),
                "-I", FRAMEWORK, "-J", rSrc.toString(), "--output-text-symbols", android.toString(),
                "-F", android.resolve("resources.ap_").toString()));
        Path appRes = base.resolve("src/main/res"), assets = base.resolve("src/main/assets");
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        for (Path r : libRes) cmd.addAll(List.of("-S", r.toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // A non-zero exit prints aapt's output to stderr and throws.
        run(cmd, false);
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(android.resolve("R.txt"))) {
            // An R.txt line reads "type class name value". The limit of 4 keeps an array value
            // whole, e.g. "int[] styleable S { 0x7f010000, 0x7f010001 }" maps "styleable S" to "{
            // 0x7f010000, 0x7f010001 }".
            String[] p = line.split(" ", 4);
            values.put(p[1] + " " + p[2], p[3]);
        }
        return values;
    }

    /** Writes each library's R from its R.txt names with the app's values, and compiles them with the app's R. */
    static void writeRClasses(List<Path> libs, Map<String, String> values) throws Exception {
        Path rSrc = android.resolve("r-src");
        // Sorted by package. Libraries sharing a package merge their R.txt lines into one set, and
        // identical lines collapse.
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (Path lib : libs) {
            Path rTxt = lib.resolve("R.txt"), m = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(rTxt) || !Files.exists(m) || Files.size(rTxt) == 0) continue;
            Matcher pm = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(m));
            // The package is the first package="..." found in the manifest text; a manifest
            // without one is skipped.
            if (!pm.find() || OWN_R.contains(pm.group(1))) continue;
            byPackage.computeIfAbsent(pm.group(1), k -> new TreeSet<>()).addAll(Files.readAllLines(rTxt));
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : e.getValue()) {
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                // Each library name takes the value the app's R.txt gives the same class and name.
                // A name aapt did not produce becomes 0, or an empty array for int[].
                String value = values.getOrDefault(p[1] + " " + p[2], p[0].equals("int[]") ? "{ }" : "0");
                types.computeIfAbsent(p[1], k -> new StringBuilder()).append("    public static final ").append(p[0]).append(' ')
                        .append(p[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + e.getKey() + ";\npublic final class R {\n");
            types.forEach((type, fields) -> java.append("  public static final class ").append(type).append(" {\n").append(fields).append("  }\n"));
            // The package's dots become folders, e.g. a.b gives r-src/a/b/R.java.
            Path file = rSrc.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java.append("}\n"));
        }
        List<File> sources;
        // Compiles the R.java that aapt wrote together with the library R classes just written.
        try (Stream<Path> s = Files.walk(rSrc)) { sources = s.filter(p -> p.toString().endsWith(".java")).map(Path::toFile).toList(); }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            Path classes = target.resolve("classes");
            Files.createDirectories(classes);
            List<String> options = List.of("-d", classes.toString(), "-nowarn", "--release", "17", "-proc:none");
            // With no diagnostic listener the compiler's errors go to stderr; a failed compile
            // stops the build.
            if (!javac.getTask(null, fm, null, options, null, fm.getJavaFileObjectsFromFiles(sources)).call())
                throw new IllegalStateException("compiling the R classes failed");
        }
    }

    /** Drops the classes compiled from the sources last time, so that a file left out now leaves no class behind. */
    static void removeCompiledSources() throws IOException {
        Path classes = target.resolve("classes");
        // deleteTree ignores any of these folders that does not exist.
        for (String dir : List.of("ch", "com/esri", "com/github/barteksc", "net/sqlcipher", "kotlinx/android/synthetic"))
            deleteTree(classes.resolve(dir));
        Path binding = classes.resolve("androidx/databinding");
        if (Files.isDirectory(binding))
            try (Stream<Path> s = Files.list(binding)) {
                // The \b lets nested classes match, e.g. DataBinderMapperImpl$1.class, but not a
                // longer name such as DataBinderMapperImplX. The other classes in
                // androidx/databinding stay.
                for (Path f : s.filter(p -> p.getFileName().toString().matches("(DataBinderMapperImpl|DataBindingComponent)\\b.*")).toList()) Files.delete(f);
            }
    }

    /** src/main/java less build/excluded.txt, and the stand-ins' sources (stubs/, less the stand-in servers). */
    static void copySources() throws IOException {
        Path out = target.resolve("src");
        // Cleared each run, so a file that is now excluded or deleted leaves no copy behind.
        deleteTree(out);
        Set<String> excluded = new HashSet<>();
        // build/excluded.txt must exist, since readAllLines throws otherwise.
        for (String line : Files.readAllLines(base.resolve("build/excluded.txt"))) {
            // '#' starts a comment. An entry is a path relative to a source root, e.g. "a/B.java #
            // note" gives "a/B.java".
            String path = line.replaceAll("#.*", "").trim();
            if (!path.isEmpty()) excluded.add(path);
        }
        List<Path> roots = new ArrayList<>(List.of(base.resolve("src/main/java")));
        if (Files.isDirectory(base.resolve("stubs")))
            try (Stream<Path> s = Files.list(base.resolve("stubs"))) { s.filter(p -> Files.isDirectory(p) && !p.endsWith("server")).sorted().forEach(roots::add); }
        for (Path root : roots)
            try (Stream<Path> s = Files.walk(root)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt")).toList()) {
                    String rel = root.relativize(f).toString();
                    // Excluded entries are matched against the path relative to each root, so an
                    // entry also applies to the same path under the stubs.
                    if (excluded.contains(rel)) continue;
                    Path dest = out.resolve(rel);
                    Files.createDirectories(dest.getParent());
                    // Copied without REPLACE_EXISTING, so two roots holding the same relative path
                    // make the copy throw FileAlreadyExistsException.
                    Files.copy(f, dest);
                }
            }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        // Reverse order visits children before their parents, so each directory is empty when
        // deleted.
        try (Stream<Path> s = Files.walk(dir)) { for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p); }
    }

    static String run(List<String> cmd, boolean quiet) throws Exception {
        // stderr is merged into stdout, so reading one stream to the end cannot stall on a full
        // second pipe. The output is read before waitFor.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(output);
            throw new IllegalStateException(cmd.get(0) + " failed");
        }
        // quiet only silences output on success; a failure always prints.
        if (!quiet && !output.isBlank()) System.out.println(output);
        return output;
    }
}
