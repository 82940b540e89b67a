#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, resources fixed up for Debian's aapt),
# then links the app's resources with aapt: R.java for every package, and the resource apk that
# Robolectric loads (target/resources.ap_, named in target/test-classes/.../test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aars" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

resdirs=()
packages=()
for aar in $(tr ':' ' ' < "$target/aars.txt"); do
    name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
    dir="$target/aars/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" 
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" 
        done
        if [ -d "$dir/res" ]; then
            find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
            find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"/>#<attr name="\1"/>#g' \
                -e '/<attr name="android:lStar"\/>/d' \
                -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
                -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
                -e 's#<dimen name="([^"]*)">(-?[0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        packages+=("$pkg")
    fi
done
packages+=(com.ixtelin.androidsdk.plugins.survey)
extra=$(IFS=:; echo "${packages[*]}")

stamp="$target/resources.stamp"
newest=$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" "$target/aars.txt" -newer "$stamp" 2>/dev/null | head -1 || true)
if [ ! -f "$stamp" ] || [ ! -f "$target/resources.ap_" ] || [ -n "$newest" ]; then
    assets=()
    [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
    aapt package -f -m --auto-add-overlay --no-version-vectors \
        -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
        -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
        -F "$target/resources.ap_"
    touch "$stamp"
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=life.cykul.com.lifeCykul
PROPS
