#!/usr/bin/env bash
# Unpacks the support AARs into the class path and makes R (mm.com.telenor.mytune and the support packages) with Debian's aapt.
set -e
T=${1:-$PWD/target}; mkdir -p $T/aar-x $T/classes $T/test-libs $T/test-classes/com/android/tools $T/generated-sources/r
S=""; P=""
for a in $T/aar/*.aar; do n=$(basename $a .aar); d=$T/aar-x/$n; rm -rf $d; mkdir -p $d; unzip -q -o $a -d $d
  if [ -f $d/classes.jar ]; then case $n in *.monitor|*.espresso-idling-resource) (cd $T/test-libs && unzip -q -o $d/classes.jar);; *) (cd $T/classes && unzip -q -o $d/classes.jar);; esac; fi
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] && S="$S -S $d/res"
  [ -f $d/R.txt ] && [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
rm -rf $T/classes/META-INF
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
