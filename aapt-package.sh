#!/usr/bin/env bash
# Packages the app's resources with those of its Android libraries (Debian's aapt) and writes
# R.java for the app and for each library package, plus the settings Robolectric reads them by.
# Usage: aapt-package.sh <unpacked libraries dir> <build dir>
set -euo pipefail
libs=$1
build=$2
framework=/usr/share/android-framework-res/framework-res.apk
app=com.example.admin.dongdaoz_business

# the AARs and the apklib are zips: each is opened into a folder of its own name
for archive in $(find "$libs" -name '*.aar' -o -name '*.apklib'); do
    dir=${archive%.*}
    if [ ! -d "$dir" ] || [ "$archive" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$archive")
    fi
done

args=(-S src/main/res)
packages=()
while IFS= read -r manifest; do
    dir=$(dirname "$manifest")
    [ -d "$dir/res" ] || continue
    args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
done < <(find "$libs" -name AndroidManifest.xml -not -path '*/androidx/test/*' | sort)

mkdir -p "$build/generated-sources/r" "$build/assets"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
    --extra-packages "$extra" -I "$framework" \
    -J "$build/generated-sources/r" -F "$build/resources.ap_"

config="$build/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_resource_apk=$(realpath "$build/resources.ap_")
android_merged_assets=$(realpath "$build/assets")
android_custom_package=$app
EOF
