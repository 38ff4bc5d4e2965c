#!/usr/bin/env bash
# Developer aid: compiles src/main/java and stubs/ with javac (after `mvn -q generate-sources` has
# made R and unpacked the AARs) and prints the errors, only those in files matching $1 if given.
cd "$(dirname "$0")/.."
out=$(mktemp -d)
[ -f target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
find src/main/java stubs target/generated-sources/r -name '*.java' > "$out/srcs"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -d "$out/c" -cp "target/classes:$(cat target/cp.txt)" @"$out/srcs" > "$out/log" 2>&1
if [ -n "${1:-}" ]; then awk -v p="$1" '/^[^ ].*\.java:[0-9]+: error:/ {show = ($0 ~ p)} show' "$out/log"; else cat "$out/log"; fi
echo "files with errors: $(grep -E '^[^ ].*\.java:[0-9]+: error:' "$out/log" | cut -d: -f1 | sort -u | wc -l), errors: $(grep -cE '\.java:[0-9]+: error:' "$out/log")"
rm -rf "$out"
