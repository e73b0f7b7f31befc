#!/usr/bin/env bash
# Unpacks the AARs (their classes go to the output directory, which is on every class path), then makes every R.java
# (the app's, the lock demo's and each AAR's) and the compiled resources that Robolectric reads.
# $1: the build directory; $2: the framework-res.apk that aapt compiles against; $3: the classes directory.
set -e
out=$1
res=()
packages=blesdk.sadou8.com.blesdk
mkdir -p "$3" "$out/aars"
for file in "$out"/aar-files/*.aar; do
    aar="$out/aars/$(basename "$file" .aar)"
    if [ ! -d "$aar" ]; then
        unzip -q -o "$file" -d "$aar"
        for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$3" || [ $? -eq 11 ]; fi
        done
    fi
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    package=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)
    [ -n "$package" ] && packages="$packages:$package"
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$2" -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$packages"
config="$out/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.sytevo.intelligentparking
PROPERTIES
