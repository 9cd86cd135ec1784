#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path, links the app's and the AARs' resources with Debian's aapt 1,
# and tells Robolectric where the linked resources are.
# Usage: link-resources.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
aar_dir=$target/aar
mkdir -p "$aar_dir" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/assets"

# Unpacks one AAR; its classes go to the main or the test class path.
unpack() {  # $1 aar file, $2 classes dir
  local name out
  name=$(basename "$1" .aar)
  out=$aar_dir/$name
  if [ ! -d "$out" ]; then
    mkdir -p "$out"
    unzip -q -o "$1" -d "$out"
    [ -f "$out/classes.jar" ] && unzip -qq -o "$out/classes.jar" -d "$2" -x 'META-INF/*' >/dev/null
    # aapt 1 refuses three AAPT2-only forms: rewrite them.
    if [ -d "$out/res" ]; then
      find "$out/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
      find "$out/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do [ -e "$aar" ] && unpack "$aar" "$target/test-classes"; done

# Resource directories: the app's first (the first -S wins on duplicates), then each AAR's.
res_args=(-S src/main/res)
extra=()
for aar in "$target"/aars/main/*.aar; do
  out=$aar_dir/$(basename "$aar" .aar)
  [ -d "$out/res" ] && res_args+=(-S "$out/res")
  if [ -s "$out/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    case "$pkg" in androidx.cardview|androidx.recyclerview) ;; *) extra+=("$pkg") ;; esac
  fi
done

# Assets: the app's own, plus jquery.js from the webjar.
cp -r src/main/assets/. "$target/assets/" 2>/dev/null || true
unzip -p "$target"/aars/webjars/jquery.jar 'META-INF/resources/webjars/jquery/*/jquery.min.js' > "$target/assets/jquery.js"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" "${res_args[@]}" -A "$target/assets" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.pellavik.app
EOF
