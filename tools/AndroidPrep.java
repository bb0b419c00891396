import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Build step that Maven cannot do by itself for an Android app (run by maven-antrun-plugin
 * as a JDK single-file program, phase generate-sources):
 *  1. AAR classes: Maven puts no AAR on a class path, so the classes.jar (and libs/*.jar) of
 *     every AAR dependency is unpacked into target/classes (main scope) or target/test-classes
 *     (test-only AARs), which are on the compile / test class paths.
 *  2. Resources: unpacks each AAR's res/, then runs Debian's aapt over the app's res/ plus all
 *     library res/ (--auto-add-overlay), generating R.java for the app package and, through
 *     --extra-packages, for every library package that has resources; and packs the compiled
 *     resources + binary manifest into target/<name>.ap_.
 *  3. Robolectric: writes com/android/tools/test_config.properties (binary resources mode)
 *     naming the merged manifest, the .ap_ and the R package.
 *
 *  Also: a small manifest merge (library components join the app manifest, as AGP's merger
 *  would), and fixes for Debian's Android-10 aapt (<id> shorthand; android:lStar and other
 *  attrs newer than its framework-res are dropped for aapt and re-added to R.styleable).
 *
 * Arguments (key=value): buildDir, manifest, res, package, apName, mainAars / allAars (files
 * written by dependency:build-classpath, main scope / test scope), aapt, frameworkRes,
 * androidAll (android-all jar, for the ids of newer android attrs), minSdk, targetSdk.
 */
public class AndroidPrep {
  static final Map<String, String> A = new HashMap<>();

  public static void main(String[] args) throws Exception {
    for (String a : args) {
      int i = a.indexOf('=');
      A.put(a.substring(0, i), a.substring(i + 1));
    }
    long t0 = System.currentTimeMillis();
    Path build = Paths.get(A.get("buildDir")).toAbsolutePath();
    List<Path> mainAars = readList(A.get("mainAars"));
    List<Path> allAars = readList(A.get("allAars"));
    Set<Path> mainSet = new HashSet<>(mainAars);
    Path work = build.resolve("aar");
    Files.createDirectories(work);

    Set<String> fwAttrs = frameworkAttrs();
    List<org.w3c.dom.Document> libManifests = new ArrayList<>();
    List<Path> resDirs = new ArrayList<>();
    LinkedHashSet<String> extraPackages = new LinkedHashSet<>();
    // AAR classes already unpacked by an earlier build (same file, same mtime/size) are skipped;
    // the list lives inside each output dir, so deleting the dir re-unpacks everything.
    Map<Path, Set<String>> before = new HashMap<>(), after = new HashMap<>();
    for (String d : List.of("classes", "test-classes")) {
      Path marker = build.resolve(d).resolve(MARKER);
      before.put(build.resolve(d), Files.exists(marker) ? new HashSet<>(Files.readAllLines(marker)) : Set.of());
      after.put(build.resolve(d), new TreeSet<>());
    }
    int unpacked = 0;
    for (Path aar : allAars) {
      // e.g. androidx.core:core and androidx.test:core can share a file name: add the group dir
      String name = aar.getParent().getParent().getParent().getFileName() + "-"
          + aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path classesOut = build.resolve(mainSet.contains(aar) ? "classes" : "test-classes");
      String id = aar + "|" + Files.getLastModifiedTime(aar).toMillis() + "|" + Files.size(aar);
      boolean fresh = before.get(classesOut).contains(id);
      after.get(classesOut).add(id);
      Path resOut = work.resolve(name).resolve("res");
      deleteTree(resOut);  // always re-extracted (cheap), then patched by fixResDir
      String pkg = null;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        ZipEntry m = z.getEntry("AndroidManifest.xml");
        if (m != null) {
          try (InputStream in = z.getInputStream(m)) {
            org.w3c.dom.Document doc = parseXml(in);
            pkg = doc.getDocumentElement().getAttribute("package");
            libManifests.add(doc);
          }
        }
        for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); ) {
          ZipEntry ze = e.nextElement();
          String n = ze.getName();
          if (ze.isDirectory()) continue;
          if (n.startsWith("res/")) {
            Path out = work.resolve(name).resolve(n).normalize();
            Files.createDirectories(out.getParent());
            try (InputStream in = z.getInputStream(ze)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
          } else if (!fresh && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
            try (InputStream in = z.getInputStream(ze)) { unjar(in, classesOut, aar); }
          }
        }
      }
      if (!fresh) unpacked++;
      if (Files.isDirectory(resOut)) {
        fixResDir(resOut, fwAttrs);
        resDirs.add(resOut);
        if (pkg != null && !pkg.isEmpty()) extraPackages.add(pkg);
      }
    }
    for (Map.Entry<Path, Set<String>> e : after.entrySet()) {
      Files.createDirectories(e.getKey());
      Files.write(e.getKey().resolve(MARKER), e.getValue());
    }
    long t1 = System.currentTimeMillis();

    // the app's own res/ goes through the same fixes (on a copy), and comes first (it wins)
    Path appRes = work.resolve("_app/res");
    deleteTree(appRes);
    Path srcRes = Paths.get(A.get("res"));
    if (Files.isDirectory(srcRes)) {
      try (var w = Files.walk(srcRes)) {
        for (Path f : (Iterable<Path>) w::iterator) {
          Path t = appRes.resolve(srcRes.relativize(f).toString());
          if (Files.isDirectory(f)) Files.createDirectories(t); else Files.copy(f, t);
        }
      }
      fixResDir(appRes, fwAttrs);
    }

    // a simple manifest merge: the libraries' components, permissions and meta-data join the
    // app's manifest (Robolectric registers activities/providers from it; Compose's
    // createComposeRule() needs ComponentActivity from ui-test-manifest's AAR manifest)
    Path merged = build.resolve("AndroidManifest.xml");
    mergeManifests(Paths.get(A.get("manifest")), libManifests, A.get("package"), merged);

    // aapt: app resources first (they win), then the libraries' (overlays, auto-added)
    Path gen = build.resolve("generated-sources/r");
    Path apk = build.resolve(A.getOrDefault("apName", "app") + ".ap_");
    deleteTree(gen);  // R of a library that left the build must not stay behind
    Files.createDirectories(gen);
    List<String> cmd = new ArrayList<>(List.of(A.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors",
        "--min-sdk-version", A.getOrDefault("minSdk", "24"),
        "--target-sdk-version", A.getOrDefault("targetSdk", "35"),
        "-M", merged.toString(),
        "-I", A.getOrDefault("frameworkRes", "/usr/share/android-framework-res/framework-res.apk"),
        "-J", gen.toString(), "-F", apk.toString()));
    extraPackages.remove(A.get("package"));
    if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    Path assets = Paths.get(A.get("res")).resolveSibling("assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    Files.write(build.resolve("aapt-command.txt"), String.join(" ", cmd).getBytes());
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println(out);
      throw new IllegalStateException("aapt failed (exit " + rc + "), command in " + build.resolve("aapt-command.txt"));
    }
    if (!REMOVED.isEmpty()) patchR(gen);
    long t2 = System.currentTimeMillis();

    // Robolectric reads /com/android/tools/test_config.properties from the test class path
    Path cfg = build.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", merged.toString());
    props.setProperty("android_resource_apk", apk.toString());
    props.setProperty("android_custom_package", A.get("package"));
    try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, "written by tools/AndroidPrep.java"); }
    System.out.printf("AndroidPrep: %d AARs (%d with res, %d unpacked now) in %d ms, aapt %d ms%n",
        allAars.size(), resDirs.size(), unpacked, t1 - t0, t2 - t1);
  }

  /** styleable name -> android attrs removed from it because framework-res (API 29) lacks them. */
  static final Map<String, Set<String>> REMOVED = new TreeMap<>();

  /** Public attr names of the framework-res.apk that aapt links against (Debian's: Android 10). */
  static Set<String> frameworkAttrs() throws Exception {
    Process p = new ProcessBuilder(A.getOrDefault("aapt", "aapt"), "dump", "resources",
        A.getOrDefault("frameworkRes", "/usr/share/android-framework-res/framework-res.apk"))
        .redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    p.waitFor();
    Set<String> s = new HashSet<>();
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("android:attr/(\\w+)").matcher(out);
    while (m.find()) s.add(m.group(1));
    if (s.size() < 1000) throw new IllegalStateException("could not list framework attrs:\n" + out);
    return s;
  }

  static int DROPPED;

  static void fixResDir(Path res, Set<String> fwAttrs) throws IOException {
    // folders for API 30 and later (-v31 colours name @android:color/system_*) are unknown to
    // this aapt's framework-res: leave them out, the base folders serve instead
    try (var dirs = Files.list(res)) {
      for (Path d : dirs.toList()) {
        java.util.regex.Matcher v = java.util.regex.Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
        if (v.find() && Integer.parseInt(v.group(1)) > 29) deleteTree(d);
      }
    }
    List<Path> xmls = new ArrayList<>();
    try (var w = Files.walk(res)) { w.filter(f -> f.toString().endsWith(".xml")).forEach(xmls::add); }
    // <macro name="x">value</macro> (aapt2 4.x+, material 1.12) is unknown to this aapt:
    // drop the macros and write their values where @macro/x stands
    Map<String, String> macros = new HashMap<>();
    java.util.regex.Pattern mp = java.util.regex.Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
    for (Path f : xmls) {
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      String xml = Files.readString(f);
      java.util.regex.Matcher m = mp.matcher(xml);
      boolean any = false;
      while (m.find()) { macros.put(m.group(1), m.group(2).trim()); any = true; }
      if (any) Files.writeString(f, mp.matcher(xml).replaceAll(""));
    }
    for (Path f : xmls) {
      String xml = Files.readString(f);
      if (!macros.isEmpty() && xml.contains("@macro/")) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("@macro/([\\w.]+)").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        m.appendTail(sb);
        xml = sb.toString();
        Files.writeString(f, xml);
      }
      // newer aapt accepts @id/x before the @+id/x that declares it (material's layouts)
      String read = xml;
      if (!f.getParent().getFileName().toString().startsWith("values")) xml = xml.replace("\"@id/", "\"@+id/");
      String fixed = f.getParent().getFileName().toString().startsWith("values")
          ? fixValues(xml, fwAttrs, f) : fixAttrs(xml, fwAttrs, f);
      if (!fixed.equals(read)) Files.writeString(f, fixed);
    }
  }

  /** Layouts, drawables, colors...: android:X="..." attributes unknown to the API-29 framework-res
   *  make aapt fail; drop them (with a warning: the view loses that attribute under test). */
  static String fixAttrs(String xml, Set<String> fwAttrs, Path file) {
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(xml);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      if (fwAttrs.contains(m.group(1))) { m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(m.group())); continue; }
      if (DROPPED++ < 5) System.out.println("AndroidPrep: dropped attribute android:" + m.group(1) + " in " + file + (DROPPED == 5 ? " (further ones not listed)" : ""));
      m.appendReplacement(sb, "");
    }
    m.appendTail(sb);
    return sb.toString();
  }

  /** Rewrites values XML that Debian's aapt (Android 10) cannot read. */
  static String fixValues(String xml, Set<String> fwAttrs, Path file) {
    // <id name="x"/> (newer shorthand) -> <item name="x" type="id"/>
    xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
    xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item name=\"$1\" type=\"id\"/>");
    // <dimen>30%</dimen> (material 1.12): a fraction, which this aapt takes only as a typed item
    xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([\\d.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    // a framework attr given a format again inside a styleable (constraintlayout 2.2) is a
    // redefinition for this aapt: drop the format
    xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:", "<attr name=\"android:");
    // android:X attrs newer than API 29 inside <declare-styleable>: drop them for aapt and
    // put them back into R.styleable afterwards (patchR) with the id from android-all.
    java.util.regex.Matcher ds = java.util.regex.Pattern
        .compile("(<declare-styleable\\s+name=\"([^\"]+)\"\\s*>)(.*?)(</declare-styleable>)", java.util.regex.Pattern.DOTALL)
        .matcher(xml);
    StringBuilder sb = new StringBuilder();
    while (ds.find()) {
      String styleable = ds.group(2);
      java.util.regex.Matcher at = java.util.regex.Pattern
          .compile("\\s*<attr\\s+name=\"android:(\\w+)\"[^>]*?(/>|>\\s*</attr>)").matcher(ds.group(3));
      StringBuilder body = new StringBuilder();
      while (at.find()) {
        if (fwAttrs.contains(at.group(1))) { at.appendReplacement(body, java.util.regex.Matcher.quoteReplacement(at.group())); continue; }
        REMOVED.computeIfAbsent(styleable.replace('.', '_'), k -> new TreeSet<>()).add(at.group(1));
        at.appendReplacement(body, "");
      }
      at.appendTail(body);
      // an attr named twice in one styleable (constraintlayout 2.2) is an error for this aapt: keep the first
      java.util.regex.Matcher dup = java.util.regex.Pattern
          .compile("\\s*<attr\\s+name=\"([\\w:]+)\"[^>]*?(/>|>.*?</attr>)", java.util.regex.Pattern.DOTALL).matcher(body.toString());
      Set<String> seen = new HashSet<>();
      StringBuilder once = new StringBuilder();
      while (dup.find()) dup.appendReplacement(once, seen.add(dup.group(1)) ? java.util.regex.Matcher.quoteReplacement(dup.group()) : "");
      dup.appendTail(once);
      body = once;
      ds.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(ds.group(1) + body + ds.group(4)));
    }
    ds.appendTail(sb);
    xml = sb.toString();
    // style items for such attrs cannot be compiled either: drop them (with a warning)
    java.util.regex.Matcher it = java.util.regex.Pattern
        .compile("\\s*<item\\s+name=\"android:(\\w+)\"\\s*>[^<]*</item>").matcher(xml);
    sb = new StringBuilder();
    while (it.find()) {
      if (fwAttrs.contains(it.group(1))) { it.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(it.group())); continue; }
      System.out.println("AndroidPrep: dropped style item android:" + it.group(1) + " in " + file);
      it.appendReplacement(sb, "");
    }
    it.appendTail(sb);
    return sb.toString();
  }

  /** Re-adds the removed android attrs to R.styleable arrays (sorted by id) and renumbers the indices. */
  static void patchR(Path gen) throws Exception {
    Path androidAll = Paths.get(A.get("androidAll"));
    Map<String, Integer> ids = new HashMap<>();
    try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[] {androidAll.toUri().toURL()}, null)) {
      Class<?> attr = Class.forName("android.R$attr", false, cl);
      for (Set<String> names : REMOVED.values())
        for (String n : names) ids.put(n, attr.getField(n).getInt(null));
    }
    List<Path> rFiles = new ArrayList<>();
    try (var w = Files.walk(gen)) { w.filter(f -> f.getFileName().toString().equals("R.java")).forEach(rFiles::add); }
    for (Path r : rFiles) {
      String src = Files.readString(r);
      for (Map.Entry<String, Set<String>> e : REMOVED.entrySet()) {
        String st = e.getKey();
        java.util.regex.Matcher arr = java.util.regex.Pattern
            .compile("(public static final int\\[\\] " + st + " = \\{)([^}]*)(\\};)").matcher(src);
        if (!arr.find()) continue;
        List<Integer> old = new ArrayList<>();
        for (String x : arr.group(2).split(",")) if (!x.isBlank()) old.add(Integer.decode(x.trim()));
        List<Integer> now = new ArrayList<>(old);
        for (String n : e.getValue()) now.add(ids.get(n));
        now.sort(Comparator.comparingLong(i -> i & 0xffffffffL));
        StringBuilder a = new StringBuilder();
        for (int i = 0; i < now.size(); i++) a.append(i == 0 ? "\n            " : ", ").append(String.format("0x%08x", now.get(i)));
        src = src.substring(0, arr.start(2)) + a + "\n        " + src.substring(arr.end(2));
        // index fields follow their own array; fields of a longer styleable (st_X) follow its array
        int from = src.indexOf("public static final int[] " + st + " = {");
        int to = src.indexOf("public static final int[] ", from + 1);
        java.util.regex.Matcher idx = java.util.regex.Pattern
            .compile("(public static final int " + st + "_(\\w+) = )(\\d+)(;)").matcher(src);
        idx.region(from, to < 0 ? src.length() : to);
        StringBuilder out = new StringBuilder();
        while (idx.find()) idx.appendReplacement(out, "$1" + now.indexOf(old.get(Integer.parseInt(idx.group(3)))) + "$4");
        idx.appendTail(out);
        src = out.toString();
        StringBuilder add = new StringBuilder();
        for (String n : e.getValue())
          add.append("        public static final int ").append(st).append("_android_").append(n)
              .append(" = ").append(now.indexOf(ids.get(n))).append(";\n");
        int at = src.indexOf("public static final int[] " + st + " = {");
        int lineStart = src.lastIndexOf('\n', at) + 1;
        src = src.substring(0, lineStart) + add + src.substring(lineStart);
      }
      Files.writeString(r, src);
    }
    System.out.println("AndroidPrep: re-added to R.styleable (newer than framework-res): " + REMOVED);
  }

  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String TOOLS_NS = "http://schemas.android.com/tools";

  static org.w3c.dom.Document parseXml(InputStream in) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().parse(in);
  }

  static List<org.w3c.dom.Element> children(org.w3c.dom.Element e) {
    List<org.w3c.dom.Element> l = new ArrayList<>();
    for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof org.w3c.dom.Element) l.add((org.w3c.dom.Element) n);
    return l;
  }

  static org.w3c.dom.Element child(org.w3c.dom.Element e, String tag) {
    for (org.w3c.dom.Element c : children(e)) if (c.getTagName().equals(tag)) return c;
    return null;
  }

  static String key(org.w3c.dom.Element e) {
    return e.getTagName() + "|" + e.getAttributeNS(ANDROID_NS, "name");
  }

  /** Adds what libraries declare (components, meta-data, permissions) to the app manifest; the app
   *  wins on name clashes, same-named elements get their children merged, tools:node="remove" in
   *  the app drops the library element. Not AGP's merger: no placeholders but ${applicationId}. */
  static void mergeManifests(Path appManifest, List<org.w3c.dom.Document> libs, String pkg, Path out) throws Exception {
    org.w3c.dom.Document app;
    try (InputStream in = Files.newInputStream(appManifest)) { app = parseXml(in); }
    org.w3c.dom.Element root = app.getDocumentElement();
    org.w3c.dom.Element appApplication = child(root, "application");
    Set<String> topTags = Set.of("uses-permission", "permission", "uses-feature");
    Set<String> appTags = Set.of("activity", "activity-alias", "service", "receiver", "provider", "meta-data", "uses-library");
    for (org.w3c.dom.Document lib : libs) {
      org.w3c.dom.Element lroot = lib.getDocumentElement();
      for (org.w3c.dom.Element c : children(lroot)) {
        if (topTags.contains(c.getTagName())) mergeInto(app, root, c, pkg);
      }
      org.w3c.dom.Element lapp = child(lroot, "application");
      if (lapp != null && appApplication != null) {
        for (org.w3c.dom.Element c : children(lapp)) {
          if (appTags.contains(c.getTagName())) mergeInto(app, appApplication, c, pkg);
        }
      }
    }
    // drop elements the app marked tools:node="remove"
    dropRemoved(root);
    stripBlankText(root);
    javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
    t.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
    String xml;
    try (StringWriter w = new StringWriter()) {
      t.transform(new javax.xml.transform.dom.DOMSource(app), new javax.xml.transform.stream.StreamResult(w));
      xml = w.toString();
    }
    Files.writeString(out, xml.replace("${applicationId}", pkg));
  }

  static void dropRemoved(org.w3c.dom.Element parent) {
    for (org.w3c.dom.Element c : children(parent))
      if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) parent.removeChild(c);
      else dropRemoved(c);
  }

  static void stripBlankText(org.w3c.dom.Node n) {
    for (org.w3c.dom.Node c = n.getFirstChild(); c != null; ) {
      org.w3c.dom.Node next = c.getNextSibling();
      if (c.getNodeType() == org.w3c.dom.Node.TEXT_NODE && c.getTextContent().isBlank()) n.removeChild(c);
      else stripBlankText(c);
      c = next;
    }
  }

  static void mergeInto(org.w3c.dom.Document app, org.w3c.dom.Element parent, org.w3c.dom.Element libEl, String pkg) {
    for (org.w3c.dom.Element existing : children(parent)) {
      if (key(existing).equals(key(libEl))) {
        if ("remove".equals(existing.getAttributeNS(TOOLS_NS, "node"))) return;
        for (org.w3c.dom.Element lc : children(libEl)) mergeInto(app, existing, lc, pkg);
        return;
      }
    }
    parent.appendChild(app.importNode(libEl, true));
  }

  static List<Path> readList(String file) throws IOException {
    String s = new String(Files.readAllBytes(Paths.get(file))).trim();
    List<Path> l = new ArrayList<>();
    if (s.isEmpty()) return l;
    for (String x : s.split(File.pathSeparator)) l.add(Paths.get(x.trim()).toAbsolutePath());
    return l;
  }

  static final String MARKER = ".aar-classes-unpacked";

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var w = Files.walk(p)) {
      for (Path x : (Iterable<Path>) w.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
    }
  }

  /** Unpacks one classes.jar into a class directory shared by all AARs of that scope. */
  static void unjar(InputStream raw, Path outDir, Path aar) throws IOException {
    ZipInputStream zin = new ZipInputStream(raw);
    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
          || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
      Path out = outDir.resolve(n).normalize();
      if (!out.startsWith(outDir)) continue;
      Files.createDirectories(out.getParent());
      byte[] data = zin.readAllBytes();
      if (Files.exists(out) && !n.endsWith(".class")) {
        byte[] old = Files.readAllBytes(out);
        if (!Arrays.equals(old, data)) {
          if (n.startsWith("META-INF/services/")) {  // merge service registrations
            LinkedHashSet<String> lines = new LinkedHashSet<>(Arrays.asList(new String(old).split("\\R")));
            lines.addAll(Arrays.asList(new String(data).split("\\R")));
            data = (String.join("\n", lines) + "\n").getBytes();
          } else {
            System.out.println("AndroidPrep: WARNING " + aar.getFileName() + " overwrites " + n);
          }
        }
      }
      Files.write(out, data);
    }
  }
}
