#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, links the app's resources
# with theirs through Debian's aapt, and writes the R classes and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
mkdir -p $T/aar $T/classes $GEN

# the sources that compile: src/main/java less the excluded files given as the first argument
rm -rf $T/src && cp -al src/main/java $T/src
for f in ${1:-}; do rm "$T/src/$f"; done

libres=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -s "$jar" ] && { unzip -qq -o "$jar" -d $T/classes -x "META-INF/MANIFEST.MF" || [ $? -le 11 ]; }
    done
    if [ -d "$dir/res" ]; then
      # this aapt reads neither <id name/>, format= on android: attrs, nor "@id/" references to new ids
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name=("[^"]*")[^/]*/>#<item type="id" name=\1/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
      find "$dir/res" -name '*.xml' \( -path '*/layout*' -o -path '*/menu*' -o -path '*/xml*' \) \
        -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && libres+=(-S "$dir/res")
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" -I $FRAMEWORK \
  --custom-package com.torneren.android.app \
  --extra-packages com.elnefen.android.kcci:com.elnefen.dialogflow:torneren.android.feature_common:com.torneren.android.feature_article_details \
  -J $GEN --output-text-symbols $T -F $T/resources.ap_

# each library's R from its own R.txt, with the ids of the linked app
python3 build/library_r.py $T/R.txt $GEN $T/aar/*/

mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.torneren.android.app
PROPS
