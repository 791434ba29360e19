#!/usr/bin/env bash
# Developer check: compiles the whole build tree (fresh R from src/main/res) into a private folder.
# Usage: build/check.sh OUTDIR   (run `mvn -q generate-sources` once first, for target/classpath.txt)
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=${1:?outdir}; mkdir -p "$OUT/r" "$OUT/classes"
res=(); for d in target/aars/*/res; do case "$d" in *monitor*|*espresso*) ;; *) res+=(-S "$d");; esac; done
aapt package -f -m --auto-add-overlay -J "$OUT/r" -F "$OUT/resources.ap_" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages android.support.v7.appcompat >"$OUT/aapt.log" 2>&1 \
  || { cat "$OUT/aapt.log"; exit 1; }
cp -r target/generated-sources/r/android target/generated-sources/r/com target/generated-sources/r/io "$OUT/r/" 2>/dev/null
find src/main/java -name '*.java' ! -path 'src/main/java/live/*' > "$OUT/files.txt"
find stubs "$OUT/r" -name '*.java' >> "$OUT/files.txt" 2>/dev/null
javac -nowarn -Xmaxerrs 5000 -encoding UTF-8 -d "$OUT/classes" -cp "target/classes:$(cat target/classpath.txt)" @"$OUT/files.txt" > "$OUT/javac.log" 2>&1
rc=$?; grep -c 'error:' "$OUT/javac.log"; exit $rc
