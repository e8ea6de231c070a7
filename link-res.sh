#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
# target/classes; their res and the app's are linked by Debian's aapt2 into target/resources.ap_
# (read by Robolectric) and R classes under target/gen.
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
cd target
rm -rf aar gen assets && mkdir -p aar gen assets classes
LIBS=() PACKAGES=()
for a in aars/*.aar; do
    d=aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d classes -x 'META-INF/*'
    done
    if [ -d "$d/res" ]; then
        aapt2 compile --dir "$d/res" -o "$d/res.zip"
        LIBS+=(-R "$d/res.zip")
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt2 compile --dir ../src/main/res -o app-res.zip
aapt2 link -I "$FRAMEWORK" --manifest ../src/main/AndroidManifest.xml --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" --java gen -A assets \
    "${LIBS[@]}" -R app-res.zip -o resources.ap_
