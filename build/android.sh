#!/bin/bash
# Build step run by Maven (antrun, generate-sources): puts each AAR's classes on the class path,
# links the app's resources with every AAR's res/ through Debian's aapt, writes the R classes and
# the resource apk, and the config by which Robolectric finds them.
set -euo pipefail
BASE="$1"; T="$2"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# R classes that the sources hold themselves are not generated again
OWN_R="androidx.cardview androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate com.talmerex.buz com.calsario.map.tianditu"
APP_R="com.zenrira.bririlia.college:com.talmerex.base:com.welridor.lockview:com.talmerex.swipedragview"

unpack() { # $1 aar folder, $2 classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$T/aar-x/$name"
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      (cd "$dir" && unzip -qo "$aar")
      touch "$dir/.done"
    fi
    mkdir -p "$2"
    if [ ! -f "$2/.aar-$name" ]; then
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$2" && unzip -qo "$jar" -x 'META-INF/*' 2>/dev/null || true)
      done
      touch "$2/.aar-$name"
    fi
  done
}
unpack "$T/aar/main" "$T/classes"
unpack "$T/aar/test" "$T/test-classes"

RES_ARGS=(); PKGS="$APP_R"
for dir in "$T"/aar-x/*/; do
  name=$(basename "$dir")
  [ -f "$T/aar/main/$name.aar" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && ! [[ " $OWN_R " == *" $pkg "* ]]; then PKGS="$PKGS:$pkg"; fi
done

mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$PKGS" $([ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets")
# aapt writes R for the packages above only; the ones the sources hold stay theirs
for p in $OWN_R; do rm -f "$T/generated-sources/r/${p//.//}/R.java"; done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.zenrira.bririlia
PROPS
