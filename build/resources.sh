#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the resource APK with one aapt run.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aars $T/classes $T/test-aars $T/generated-sources/r $T/test-classes/com/android/tools
res=(); pkgs=()
for a in $T/aar-files/*.aar; do
  name=$(basename "$a" .aar); d=$T/aars/$name
  if [ "$a" -nt "$d" ]; then rm -rf "$d"; unzip -qo "$a" -d "$d"; fi
  case "$name" in *.monitor|*.espresso-idling-resource) out=$T/test-aars ;; *) out=$T/classes ;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' >/dev/null || true; fi
  if [ "$out" = $T/test-aars ]; then continue; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  # each library whose code reads its own R gets one in its package
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=brimebex.future.photo.editor
EOT
