#!/bin/bash
# Run by Maven: unpacks the AARs' classes, makes R and the resources with aapt, points Robolectric at them.
set -e
t=$PWD/target
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
packages= res=
for aar in $t/aars/*.aar; do
    d=$t/aar/$(basename $aar .aar)
    rm -rf $d && unzip -qo $aar -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
    [ -s $d/R.txt ] && packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
    [ -d $d/res ] && res="$res -S $d/res"
done
aapt package -f -m --auto-add-overlay -0 '' --extra-packages ${packages#:} -M src/main/AndroidManifest.xml \
    -S src/main/res $res -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/app.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' $t/app.ap_ \
    $PWD/src/main/AndroidManifest.xml com.talvavia.lovewastickerapps > $t/test-classes/com/android/tools/test_config.properties
