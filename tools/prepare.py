#!/usr/bin/env python3
"""Android build step that Maven runs before compiling (there is no Android Gradle plugin here).

1. Unpacks the AARs that android-maven-plugin put on the classpath (without an Android SDK it only
   writes placeholders for their classes.jar).
2. Stages the app's and the libraries' resources for Debian's aapt (aapt 1 knows no res/navigation,
   no -v30+ folders and no attributes newer than API 29).
3. Runs aapt: R for the app, R for each library (from its R.txt, with the app's ids), and the
   resource APK that Robolectric loads.
4. Writes BuildConfig and Robolectric's test_config.properties.
5. Jetifies the old support-library references left in the libraries' classes (what Jetifier does
   in a Gradle build).
"""
import glob
import os
import re
import shutil
import subprocess
import struct
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
M2 = os.environ.get("M2_REPO", os.path.expanduser("~/.m2/repository"))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.weldaza.yogaroom"
GENERATED = os.path.join(TARGET, "generated-sources", "res")
STAGED_RES = os.path.join(TARGET, "staged-res")
MAX_API = 29
# Old support-library classes that libraries still name, and their AndroidX classes (Jetifier's map).
JETIFIER_MAP = {"android/support/v4/view/ViewCompat": "androidx/core/view/ViewCompat"}


def find_aar(artifact, version):
    hits = glob.glob(f"{M2}/**/{artifact}/{version}/{artifact}-{version}.aar", recursive=True)
    if len(hits) != 1:
        sys.exit(f"cannot find one AAR for {artifact}:{version}: {hits}")
    return hits[0]


def unpack_aars():
    libs = []
    for folder in sorted(glob.glob(os.path.join(TARGET, "unpacked-libs", "*"))):
        _, rest = os.path.basename(folder).split("_", 1)
        artifact, version = rest.rsplit("_", 1)
        stamp = os.path.join(folder, ".unpacked")
        if not os.path.exists(stamp):
            with zipfile.ZipFile(find_aar(artifact, version)) as aar:
                aar.extractall(folder)
            open(stamp, "w").close()
        libs.append(folder)
    return libs


def qualifier_api(folder):
    match = re.search(r"-v(\d+)$", folder)
    return int(match.group(1)) if match else 0


def rewrite_values(text):
    # aapt 1 does not know <macro>, and format= on framework attrs inside styleables.
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r"<attr \1", text)
    text = re.sub(r"<id (name=\"\w+\")\s*/>", r'<item type="id" \1/>', text)
    return text


def stage_res(src, dest, navigation_names):
    for folder in sorted(os.listdir(src)):
        if qualifier_api(folder) > MAX_API:
            continue
        kind = folder
        if folder.startswith("navigation"):
            kind = "xml" + folder[len("navigation"):]
        os.makedirs(os.path.join(dest, kind), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            source = os.path.join(src, folder, name)
            target = os.path.join(dest, kind, name)
            if folder.startswith("navigation"):
                navigation_names.add(os.path.splitext(name)[0])
            if folder.startswith("values") and name.endswith(".xml"):
                with open(source, encoding="utf-8") as f:
                    text = rewrite_values(f.read())
                with open(target, "w", encoding="utf-8") as f:
                    f.write(text)
            elif name.endswith(".xml"):
                # aapt 1 wants forward references to ids as @+id.
                with open(source, encoding="utf-8") as f:
                    text = f.read().replace('"@id/', '"@+id/').replace('"@navigation/', '"@xml/')
                with open(target, "w", encoding="utf-8") as f:
                    f.write(text)
            else:
                shutil.copyfile(source, target)


def manifest_package(folder):
    path = os.path.join(folder, "AndroidManifest.xml")
    if not os.path.exists(path):
        return None
    with open(path, encoding="utf-8") as f:
        match = re.search(r'package="([\w.]+)"', f.read())
    return match.group(1) if match else None


def read_symbols(path):
    symbols = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.split(" ", 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(package, lib_symbols, app_symbols, out_dir):
    classes = {}
    for (kind, name), (java_type, _) in lib_symbols.items():
        value = app_symbols.get((kind, name))
        if value is None:
            continue
        classes.setdefault(kind, []).append(f"    public static {java_type} {name} = {value[1]};")
    lines = [f"package {package};", "", "public final class R {"]
    for kind in sorted(classes):
        lines.append(f"  public static final class {kind} {{")
        lines.extend(sorted(classes[kind]))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(out_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def alias_navigation(r_java, navigation_names):
    with open(r_java, encoding="utf-8") as f:
        text = f.read()
    fields = []
    xml_class = re.search(r"public static final class xml \{(.*?)\n    \}", text, re.S).group(1)
    for name in sorted(navigation_names):
        match = re.search(r"public static final int %s=(0x[0-9a-f]+);" % name, xml_class)
        if match:
            fields.append(f"        public static final int {name}={match.group(1)};")
    block = "    public static final class navigation {\n" + "\n".join(fields) + "\n    }\n"
    text = text.replace("public final class R {\n", "public final class R {\n" + block, 1)
    with open(r_java, "w", encoding="utf-8") as f:
        f.write(text)


def build_resources(libs):
    shutil.rmtree(STAGED_RES, ignore_errors=True)
    navigation_names = set()
    res_dirs = []
    app_res = os.path.join(ROOT, "src", "main", "res")
    if os.path.isdir(app_res):
        stage_res(app_res, os.path.join(STAGED_RES, "app"), navigation_names)
        res_dirs.append(os.path.join(STAGED_RES, "app"))
    lib_packages = []
    for lib in libs:
        package = manifest_package(lib)
        if os.path.isdir(os.path.join(lib, "res")) and os.listdir(os.path.join(lib, "res")):
            dest = os.path.join(STAGED_RES, os.path.basename(lib))
            stage_res(os.path.join(lib, "res"), dest, set())
            res_dirs.append(dest)
        if package and os.path.exists(os.path.join(lib, "R.txt")):
            lib_packages.append((package, os.path.join(lib, "R.txt")))

    shutil.rmtree(GENERATED, ignore_errors=True)
    os.makedirs(GENERATED)
    symbols_dir = os.path.join(TARGET, "symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
               "-I", FRAMEWORK, "-J", GENERATED, "--output-text-symbols", symbols_dir,
               "-F", os.path.join(TARGET, "resources.ap_")]
    for res in res_dirs:
        command += ["-S", res]
    # The libraries' assets (time4j's calendar and zone data, Iconify's fonts) go into the APK with the app's.
    assets = os.path.join(TARGET, "merged-assets")
    shutil.rmtree(assets, ignore_errors=True)
    for folder in [os.path.join(ROOT, "src", "main", "assets")] + [os.path.join(lib, "assets") for lib in libs]:
        if os.path.isdir(folder):
            shutil.copytree(folder, assets, dirs_exist_ok=True)
    if os.path.isdir(assets):
        command += ["-A", assets]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.exit("aapt failed:\n" + result.stderr[-6000:])

    alias_navigation(os.path.join(GENERATED, *PACKAGE.split("."), "R.java"), navigation_names)
    app_symbols = read_symbols(os.path.join(symbols_dir, "R.txt"))
    for package, r_txt in lib_packages:
        if package != PACKAGE:
            write_library_r(package, read_symbols(r_txt), app_symbols, GENERATED)


def write_build_config():
    path = os.path.join(GENERATED, *PACKAGE.split("."), "BuildConfig.java")
    with open(path, "w", encoding="utf-8") as f:
        f.write(f"package {PACKAGE};\n\npublic final class BuildConfig {{\n"
                "  public static final boolean DEBUG = false;\n"
                f'  public static final String APPLICATION_ID = "{PACKAGE}";\n'
                '  public static final String BUILD_TYPE = "release";\n}\n')


def jetify_class(data):
    """Rewrites the class file's constant-pool strings that name a mapped support-library class."""
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, index = [data[:10]], 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in JETIFIER_MAP.items():
                text = text.replace(old.encode(), new.encode())
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5,
                    19: 3, 20: 3}[tag]
            out.append(data[pos:pos + size])
            pos += size
        index += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


def jetify(libs):
    for lib in libs:
        jar = os.path.join(lib, "classes.jar")
        stamp = os.path.join(lib, ".jetified")
        if not os.path.exists(jar) or os.path.exists(stamp):
            continue
        with zipfile.ZipFile(jar) as source:
            entries = [(info, source.read(info)) for info in source.infolist()]
        if any(old.encode() in data for _, data in entries for old in JETIFIER_MAP):
            with zipfile.ZipFile(jar + ".tmp", "w", zipfile.ZIP_DEFLATED) as target:
                for info, data in entries:
                    target.writestr(info, jetify_class(data) if info.filename.endswith(".class") else data)
            os.replace(jar + ".tmp", jar)
        open(stamp, "w").close()


def write_test_config():
    path = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(f"android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
                f"android_resource_apk={TARGET}/resources.ap_\n"
                f"android_custom_package={PACKAGE}\n")


if __name__ == "__main__":
    libraries = unpack_aars()
    jetify(libraries)
    build_resources(libraries)
    write_build_config()
    write_test_config()
