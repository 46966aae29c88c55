#!/bin/sh
# Run by Maven (antrun, generate-sources) after copy-dependencies: unpacks each AAR's classes onto the
# class path (test-only AARs into test-classes) and links the app's and the libraries' resources with
# Debian's aapt, which writes R.java for every package and target/app-res.apk for Robolectric.
set -e
cd target
rm -rf aar/x generated-sources/r
mkdir -p aar/x generated-sources/r classes test-classes
res="" pkgs=""
for a in aar/main/*.aar aar/test/*.aar; do
  d=aar/x/$(basename "$a" .aar)
  [ -d "$d" ] && continue
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  case "$a" in aar/main/*) out=classes ;; *) out=test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  if [ "$out" = classes ] && [ -d "$d/res" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' {} +
    res="$res -S $d/res"
  fi
  if [ "$out" = classes ] && [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
  -J generated-sources/r --extra-packages "${pkgs#:}" -F app-res.apk
