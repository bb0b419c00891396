#!/usr/bin/env python3
"""Resolve an Android (AAR) dependency graph the way Gradle would, for Maven.

Why: androidx POMs (a) pin sibling modules with hard ranges like [1.7.6] that
Maven 3 cannot reconcile ("Could not resolve version conflict"), (b) refer to
AAR-only artifacts without <type>aar</type>, so Maven looks for a .jar that does
not exist, and (c) Kotlin-multiplatform roots (koin-core, androidx.compose.ui:ui,
org.jetbrains.androidx.*) hold no classes for Maven: the Android/JVM code lives in
another artifact named only in Gradle's .module file.  This script reads the
Gradle module metadata (.module, falling back to the POM), picks the Android
(androidJvm), else JVM, runtime variant, follows "available-at" redirects and
dependency constraints, keeps the highest version of each module, and prints one
flat <dependency> per artifact (right <type>, exclusions *:*) for pom.xml.

Usage: python3 tools/flatten_deps.py tools/deps.roots            (prints XML)
       python3 tools/flatten_deps.py --write pom.xml tools/deps.roots
         (replaces the lines between <!-- FLAT-DEPS:BEGIN --> and <!-- FLAT-DEPS:END -->)
deps.roots lines: "main|test group:artifact:version"  ("#" starts a comment);
"force group:artifact:version" pins that module (e.g. when the repository lacks the
version a POM asks for); "skip group:artifact:*" leaves out a module that a POM names but
nothing here uses.
Metadata is fetched with Maven itself (dependency:resolve of types pom/module/aar).
"""
import json, os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET, zipfile

M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"
# Not flattened: pom.xml declares the Kotlin stdlib itself (one Kotlin version for all).
SKIP_GROUPS = ("org.jetbrains.kotlin",)
SKIP = {"com.google.guava:listenablefuture",  # empty marker artifact
        "com.microsoft.device.display:display-mask"}  # Surface Duo only (MSAL); not served here


def vkey(v):
    out = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit():
            out.append((2, int(p), 0))
        else:
            m = re.match(r"([a-zA-Z]+)(\d*)", p)
            q = {"alpha": -3, "beta": -2, "rc": -1}.get(m.group(1).lower(), -4) if m else -4
            out.append((0, q, int(m.group(2)) if m and m.group(2) else 0))
    out.append((1, 0, 0))
    return out


def clean_version(v):
    if not v:
        return None
    v = v.strip()
    m = re.match(r"^\[([^,\]\)]+)(,[^\]\)]*)?[\]\)]$", v)
    v = m.group(1).strip() if m else v
    return None if "$" in v else v


def path(g, a, v, ext):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.{ext}")


def fetch(coords, ext):
    missing = [c for c in coords if not os.path.exists(path(*c, ext))
               and not os.path.exists(path(*c, ext) + ".lastUpdated")]
    if not missing:
        return
    with tempfile.TemporaryDirectory() as d:
        deps = "".join(
            f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
            f"<type>{ext}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
            f"</exclusion></exclusions></dependency>" for g, a, v in missing)
        open(os.path.join(d, "pom.xml"), "w").write(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            f"<groupId>x</groupId><artifactId>meta</artifactId><version>1</version><dependencies>{deps}"
            "</dependencies></project>")
        # -fae: keep going; absent .module files are expected (old libraries have none)
        subprocess.run(["mvn", "-q", "-B", "-fae", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)


def t(e, name):
    x = e.find(NS + name)
    return x.text.strip() if x is not None and x.text else None


def from_pom(g, a, v):
    p = path(g, a, v, "pom")
    if not os.path.exists(p):
        return None
    root = ET.parse(p).getroot()
    managed = {}
    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            if t(d, "version") and t(d, "scope") != "import":
                managed[(t(d, "groupId"), t(d, "artifactId"))] = t(d, "version")
    deps = []
    ds = root.find(NS + "dependencies")
    if ds is not None:
        for d in ds.findall(NS + "dependency"):
            scope = t(d, "scope") or "compile"
            if scope not in ("compile", "runtime") or t(d, "optional") == "true":
                continue
            dg, da = t(d, "groupId"), t(d, "artifactId")
            deps.append((dg, da, clean_version(t(d, "version") or managed.get((dg, da)))))
    packaging = t(root, "packaging") or "jar"
    if packaging == "pom":  # a BOM or parent: its managed versions act as constraints
        return {"type": "none", "deps": deps, "constraints": [(g2, a2, clean_version(v2)) for (g2, a2), v2 in managed.items()],
                "redirect": None, "src": "pom"}
    return {"type": "aar" if packaging == "aar" else "jar", "deps": deps, "constraints": [],
            "redirect": None, "src": "pom"}


def pick_variant(variants):
    def ok(vr):
        at = vr.get("attributes", {})
        return at.get("org.gradle.usage") == "java-runtime" and at.get("org.gradle.category", "library") == "library"
    runtime = [vr for vr in variants if ok(vr)]
    for plat in ("androidJvm", "jvm", None):
        for vr in runtime:
            if vr.get("attributes", {}).get("org.jetbrains.kotlin.platform.type") == plat:
                return vr
    return runtime[0] if runtime else None


def from_module(g, a, v):
    p = path(g, a, v, "module")
    if not os.path.exists(p):
        return None
    variants = json.load(open(p)).get("variants", [])

    def ver(d):
        x = d.get("version", {})
        return clean_version(x.get("strictly") or x.get("requires") or x.get("prefers"))
    if variants and all(x.get("attributes", {}).get("org.gradle.category") == "platform" for x in variants):
        # a BOM (e.g. kotlinx-coroutines-bom): its constraints align the versions of its family
        cons = [(d["group"], d["module"], ver(d)) for x in variants for d in x.get("dependencyConstraints", [])]
        return {"redirect": None, "deps": [], "constraints": cons, "type": "none", "src": "module"}
    vr = pick_variant(variants)
    if vr is None:
        return None
    if "available-at" in vr:
        r = vr["available-at"]
        return {"redirect": (r["group"], r["module"], r["version"]), "deps": [], "constraints": [],
                "type": None, "src": "module"}
    deps = [(d["group"], d["module"], ver(d)) for d in vr.get("dependencies", [])]
    cons = [(d["group"], d["module"], ver(d)) for d in vr.get("dependencyConstraints", [])]
    files = [f["name"] for f in vr.get("files", [])]
    typ = "aar" if any(f.endswith(".aar") for f in files) else ("jar" if files else "none")
    return {"redirect": None, "deps": deps, "constraints": cons, "type": typ, "src": "module"}


def resolve(roots):
    sel, kinds, info = {}, {}, {}

    forced = {(g, a): v for k, g, a, v in roots if k == "force"}
    skipped = {f"{g}:{a}" for k, g, a, v in roots if k == "skip"}
    roots = [r for r in roots if r[0] not in ("force", "skip")]

    def want(g, a, v, k):
        if g in SKIP_GROUPS or f"{g}:{a}" in SKIP | skipped or not v:
            return False
        key = (g, a)
        v = forced.get(key, v)
        kinds.setdefault(key, set()).update(k)
        if key not in sel or vkey(v) > vkey(sel[key]):
            sel[key] = v
            return True
        return False

    for k, g, a, v in roots:
        want(g, a, v, {k})
    for _ in range(50):
        todo = [(g, a, v) for (g, a), v in sel.items() if (g, a, v) not in info]
        if not todo:
            # constraints (androidx keeps each library group on one version)
            bumped = False
            for (g, a), v in list(sel.items()):
                for cg, ca, cv in (info.get((g, a, v)) or {}).get("constraints", []):
                    if (cg, ca) in sel and (cg, ca) not in forced and cv and vkey(cv) > vkey(sel[(cg, ca)]):
                        sel[(cg, ca)] = cv
                        bumped = True
            if not bumped:
                # kinds: anything reachable from a main root is main
                for _ in range(20):
                    for (g, a), v in sel.items():
                        n = info.get((g, a, v)) or {}
                        nxt = list(n.get("deps", [])) + ([n["redirect"]] if n.get("redirect") else [])
                        for dg, da, dv in nxt:
                            if (dg, da) in kinds:
                                kinds[(dg, da)] |= kinds[(g, a)]
                break
            continue
        fetch(todo, "module")
        fetch(todo, "pom")
        for g, a, v in todo:
            n = from_module(g, a, v) or from_pom(g, a, v)
            info[(g, a, v)] = n
            if n is None:
                continue
            if n["redirect"]:
                want(*n["redirect"], kinds[(g, a)])
            for dg, da, dv in n["deps"]:
                want(dg, da, dv, kinds[(g, a)])
    rows = []
    for (g, a), v in sorted(sel.items()):
        n = info.get((g, a, v))
        if n is None:
            rows.append((g, a, v, "jar", kinds[(g, a)], "NO METADATA FOUND"))
            continue
        if n["redirect"] or n["type"] == "none":
            continue  # a KMP root / platform: its -android or -jvm artifact is listed instead
        rows.append((g, a, v, n["type"], kinds[(g, a)], ""))
    fetch([(g, a, v) for g, a, v, typ, _, _ in rows if typ == "aar"], "aar")
    out = []
    for g, a, v, typ, k, note in rows:
        if typ == "aar" and os.path.exists(path(g, a, v, "aar")):
            try:
                meta = zipfile.ZipFile(path(g, a, v, "aar")).read(
                    "META-INF/com/android/build/gradle/aar-metadata.properties").decode()
                m = re.search(r"minCompileSdk=(\d+)", meta)
                if m and int(m.group(1)) > 30:
                    note = f"minCompileSdk={m.group(1)}"
            except KeyError:
                pass
        out.append((g, a, v, typ, k, note))
    return out


def render(rows):
    lines = []
    for g, a, v, typ, kinds, note in rows:
        scope = "" if "main" in kinds else "<scope>test</scope>"
        ty = "<type>aar</type>" if typ == "aar" else ""
        c = f" <!-- {note} -->" if note else ""
        lines.append(
            f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
            f"{ty}{scope}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
            f"</exclusion></exclusions></dependency>{c}")
    return "\n".join(lines)


def main():
    args = sys.argv[1:]
    write = None
    if args and args[0] == "--write":
        write, args = args[1], args[2:]
    roots = []
    for line in open(args[0]):
        line = line.split("#")[0].strip()
        if line:
            kind, coord = line.split()
            g, a, v = coord.split(":")
            roots.append((kind, g, a, v))
    xml = render(resolve(roots))
    if write:
        pom = open(write).read()
        pom, n = re.subn(r"(<!-- FLAT-DEPS:BEGIN[^>]*-->).*?(\n[ \t]*<!-- FLAT-DEPS:END -->)",
                         lambda m: m.group(1) + "\n" + xml + m.group(2), pom, flags=re.S)
        if n != 1:
            sys.exit("FLAT-DEPS markers not found in " + write)
        open(write, "w").write(pom)
    else:
        print(xml)


if __name__ == "__main__":
    main()
