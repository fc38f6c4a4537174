#!/usr/bin/env bash
# Run by Maven at generate-sources with the test class path as its argument. It unpacks the AARs that
# dependency:copy put in target/aar, merges their classes into target/aar-classes, compiles
# AndroidManifest.xml and res/ of the app and of the AARs with Debian's aapt into R.java for each
# package and the resource APK that Robolectric loads (named in com/android/tools/test_config.properties),
# and writes target/classpath.properties with the class path that javac takes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
res=(-S src/main/res)
pkgs=()
mkdir -p "$T/aar-classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for a in "$T"/aar/*.aar; do
  d=${a%.aar}/
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/aar-classes"
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=com.cyribex.mobile_controller\n' "$T/resources.ap_" \
  > "$T/test-classes/com/android/tools/test_config.properties"
echo "build.classpath=$1:$T/aar-classes" > "$T/classpath.properties"
