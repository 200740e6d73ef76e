#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar onto the
# class path (target/classes) and compiles the app's and the libraries' resources with Debian's aapt
# into R classes (target/generated-sources/r) and a resource package that Robolectric reads (target/app.ap_).
set -euo pipefail
cd "$(dirname "$0")"
aar=target/aar
classes=target/classes
mkdir -p "$classes" target/generated-sources/r
res_args=()
packages=""
for f in "$aar"/*.aar; do
  d="${f%.aar}"
  rm -rf "$d"
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$classes" -x 'META-INF/*'; fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$classes" -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  packages="$packages$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1):"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -S src/main/res "${res_args[@]}" \
  --extra-packages "$packages" -J target/generated-sources/r -F target/app.ap_
