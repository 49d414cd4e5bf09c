#!/usr/bin/env python3
"""Android build steps Maven has no plugin for (run in generate-sources).

usage: android_prepare.py TARGET_DIR ANDROID_ALL_JAR

1. Puts each AAR's classes.jar (and libs/*.jar) on the class path: main AARs into
   target/classes, test-only AARs into target/test-classes.
2. Copies the AARs' res and rewrites the aapt2-era XML that Debian's aapt (v1) refuses.
3. Pins every resource that the first commit's R.java files name (public.xml) and declares
   every id they name, so that the resource table keeps their numeric values.
4. Packages src/main/res and all library res into one resource apk with aapt.
5. Writes an R.java for each library package, and for each R package the code names that the
   tree lacks, from aapt's final symbols. aapt's own R for the app package is not compiled.
6. Writes com/android/tools/test_config.properties for Robolectric.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1])
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.cyririo.zanhehe"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src/main/res")
SOURCES = os.path.join(TARGET, "selected-src")
AND = os.path.join(TARGET, "android")
R_OUT = os.path.join(TARGET, "generated-sources/android-r")
# R classes the code imports whose R.java the first commit lacks: they get the whole table.
EXTRA_R_PACKAGES = ["com.android.base", "com.didi.nav.sdk.common", "com.fenrano.api.nav", "com.fenrano.api.export",
                    "com.didi.sdk.base.privatelib", "com.didi.map.hawiinavsdk", "com.didi.map.setting.sdk",
                    "com.didi.map.mapbase", "com.didi.hawaii.mapsdkv2"]


def aar_name(path):
    return os.path.splitext(os.path.basename(path))[0]


def unzip_classes(aars, into):
    os.makedirs(into, exist_ok=True)
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                    data = z.read(name)
                    tmp = os.path.join(AND, "tmp.jar")
                    with open(tmp, "wb") as f:
                        f.write(data)
                    with zipfile.ZipFile(tmp) as jar:
                        for entry in jar.namelist():
                            if entry.endswith("/") or (entry.startswith("META-INF/") and not entry.endswith(".kotlin_module")):
                                continue
                            jar.extract(entry, into)
                    os.remove(tmp)


def normalize_values(text):
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"(<attr[^>]*name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"(<attr)\s+format=\"[^\"]*\"(\s+name=\"android:[^\"]+\")", r"\1\2", text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", r'<item name="\1" type="dimen">\2</item>', text)
    return text


def extract_res(aars):
    """Copies each AAR's res under target/android/aar/NAME/res; returns [(name, res dir, package, R.txt)]."""
    out = []
    ids = set()
    for aar in aars:
        name = aar_name(aar)
        root = os.path.join(AND, "aar", name)
        shutil.rmtree(root, ignore_errors=True)
        os.makedirs(root)
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            for n in names:
                if n.startswith("res/") or n in ("R.txt", "AndroidManifest.xml"):
                    z.extract(n, root)
        manifest = open(os.path.join(root, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(root, "res")
        for folder in glob.glob(os.path.join(res, "*-v*")):
            # Folders for API 31 and up name framework resources that Debian's API 29 framework
            # lacks; the base folders stand in for them.
            api = re.search(r"-v(\d+)(-|$)", os.path.basename(folder))
            if api and int(api.group(1)) >= 31:
                shutil.rmtree(folder)
        if os.path.isdir(res):
            for path in glob.glob(os.path.join(res, "*", "*.xml")):
                text = open(path, encoding="utf-8").read()
                ids.update(re.findall(r"@\+id/([\w.]+)", text))
                if os.path.basename(os.path.dirname(path)).startswith("values"):
                    new = normalize_values(text)
                    if new != text:
                        open(path, "w", encoding="utf-8").write(new)
        rtxt = os.path.join(root, "R.txt")
        out.append((name, res if os.path.isdir(res) and os.listdir(res) else None, package,
                    rtxt if os.path.exists(rtxt) else None))
    lib_ids = os.path.join(AND, "lib-ids", "values")
    os.makedirs(lib_ids, exist_ok=True)
    write_ids(os.path.join(lib_ids, "ids.xml"), ids)
    return out


def write_ids(path, ids):
    with open(path, "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        for i in sorted(ids):
            f.write(f'  <item type="id" name="{i}"/>\n')
        f.write("</resources>\n")


def first_commit_r():
    """(type, name) -> value over every R.java of the compiled tree."""
    values = {}
    for path in glob.glob(os.path.join(SOURCES, "**", "R.java"), recursive=True):
        kind = None
        for line in open(path, encoding="utf-8"):
            m = re.match(r"\s*public static final class (\w+)", line)
            if m:
                kind = m.group(1)
                continue
            m = re.match(r"\s*public static final int (\w+)\s*=\s*(-?\w+);", line)
            if m and kind != "styleable":
                values[(kind, m.group(1))] = int(m.group(2), 0)
    return values


def app_defined():
    """(type, name) of each resource that src/main/res defines."""
    found = set()
    for path in glob.glob(os.path.join(APP_RES, "*", "*")):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        if folder != "values":
            found.add((folder, os.path.splitext(os.path.splitext(os.path.basename(path))[0])[0]))
            if path.endswith(".xml"):
                found.update(("id", i) for i in re.findall(r"@\+id/([\w.]+)", open(path, encoding="utf-8").read()))
            continue
        text = open(path, encoding="utf-8").read()
        for tag, kind, name in re.findall(r"<(\w[\w-]*)\s+(?:type=\"(\w+)\"\s+)?name=\"([\w.]+)\"", text):
            if tag == "public":
                continue
            if tag == "item":
                kind = kind or re.search(r'name="%s"\s+type="(\w+)"' % re.escape(name), text)
                kind = kind if isinstance(kind, str) else (kind.group(1) if kind else None)
            elif tag in ("string-array", "integer-array", "array"):
                kind = "array"
            elif tag == "declare-styleable":
                kind = "styleable"
            else:
                kind = tag
            if kind:
                found.add((kind, name))
    return found


def pin_resources():
    values = first_commit_r()
    defined = app_defined()
    app_values = os.path.join(AND, "app-values", "values")
    os.makedirs(app_values, exist_ok=True)
    ids = {name for (kind, name) in values if kind == "id"}
    write_ids(os.path.join(app_values, "ids.xml"), ids)
    style_names = {}
    for (kind, name) in defined:
        if kind == "style":
            style_names[name.replace(".", "_")] = name
    defined |= {(kind, name.replace(".", "_")) for (kind, name) in defined if kind == "style"}
    pinned = missing = 0
    with open(os.path.join(app_values, "public.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        for (kind, name), value in sorted(values.items()):
            real = style_names.get(name, name) if kind == "style" else name
            if kind == "id" or (kind, real) in defined:
                f.write(f'  <public type="{kind}" name="{real}" id="0x{value:08x}"/>\n')
                pinned += 1
            else:
                missing += 1
        f.write("</resources>\n")
    print(f"android_prepare: {pinned} resources of the R.java files pinned, {missing} not yet in res/")


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, entries, final):
    kinds = {}
    for kind, name in entries:
        if (kind, name) in final:
            kinds.setdefault(kind, []).append(name)
    folder = os.path.join(R_OUT, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write(f"package {package};\n\npublic final class R {{\n")
        for kind in sorted(kinds):
            f.write(f"  public static final class {kind} {{\n")
            for name in sorted(set(kinds[kind])):
                jtype, value = final[(kind, name)]
                f.write(f"    public static final {jtype} {name} = {value};\n")
            f.write("  }\n")
        f.write("}\n")


def main():
    os.makedirs(AND, exist_ok=True)
    stubs = os.path.join(BASE, "stubs")
    for path in glob.glob(os.path.join(stubs, "**", "*.*"), recursive=True):
        if os.path.exists(os.path.join(BASE, "src/main/java", os.path.relpath(path, stubs))):
            sys.exit(f"android_prepare: {os.path.relpath(path, BASE)} would replace a first-commit file")
    main_aars = sorted(glob.glob(os.path.join(TARGET, "aar/main/*.aar")))
    all_aars = sorted(glob.glob(os.path.join(TARGET, "aar/all/*.aar")))
    test_aars = [a for a in all_aars if aar_name(a) not in {aar_name(m) for m in main_aars}]
    # Wiped each build, so no class of a file now left out outlives it on the class path.
    classes = os.path.join(TARGET, "classes")
    shutil.rmtree(classes, ignore_errors=True)
    unzip_classes(main_aars, classes)
    unzip_classes(test_aars, os.path.join(TARGET, "test-classes"))

    libs = extract_res(main_aars)
    pin_resources()
    args = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "--min-sdk-version", "21",
            "-M", MANIFEST, "-I", FRAMEWORK, "-S", APP_RES, "-S", os.path.join(AND, "app-values")]
    for _, res, _, _ in libs:
        if res:
            args += ["-S", res]
    args += ["-S", os.path.join(AND, "lib-ids")]
    unused = os.path.join(AND, "app-r-unused")
    shutil.rmtree(unused, ignore_errors=True)
    os.makedirs(unused)
    if os.path.isdir(os.path.join(BASE, "src/main/assets")):
        args += ["-A", os.path.join(BASE, "src/main/assets")]
    args += ["-F", os.path.join(AND, "resources.ap_"), "-J", unused, "--output-text-symbols", AND]
    run = subprocess.run(args, capture_output=True, text=True)
    errors = [l for l in (run.stdout + run.stderr).splitlines() if "warning" not in l.lower() and l.strip()]
    if run.returncode != 0:
        print("\n".join(errors), file=sys.stderr)
        sys.exit("android_prepare: aapt failed")
    final = read_symbols(os.path.join(AND, "R.txt"))

    shutil.rmtree(R_OUT, ignore_errors=True)
    os.makedirs(R_OUT)
    written = set()
    for _, _, package, rtxt in libs:
        if rtxt and package not in written:
            entries = list(read_symbols(rtxt).keys())
            if entries:
                write_r(package, entries, final)
                written.add(package)
    for package in EXTRA_R_PACKAGES:
        if package not in written and not os.path.exists(os.path.join(SOURCES, *package.split("."), "R.java")):
            write_r(package, list(final.keys()), final)

    config = os.path.join(TARGET, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_resource_apk={os.path.join(AND, 'resources.ap_')}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
