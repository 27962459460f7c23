#!/usr/bin/env bash
# Builds R and the resources file (target/app.ap_) with Debian's aapt, and unpacks the AARs'
# classes onto the class path; run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
resdirs=(-S src/main/res)
packages=()
for aar in "$T"/aar/*.aar; do
  dir=$T/aar-unpacked/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$T/classes"
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
for aar in "$T"/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  dir=$T/aar-unpacked/test/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" classes.jar -d "$dir"
  unzip -qq -o "$dir/classes.jar" -d "$T/test-classes"
done
extra=$(printf "%s\n" "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resdirs[@]}" -I $FRAMEWORK \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=in.truce.trucelite
PROPS
