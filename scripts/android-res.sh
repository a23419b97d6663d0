#!/usr/bin/env bash
# Runs from Maven (exec-maven-plugin, phase generate-sources). Inputs:
#   target/aar/main/*.aar  support-library AARs (copied there by maven-dependency-plugin)
#   target/aar/test/*.aar  test-only AARs (androidx.test:monitor, ...)
# Outputs:
#   target/classes/...                classes.jar of every main AAR (compile + test class path)
#   target/test-classes/...           classes.jar of every test AAR (test class path)
#   target/generated-sources/aapt/    R.java for the app package and every extra package
#   target/app.ap_                    compiled resources + binary manifest (what Robolectric loads)
#   target/generated-test-resources/robolectric/com/android/tools/test_config.properties
# Usage: android-res.sh BASEDIR BUILD_DIR APP_EXTRA_PACKAGES RES_DIRS
#   APP_EXTRA_PACKAGES  colon list of the app's own extra R packages (e.g. com.example.lib)
#   RES_DIRS            colon list of the app's res dirs, highest priority first
set -euo pipefail

BASEDIR=$1
BUILD=$2
APP_EXTRA=$3
APP_RES=$4
AAPT=${AAPT:-aapt}
JAR=${JAR:-jar}            # the pom passes ${java.home}/bin/jar
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"

command -v "$AAPT" >/dev/null || { echo "android-res.sh: $AAPT not found; apt-get install aapt android-framework-res (.ci/run does)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing; apt-get install aapt android-framework-res (.ci/run does)" >&2; exit 1; }

# unpack AAR $1 into dir $2 and its classes.jar into dir $3 (with the JDK's jar tool: no unzip needed)
unpack_aar() {
  local aar=$1 dir=$2 classes=$3
  rm -rf "$dir"; mkdir -p "$dir" "$classes"
  (cd "$dir" && "$JAR" xf "$aar")
  if [ -f "$dir/classes.jar" ]; then (cd "$classes" && "$JAR" xf "$dir/classes.jar"); fi
  for j in "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$classes" && "$JAR" xf "$j"); fi
  done
  rm -rf "$classes/META-INF/MANIFEST.MF"
}

RES_ARGS=()
IFS=: read -r -a dirs <<< "$APP_RES"
for d in "${dirs[@]}"; do RES_ARGS+=(-S "$d"); done

EXTRA=$APP_EXTRA
# AARs in name order. aapt: the FIRST -S that defines a resource wins (app dirs come first).
# The 25.3.1 AARs define no resource twice, so their order does not matter here.
for aar in "$BUILD"/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$BUILD/aar/main/$name"
  unpack_aar "$aar" "$dir" "$BUILD/classes"
  # an AAR whose R.txt is non-empty has resources and classes that use <its package>.R
  if [ -s "$dir/R.txt" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    EXTRA="$EXTRA:$pkg"
  fi
done
for aar in "$BUILD"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  unpack_aar "$aar" "$BUILD/aar/test/$name" "$BUILD/test-classes"
done

GEN="$BUILD/generated-sources/aapt"
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" \
  --extra-packages "${EXTRA#:}" \
  -J "$GEN" \
  -F "$BUILD/app.ap_"

APP_PKG=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
# the manifest's permissions: the app's own Manifest class is src/main/java's Manifest.java
rm -f "$GEN/${APP_PKG//.//}/Manifest.java"
CFG="$BUILD/generated-test-resources/robolectric/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$BUILD/app.ap_
android_custom_package=$APP_PKG
EOF
