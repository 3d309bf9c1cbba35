set -e
t=target; rm -rf $t/aarx $t/generated-sources/r; mkdir -p $t/aarx $t/generated-sources/r $t/classes/com/android/tools
S=""; P=""
for f in $t/aar/*.aar; do d=$t/aarx/$(basename $f .aar); mkdir -p $d; unzip -q -o $f -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $t/classes
  [ -d $d/res ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; done
aapt package -f -m --auto-add-overlay --custom-package com.brivinor.location -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets --extra-packages ${P#:} -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
rm -f $t/generated-sources/r/com/brivinor/location/Manifest.java  # the app holds its own
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.brivinor.location\n' $PWD/src/main/AndroidManifest.xml $PWD/$t/resources.ap_ $PWD/src/main/assets > $t/classes/com/android/tools/test_config.properties
