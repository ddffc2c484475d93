#!/usr/bin/env bash
# Prepares the app (android.support, AARs) for compiling and Robolectric-testing with plain Maven.
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to
#   target/aars/main/*.aar (compile/runtime scope) and target/aars/test/*.aar (test scope only).
# 1. unzips every AAR; puts its classes.jar (+ libs/*.jar) classes into target/classes or target/test-classes
# 2. runs aapt over the app's res/ and every AAR's res/: R.java for the app package and every library
#    package, and the binary resources apk that Robolectric loads
# 3. writes com/android/tools/test_config.properties (Robolectric's build-system file) into target/test-classes
set -euo pipefail
base=$(cd "$1" && pwd); out=$(mkdir -p "$2" && cd "$2" && pwd)
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "android-prep: aapt not found; apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "android-prep: $fw missing; apt-get install -y android-framework-res" >&2; exit 1; }

unz() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

ex=$out/aars/exploded
rm -rf "$ex" "$out/generated-sources/r"
mkdir -p "$ex" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/robolectric"
res_args=() pkgs=()
for scope in main test; do
  dest=$out/classes; [ "$scope" = test ] && dest=$out/test-classes
  for aar in "$out/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$ex/$scope/$(basename "$aar" .aar)
    unz "$aar" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$dest"; done
    [ "$scope" = main ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
    pkgs+=("$(pkg_of "$d/AndroidManifest.xml")")
  done
done
app_pkg=$(pkg_of "$manifest")
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$app_pkg" | sort -u | paste -sd: -)

# app res first = highest priority; library res dirs follow as overlays
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$fw" -J "$out/generated-sources/r" --extra-packages "$extra" \
  -F "$out/robolectric/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/robolectric/resources.ap_
android_custom_package=$app_pkg
PROPS
