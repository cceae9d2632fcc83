#!/usr/bin/env python3
"""The Android part of the Maven build; pom.xml runs it in generate-sources as
`python3 build/android.py <project dir>`.

It unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes in
target/classes, adapts their res/ to Debian's aapt v1 (API 29 framework-res.apk), packages them
with src/main/res into target/app.ap_, writes each library's R class from its R.txt with the ids
that aapt gave, and writes the test_config.properties through which Robolectric finds the
manifest and the resources."""
import glob, os, re, subprocess, sys, zipfile

root = os.path.abspath(sys.argv[1])
target = os.path.join(root, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True, check=True).stdout
known_attrs = set(re.findall(r"android:attr/(\w+): flags=0x40000000", dump))


def adapt(res):
    """Rewrites one AAR's res/ in place into what aapt v1 reads."""
    for d in glob.glob(os.path.join(res, "*-v*")):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            subprocess.run(["rm", "-rf", d], check=True)
    files = glob.glob(os.path.join(res, "*", "*.xml"))
    originals = {f: open(f, encoding="utf-8").read() for f in files}
    texts = dict(originals)
    macros, fractions = {}, set()
    unknown = lambda m: m.group(1) not in known_attrs
    for f, t in texts.items():
        macros.update(re.findall(r'<macro name="([^"]+)">(.*?)</macro>', t, re.S))
    for f, t in texts.items():
        t = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", t, flags=re.S)
        t = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], t)
        t = re.sub(r"<id name=(\"[^\"]*\")\s*/>", r'<item type="id" name=\1/>', t)
        t = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r"<attr \1", t)
        t = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r"\1", t)
        t = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>', lambda m: "" if unknown(m) else m.group(0), t)
        t = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', lambda m: "" if unknown(m) else m.group(0), t)
        t = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if unknown(m) else m.group(0), t)
        t = t.replace('"@id/', '"@+id/')
        t = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', t)
        fractions.update(re.findall(r'<item name="([^"]+)" type="fraction">', t))
        texts[f] = t
    for f, t in texts.items():
        t = re.sub(r"@dimen/([\w.]+)", lambda m: "@fraction/" + m.group(1) if m.group(1) in fractions else m.group(0), t)
        if t != originals[f]:
            open(f, "w", encoding="utf-8").write(t)


classes = os.path.join(target, "classes")
libraries = []
for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
    out = aar[:-4]
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.endswith("MANIFEST.MF")])
        if os.path.isdir(os.path.join(out, "res")):
            adapt(os.path.join(out, "res"))
    libraries.append(out)

generated = os.path.join(target, "aapt")
os.makedirs(generated, exist_ok=True)
command = ["aapt", "package", "-f", "--auto-add-overlay", "-M", os.path.join(root, "src/main/AndroidManifest.xml"),
           "-I", FRAMEWORK, "-F", os.path.join(target, "app.ap_"), "-J", generated, "--output-text-symbols", generated,
           "-S", os.path.join(root, "src/main/res")]
for lib in libraries:
    if os.path.isdir(os.path.join(lib, "res")):
        command += ["-S", os.path.join(lib, "res")]
subprocess.run(command, check=True)


def symbols(path):
    """R.txt lines, `int type name value` or `int[] styleable name { values }`, keyed by (type, name)."""
    table = {}
    for line in open(path, encoding="utf-8"):
        kind, rtype, name, value = line.strip().split(" ", 3)
        table[(rtype, name)] = (kind, value)
    return table


app = symbols(os.path.join(generated, "R.txt"))
packages = {}
for lib in libraries:
    r_txt = os.path.join(lib, "R.txt")
    if os.path.exists(r_txt) and os.path.getsize(r_txt):
        package = re.search(r'package="([^"]+)"', open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read()).group(1)
        packages.setdefault(package, {}).update(symbols(r_txt))
for package, table in packages.items():
    types = {}
    for (rtype, name), (kind, value) in sorted(table.items()):
        kind, value = app.get((rtype, name), (kind, value))
        if kind == "int[]":
            value = "{" + value.strip("{} ") + "}"
        types.setdefault(rtype, []).append(f"    public static {kind} {name} = {value};")
    body = "".join(f"  public static final class {rtype} {{\n" + "\n".join(lines) + "\n  }\n" for rtype, lines in types.items())
    folder = os.path.join(target, "generated-sources", "r", *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w", encoding="utf-8").write(f"package {package};\n\npublic final class R {{\n{body}}}\n")

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8").write(
    f"android_merged_manifest={root}/src/main/AndroidManifest.xml\n"
    f"android_resource_apk={target}/app.ap_\n"
    "android_custom_package=com.example.ptable\n")
