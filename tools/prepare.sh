#!/usr/bin/env bash
# generate-sources step: puts the AARs' classes on the class path, runs aapt over src/main/res
# and the AARs' res (making and compiling com.pelrerix.bxaq.R and the libraries' R), writes Robolectric's
# test_config.properties and builds libdiff.so.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-x $T/generated-sources/r $T/native $T/test-classes/com/android/tools
res=(); pkgs=()
for aar in $T/aars/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$aar" -d "$d"; fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]:-}")
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_ -J $T/generated-sources/r ${extra:+--extra-packages $extra}
# R is compiled here: the committed older copy of com/pelrerix/bxaq/R.java is excluded from the main compile.
# The compiler inlines R's ids, so when R changes the classes compiled against the old one go.
sum=$(cat $(find $T/generated-sources/r -name R.java | sort) | md5sum)
if [ "$sum" != "$(cat $T/r.md5 2>/dev/null)" ]; then
  rm -rf $T/classes/com/pelrerix $T/classes/com/zw $T/classes/unnamed
  echo "$sum" > $T/r.md5
fi
javac --release 8 -nowarn -d $T/classes $(find $T/generated-sources/r -name '*.java')
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.pelrerix.bxaq
P
gcc -shared -fPIC -o $T/native/libdiff.so src/main/c/diff.c
