#!/usr/bin/env python3
"""Finds the largest closed set of sources that compiles, for the pom's list of files not built yet.

  closure.py --write            compile to a fixpoint and rewrite the pom's exclude list
  closure.py --errors PREFIX..  compile everything once and print the errors of files under the prefixes
Needs `mvn generate-sources` run once (unpacked AARs in target/aar) and the class path in target/cp.txt
(`mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt`).
"""
import glob, os, re, shutil, subprocess, sys, tempfile

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
roots = [os.path.join(top, "src/main/java"), os.path.join(top, "stubs/java"), os.path.join(top, "target/aar/pulltorefresh/src")]
tmp = tempfile.mkdtemp(prefix="closure")


def classpath():
    jars = [j for j in open(os.path.join(top, "target/cp.txt")).read().strip().split(":")
            if j.endswith(".jar") and "/junit/" not in j and "/robolectric/" not in j or "android-all" in j]
    deps = os.path.join(tmp, "deps")
    os.makedirs(deps)
    for a in glob.glob(os.path.join(top, "target/aar/*")):
        for j in [os.path.join(a, "classes.jar")] + glob.glob(os.path.join(a, "libs/*.jar")):
            if os.path.exists(j):
                jars.append(j)
    return ":".join(jars)


def make_r():
    out = os.path.join(tmp, "r")
    os.makedirs(out)
    res, pk = [], []
    for d in sorted(glob.glob(os.path.join(top, "target/aar/*"))):
        m = os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(m) or os.path.basename(d).startswith("androidx.test"):
            continue
        if os.path.isdir(os.path.join(d, "res")):
            res += ["-S", os.path.join(d, "res")]
        pk.append(re.search(r'package="([^"]+)"', open(m).read()).group(1))
    subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", os.path.join(top, "src/main/AndroidManifest.xml"),
                    "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", os.path.join(top, "src/main/res")]
                   + res + ["-J", out, "--extra-packages", ":".join(pk)], check=True)
    return [f for f in glob.glob(out + "/**/*.java", recursive=True)]


def sources():
    out = []
    for r in roots:
        out += glob.glob(r + "/**/*.java", recursive=True)
    return sorted(out)


def javac(files, cp):
    classes = os.path.join(tmp, "classes")
    shutil.rmtree(classes, ignore_errors=True)
    os.makedirs(classes)
    argf = os.path.join(tmp, "files")
    open(argf, "w").write("\n".join(files))
    p = subprocess.run(["javac", "-d", classes, "-cp", cp, "-proc:none", "-implicit:none", "-nowarn", "-encoding", "UTF-8",
                        "--release", "17", "-Xmaxerrs", "1000000", "-XDshould-stop.ifError=FLOW", "@" + argf],
                       capture_output=True, text=True)
    errs = {}
    cur = None
    for line in p.stdout.splitlines() + p.stderr.splitlines():
        m = re.match(r"^(/.+?\.java):(\d+): error: (.*)$", line)
        if m:
            cur = m.group(1)
            errs.setdefault(cur, []).append(m.group(2) + ": " + m.group(3))
        elif cur and line.startswith("  symbol:"):
            errs[cur][-1] += " [" + line.strip() + "]"
    return errs


def rel(f):
    for r in roots:
        if f.startswith(r + "/"):
            return f[len(r) + 1:]
    return f


def main():
    cp = classpath()
    rfiles = make_r()
    files = sources()
    if sys.argv[1:2] == ["--errors"]:
        prefixes = sys.argv[2:]
        errs = javac(files + rfiles, cp)
        for f in sorted(errs):
            if any(rel(f).startswith(p) or f.startswith(p) for p in prefixes):
                for e in errs[f]:
                    print(rel(f) + ":" + e)
        return
    kept = list(files)
    while True:
        errs = javac(kept + rfiles, cp)
        bad = set(errs)
        if any(f in rfiles for f in bad):
            sys.exit("R does not compile: " + str({f: errs[f] for f in bad if f in rfiles}))
        if not bad:
            break
        kept = [f for f in kept if f not in bad]
        if "--why" in sys.argv:
            with open(os.path.join(top, "target/closure-why.txt"), "a") as w:
                for f in sorted(bad):
                    w.write(rel(f) + ": " + " | ".join(errs[f][:3]) + "\n")
        print(f"{len(kept)} compile, {len(files) - len(kept)} left out", file=sys.stderr)
    out = sorted(rel(f) for f in files if f not in kept)
    print(f"{len(kept)} of {len(files)} files compile; {len(out)} left out")
    if "--write" in sys.argv:
        pom = os.path.join(top, "pom.xml")
        s = open(pom).read()
        block = "".join(f"\n            <exclude>{f.replace('$', '?')}</exclude>" for f in out)
        s = re.sub(r"<!--EXCLUDES-->.*?(\n *</excludes>)", lambda m: "<!--EXCLUDES-->" + block + m.group(1), s, flags=re.S)
        open(pom, "w").write(s)
    shutil.rmtree(tmp, ignore_errors=True)


main()
