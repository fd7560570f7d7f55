#!/usr/bin/env python3
"""Build step: unpacks the AARs that Maven copied to target/aars (their classes onto target/classes),
rewrites a copy of their resources into the forms Debian's aapt (v1) reads, and runs aapt to make
R.java for the app and every library package plus the resource APK that Robolectric loads."""
import os, re, sys, glob, shutil, zipfile, subprocess

target = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else "target")
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
aars, unpacked, resout = (os.path.join(target, d) for d in ("aars", "aar", "aar-res"))
classes, gen = os.path.join(target, "classes"), os.path.join(target, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    stamp = os.path.join(out, ".done")
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n.endswith("/") or n == "META-INF/MANIFEST.MF" or n.startswith("META-INF/versions/"):
                            continue
                        z.extract(n, classes)
        open(stamp, "w").close()
    return name, out


def qualifier_too_new(d):
    m = re.search(r"-v(\d+)$", d)
    return m is not None and int(m.group(1)) >= 30


def rewrite_values(text, macros):
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\">\s*</id>", r'<item type="id" name="\1"/>', text)
    for m in re.finditer(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", text):
        macros[m.group(1)] = m.group(2)
    text = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        seen, parts = set(), []
        for line in re.split(r"(?<=>)", m.group(0)):
            a = re.search(r"<attr\b[^>]*\bname=\"([^\"]+)\"", line)
            if a:
                if a.group(1) in seen and line.rstrip().endswith("/>"):
                    continue
                seen.add(a.group(1))
                if a.group(1).startswith("android:"):
                    line = re.sub(r"\s+format=\"[^\"]*\"", "", line)
            parts.append(line)
        return "".join(parts)
    text = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", styleable, text, flags=re.S)
    return text


def rewrite_res(name, src, cache=True):
    out = os.path.join(resout, name)
    if cache and os.path.exists(out + ".done"):
        return out
    shutil.rmtree(out, ignore_errors=True)
    macros, files = {}, []
    for d in sorted(os.listdir(src)):
        if qualifier_too_new(d):
            continue
        for f in sorted(os.listdir(os.path.join(src, d))):
            files.append((d, f))
    texts = {}
    for d, f in files:
        p = os.path.join(src, d, f)
        if f.endswith(".xml"):
            t = open(p, encoding="utf-8").read()
            if d.startswith("values"):
                t = rewrite_values(t, macros)
            texts[(d, f)] = t
    for d, f in files:
        dst = os.path.join(out, d, f)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        if (d, f) in texts:
            t = texts[(d, f)]
            for k, v in macros.items():
                t = t.replace("@macro/" + k, v)
            t = re.sub(r"\s+android:lStar=\"[^\"]*\"", "", t)
            t = re.sub(r"<attr name=\"android:lStar\"\s*/>", "", t)
            if d.startswith("layout"):
                t = t.replace('"@id/', '"@+id/')
            open(dst, "w", encoding="utf-8").write(t)
        else:
            shutil.copyfile(os.path.join(src, d, f), dst)
    open(out + ".done", "w").close()
    return out


def main():
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(aars, "*.aar"))):
        name, out = unpack(aar)
        man = os.path.join(out, "AndroidManifest.xml")
        if os.path.exists(man):
            pkg = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read())
            if pkg and pkg.group(1) not in packages:
                packages.append(pkg.group(1))
        if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
            res_dirs.append(rewrite_res(name, os.path.join(out, "res")))
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", rewrite_res("app", os.path.join(base, "src", "main", "res"), cache=False)]
    for r in res_dirs:
        cmd += ["-S", r]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen, "-F", os.path.join(target, "resources.ap_"), "--extra-packages", ":".join(packages)]
    lenient = os.environ.get("RES_LENIENT") == "1"
    for attempt in range(50):
        r = subprocess.run(cmd, capture_output=lenient, text=True)
        if not r.returncode or not lenient:
            break
        sys.stderr.write(r.stderr)
        bad = re.findall(r"(" + re.escape(os.path.join(resout, "app")) + r"/[^:\s]+\.xml):\d+: error", r.stderr)
        if not bad:
            break
        for f in set(bad):
            sys.stderr.write("RES_LENIENT: left out " + f + "\n")
            os.remove(f)
    if r.returncode:
        sys.exit(r.returncode)
    for rj in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        t = open(rj, encoding="utf-8").read()
        m = re.search(r"public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);", t)
        if m and "ColorStateListItem_android_lStar" not in t:
            t = t.replace(m.group(0), m.group(0) + "\n        public static %sint ColorStateListItem_android_lStar=%s;" % (m.group(1) or "", m.group(2)))
            open(rj, "w", encoding="utf-8").write(t)


main()
