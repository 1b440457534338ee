#!/usr/bin/env bash
# Called by pom.xml before compiling: puts the aars' classes where javac and the tests find them,
# then has Debian's aapt make R.java and the resource apk (with the aars' resources) that
# Robolectric reads through com/android/tools/test_config.properties.
# Usage: build/resources.sh FRAMEWORK_RES_APK
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
out=$PWD/target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

res=(-S src/main/res)
packages=()
for scope in main test; do
  classes=$out/classes
  [ "$scope" = test ] && classes=$out/test-classes
  for aar in "$out/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$out/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qqo "$jar" -d "$classes"
    done
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ]; then
      # aapt v1 rejects <id name="x"/> in values files
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
      res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" ${extra:+--extra-packages "$extra"}

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.XS.FLVMediaPlayer
EOF
