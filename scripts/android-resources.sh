#!/bin/bash
# Build step (run by Maven in generate-sources): puts the classes of the AARs that Maven copied to
# target/aars (app) and target/test-aars (tests) on the class path, and has Debian's aapt make R
# for the app and each library package, and target/resources.ap_ (resources and assets), which
# Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res=()
pkgs=()
for f in $T/aars/*.aar $T/test-aars/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/$(basename "$f" .aar)
    out=$T/classes
    case "$f" in $T/test-aars/*) out=$T/test-classes ;; esac
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] && unzip -qqo "$j" -d $out
    done
    if [ $out = $T/classes ]; then
        [ -d "$d/res" ] && res+=(-S "$d/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
