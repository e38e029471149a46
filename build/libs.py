#!/usr/bin/env python3
"""Brings the served Android libraries to the Maven build.

Maven puts no AAR on a class path, and Gradle-written POMs name AAR dependencies without their type
or with exact version ranges that clash. So, for build/libs.xml (the app's) and build/test-libs.xml
(the tests'): resolve the graph from the POMs, fetch every node as the type its POM gives, install
the classes of each AAR (classes.jar with its libs/*.jar) in the local repository as the jar of the
same coordinates, and install a pom of the same name as the graph's (com.beldavio:libs:1,
com.beldavio:test-libs:1) that names every node, at its newest version, as a jar. pom.xml depends on
those two. The resource folders and package names of the app's AARs go to target/libs for
build/resources.py.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
TOP = os.path.dirname(HERE)
OUT = os.path.join(TOP, "target", "libs")
REPO = os.environ.get("M2_REPO", os.path.expanduser("~/.m2/repository"))
DEP = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1"
NOT_SERVED = {"runtime-livedata", "display-mask", "webkit"}


def mvn(*args):
    subprocess.run(["mvn", "-q", "-B", *args], check=True)


def path(g, a, v, ext):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.{ext}")


def version(v):
    """Comparable form of a version: a release ranks above its alpha, beta and rc builds."""
    base, _, qualifier = v.partition("-")
    return [int(x) for x in re.findall(r"\d+", base)] + [0 if qualifier else 1] + [int(x) for x in re.findall(r"\d+", qualifier)]


def dependencies(libs):
    return "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type>"
        "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
        for (g, a), (v, t) in libs.items())


def pom(file, artifact, libs):
    with open(file, "w") as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                f'<groupId>com.beldavio</groupId><artifactId>{artifact}</artifactId><version>1</version>'
                f"<packaging>pom</packaging><dependencies>{dependencies(libs)}</dependencies></project>")


def install(name, resources):
    # Gradle takes the newest version of a library that the graph asks for, Maven the nearest one:
    # pin each library at the newest version seen and resolve again, until the pins hold.
    source = open(os.path.join(HERE, f"{name}.xml")).read()
    pinned = set(re.findall(r"<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId>", source))
    pins = {}
    for _ in range(8):
        managed = "".join(
            f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type></dependency>"
            for (g, a), v in sorted(pins.items()) if (g, a) not in pinned for t in ("jar", "aar"))
        pom_file = os.path.join(OUT, f"{name}-pinned.xml")
        with open(pom_file, "w") as f:
            f.write(source.replace("<dependencyManagement>\n    <dependencies>",
                                   "<dependencyManagement>\n    <dependencies>" + managed, 1))
        tree = os.path.join(OUT, f"{name}-tree.txt")
        mvn("-f", pom_file, f"{DEP}:tree", "-Dverbose", f"-DoutputFile={tree}")
        nodes = {}
        for line in open(tree).readlines()[1:]:
            m = re.search(r"([\w.-]+):([\w.-]+):\w+:([\w.-]+):\w+", line)
            if m and m.group(2) not in NOT_SERVED:
                g, a, v = m.groups()
                text = open(path(g, a, v, "pom")).read()
                packaging = re.search(r"<packaging>(\w+)", text)
                packaging = packaging.group(1) if packaging else "jar"
                if packaging != "pom":
                    nodes[(g, a, v)] = "aar" if packaging == "aar" else "jar"
        newest = {}
        for g, a, v in nodes:
            if version(v) > version(newest.get((g, a), "0")):
                newest[(g, a)] = v
        if newest == pins:
            break
        pins = newest
    # a pom lists each library once: a library in two versions goes into a second pom
    rounds = []
    for (g, a, v), t in sorted(nodes.items()):
        i = next(i for i in range(len(rounds) + 1) if i == len(rounds) or (g, a) not in rounds[i])
        if i == len(rounds):
            rounds.append({})
        rounds[i][(g, a)] = (v, t)
    for i, libs in enumerate(rounds):
        nodes_pom = os.path.join(OUT, f"{name}-nodes{i}.xml")
        pom(nodes_pom, f"{name}-nodes{i}", libs)
        mvn("-f", nodes_pom, f"{DEP}:resolve")
    packages = []
    for (g, a, v), t in sorted(nodes.items()):
        if t != "aar":
            continue
        with zipfile.ZipFile(path(g, a, v, "aar")) as aar:
            names = aar.namelist()
            jar = path(g, a, v, "jar")
            if not os.path.exists(jar):
                with zipfile.ZipFile(jar + ".tmp", "w", zipfile.ZIP_DEFLATED) as out:
                    seen = set()
                    for inner in ["classes.jar"] + [n for n in names if re.fullmatch(r"libs/[^/]+\.jar", n)]:
                        if inner not in names:
                            continue
                        with aar.open(inner) as data, zipfile.ZipFile(data) as classes:
                            for entry in classes.infolist():
                                if entry.filename not in seen:
                                    seen.add(entry.filename)
                                    out.writestr(entry, classes.read(entry))
                os.replace(jar + ".tmp", jar)
            res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            manifest = aar.read("AndroidManifest.xml").decode()
            package = re.search(r'package="([\w.]+)"', manifest).group(1)
            if resources and res and newest[(g, a)] == v:
                folder = os.path.join(OUT, "res", f"{g}_{a}")
                shutil.rmtree(folder, ignore_errors=True)
                for n in res:
                    aar.extract(n, os.path.join(OUT, "aar", f"{g}_{a}"))
                shutil.move(os.path.join(OUT, "aar", f"{g}_{a}", "res"), folder)
                packages.append(f"{package} {g}_{a}")
    if resources:
        with open(os.path.join(OUT, "packages.txt"), "w") as f:
            f.write("\n".join(packages) + "\n")
    bundle = path("com.beldavio", name, "1", "pom")
    os.makedirs(os.path.dirname(bundle), exist_ok=True)
    pom(bundle, name, {(g, a): (v, "jar") for (g, a), v in newest.items()})
    print(f"{name}: {len(newest)} libraries, {len(packages)} with resources")


def main():
    os.makedirs(OUT, exist_ok=True)
    install("libs", True)
    install("test-libs", False)


if __name__ == "__main__":
    sys.exit(main())
