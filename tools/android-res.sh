#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml). Needs Debian's
#   apt-get install -y aapt android-framework-res unzip
# 1. unpacks each AAR copied by maven-dependency-plugin into target/aar/{main,test}/NAME/
# 2. extracts its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
# 3. runs aapt over the app's res/ and every AAR's res/: resource apk for Robolectric, and
#    R.java for the app package and for every AAR package with a non-empty R.txt (package
#    read from the AAR's AndroidManifest.xml)
#    (plus the stand-in Pushe resources of STUB_RES, package co.ronash.pushe)
# Usage: android-res.sh BUILD_DIR MANIFEST RES_DIR JAVA_SRC_DIR STUB_RES
set -euo pipefail
target=$1 manifest=$2 res=$3 java=$4 stubres=$5
framework=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "android-res.sh: $tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "android-res.sh: $framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # AAR_DIR CLASSES_DIR
  local aar d
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
  rm -rf "$2/META-INF"   # the libraries' manifests/versions files are not wanted in target/classes
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
args=(-S "$res" -S "$stubres") pkgs=(co.ronash.pushe)
for d in "$target"/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  [ -s "$d/R.txt" ] || continue   # an AAR gets an R class only if it declares R symbols
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then pkgs+=("$p"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
set -x
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" \
  -J "$gen" "${args[@]}" --extra-packages "$extra" -F "$target/resources.ap_"
set +x
# aapt also writes Manifest.java when the manifest declares <permission>s; the app keeps its
# own copy in src/main/java, and two copies would be a "duplicate class" error
if [ -f "$java/${app_pkg//.//}/Manifest.java" ]; then rm -f "$gen/${app_pkg//.//}/Manifest.java"; fi
