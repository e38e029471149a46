#!/usr/bin/env python3
"""Links the sources that the build takes into target/src: every file under src/main/java except those
that build/excluded.txt names (a path under src/main/java, or a folder ending in /), which do not
compile yet."""
import os
import shutil

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(TOP, "src", "main", "java")
OUT = os.path.join(TOP, "target", "src")

excluded = [l.strip() for l in open(os.path.join(TOP, "build", "excluded.txt")) if l.strip() and not l.startswith("#")]
shutil.rmtree(OUT, ignore_errors=True)
for folder, _, names in os.walk(SRC):
    for name in names:
        rel = os.path.relpath(os.path.join(folder, name), SRC)
        if name.endswith((".kt", ".java")) and not any(rel == e or (e.endswith("/") and rel.startswith(e)) for e in excluded):
            os.makedirs(os.path.join(OUT, os.path.dirname(rel)), exist_ok=True)
            os.symlink(os.path.join(SRC, rel), os.path.join(OUT, rel))
