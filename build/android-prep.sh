#!/usr/bin/env bash
# Android steps of the Maven build (called by maven-antrun in generate-sources):
#  1. copies src/main/java into target/app-src, less the files that build/left-out.txt names;
#  2. unzips the AARs' classes (classes.jar and libs/*.jar) into target/classes and target/test-classes;
#  3. strips android-all's stray kotlin_module files for kotlinc;
#  4. makes R.java and the resource apk with Debian's aapt, against framework-res.apk;
#  5. writes the test_config.properties that Robolectric reads.
# Usage: android-prep.sh <basedir> <build dir> <android-all.jar>
set -euo pipefail
base=$1; target=$2; androidall=$3
pkg=com.quick
framework=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf "$target/app-src"; mkdir -p "$target/app-src"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | LC_ALL=C sort) > "$target/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$base/build/left-out.txt" | LC_ALL=C sort -u > "$target/left-out.sorted"
(cd "$base/src/main/java" && LC_ALL=C comm -23 "$target/all-sources.txt" "$target/left-out.sorted" | xargs -r -d '\n' cp --parents -t "$target/app-src")

# 2. AAR classes
for scope in main test; do
  out="$target/aar-$scope-classes"; mkdir -p "$out"
  dest="$target/classes"; [ "$scope" = test ] && dest="$target/test-classes"
  mkdir -p "$dest"
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$target/aar/$scope/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        # an empty classes.jar (bugly keeps its classes in libs/) makes unzip exit 1
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out" || [ $? -eq 1 ]; fi
      done
      touch "$dir"
    fi
  done
  # keep the .kotlin_module files: kotlinc needs them to find top-level Kotlin functions (Compressor)
  [ -d "$out/META-INF" ] && find "$out/META-INF" -type f ! -name '*.kotlin_module' -delete
  cp -a "$out/." "$dest/"
done

# 3. android-all without kotlin_module files (kotlinc 1.7 can't read their metadata)
if [ ! -f "$target/android-all-nokm.jar" ]; then
  cp "$androidall" "$target/android-all-nokm.jar"
  zip -q -d "$target/android-all-nokm.jar" 'META-INF/*.kotlin_module' || true
fi

# 4. R.java and resources apk
extra=""
res_args=()
for dir in "$target"/aar/main/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -f "$dir/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] || continue
  [ "$p" = com.android.databinding.library ] && continue   # its R.java is checked in
  if grep -rqaF "${p//.//}/R\$" "$target/aar-main-classes" 2>/dev/null; then extra="$extra:$p"; fi
done
extra="com.quick.qymotor:cn.i9i9.base$extra"
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --custom-package "$pkg" --extra-packages "$extra" \
  -F "$target/resources.ap_"

# 5. Robolectric's view of the app
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
