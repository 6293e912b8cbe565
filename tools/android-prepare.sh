#!/usr/bin/env bash
# Build step (called by pom.xml in generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class paths, and makes the R classes and resources.ap_ with Debian's aapt.
set -euo pipefail
base=$1; target=$2
out=$target/aar; classes=$target/classes; testclasses=$target/test-classes
mkdir -p "$out" "$classes" "$testclasses" "$target/generated-sources/r"
unzip_to() { python3 -c 'import sys, zipfile; zipfile.ZipFile(sys.argv[1]).extractall(sys.argv[2])' "$1" "$2"; }
packages=()
resdirs=()
for aar in "$target"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dest=$classes
  [ -e "$target/aars/main/$name.aar" ] || dest=$testclasses
  dir=$out/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip_to "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip_to "$jar" "$dest"; done
    if [ -d "$dir/res" ]; then
      # aapt v1 fix-ups: <id name=".."/> in values, and the API 31 attribute android:lStar.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
    fi
  fi
  [ "$dest" = "$classes" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$extra" -F "$target/resources.ap_" >/dev/null
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dalrera.androidtv.myapps
PROPS
