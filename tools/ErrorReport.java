/*
 * Gathers compiler errors from the log files named on the command line and counts them per source
 * file and per part. Each error line is matched, resolved to a path under the source folder and
 * grouped by relative path. The source folder is then walked for .kt and .java files, and each one
 * is given a part by partOf. Files, files with errors and errors are counted per part. The results
 * are written to errors-by-file.txt and errors-by-part.txt, and the summary is also printed.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Full-compile report (non-gating): reads the logs of kotlinc and javac run over every file of
 * src/main/java (profile "report" in pom.xml) and prints the errors left per part
 * (../shared/parts.txt) and per file. Arguments: srcDir partsFile outDir log...
 */
public class ErrorReport {
  public static void main(String[] args) throws IOException {
    Path src = Paths.get(args[0]).toAbsolutePath().normalize();
    Path out = Paths.get(args[2]);
    // part -> patterns ("x/**" = x and below, "x" = that folder only)
    Map<String, List<String>> parts = new LinkedHashMap<>();
    Path partsFile = Paths.get(args[1]);
    if (Files.exists(partsFile)) {
      for (String line : Files.readAllLines(partsFile)) {
        // Each kept line reads "name: pattern pattern ..." and splits at the first colon only.
        // With no parts file, every file falls into part "-".
        if (line.startsWith("#") || !line.contains(":")) continue;
        String[] kv = line.split(":", 2);
        parts.put(kv[0].trim(), Arrays.asList(kv[1].trim().split("\\s+")));
      }
    }
    Pattern err = Pattern.compile("^(?:e: )?(?:file://)?([^:\\s]+\\.(?:kt|java)):(\\d+)(?::\\d+)?:? (?:error: )?(.*)$");
    Map<String, List<String>> byFile = new TreeMap<>();
    for (int i = 3; i < args.length; i++) {
      Path log = Paths.get(args[i]);
      if (!Files.exists(log)) continue;
      // For example "javac.log" gives "javac", which prefixes every message taken from that log.
      String lang = log.getFileName().toString().replace(".log", "");
      for (String line : Files.readAllLines(log)) {
        Matcher m = err.matcher(line);
        // The pattern alone would also accept warnings, so a line is kept only if it contains
        // "error:" or starts with "e: ".
        if (!m.matches() || !(line.contains("error:") || line.startsWith("e: "))) continue;
        // kotlinc names files relative to the project folder (src/main/java is three below it)
        Path f = src.getParent().getParent().getParent().resolve(m.group(1)).toAbsolutePath().normalize();
        // Paths that resolve outside the source folder are dropped.
        if (!f.startsWith(src)) continue;
        byFile.computeIfAbsent(src.relativize(f).toString(), k -> new ArrayList<>())
            .add(lang + " " + m.group(2) + ": " + m.group(3));
      }
    }
    List<String> all = new ArrayList<>();
    try (var w = Files.walk(src)) {
      w.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java"))
          .forEach(p -> all.add(src.relativize(p).toString()));
    }
    // Index 0 counts files, 1 counts files with at least one error, and 2 counts all errors.
    Map<String, int[]> perPart = new TreeMap<>(); // files, files with errors, errors
    Map<String, String> partOf = new HashMap<>();
    for (String f : all) {
      String part = partOf(f, parts);
      partOf.put(f, part);
      int[] c = perPart.computeIfAbsent(part, k -> new int[3]);
      c[0]++;
      List<String> e = byFile.get(f);
      if (e != null) { c[1]++; c[2] += e.size(); }
    }
    Files.createDirectories(out);
    try (PrintWriter w = new PrintWriter(Files.newBufferedWriter(out.resolve("errors-by-file.txt")))) {
      for (var e : byFile.entrySet()) {
        // A file named in a log but not found by the walk has no part and is shown as "?".
        w.println(partOf.getOrDefault(e.getKey(), "?") + "\t" + e.getKey() + "\t" + e.getValue().size());
        for (String m : e.getValue()) w.println("\t" + m);
      }
    }
    StringBuilder sum = new StringBuilder("part\tfiles\twith errors\terrors\n");
    int[] t = new int[3];
    for (var e : perPart.entrySet()) {
      int[] c = e.getValue();
      sum.append(e.getKey()).append('\t').append(c[0]).append('\t').append(c[1]).append('\t').append(c[2]).append('\n');
      for (int i = 0; i < 3; i++) t[i] += c[i];
    }
    // The "all" row sums each column over every part.
    sum.append("all\t").append(t[0]).append('\t').append(t[1]).append('\t').append(t[2]).append('\n');
    Files.writeString(out.resolve("errors-by-part.txt"), sum);
    System.out.print(sum);
    System.out.println("per file: " + out.resolve("errors-by-file.txt"));
  }

  static String partOf(String file, Map<String, List<String>> parts) {
    String dir = file.contains("/") ? file.substring(0, file.lastIndexOf('/')) : "";
    String best = "-";
    int bestLen = -1;
    for (var e : parts.entrySet()) {
      for (String p : e.getValue()) {
        boolean deep = p.endsWith("/**");
        String base = deep ? p.substring(0, p.length() - 3) : p;
        boolean hit = deep ? (dir.equals(base) || dir.startsWith(base + "/")) : dir.equals(base);
        if (hit && base.length() > bestLen) { best = e.getKey(); bestLen = base.length(); }
      }
    }
    return best;
  }
}
