#!/bin/bash
# Called by pom.xml (generate-sources): unpacks the Android libraries (AARs) that Maven copied,
# compiles the app's and the libraries' resources with Debian's aapt into R classes and a
# resource apk, and writes the config that Robolectric reads. Usage: resources.sh <basedir> <target>
set -e
B=$1; T=$2
S_ARGS=(); PKGS=com.ixvevio.imgselect:com.huawei.hms.videoeditor.ai:com.huawei.hms.videoeditor.ai.sdk.interactiveseg:com.huawei.hms.networkkit.embedded
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aapt" "$T/generated-sources/r" "$T/aar"
unpack() { # aar-folder, classes-folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aar/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
      unzip -qo "$aar" -d "$d"
      [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' \
        -exec sed -i -E 's#<id name="([^"]*)"[^/>]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
    if [ "$2" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      S_ARGS+=(-S "$d/res")
      PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
  done
}
unpack "$T/aars" "$T/classes"
for a in "$T"/test-aars/*.aar; do [ -e "$T/aars/$(basename "$a")" ] && rm -f "$a"; done
unpack "$T/test-aars" "$T/test-classes"
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S_ARGS[@]}" \
  "${ASSETS[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$PKGS" -F "$T/aapt/resources.ap_"
javac -nowarn --release 17 -d "$T/classes" $(find "$T/generated-sources/r" -name '*.java')
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=com.ixvevio.zppt
P
