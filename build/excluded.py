#!/usr/bin/env python3
"""Recomputes build/excluded.txt: every file of src/main/java goes in, then each file that the
compilers name in an error goes out, until the build compiles (a few rounds). Keeps the list at the
files that do not compile now (README: "Left out of the build"). Run after build/libs.py."""
import os
import re
import subprocess
import sys

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(TOP, "build", "excluded.txt")


def main():
    head = open(LIST).readline()
    excluded = set()
    env = dict(os.environ, MAVEN_OPTS=os.environ.get("MAVEN_OPTS", "-Xmx6g -Xss4m"))
    for _ in range(40):
        with open(LIST, "w") as f:
            f.write(head + "".join(p + "\n" for p in sorted(excluded)))
        run = subprocess.run(["mvn", "-B", "-o", "-q", "compile"], cwd=TOP, capture_output=True, text=True, env=env)
        if run.returncode == 0:
            print(f"{len(excluded)} files left out")
            return 0
        out = run.stdout + run.stderr
        failing = set(re.findall(r"file://[^ ]*/target/src/([^ :]+\.(?:kt|java)):\d+", out))
        failing |= set(re.findall(r"\[ERROR\] [^ ]*/target/src/([^ :]+\.(?:kt|java)):\[", out))
        if not failing - excluded:
            sys.exit(out[-3000:] + "\nno file named in the errors")
        excluded |= failing
    sys.exit("the build did not settle")


if __name__ == "__main__":
    sys.exit(main())
