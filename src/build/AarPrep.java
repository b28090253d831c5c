/*
 * Prepares Maven-resolved Android libraries for compiling and resource packaging, then runs aapt.
 * main parses key=value arguments, reads the AAR list and compares a stamp of that list with
 * work/aars.stamp. Only on a mismatch does it rebuild work: unpack for each AAR, then
 * dropAboveApi, then rewriteForAapt1, in that order. It then builds one aapt package command and
 * skips running it when the recorded command and input timestamps show resources.ap_ is current.
 * Otherwise it runs aapt into a scratch dir and copies changed R.java files into gen with sync.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step for an Android app built by Maven (run as a single-file Java program, JDK only).
 *
 * <p>Maven leaves AARs off every class path. Given the list of resolved AARs written by
 * {@code dependency:list}, this program
 *
 * <ol>
 *   <li>unpacks each AAR's classes.jar and libs/*.jar into target/classes (compile and runtime
 *       scope) or target/test-classes (test scope), so javac, kotlinc, surefire and exec see them;
 *   <li>copies each AAR's res/ to target/aar/NAME/res, rewriting the few aapt2-only constructs that
 *       Debian's aapt (v1) rejects;
 *   <li>runs {@code aapt package} over the app's res/ and all library res/ dirs, with
 *       --auto-add-overlay and --extra-packages, writing R.java for the app and for every library
 *       package, and the resource APK (resources.ap_) that Robolectric loads.
 * </ol>
 *
 * <p>Arguments are key=value: list (dependency:list output), classes, testClasses, work (scratch
 * dir), manifest, res, assets (the app's), framework (framework-res.apk), frameworkApi (its API
 * level, 29), gen (R.java dir), apk (resources.ap_ to write), aapt (the binary), self (this file:
 * editing it redoes the unpacking).
 */
public class AarPrep {

  /**
   * One matched line of the dependency list. dirName (group_artifact) names the AAR's scratch dir
   * under work; the version is not part of it, so a new version of the same artifact reuses that
   * dir.
   */
  record Aar(String group, String artifact, String version, String scope, Path file) {
    String dirName() {
      return group + "_" + artifact;
    }
  }

  public static void main(String[] args) throws Exception {
    Map<String, String> a = new LinkedHashMap<>();
    // Each argument splits at its first '=', so a value may itself contain '='; a key given twice
    // keeps the last value.
    for (String arg : args) {
      int eq = arg.indexOf('=');
      if (eq < 0) throw new IllegalArgumentException("expected key=value, got " + arg);
      a.put(arg.substring(0, eq), arg.substring(eq + 1));
    }
    long t0 = System.nanoTime();
    // The framework APK is checked before anything is read or written, and its absence ends the
    // run with exit code 2.
    if (!Files.isRegularFile(Paths.get(req(a, "framework")))) {
      System.err.println("AarPrep: " + a.get("framework") + " is missing: apt-get install aapt android-framework-res");
      System.exit(2);
    }
    List<Aar> aars = readList(Paths.get(req(a, "list")));
    Path classes = Paths.get(req(a, "classes"));
    Path testClasses = Paths.get(req(a, "testClasses"));
    Path work = Paths.get(req(a, "work"));

    // 1+2: unpack, only when the AAR set changed since the last run
    String stamp = stampOf(aars) + "frameworkApi=" + a.getOrDefault("frameworkApi", "29") + "\n"
        + (a.containsKey("self") ? "self=" + Files.getLastModifiedTime(Paths.get(a.get("self"))).toMillis() + "\n" : "");
    // The stamp holds every AAR's scope, path and modification time in list order, then the
    // framework API level and, when self= is given, this file's modification time. Touching one
    // AAR, reordering the list or editing this file changes it and forces a full re-unpack.
    Path stampFile = work.resolve("aars.stamp");
    // The .aar-classes markers inside both class dirs must also exist, so when those dirs are
    // wiped the unpacking reruns even though the stamp in work still matches.
    boolean fresh =
        Files.isRegularFile(stampFile)
            && Files.readString(stampFile).equals(stamp)
            && Files.isRegularFile(classes.resolve(".aar-classes"))
            && Files.isRegularFile(testClasses.resolve(".aar-classes"));
    if (!fresh) {
      // work is deleted whole, so copied res trees, rewritten XML, the recorded aapt command and
      // the R scratch dir of an earlier AAR set never mix with the new one.
      deleteTree(work);
      Files.createDirectories(work);
      for (Aar aar : aars) {
        // Test-scope AARs unpack into the test class dir, every other scope into the main one.
        Path into = "test".equals(aar.scope()) ? testClasses : classes;
        unpack(aar, work.resolve(aar.dirName()), into);
      }
      // dropAboveApi runs before rewriteForAapt1, so the macros, ids and newer framework attrs of
      // too-new qualified dirs are never collected.
      dropAboveApi(work, aars, Integer.parseInt(a.getOrDefault("frameworkApi", "29")));
      // frameworkAttrs runs aapt itself, so a missing or failing aapt throws here, before any
      // stamp is written.
      rewriteForAapt1(work, aars, frameworkAttrs(a.getOrDefault("aapt", "aapt"), req(a, "framework")));
      Files.createDirectories(classes);
      Files.createDirectories(testClasses);
      // The markers and the stamp are written last: if any step above throws, no stamp is left and
      // the next run unpacks again.
      Files.writeString(classes.resolve(".aar-classes"), stamp);
      Files.writeString(testClasses.resolve(".aar-classes"), stamp);
      Files.writeString(stampFile, stamp);
    }

    // 3: aapt
    List<String> cmd = new ArrayList<>();
    cmd.add(a.getOrDefault("aapt", "aapt"));
    // -f lets aapt overwrite its outputs and -m makes it create package directories for the R.java
    // files under -J.
    cmd.addAll(List.of("package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors"));
    cmd.addAll(List.of("-M", req(a, "manifest")));
    cmd.addAll(List.of("-I", req(a, "framework")));
    // The app's res is the first -S: aapt lets the first directory win when two define a resource,
    // so the app overrides its libraries, and libraries override each other in list order.
    cmd.addAll(List.of("-S", req(a, "res")));
    Set<String> packages = new LinkedHashSet<>();
    for (Aar aar : aars) {
      if ("test".equals(aar.scope())) continue; // test AARs (androidx.test:monitor) bring no res
      Path dir = work.resolve(aar.dirName());
      if (Files.isDirectory(dir.resolve("res"))) cmd.addAll(List.of("-S", dir.resolve("res").toString()));
      Path rtxt = dir.resolve("R.txt");
      // A non-empty R.txt means the library declares resources, so its manifest package gets its
      // own R.java; the LinkedHashSet keeps one entry when several AARs share a package.
      if (Files.isRegularFile(rtxt) && Files.size(rtxt) > 0) packages.add(manifestPackage(dir));
    }
    // aapt1-extra/res is passed unconditionally: rewriteForAapt1 writes its attrs.xml on every
    // unpack, even with no attrs, so the dir exists whenever work does.
    cmd.addAll(List.of("-S", work.resolve("aapt1-extra/res").toString()));
    String assets = a.get("assets");
    if (assets != null && Files.isDirectory(Paths.get(assets))) cmd.addAll(List.of("-A", assets));
    for (Aar aar : aars) {
      Path dir = work.resolve(aar.dirName()).resolve("assets");
      if (!"test".equals(aar.scope()) && Files.isDirectory(dir)) cmd.addAll(List.of("-A", dir.toString()));
    }
    // R for packages whose code is not an AAR (stand-ins in stubs/ that read R.color.x)
    for (String extra : a.getOrDefault("extraPackages", "").split(":")) if (!extra.isBlank()) packages.add(extra);
    // extraPackages is colon-separated and blank entries are skipped; with no packages at all the
    // --extra-packages flag is left off.
    if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
    Path gen = Paths.get(req(a, "gen"));
    Path apk = Paths.get(req(a, "apk"));
    // The command text is fixed before -J and -F are appended, so the recorded copy covers flags
    // and inputs only; the APK and gen locations are checked separately below.
    String command = String.join(" ", cmd);
    Path commandFile = work.resolve("aapt-command.txt");
    // up to date: same command, and the APK is newer than every input
    if (fresh && Files.isRegularFile(apk) && Files.isDirectory(gen)
        && Files.isRegularFile(commandFile) && Files.readString(commandFile).equals(command + "\n")
        && newest(List.of(Paths.get(req(a, "manifest")), Paths.get(req(a, "res")),
            Paths.get(a.getOrDefault("assets", req(a, "res"))))) < Files.getLastModifiedTime(apk).toMillis()) {
      // Reached only when the unpack was skipped, the command matches the recorded one, both
      // outputs exist and nothing under the manifest, res or assets is newer than the APK; without
      // assets= the res tree is simply walked twice.
      System.out.printf("AarPrep: %d AARs, resources.ap_ and R up to date (%d ms)%n", aars.size(),
          (System.nanoTime() - t0) / 1_000_000);
      return;
    }
    // aapt writes R.java to a scratch dir; only changed files are copied to gen, so javac's
    // stale-source check can skip recompiling when resources did not change
    Path scratch = work.resolve("r-scratch");
    // Emptying scratch keeps R.java files of packages no longer generated from reaching gen, since
    // sync deletes whatever scratch lacks.
    deleteTree(scratch);
    Files.createDirectories(scratch);
    Files.createDirectories(apk.getParent());
    cmd.addAll(List.of("-J", scratch.toString(), "-F", apk.toString()));
    // The command is recorded before aapt runs and deleted again if aapt fails, so a failed run
    // can never pass the up-to-date check.
    Files.writeString(commandFile, command + "\n");
    Process p;
    try {
      // stderr is merged into stdout so that a single read drains both.
      p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    } catch (IOException e) {
      System.err.println("AarPrep: cannot run " + cmd.get(0) + " (" + e.getMessage() + "): apt-get install aapt android-framework-res");
      System.exit(2);
      return;
    }
    // All output is read before waitFor, so aapt cannot stall on a full pipe.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (!out.isBlank()) System.out.print(out);
    if (rc != 0) {
      Files.deleteIfExists(commandFile);
      System.err.println("aapt failed (exit " + rc + "): " + command);
      // The run exits with aapt's own status.
      System.exit(rc);
    }
    int changed = sync(scratch, gen);
    // The package count adds one for the app's own R.
    System.out.printf(
        "AarPrep: %d AARs (%s), R for %d packages (%d changed), %s in %d ms%n",
        aars.size(), fresh ? "up to date" : "unpacked", packages.size() + 1, changed,
        apk.getFileName(), (System.nanoTime() - t0) / 1_000_000);
  }

  /** Newest modification time of the files under these paths (0 if none). */
  static long newest(List<Path> paths) throws IOException {
    // Files.walk includes the directories, and their own times count too, so deleting a file,
    // which updates its folder's time, also counts as a change. Missing roots are skipped, and the
    // result is 0 when none exist, which is older than any APK.
    long max = 0;
    for (Path root : paths) {
      if (!Files.exists(root)) continue;
      try (Stream<Path> s = Files.walk(root)) {
        for (Path p : s.toList()) max = Math.max(max, Files.getLastModifiedTime(p).toMillis());
      }
    }
    return max;
  }

  /** Makes dst hold exactly src's files, rewriting only those whose bytes differ. */
  static int sync(Path src, Path dst) throws IOException {
    // Example: scratch holds a/R.java and b/R.java, and gen holds an identical a/R.java, a
    // different b/R.java and c/R.java. Then b is copied, c is deleted, a keeps its old timestamp,
    // and 2 is returned. Directories emptied in dst remain.
    int changed = 0;
    Set<Path> keep = new java.util.HashSet<>();
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).toList()) {
        Path rel = src.relativize(f);
        Path t = dst.resolve(rel);
        keep.add(rel);
        // Both files are read whole and compared byte by byte; an unchanged file is not touched.
        if (Files.isRegularFile(t) && java.util.Arrays.equals(Files.readAllBytes(f), Files.readAllBytes(t))) continue;
        Files.createDirectories(t.getParent());
        Files.copy(f, t, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        changed++;
      }
    }
    // dst may not exist yet on the first run.
    if (Files.isDirectory(dst)) {
      try (Stream<Path> s = Files.walk(dst)) {
        for (Path f : s.filter(Files::isRegularFile).toList()) {
          if (!keep.contains(dst.relativize(f))) {
            Files.delete(f);
            changed++;
          }
        }
      }
    }
    return changed;
  }

  /**
   * Returns the named argument or fails with a message naming it; an empty value such as key= is
   * accepted.
   */
  static String req(Map<String, String> a, String key) {
    String v = a.get(key);
    if (v == null) throw new IllegalArgumentException("missing argument " + key + "=...");
    return v;
  }

  /** Lines of dependency:list with outputAbsoluteArtifactFilename: g:a:aar:v:scope:/path[ -- module x]. */
  static List<Aar> readList(Path list) throws IOException {
    // Example: the line "   g:lib:aar:v:compile:/r/lib.aar -- module lib" gives group g, artifact
    // lib, version v, scope compile and file /r/lib.aar. Lines for jars, headers or scopes with
    // characters outside a-z do not match and are skipped. List order is kept, which later sets
    // resource precedence.
    Pattern line = Pattern.compile("^\\s*([^:\\s]+):([^:\\s]+):aar:([^:\\s]+):([a-z]+):(\\S+?\\.aar)\\b.*$");
    List<Aar> aars = new ArrayList<>();
    for (String s : Files.readAllLines(list)) {
      Matcher m = line.matcher(s);
      if (m.matches()) aars.add(new Aar(m.group(1), m.group(2), m.group(3), m.group(4), Paths.get(m.group(5))));
    }
    return aars;
  }

  /**
   * Reading the modification time throws if an AAR file has vanished, which ends the run before
   * anything in work or the class dirs is changed.
   */
  static String stampOf(List<Aar> aars) throws IOException {
    StringBuilder sb = new StringBuilder();
    for (Aar aar : aars) {
      sb.append(aar.scope()).append(' ').append(aar.file()).append(' ')
          .append(Files.getLastModifiedTime(aar.file()).toMillis()).append('\n');
    }
    return sb.toString();
  }

  static void unpack(Aar aar, Path dir, Path classesDir) throws IOException {
    Files.createDirectories(dir);
    try (ZipFile zip = new ZipFile(aar.file().toFile())) {
      for (ZipEntry e : java.util.Collections.list(zip.entries())) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          Path tmp = dir.resolve(n.replace('/', '_'));
          copy(zip.getInputStream(e), tmp);
          unjarClasses(tmp, classesDir);
        } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml")
            || n.equals("R.txt")) {
          copy(zip.getInputStream(e), dir.resolve(n));
        }
      }
    }
  }

  static void unjarClasses(Path jar, Path into) throws IOException {
    try (ZipFile zip = new ZipFile(jar.toFile())) {
      for (ZipEntry e : java.util.Collections.list(zip.entries())) {
        String n = e.getName();
        // Directories, the jar's manifest and its signature files are not copied, so the shared
        // class dir gets only classes, resources and service files.
        if (e.isDirectory() || n.equalsIgnoreCase("META-INF/MANIFEST.MF")
            || n.matches("(?i)META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
        Path target = into.resolve(n).normalize();
        // An entry whose normalised path leaves the target dir, such as ../x, is skipped.
        if (!target.startsWith(into)) continue;
        // A service file that already exists, from an earlier jar, gets this jar's lines appended
        // after a newline, so every jar's providers stay listed. Any other entry overwrites, so
        // the last jar in list order wins a clash.
        if (n.startsWith("META-INF/services/") && Files.exists(target)) {
          Files.createDirectories(target.getParent());
          try (InputStream in = zip.getInputStream(e);
              OutputStream out = Files.newOutputStream(target, StandardOpenOption.APPEND)) {
            out.write('\n');
            in.transferTo(out);
          }
        } else {
          copy(zip.getInputStream(e), target);
        }
      }
    }
  }

  static void copy(InputStream in, Path target) throws IOException {
    Files.createDirectories(target.getParent());
    // try (in) closes the entry stream even when the copy fails.
    try (in) {
      Files.copy(in, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
  }

  static String manifestPackage(Path dir) throws IOException {
    String m = Files.readString(dir.resolve("AndroidManifest.xml"));
    // The first package="..." attribute with whitespace before it is taken; if none is found, an
    // IOException ends the run.
    Matcher pm = Pattern.compile("\\spackage\\s*=\\s*\"([^\"]+)\"").matcher(m);
    if (!pm.find()) throw new IOException("no package in " + dir.resolve("AndroidManifest.xml"));
    return pm.group(1);
  }

  // ---- aapt2-only constructs that aapt (v1) rejects -------------------------------------------

  static final Pattern MACRO =
      Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  /** {@code <id name="x"/>} (aapt2) is {@code <item type="id" name="x"/>} for aapt1. */
  static final Pattern ID_TAG = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*(/>|>\\s*</id>)");
  /** {@code <dimen name="x">30%</dimen>}: aapt1 allows a fraction only in an item that says so. */
  static final Pattern DIMEN_FRACTION =
      Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");

  /** Names of the attrs that framework-res.apk defines (android:attr/NAME). */
  static Set<String> frameworkAttrs(String aapt, String framework) throws IOException, InterruptedException {
    // The dump is read line by line, and only lines of the form spec resource 0x…
    // android:attr/NAME: count.
    Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
    Set<String> attrs = new java.util.HashSet<>();
    Pattern spec = Pattern.compile("^\\s*spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+):");
    try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String line; (line = r.readLine()) != null; ) {
        Matcher m = spec.matcher(line);
        if (m.find()) attrs.add(m.group(1));
      }
    }
    // A non-zero exit or an empty set throws; an empty set would otherwise mark every android:
    // attr as missing.
    if (p.waitFor() != 0 || attrs.isEmpty()) throw new IOException("aapt dump resources " + framework + " failed");
    return attrs;
  }

  static void rewriteForAapt1(Path work, List<Aar> aars, Set<String> fwAttrs) throws IOException {
    // The XML list is built once, before any aapt1-ids.xml is written, so those generated files
    // are never rewritten below.
    List<Path> xmls = new ArrayList<>();
    for (Aar aar : aars) {
      Path res = work.resolve(aar.dirName()).resolve("res");
      if (!Files.isDirectory(res)) continue;
      try (Stream<Path> s = Files.walk(res)) {
        s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add);
      }
    }
    // macros are global: a library may use another one's
    Map<String, String> macros = new LinkedHashMap<>();
    // Only values* folders hold definitions; a name defined twice keeps the later body, trimmed.
    for (Path x : xmls) {
      if (!x.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = MACRO.matcher(Files.readString(x));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    // @id/x used before any @+id/x (aapt2 allows it): declare every referenced id in values
    Pattern idRef = Pattern.compile("@id/([A-Za-z0-9_.]+)");
    // Example: a layout using @id/title yields an id item named title in that AAR's
    // values/aapt1-ids.xml. @+id/x and @android:id/x do not match, and the TreeSet sorts and
    // deduplicates the names.
    for (Aar aar : aars) {
      Path res = work.resolve(aar.dirName()).resolve("res");
      if (!Files.isDirectory(res)) continue;
      Set<String> ids = new java.util.TreeSet<>();
      for (Path x : xmls) {
        if (!x.startsWith(res)) continue;
        Matcher m = idRef.matcher(Files.readString(x));
        while (m.find()) ids.add(m.group(1));
      }
      // An AAR whose XML references no @id gets no file.
      if (ids.isEmpty()) continue;
      StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
      Files.createDirectories(res.resolve("values"));
      Files.writeString(res.resolve("values/aapt1-ids.xml"), sb.append("</resources>\n").toString());
    }
    Set<String> missing = new java.util.TreeSet<>();
    // Inside values* folders the rewrites run in a fixed order. Formats are stripped while attr
    // names still start with android:, so an attr renamed right after carries no format of its
    // own, and its one definition is the aapt1-extra one.
    for (Path x : xmls) {
      String s = Files.readString(x);
      String t = s;
      if (x.getParent().getFileName().toString().startsWith("values")) {
        t = MACRO.matcher(t).replaceAll("");
        t = ID_TAG.matcher(t).replaceAll("<item type=\"id\"$1/>");
        t = stripFrameworkAttrFormats(t);
        t = renameMissingFrameworkAttrs(t, fwAttrs, missing);
        t = DIMEN_FRACTION.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      }
      // Macro uses are expanded in every XML, layouts included, with definitions gathered from all
      // AARs; a file is written back only if its text changed.
      if (t.contains("@macro/")) t = expandMacros(t, macros);
      if (!t.equals(s)) Files.writeString(x, t);
    }
    // the renamed attrs (android_lStar, ...) are defined once, as the app's own
    Path gen = work.resolve("aapt1-extra/res/values/attrs.xml");
    // attrs.xml is written on every call, empty when nothing was renamed. The TreeSet lists each
    // renamed attr once even when several AARs use it, and the broad format list accepts whatever
    // value a library gives it.
    Files.createDirectories(gen.getParent());
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String m : missing) {
      sb.append("  <attr name=\"android_").append(m)
          .append("\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n");
    }
    Files.writeString(gen, sb.append("</resources>\n").toString());
  }

  /**
   * A framework attr newer than framework-res.apk (android:lStar is API 31): in a
   * declare-styleable it becomes the app attr android_NAME, so R keeps the field
   * (ColorStateListItem_android_lStar) that the library code reads; a style item setting it is
   * dropped.
   */
  static String renameMissingFrameworkAttrs(String s, Set<String> fwAttrs, Set<String> missing) {
    // First pass: an attr tag named android:NAME whose NAME the framework lacks has only its name
    // changed to android_NAME, other attributes kept, and NAME is added to missing. Example: with
    // lStar absent, an attr named android:lStar becomes android_lStar.
    Matcher m = Pattern.compile("<attr(\\s[^>]*?)?\\sname=\"android:([A-Za-z0-9_]+)\"([^>]*)>").matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String name = m.group(2);
      String rep = m.group();
      if (!fwAttrs.contains(name)) {
        missing.add(name);
        rep = rep.replace("name=\"android:" + name + "\"", "name=\"android_" + name + "\"");
      }
      m.appendReplacement(sb, Matcher.quoteReplacement(rep));
    }
    m.appendTail(sb);
    s = sb.toString();
    // Second pass: an item setting an android: attr the framework lacks is removed together with
    // the whitespace before it. Items for known attrs, and items whose value holds child tags,
    // stay as they are.
    Matcher item = Pattern.compile("\\s*<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>[^<]*</item>").matcher(s);
    sb = new StringBuilder();
    while (item.find()) {
      item.appendReplacement(sb, Matcher.quoteReplacement(fwAttrs.contains(item.group(1)) ? item.group() : ""));
    }
    item.appendTail(sb);
    return sb.toString();
  }

  /**
   * Resource dirs qualified for an API level above the framework-res.apk that aapt links against
   * (color-v31, values-v31, ...) name framework resources it lacks (android:lStar,
   * android:color/system_*). They are dropped: the base resources serve instead.
   */
  static void dropAboveApi(Path work, List<Aar> aars, int api) throws IOException {
    // Example with api 29: values-v31 and values-night-v31 are deleted, while values-v28 and color
    // stay. Only the direct children of each res dir are examined.
    Pattern v = Pattern.compile(".*-v(\\d+)$");
    for (Aar aar : aars) {
      Path res = work.resolve(aar.dirName()).resolve("res");
      if (!Files.isDirectory(res)) continue;
      try (Stream<Path> s = Files.list(res)) {
        for (Path d : s.toList()) {
          Matcher m = v.matcher(d.getFileName().toString());
          if (m.matches() && Integer.parseInt(m.group(1)) > api) deleteTree(d);
        }
      }
    }
  }

  /** {@code <attr name="android:alpha" format="float"/>}: aapt1 takes the format as a redefinition. */
  static String stripFrameworkAttrFormats(String s) {
    // Every attr start tag is examined, self-closing or not. One whose name starts with android:
    // loses its format attribute, and app attrs keep theirs. Example: an attr android:alpha with
    // format float keeps only its name.
    Matcher m = Pattern.compile("<attr\\b[^>]*>").matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String tag = m.group();
      if (tag.matches("(?s).*\\bname=\"android:[^\"]+\".*")) tag = tag.replaceAll("\\s+format=\"[^\"]*\"", "");
      m.appendReplacement(sb, Matcher.quoteReplacement(tag));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  static String expandMacros(String s, Map<String, String> macros) {
    // Bodies may themselves use macros, so the text is expanded in passes until no @macro/
    // remains, at most 8. Example: @macro/a with body @macro/b, whose body is @color/x, needs two
    // passes; references still present after 8 passes stay as they are.
    for (int depth = 0; depth < 8 && s.contains("@macro/"); depth++) {
      Matcher m = MACRO_REF.matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String body = macros.get(m.group(1));
        // An unknown macro throws and ends the run.
        if (body == null) throw new IllegalStateException("unknown macro @macro/" + m.group(1));
        // quoteReplacement keeps $ and \ in a body literal.
        m.appendReplacement(sb, Matcher.quoteReplacement(body));
      }
      m.appendTail(sb);
      s = sb.toString();
    }
    return s;
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse order puts a child before its parent (a/b/c sorts after a/b), so each directory is
      // already empty when it is deleted.
      for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
    }
  }
}
