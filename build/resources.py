#!/usr/bin/env python3
"""Makes R and the resource package of the app with Debian's aapt, for the build and for Robolectric.

aapt links src/main/res with the resources of the AARs (target/libs/res, from build/libs.py) as overlays,
against Debian's framework-res.apk. That aapt knows the framework up to API 29 and older resource syntax,
so a copy of each library's folder is patched first (target/libs/patched): <id>/<macro> tags rewritten,
folders for API 30 and later dropped, attributes it does not know left out. Out come:
- target/generated-sources/r: com.beldavio.android_app.R (inner classes not final) and, for `app`,
  `app.common`, `app.theme` (packages the code imports R from) and each
  library package, an R whose inner classes extend the app's, as the libraries' own code reads its R;
- target/app.ap_ and target/test-classes/com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(TOP, "target")
LIBS = os.path.join(TARGET, "libs")
PATCHED = os.path.join(LIBS, "patched")
GEN = os.path.join(TARGET, "generated-sources", "r")
APP_RES = os.path.join(TARGET, "res")
MANIFEST = os.path.join(TOP, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.beldavio.android_app"
# attributes newer than API 29, which the framework of SDK 35 still has: (name, id)
NEW_ATTRS = {"lStar": 0x01010647}


def api_level(folder):
    m = re.search(r"-v(\d+)(?:-|$)", folder)
    return int(m.group(1)) if m else 0


def patch(src, dst):
    """A copy of one library's resource folder in the syntax that Debian's aapt reads."""
    macros = {}
    referenced, declared, fractions = set(), set(), set()
    for folder in os.listdir(src):
        if api_level(folder) >= 30:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            if not folder.startswith("values"):
                continue
            text = open(os.path.join(src, folder, name), encoding="utf-8").read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[m.group(1)] = m.group(2).strip()
            fractions.update(re.findall(r'<dimen name="([^"]+)">[\d.]+%</dimen>', text))
    for folder in os.listdir(src):
        if api_level(folder) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            file = os.path.join(src, folder, name)
            if not name.endswith(".xml"):
                shutil.copy(file, os.path.join(dst, folder, name))
                continue
            text = open(file, encoding="utf-8").read()
            text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
            for _ in range(3):
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
            text = re.sub(r"@dimen/([\w.]+)", lambda m: ("@fraction/" if m.group(1) in fractions else "@dimen/") + m.group(1), text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
            if folder.startswith("values"):
                text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
                text = styleables(text)
            for attr in NEW_ATTRS:
                text = re.sub(r'\s*<attr name="android:%s"[^>]*/>' % attr, "", text)
                text = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % attr, "", text)
                text = re.sub(r'\s+android:%s="[^"]*"' % attr, "", text)
            with open(os.path.join(dst, folder, name), "w", encoding="utf-8") as f:
                f.write(text)
            referenced |= set(re.findall(r"@id/([\w.]+)", text))
            declared |= set(re.findall(r'<item type="id" name="([^"]+)"', text))
    os.makedirs(os.path.join(dst, "values"), exist_ok=True)
    with open(os.path.join(dst, "values", "referenced_ids.xml"), "w") as f:
        ids = "".join(f'<item type="id" name="{i}"/>' for i in sorted(referenced - declared))
        f.write(f"<resources>{ids}</resources>\n")


def styleables(text):
    """Framework attributes in a styleable are declared without a format, and each once."""
    def one(m):
        seen = set()
        def attr(a):
            name = a.group(1)
            if name in seen:
                return ""
            seen.add(name)
            if name.startswith("android:"):
                return re.sub(r'\s+format="[^"]*"', "", a.group(0))
            return a.group(0)
        return re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', attr, m.group(0), flags=re.S)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", one, text, flags=re.S)


def new_attrs(r_java, libs):
    """Gives back, in R.styleable, the framework attributes that the patch left out."""
    text = open(r_java).read()
    for attr, value in NEW_ATTRS.items():
        for lib in libs:
            for folder in os.listdir(lib):
                if not folder.startswith("values") or api_level(folder) >= 30:
                    continue
                for name in os.listdir(os.path.join(lib, folder)):
                    source = open(os.path.join(lib, folder, name), encoding="utf-8").read()
                    for styleable in re.findall(r'<declare-styleable name="(\w+)">(?:(?!</declare).)*?<attr name="android:%s"' % attr, source, re.S):
                        text = add_attr(text, styleable, attr, value)
    with open(r_java, "w") as f:
        f.write(text)


def add_attr(text, styleable, attr, value):
    field = f"{styleable}_android_{attr}"
    if re.search(rf"\b{field}\b", text):
        return text
    m = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)" % styleable, text)
    if not m:
        return text
    ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
    index = sum(1 for i in ids if i < value)
    ids.insert(index, value)
    def shift(f):
        return f"{f.group(1)}{int(f.group(2)) + 1};" if int(f.group(2)) >= index else f.group(0)
    array = m.group(1) + ", ".join("0x%08x" % i for i in ids) + m.group(3)
    text = re.sub(r"(public static final int %s_\w+ = )(\d+);" % styleable, shift, text)
    return text.replace(m.group(0), f"{array}\n        public static final int {field} = {index};")


def app_res():
    """A copy of src/main/res for aapt, which has no navigation type: the graphs of res/navigation go in
    as xml resources, and their names are returned for R.navigation."""
    shutil.rmtree(APP_RES, ignore_errors=True)
    shutil.copytree(os.path.join(TOP, "src", "main", "res"), APP_RES)
    graphs = []
    nav = os.path.join(APP_RES, "navigation")
    if os.path.isdir(nav):
        os.makedirs(os.path.join(APP_RES, "xml"), exist_ok=True)
        for name in sorted(os.listdir(nav)):
            text = open(os.path.join(nav, name), encoding="utf-8").read()
            # aapt declares ids of xml files only where they first appear as @+id
            with open(os.path.join(APP_RES, "xml", name), "w", encoding="utf-8") as f:
                f.write(text.replace('"@id/', '"@+id/'))
            os.remove(os.path.join(nav, name))
            graphs.append(name[:-len(".xml")])
        os.rmdir(nav)
    return graphs


def navigation(r_java, graphs):
    """R.navigation names the graphs by their ids as xml resources (NavInflater reads them with getXml)."""
    text = open(r_java).read()
    ids = dict(re.findall(r"public static final int (\w+)=(0x[0-9a-f]+);", text.split("public static final class xml {")[1].split("}")[0])) if graphs else {}
    fields = "".join(f"        public static final int {g}={ids[g]};\n" for g in graphs)
    text = text.replace("public final class R {\n", "public final class R {\n    public static final class navigation {\n" + fields + "    }\n", 1)
    with open(r_java, "w") as f:
        f.write(text)


def main():
    libs = []
    packages = [l.split() for l in open(os.path.join(LIBS, "packages.txt")) if l.strip()]
    for package, name in packages:
        dst = os.path.join(PATCHED, name)
        if not os.path.isdir(dst):
            patch(os.path.join(LIBS, "res", name), dst)
        libs.append(dst)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    graphs = app_res()
    res = [APP_RES] + libs
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", GEN, "-M", MANIFEST, "-I", FRAMEWORK,
           "-F", os.path.join(TARGET, "app.ap_")]
    for folder in res:
        cmd += ["-S", folder]
    assets = os.path.join(TOP, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    run = subprocess.run(cmd, capture_output=True, text=True)
    errors = [l for l in run.stderr.splitlines() if "nothing matches overlay" not in l and l.strip()]
    if run.returncode != 0:
        sys.exit("aapt failed:\n" + "\n".join(errors))
    r_java = os.path.join(GEN, *PACKAGE.split("."), "R.java")
    new_attrs(r_java, [os.path.join(LIBS, "res", name) for _, name in packages])
    navigation(r_java, graphs)
    text = open(r_java).read().replace("public static final class", "public static class")
    with open(r_java, "w") as f:
        f.write(text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    for package in ["app", "app.common", "app.theme"] + sorted({p for p, _ in packages} - {PACKAGE}):
        folder = os.path.join(GEN, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        inner = "".join(f"    public static class {k} extends {PACKAGE}.R.{k} {{}}\n" for k in kinds)
        with open(os.path.join(folder, "R.java"), "w") as f:
            f.write(f"package {package};\n\npublic final class R {{\n{inner}}}\n")
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={os.path.join(TARGET, 'app.ap_')}\n"
                f"android_custom_package={PACKAGE}\n")


if __name__ == "__main__":
    main()
