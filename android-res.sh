#!/usr/bin/env bash
# Build step, run by Maven at generate-sources: unpacks the AARs that Maven copied to target/aar,
# puts their classes on the main or test class path and makes R and the resource apk with
# Debian's aapt (apt packages aapt, android-framework-res, unzip), which Robolectric then reads.
set -euo pipefail
t=$PWD/target
res=() packages=()
for scope in main test; do
    classes=$t/classes
    [ $scope = test ] && classes=$t/test-classes
    for aar in "$t"/aar/$scope/*.aar; do
        d=${aar%.aar}
        unzip -qo "$aar" -d "$d"
        [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$classes"
        [ $scope = test ] && continue
        [ ! -d "$d/res" ] || res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    done
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/generated-sources/r" -F "$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_merged_assets=$PWD/src/main/assets
android_custom_package=mcpe.textures.texturesforminecraft.lari
PROPERTIES
