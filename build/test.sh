#!/usr/bin/env bash
# Developer check: runs test classes against a private compile of the whole tree.
# Usage: build/test.sh OUTDIR fully.qualified.TestClass [more classes]
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=${1:?outdir}; shift
build/check.sh "$OUT" >/dev/null || { grep -A3 'error:' "$OUT/javac.log" | head -60; exit 1; }
mkdir -p "$OUT/test-classes"
CP="$OUT/classes:target/classes:$(cat target/classpath.txt)"
find src/test/java -name '*.java' > "$OUT/tests.txt"
javac -nowarn -encoding UTF-8 -d "$OUT/test-classes" -cp "$CP:target/test-aars" @"$OUT/tests.txt" 2>&1 | grep -v '^Note:' && exit 1
cp -r src/test/resources/. "$OUT/test-classes/" 2>/dev/null
mkdir -p "$OUT/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=brimebex.future.photo.editor\n' \
  "$PWD/src/main/AndroidManifest.xml" "$(readlink -f "$OUT")/resources.ap_" > "$OUT/test-classes/com/android/tools/test_config.properties"
cp -r src/main/resources/. "$OUT/classes/" 2>/dev/null
java -Drobolectric.usePreinstrumentedJars=false -Xmx3g --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.io=ALL-UNNAMED --add-opens java.base/java.lang.reflect=ALL-UNNAMED --add-opens java.base/java.net=ALL-UNNAMED --add-opens java.base/java.text=ALL-UNNAMED --add-opens java.base/java.util.concurrent=ALL-UNNAMED -cp "$OUT/test-classes:$CP:target/test-aars" org.junit.runner.JUnitCore "$@"
