#!/usr/bin/env bash
# Unpacks each AAR (its classes onto the class path, target/classes), then compiles the app's and the
# libraries' Android resources with Debian's aapt: R for the app and each library package (compiled
# onto the class path, so that the Kotlin compiler sees a library's R and its classes in one package
# alike), the resources apk, and the config with which Robolectric finds them.
# Run by the Maven build (generate-sources); $1 is the build directory. With $2 = lenient (the
# build's -Dresources.mode=lenient, for work in progress) a resource error is reported and the last R
# that compiled is kept, so that compiling can go on.
set -euo pipefail
out=${1:-target}
base=$(cd "$(dirname "$0")/.." && pwd)
res=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && res+=(-A "$base/src/main/assets")
packages=()
for aar in "$out"/aar-files/*.aar; do
  dir="$out/aar/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt v1 reads ids declared as <item type="id">, not as the newer <id> tag.
    [ -d "$dir/res/values" ] && sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' "$dir"/res/values/*.xml
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -d "$out/classes" -x 'META-INF/*'
      # Kotlin finds a library's top-level functions through its .kotlin_module file.
      [ -f "$jar" ] && unzip -qqo "$jar" 'META-INF/*.kotlin_module' -d "$out/classes" 2>/dev/null || true
    done
  fi
done
for dir in "$out"/aar/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
packages+=(com.solnebex.kapchatsdk com.lansaro.android.zeroClickSdk)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$out/r-src" && mkdir -p "$out/r-src" "$out/test-classes/com/android/tools"
if ! aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$out/resources.ap_" -J "$out/r-src"; then
  [ "${2:-strict}" = lenient ] && { echo "aapt failed: keeping the last R" >&2; exit 0; }
  exit 1
fi
javac -nowarn -encoding UTF-8 -d "$out/classes" $(find "$out/r-src" -name '*.java')
abs=$(cd "$out" && pwd)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$abs/resources.ap_
android_custom_package=com.torsalix.bbinstant
PROPS
